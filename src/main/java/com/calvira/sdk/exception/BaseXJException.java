/*
 * Base checked exception for the SDK, carrying an int error code (0 unless set) next to the
 * message; it can be built from a code, a message, a server JSON error object, or another
 * exception.
 */
package com.calvira.sdk.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseXJException extends Exception {
	
	/**
	 * JSON keys read by the JSONObject constructor; JSON_ERROR_CONTENT is not read in this class.
	 */
	public static final String JSON_ERROR_CODE = "state";
	public static final String JSON_ERROR_MESSAGE = "errMsg";
	public static final String JSON_ERROR_CONTENT = "errcMsg";
	
	public static final String NET_CONNECT_ERROR = "您的网络未连接，请先连接网络";
	public static final String TIMEOUT_ERROR = "您的网络不稳定，请确认网络环境后再尝试";
	public static final String REQUEST_ERROR = "请求异常，请联系客服";
	public static final String UNKNOW_ERROR = "您的网络异常，请确认网络环境后再尝试";
	
	protected int mErrorCode = 0;
	
	public BaseXJException(String message) {
		super(message);
	}
	
	public BaseXJException(int code) {
		this.mErrorCode = code;
	}
	
	public BaseXJException(int code, String message) {
		super(message);
		this.mErrorCode = code;
	}
	
	public BaseXJException(JSONObject obj) {
		// optString and optInt yield an empty string and 0 for missing keys, so a reply without
		// "state" gives code 0.
		super(obj.optString(JSON_ERROR_MESSAGE));
		this.mErrorCode = obj.optInt(JSON_ERROR_CODE);
	}
	
	public BaseXJException(Exception e) {
		// A JSONException's message becomes a fixed parse-error text; the code is copied only from
		// another BaseXJException and otherwise stays 0.
		super((e instanceof JSONException)?"数据解析错误":e.getMessage());
		if(e instanceof BaseXJException)
			this.mErrorCode = ((BaseXJException)e).getErrorCode();
	}
	
	public int getErrorCode() {
		return mErrorCode;
	}
	
	public String getSimpleMsg(){
		return getMessage();
	}
}
