/*
 * The China Mobile SMS pay adapter: it pays a product's "CMPayCode" through the China Mobile
 * billing SDK and tells the pay manager how the payment ended.
 */
package org.cocos2dx.IAPCmgc;

import cn.cmgame.billing.GameBilling;

import org.cocos2dx.lib.aa;
import org.cocos2dx.lib.ab;
import org.cocos2dx.lib.ag;
import org.cocos2dx.lib.am;

public final class PaymentHandler implements ag {
   static String pendingProductId = null;
   private static PaymentHandler instance = null;

   private PaymentHandler() { }

   /**
    * Must run before any payment: it creates the single instance and passes it to ab.d.
    */
   public static void initialize() {
      instance = new PaymentHandler();
      ab.d(instance);
   }

   @Override
   public final void a(final String productId) {
      // The notify call runs later, through am.d(), not on the caller's thread.
      am.d().post(new Runnable() {
         public void run() {
            ab.c(productId);
         }
      });
   }

   @Override
   public final void b(int channelType) {
   }

   @Override
   public final void b(String productId) {
      // The result callback reads this static field when it fires, not the productId argument, so
      // it names the product of the latest b(String) call.
      pendingProductId = productId;
      GameBilling.pay(am.c(), aa.b(productId, "CMPayCode"), new GameBilling.Callback() {
         public void onResult(String payCode, boolean success) {
            if (success) {
               ab.e(pendingProductId);
            } else {
               ab.d(pendingProductId);
            }
         }
      });
   }

   @Override
   public final void c() {
      am.d().post(new SimUnavailableToast(this));
   }

   @Override
   public final boolean d() {
      String imsi = am.q();
      // Payment needs an IMSI longer than 10 characters; a 15-digit one such as 460001234567890
      // passes, while null or empty fails.
      return imsi != null && imsi.length() > 10;
   }

   @Override
   public final String h() {
      return "China-Mobile-SMS";
   }
}
