package com.dorrerix.sdk.common.entity

/** Answer of POST base/client/session */
data class AppStartEntity(val sessionId: String = "")

/** The server-driven popup (GET base/notification/text/v2); an empty id means none */
data class PopupEntity(
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val closeAble: Boolean = true,
    val buttons: List<PopupButtonEntity> = emptyList()
)

data class PopupButtonEntity(
    val type: PopupTypeEnum = PopupTypeEnum.CLOSE,
    val action: String = "",
    val text: String = ""
)

/** What a popup button does: open a scheme, close the app, open a WeChat mini program / customer service, or just close */
enum class PopupTypeEnum {
    SCHEME, CLOSEAPP, WXMINI, WXCUSTOMER, CLOSE
}
