// Stand-in for the Aliyun one-tap login SDK: callback for a custom view on the login page.
package com.mobile.auth.gatewayauth.ui

import android.view.View

abstract class AbstractPnsViewDelegate {
    abstract fun onViewCreated(view: View)
}
