/*
 * Receives button clicks and SMS results from MultiModePay for the payment started by
 * UnicomSmsPayAdapter.b(String). Both callbacks report the product id, price and am.n() to w.a.
 * Results post PaySuccessNotifier directly or call the adapter's notifyPayFailure(), then dismiss
 * the progress dialog.
 */
package org.cocos2dx.unicom;

import com.multimode_billing_sms.ui.MultiModePay;

import java.util.Hashtable;

import org.cocos2dx.lib.aa;
import org.cocos2dx.lib.am;
import org.cocos2dx.lib.w;

/**
 * Callback of the multimode billing SMS payment.
 * Button clicks: 1 sure, 2 cancel.
 * SMS results: 1 success, 2 failed, 3 timeout (treated as success), 4 cancel.
 */
final class UnicomSmsCallback implements MultiModePay.SMSCallBack {
	final UnicomSmsPayAdapter owner;
	
	UnicomSmsCallback(UnicomSmsPayAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void ButtonCLick(final int button) {
		// Without a pending product, only a plain message goes to w.a, with no parameters.
		if (UnicomSmsPayAdapter.currentProductId == null) {
			w.a("product id is null in CUIAPAdapter ButtonCLick");
		} else {
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("ProductID", UnicomSmsPayAdapter.currentProductId);
			// The price is the float concatenated as text, e.g. 6.0f becomes 6.0.
			params.put("ProductPrice", ""+aa.a(UnicomSmsPayAdapter.currentProductId));
			params.put("UDID", am.n());
			String clickName = null;
			switch (button) {
			case 1:
				clickName = "Sure";
				break;
			case 2:
				clickName = "Cancel";
				break;
			default:
				clickName = "Unknown";
				break;
			}
			UnicomSmsPayAdapter.logDebug("User Clicked "+clickName);
			params.put("ClickedButton", clickName);
			w.a("CUIAPAdapter ButtonCLick", params);
		}
		
	}

	@Override
	public final void SmsResult(final int StatusCode, final String ServiceCode) {
		boolean success = false;
		String codeName = null;
		// Only codes 1 and 3 set success. Code 2, code 4 and any other value, e.g. 7 named
		// Unknown, take the failure path.
		switch (StatusCode) {
		case 1:
			codeName = "Success";
			success = true;
			break;
		case 2:
			codeName = "Failed";
			break;
		case 3:
			codeName = "Timeout";
			success = true;
			break;
		case 4:
			codeName = "Cancel";
			break;
		default:
			codeName = "Unknown";
		}
		if (success) {
			am.d().post(new PaySuccessNotifier());
		} else {
			UnicomSmsPayAdapter.notifyPayFailure();
		}
	    MultiModePay.getInstance().DismissProgressDialog();
		UnicomSmsPayAdapter.logDebug("Pay result "+codeName);
		// Hashtable rejects null values, so a null currentProductId or am.n() result lands in the
		// catch. The outcome has already been posted above.
		try {
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("ProductID", UnicomSmsPayAdapter.currentProductId);
			params.put("ProductPrice", ""+aa.a(UnicomSmsPayAdapter.currentProductId));
			params.put("UDID", am.n());
			params.put("Result", codeName);
			w.a("CUIAPAdapter smsResult", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
