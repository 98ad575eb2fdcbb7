/*
 * Stand-in for the Sina Weibo SDK's error: a request that the service refused.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
