/*
 * Callback contract that receives SDK outcomes, either as a generic integer code with a message or
 * as a separate login result object.
 */
package com.dormefen.integratesdk.integratelibrary.observer;

import com.dormefen.integratesdk.integratelibrary.entity.LoginResult;

public interface IXYSDKListener {

	/**
	 * 设置回调
	 * 
	 * @param code
	 * @param message
	 */
	public void onResult(int code, String message);

	/**
	 * 登录回调结果
	 * 
	 * @param result
	 */
	public void onLoginResult(LoginResult result);
}
