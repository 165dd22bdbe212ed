/*
 * Holds the PayPal client ID and secret key as public static constants.
 */
package com.midador.sport360tv.RemoveAdsPage;

public class PayPalConfig {
    public static final String PAYPAL_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    public static final String PAYPAL_SECERET_KEY = "YOUR_PAYPAL_SECRET_KEY";
}
