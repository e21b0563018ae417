package com.dorrerix.sksh.wxapi

import android.content.Intent
import android.os.Bundle
import com.dorrerix.base.event.WXLoginEvent
import com.dorrerix.sksh.util.weixin.WeixinApiManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.socialize.weixin.view.WXCallbackActivity
import org.greenrobot.eventbus.EventBus

/**
 * @description 微信跳转Activity，用于响应微信的回调
 */

class WXEntryActivity : WXCallbackActivity(), IWXAPIEventHandler {

    // A WeChat login answer becomes WXLoginEvent(code), which the login and binding screens wait for.
    override fun onCreate(savedInstanceState: Bundle?) {
        WeixinApiManager.getIWXAPI(applicationContext).handleIntent(intent, this)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        WeixinApiManager.getIWXAPI(applicationContext).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(WXLoginEvent(resp.code))
        }
    }
}
