// Stand-in for the Aliyun one-tap login SDK: a custom view for the login page (never shown, as no page opens here).
package com.mobile.auth.gatewayauth

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class AuthRegisterXmlConfig private constructor() {
    class Builder {
        fun setLayout(layoutId: Int, delegate: AbstractPnsViewDelegate) = this
        fun build() = AuthRegisterXmlConfig()
    }
}
