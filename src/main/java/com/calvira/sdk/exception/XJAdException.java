/*
 * Subtype whose getMessage falls back to fixed text when the message is null or empty, chosen by
 * whether the code equals CODE_ERROR_INIT (10001).
 */
package com.calvira.sdk.exception;

import android.text.TextUtils;

public class XJAdException extends BaseXJException {
	public static final int CODE_ERROR_INIT = 10001;
	
	public XJAdException(int code, String message) {
		super(code, message);
	}
	
	public XJAdException(int code) {
		super(code);
	}
	
	@Override
	public String getMessage() {
		String msg = super.getMessage();
		if(!TextUtils.isEmpty(msg)){
			return msg;
		}else{
			return mErrorCode == CODE_ERROR_INIT ? "初始化支付异常" : "支付异常";
		}
	}
}
