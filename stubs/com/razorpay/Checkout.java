/*
 * Billing stand-in for Razorpay's Checkout (the Razorpay SDK is not served here). There is no
 * payment service: every payment ends unpaid, through the activity's onPaymentError.
 */
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            ((PaymentResultListener) activity).onPaymentError(0, "Payment not completed");
        }
    }
}
