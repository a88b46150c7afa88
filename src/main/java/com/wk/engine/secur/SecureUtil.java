/*
 * Builds session codes as JSON text holding a user's uid and timestamps, and parses that text back
 * into a JSONObject; each explain method only reverses the output of its gen method.
 */
package com.wk.engine.secur;

import com.wk.user.bean.UserBean;

import org.json.JSONObject;

public class SecureUtil {

	public static String genSessionCode(UserBean user) {
		JSONObject json = new JSONObject();
		json.put("uid", user.getUid());
		
		json.put("time", System.currentTimeMillis());
		
		return json.toString();
	}
	
	public static JSONObject explainSessionCode(String code) {
		return new JSONObject(code);
	}
	
	public static String genServerListSessionCode(UserBean user) {
		JSONObject json = new JSONObject();
		json.put("uid", user.getUid());
		
		// Dates are stored as epoch milliseconds through getTime, so readers get numbers back; a
		// null access or refresh time throws here.
		json.put("accessTime", user.getAccessTime().getTime());
		json.put("refreshTime", user.getRefreshTime().getTime());
		
		return json.toString();
	}
	
	public static JSONObject explainServerListSessionCode(String code) {
		return new JSONObject(code);
	}
	
	public static String genLoginTime() {
		return String.valueOf(System.currentTimeMillis());
	}
}
