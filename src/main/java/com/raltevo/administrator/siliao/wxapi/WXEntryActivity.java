package com.raltevo.administrator.siliao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat answers to. The code of an allowed login goes to LoginActivity.wxCode, which
 * the login screen exchanges for the WeChat user when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApp.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginActivity.wxCode = ((SendAuth.Resp) resp).code;
        }
    }
}
