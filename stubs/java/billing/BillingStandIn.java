/*
 * Stand-in for the PayPal payment SDK the remove-ads screen was meant to use (RemoveAdsPage
 * PayPalConfig): there is no payment service here, so every payment comes back not paid, on the
 * main thread.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BillingStandIn {

    public interface PaymentListener {
        void onPaymentResult(boolean paid);
    }

    public static void pay(Activity activity, String clientId, final PaymentListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentResult(false);
            }
        });
    }
}
