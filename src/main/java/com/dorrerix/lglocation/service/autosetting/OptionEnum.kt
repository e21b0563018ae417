/*
 * Action types for automated settings steps, each tied to an integer code that formatEnum maps
 * back to its constant; Option.type defaults to Click's code.
 */
package com.dorrerix.lglocation.service.autosetting

/**
 * 操作类型
 */
enum class OptionEnum constructor(val value: Int) {
    Unknown(-1),

    Click(0),


    SelectCheckBox(1),//选择切换,适用于控件本身是checkBox，【自动设置】模块是否开启。

    ScrollQuerySelectCheckBox(2),//向下寻找列表中的 title，找到后执行switch选择切换,适用于控件本身是checkBox，【自动设置】模块是否开启。

    //滚动查询,并执行点击，适用于控件本身是checkBox，【自动设置】模块是否开启。
    ScrollQuerySelect(3),//选择控件在列表中的位置，不去确定是那一个控件，而是直接去点击控件，等再进入模块时，再确认是否开启。向下滚动，直到找到

    ScrollQuery(4),//查询方式：查询滚动列表中的title
    GoSettingPage(5),//跳转到设置界面
    GoDetailPage(6),//跳转到详情页
    GoAutoStartPage(7),//跳转到 自启动界面
    GoAppManagerPage(8),//应用详情界面
    Back(10),//返回上一页
    BackDetailPage(11),//返回详情页
    ;

    companion object {
        /**
         * Maps each listified code to its constant. 9, -1 and any other unlisted value fall to
         * Unknown; for example, 10 gives Back and 9 gives Unknown.
         */
        fun formatEnum(value: Int): OptionEnum {
            return when (value) {
                0 -> Click
                1 -> SelectCheckBox
                2 -> ScrollQuerySelectCheckBox
                3 -> ScrollQuerySelect
                4 -> ScrollQuery
                5 -> GoSettingPage
                6 -> GoDetailPage
                7 -> GoAutoStartPage
                8 -> GoAppManagerPage
                10 -> Back
                11 -> BackDetailPage
                else -> Unknown
            }
        }
    }
}
