/*
 * Lists the geocoding backends, each with a numeric code and a lowercase lookup name.
 */
package com.dorrerix.lglocation.util

enum class GeoType(val value:Int,val searchName:String) {
    BAIDU(1,"baidu"),   //百度
    HUAWEI(2,"huawei"),//华为
    NETWORK(3,"network")//网络服务
    ;
    companion object{
        /**
         * Any name that matches none of the three, including a different letter case, resolves to
         * BAIDU.
         */
        fun getGeoType(name:String):GeoType{
            return when(name){
                HUAWEI.searchName->HUAWEI
                NETWORK.searchName->NETWORK
                BAIDU.searchName->BAIDU
                else->BAIDU
            }
        }
    }
}
