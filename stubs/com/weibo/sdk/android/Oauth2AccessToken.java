/*
 * Stand-in for the Sina Weibo SDK's access token: the token string and when it expires, from the
 * expires_in seconds that authorization gave.
 */
package com.weibo.sdk.android;

public final class Oauth2AccessToken {
	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
