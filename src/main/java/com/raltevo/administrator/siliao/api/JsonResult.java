/*
 * Turns a server JSON string into an object with errCode, message and data fields. Empty input or
 * malformed JSON does not throw; it gives an error result with errCode -1.
 */
package com.raltevo.administrator.siliao.api;

import android.text.TextUtils;
import android.util.Log;

import com.raltevo.administrator.siliao.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器端返回的JSON格式:errCode=整型,message=字符串,data=字符串
 * 
 */
public class JsonResult implements Serializable {

	private static final long serialVersionUID = -4718916665188860840L;

	private int errCode;

	private String message;

	private String data;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "JsonResult [errCode=" + errCode + ", message=" + message + ", data=" + data + "]";
	}

	/**
	 * A missing errCode becomes 0 through optInt, and a missing message becomes an empty string.
	 * Data is set only when non-empty, so otherwise it stays null. For example,
	 * {"errCode":0,"message":"ok"} gives errCode 0, message "ok" and data null.
	 */
	public static JsonResult getJsonResult(String inString) {
		JsonResult jsonResult = null;
		if (StringUtils.isEmpty(inString)) {
			Log.e("getJsonResult", "JSON字符串为空");
			jsonResult = createErrorResult();
		} else {
			try {
				jsonResult = new JsonResult();
				JSONObject jsonObject = new JSONObject(inString);
				jsonResult.setErrCode(jsonObject.optInt("errCode"));
				jsonResult.setMessage(jsonObject.optString("message"));
				if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
					jsonResult.setData(jsonObject.optString("data"));
				}
			} catch (JSONException e) {
				Log.e("getJsonResult", "JSON格式解析异常");
				jsonResult = createErrorResult();
			}
		}
		return jsonResult;
	}

	/**
	 * Callers can tell this apart from a parsed reply: errCode is -1 and data is an empty string
	 * rather than null.
	 */
	private static JsonResult createErrorResult() {
		JsonResult jsonResult = new JsonResult();
		jsonResult.setErrCode(-1);
		jsonResult.setMessage("JSON格式解析错误");
		jsonResult.setData("");
		return jsonResult;
	}

}
