/*
 * Stand-in for the Google Pay payment library's screen (com.ivy.lib_googlePay.ui.GpayActivity):
 * a billing service that is not rebuilt here. It answers at once and closes: Google Pay is not
 * available, and a payment request is left unpaid.
 */
package com.ivy.lib_googlePay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GpayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (getIntent().hasExtra("gpayPaymentRequest")) {
            result.putExtra("paid", false);
        } else {
            result.putExtra("gpayAllowed", false);
        }
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
