/*
 * Runnable that, when run, shows a short toast with the SIM-unavailable string resource; it must
 * be run on a thread that may show toasts.
 */
package org.cocos2dx.IAPCmgc;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.am;

final class SimUnavailableToast implements Runnable {
   final PaymentHandler paymentHandler;

   SimUnavailableToast(PaymentHandler paymentHandler) {
      this.paymentHandler = paymentHandler;
   }

   @Override
   public final void run() {
      Toast.makeText(am.c(), R.string.strSimUnavailable, Toast.LENGTH_SHORT).show();
   }
}
