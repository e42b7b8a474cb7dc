/*
 * Login listener used by GvcPlatform.handleEvent: it closes the loader, opens the web view when
 * the login result code is 0, and otherwise sends that code's message to dataCallBack if one is
 * set.
 */
package com.pos.gvc.gvclibrary;

import android.util.Log;

import session.LoginResult;

import operations.LoginOperation;

class GvcPlatformLoginListener implements LoginOperation.Listener {
	public GvcPlatform gvcPlatform;

	@Override
	public void onFailure(LoginOperation op, Integer errorCode) {
		gvcPlatform.dismissDialog();
		if (gvcPlatform.dataCallBack != null)
			gvcPlatform.dataCallBack.failure(ErrorMessageReader.getMessage(errorCode, gvcPlatform.activity));
	}

	@Override
	public void onSuccess(LoginOperation op, LoginResult result) {
		Log.v("", "GvcPlatform posApiLoginRequestComplete");
		gvcPlatform.dismissDialog();
		if (result.code == 0)
			gvcPlatform.openWebView();
		else if (gvcPlatform.dataCallBack != null)
			gvcPlatform.dataCallBack.failure(ErrorMessageReader.getMessage(result.code, gvcPlatform.activity));
	}
}
