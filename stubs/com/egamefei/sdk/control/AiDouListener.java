/*
 * Stand-in for the AiDou (China Telecom) pay SDK's result listener: status 0 paid, 1 or 2 not paid.
 */
package com.egamefei.sdk.control;

public interface AiDouListener {
	void onResult(int status, String message, String orderinfo);
}
