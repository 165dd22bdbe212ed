/*
 * The Remove Ads button starts BillingStandIn.pay with PayPalConfig.PAYPAL_CLIENT_ID and this
 * activity as listener, and onPaymentResult handles the answer.
 */
package com.midador.sport360tv.RemoveAdsPage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midador.sport360tv.R;
import com.midador.sport360tv.baseactivities.BaseActivityBack;

import billing.BillingStandIn;

/**
 * Offers to remove the ads for a payment. Only the payment's answer is shown; nothing is unlocked.
 */
public class RemoveAdsActivity extends BaseActivityBack implements BillingStandIn.PaymentListener {
    Button action_remove_ads;
    TextView txt_payment_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        action_remove_ads = (Button) findViewById(R.id.action_remove_ads);
        txt_payment_status = (TextView) findViewById(R.id.txt_payment_status);
        action_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled and any earlier status hidden until onPaymentResult,
                // so a second tap can't start another payment in the meantime.
                action_remove_ads.setEnabled(false);
                txt_payment_status.setVisibility(View.GONE);
                BillingStandIn.pay(RemoveAdsActivity.this, PayPalConfig.PAYPAL_CLIENT_ID, RemoveAdsActivity.this);
            }
        });
    }

    @Override
    public void onPaymentResult(boolean paid) {
        // Enabled again whatever the outcome; a successful payment leaves the status hidden and
        // the screen unchanged.
        action_remove_ads.setEnabled(true);
        if (!paid) {
            txt_payment_status.setText(getResources().getString(R.string.remove_ads_not_paid));
            txt_payment_status.setVisibility(View.VISIBLE);
        }
    }
}
