/*
 * Stand-in for the Google Pay payment library's payment request model (com.ivy.lib_googlePay):
 * a billing service that is not rebuilt here. It holds what the web page sends.
 */
package com.ivy.lib_googlePay.models;

import java.io.Serializable;

public class GpayPaymentRequest implements Serializable {
    public String countryCode;
    public String currencyCode;
    public String totalPrice;
}
