/*
 * Stand-in for the China Telecom SMS pay SDK's result listener: cancelled, failed or paid.
 */
package cn.game189.sms;

public interface f {
	void smsCancel(String code, int type, String info);

	void smsFail(String code, int type, String info);

	void smsOK(String code, String info);
}
