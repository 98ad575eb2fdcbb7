/*
 * Stand-in for the China Mobile SMS billing SDK (an outside billing service): pay(...) sends the
 * pay code's billing SMS and answers the callback with whether it was paid. It answers not paid
 * unless a test sets paid.
 */
package cn.cmgame.billing;

import android.content.Context;
import android.util.Log;

public final class GameBilling {
	public static boolean paid = false;

	public interface Callback {
		void onResult(String payCode, boolean success);
	}

	public static void pay(Context context, String payCode, Callback callback) {
		Log.i("GameBilling", "pay " + payCode);
		callback.onResult(payCode, paid && payCode != null);
	}
}
