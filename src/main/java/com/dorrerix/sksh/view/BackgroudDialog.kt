/*
 * Shows a centred, full-width dialog that walks the user through a list of system settings pages,
 * one step at a time. show keeps only the wrappers whose target activity exists, opens the dialog,
 * then displays the first step. Each step shows a title and instruction chosen by the wrapper's
 * type. The settings button opens that page and reveals the finish button. Finish advances a
 * shared counter and the progress view. After the last step, or when no wrapper qualifies,
 * finishListener runs and the dialog is dismissed.
 */
package com.dorrerix.sksh.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.susyimes.backgroudjob.IntentWrapper
import com.dorrerix.sksh.R
import com.dorrerix.sksh.login.view.BackgroudProgressView
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.visible

class BackgroudDialog(val activity: Activity):Dialog(activity,R.style.dialog_diary) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_backgroud)
        this.window!!.setGravity(Gravity.CENTER)
        val lp = this.window!!.attributes
        // Full width and content height, so the centred gravity only affects vertical placement.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.window!!.setAttributes(lp)
    }
    /**
     * Holds only the wrappers that passed doesActivityExists; mFinishCount indexes into it.
     */
    private val mList = ArrayList<IntentWrapper>()
    /**
     * Runs once all steps are finished, or immediately when no wrapper qualifies, always just
     * before dismiss.
     */
    var finishListener: () -> Unit = {

    }
    fun show(intentWrapperlist: List<IntentWrapper>){
        for (item in intentWrapperlist){
            if(item.doesActivityExists()){
                mList.add(item)
            }
        }
        // super.show() must come first: the content view is set in onCreate, which runs on the
        // first show, and setData looks up views from it.
        super.show()
        setData()
    }
    /**
     * Number of steps finished, which is also the index of the next step to show.
     */
    private var mFinishCount = 0
    private fun setData(){
        if(mList.isEmpty()){
            finishListener.invoke()
            dismiss()
        }else {
            showData(mList.first())
            // The progress view gets the total step count here; next() then advances it once per
            // finished step.
            findViewById<BackgroudProgressView>(R.ViewIds.progress_view).setCount(mList.size)
        }
    }

    private fun showData(intentWrapper: IntentWrapper){
        val title = getTitle(intentWrapper)
        // The finish button stays hidden until the settings page has been opened for this step.
        gone(findViewById(R.ViewIds.tv_finish))
        findViewById<TextView>(R.ViewIds.tv_title).text = title.first
        findViewById<TextView>(R.ViewIds.tv_sub_title).text = title.second
        // Both click listeners are replaced on every showData call, so they always act on the
        // wrapper currently shown.
        findViewById<TextView>(R.ViewIds.tv_setting).setOnClickListener {
            intentWrapper.startActivitySafely(activity)
            visible(findViewById(R.ViewIds.tv_finish))
        }
        findViewById<TextView>(R.ViewIds.tv_finish).setOnClickListener {
            mFinishCount++
            if(mFinishCount == mList.size){
                finishListener.invoke()
                dismiss()
            }else{
                showData(mList[mFinishCount])
                findViewById<BackgroudProgressView>(R.ViewIds.progress_view).next()
            }
        }
    }
    /**
     * Maps a wrapper type code to a title and an instruction; several codes share the same text.
     */
    private fun getTitle(intentWrapper: IntentWrapper):Pair<String,String>{
        return when(intentWrapper.type){
            98->{
                Pair("电池优化","请在弹出的『忽略电池优化』对话框中，选择『是』")
            }
            99->{
                Pair("自动启动","请在『自启管理』中，将 时刻守护 对应的开关打开")
            }
            100,117->{
                Pair("加入锁屏清理白名单","请在『锁屏清理』列表中，将 时刻守护 对应的开关打开")
            }
            101,106,108,111,116 ->{
                Pair("自启动","请在弹出的自启动管理中，将 时刻守护 对应的开关打开")
            }
            102->{
                Pair("神隐模式","请在神隐模式设置中，选择『无限制』，然后选择『允许定位』")
            }
            103->{
                Pair("自启动","请在弹出的智能管理器中，点击『内存』，选择『自启动应用程序』选项卡，将 时刻守护 对应的开关打开")
            }
            104->{
                Pair("保持后台运行","请在弹出的应用信息界面中，将『后台管理』选项更改为『保持后台运行』")
            }
            105->{
                Pair("在待机时保持运行","请在弹出的待机耗电管理中，将 时刻守护 对应的开关打开")
            }
            107->{
                Pair("自启动","请在弹出的电池页面中，点击『未监视的应用程序』->『添加应用程序』，勾选 时刻守护 然后点击『完成』")
            }
            109->{
                Pair("后台运行","请在弹出的后台高耗电中，将 时刻守护 对应的开关打开")
            }
            110->{
                Pair("加入应用自启和绿色后台白名单","请在弹出的系统管家中，分别找到『应用管理』->『应用自启』和『绿色后台』->『清理白名单』，将 时刻守护 添加到白名单")
            }
            112->{
                Pair("禁止自动清理","请在弹出的应用保护中，将 时刻守护 对应的开关关闭")
            }
            113->{
                Pair("自启动","请在弹出的酷管家中，找到『软件管理』->『自启动管理』，取消勾选 时刻守护，并将 时刻守护 的状态改为『已允许』")
            }
            114->{
                Pair("后台运行","请在弹出的后台管理中，分别找到『后台自启』、『后台 GPS』和『后台运行』，将 时刻守护 对应的开关打开")
            }
            115->{
                Pair("关闭后台耗电优化","请在弹出的后台耗电优化中，将 时刻守护 对应的开关关闭")
            }
            118->{
                Pair("自启动","请在弹出的自启动管理中，将 时刻守护 对应的开关打开")
            }
            else->{
                // Unlisted type codes get empty title and subtitle, but the step is still shown.
                Pair("","")
            }
        }
    }



}
