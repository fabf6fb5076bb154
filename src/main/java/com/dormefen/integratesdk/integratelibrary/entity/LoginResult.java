/*
 * An immutable pair of user id and token, both set once by the constructor; either may be null.
 */
package com.dormefen.integratesdk.integratelibrary.entity;

/**
 * 登录结果: the game's user id and the token that stands for the login.
 */
public class LoginResult {
	private String userId;
	private String token;

	public LoginResult(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
