/*
 * Carries a payment's id, renewal date and creation time as strings.
 */
package com.midador.sport360tv.RemoveAdsPage.Pojo;

public class payment_details {
    public String payment_id = "";
    public String renew_date = "";
    public String create_time = "";

}
