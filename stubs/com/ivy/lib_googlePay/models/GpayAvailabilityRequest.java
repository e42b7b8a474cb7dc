/*
 * Stand-in for the Google Pay payment library's availability request model (com.ivy.lib_googlePay):
 * a billing service that is not rebuilt here. It holds what the web page sends.
 */
package com.ivy.lib_googlePay.models;

import java.io.Serializable;

public class GpayAvailabilityRequest implements Serializable {
    public String countryCode;
    public String currencyCode;
}
