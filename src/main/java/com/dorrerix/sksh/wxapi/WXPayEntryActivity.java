/*
 * Receives WeChat responses and turns payment results into EventBus events, then closes. The
 * IWXAPI built in onCreate is reused in onNewIntent, so the first intent and later ones both go
 * through handleIntent, which calls back onReq or onResp.
 */
package com.dorrerix.sksh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dorrerix.base.event.WXPayEvent;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.event.PaySuccessEvent;
import com.dorrerix.sksh.util.MyLog;
import com.dorrerix.sksh.util.ToastUtils;
import com.dorrerix.sksh.util.UserUtilsKtKt;
import com.dorrerix.sksh.util.weixin.WeixinApiManager;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_entry);

        api = WeixinApiManager.getIWXAPI(getApplicationContext());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() returning the latest one rather than the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode 0 is success; only pay responses are handled, and any other response type just
        // closes the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == 0) {
            MyLog.d("wxpay : " + baseResp.errStr + ", " + baseResp.errCode);
            // Both events are posted only after getVipStatus calls back, while the toast shows at
            // once.
            UserUtilsKtKt.getVipStatus(() -> {
                EventBus.getDefault().post(new PaySuccessEvent());
                EventBus.getDefault().post(new WXPayEvent(baseResp.errCode));
                return null;
            });
            ToastUtils.showToast("支付成功");
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Failed or cancelled payments still post WXPayEvent with the error code, so listeners
            // learn the outcome.
            EventBus.getDefault().post(new WXPayEvent(baseResp.errCode));
        }
        // Runs for every response type, so the activity never stays open after a response.
        finish();
    }


}
