/*
 * Starts a purchase for a logged-in user and carries it from order request to signed payment
 * string. startAliPay and startYeePay pack the product's name, money and coin count into a shared
 * callback JSON and run the pre-pay check. They then ask the PayOrderManager for an order while a
 * progress dialog is shown. The static pay method later takes an order id, builds and signs the
 * order string and hands it to PaySignVerifier, which reports to checkSignHandler. All state is
 * static, so the constructor must run first, and each new instance replaces the context and
 * manager for every caller.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginPayHelper {
    /**
     * Shared by the instance methods and the static pay; it must be an Activity, because paySign
     * casts it.
     */
    static Context mContext;
    private static ProgressDialog mProgress = null;
    /**
     * Holds name, money and coin_num of the current purchase and is rebuilt on each start call.
     */
    static JSONObject mCallBackJson;
    static Handler mHandler = null;
    static String mOrder_id = null;
    static PayOrderManager nMan;

    /**
     * Overwrites the static fields, so the most recently built helper decides the Context and
     * manager used by all later calls.
     */
    public LoginPayHelper(Context context) {
        mContext = context;
        nMan = new PayOrderManager(mContext);
    }

    /**
     * Setting the field back to null makes a second call do nothing, and any exception from
     * dismiss is printed and swallowed.
     */
    public static void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startAliPay(ProductInfo productinfo, Handler handler) {
        mCallBackJson = new JSONObject();
        mCallBackJson = PayOrderManager.putValue(mCallBackJson,
                "name", productinfo.getName());
        mCallBackJson = PayOrderManager.putValue(mCallBackJson,
                "money", productinfo.getMoney());
        mCallBackJson = PayOrderManager.putValue(mCallBackJson,
                "coin_num", productinfo.getCoin_num());
        // When the check fails, the method returns before the handler is stored or any dialog is
        // shown.
        if (!PayUtils.checkBeforePay(mContext, mCallBackJson, handler))
            return;
        mHandler = handler;
        AlipayInstallChecker installChecker = new AlipayInstallChecker(mContext);
        if (!installChecker.isInstalled()) {
            // Alipay is missing: tell the caller to install it
            closeProgress();
            Message message = new Message();
            message.what = 90004;
            message.obj = mCallBackJson;
            mHandler.sendMessage(message);
            return;
        } else {
            mProgress = PayUtils.showProgress(mContext, "", "正在获取订单…", false,
                    false);
            nMan.requestOrder(productinfo, "alipay",
                    "10", mCallBackJson, handler);
        }
    }

    public void startYeePay(ProductInfo productinfo, String method,
                            Handler handler) {
        mCallBackJson = new JSONObject();
        mCallBackJson = PayOrderManager.putValue(mCallBackJson,
                "name", productinfo.getName());
        mCallBackJson = PayOrderManager.putValue(mCallBackJson,
                "money", productinfo.getMoney());
        mCallBackJson = PayOrderManager.putValue(mCallBackJson,
                "coin_num", productinfo.getCoin_num());
        if (!PayUtils.checkBeforePay(mContext, mCallBackJson, handler))
            return;
        mProgress = PayUtils.showProgress(mContext, "", "",
                false, false);
        nMan.requestOrder(productinfo, method, "20",
                mCallBackJson, handler);
        // Here the handler is stored only after the order request has been issued.
        mHandler = handler;
    }

    /**
     * The result has the form content&sign="<encoded signature>"&sign_type="RSA"; for content
     * a="1" it becomes a="1"&sign="X"&sign_type="RSA".
     */
    public static void pay(String order_Id, ProductInfo productInfo) {
        mOrder_id = order_Id;
        String content = PayUtils.getOrderInfo(order_Id, productInfo);

        String signedContent = PayUtils.sign(content,
                "");
        // Encoding keeps characters such as & or = inside the signature from splitting the
        // key=value pairs built below.
        signedContent = URLEncoder.encode(signedContent);
        String sign = content + "&sign=" + "\"" + signedContent + "\""
                + "&sign_type=\"RSA\"";
        paySign(sign);
    }

    private static void paySign(String content) {
        PaySignVerifier mVerifier = new PaySignVerifier();
        mVerifier.pay(content, checkSignHandler, 1,
                (Activity) mContext);
    }

    /**
     * Created once when the class loads and shared by every pay call, so all signing results
     * arrive at this single handler.
     */
    public static Handler checkSignHandler = new SignCheckHandler();
}
