/*
 * Handles web-container messages that ask whether Google Pay is available. If the brand config has
 * a Google Pay config with Google Pay enabled and the eventName is gPayAvailability, the message's
 * parameters are parsed with Gson and passed to GpayActivity with request code 1000, together with
 * the production-environment flag. A matching event while Google Pay is disabled or unconfigured,
 * or a JSON error, gets a direct reply with gpayAllowed false.
 */
package com.dalmenia.betdroid_lib.wrapper_handler

import android.content.Intent

import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper
import com.google.gson.Gson
import com.ivy.lib_googlePay.models.GpayAvailabilityRequest
import com.ivy.lib_googlePay.ui.GpayActivity

import org.json.JSONException
import org.json.JSONObject

class GPayAvailabilityHandler(context: HomeActivityWrapper) {

    private val mActivity: HomeActivityWrapper = context

    private fun isGooglePayAvailableEvent(eventObj: JSONObject): Boolean {
        try {
            // JSONObject.get throws JSONException when eventName is missing, and that case is
            // caught and treated as no match.
            val eventName = eventObj["eventName"]

            // Only a String value equal to gPayAvailability matches, because the Any-to-String
            // comparison uses equals.
            if (eventName == "gPayAvailability") {
                return true
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }

    fun messageFromWeb(jsonObject: JSONObject) {
        try {
            // The null check comes first, so isEnableGpay is read only when a Google Pay config is
            // present.
            if (AppConfig.instance().featuresConfig.getgPayConfig() != null && AppConfig.instance().featuresConfig.getgPayConfig().isEnableGpay && isGooglePayAvailableEvent(jsonObject)) {
                // getJSONObject throws if parameters is missing or is not an object, and the catch
                // below then replies with gpayAllowed false.
                val parameterObj = jsonObject.getJSONObject("parameters").toString()
                val googlePayAvailabilityRequest =
                    Gson().fromJson(parameterObj, GpayAvailabilityRequest::class.java)
                val intent = Intent(mActivity, GpayActivity::class.java)
                intent.putExtra("gpayAvailabilityRequest", googlePayAvailabilityRequest)
                intent.putExtra("gpayEnvironment", AppConfig.instance().featuresConfig.getgPayConfig().isEnableProdEnv)
                mActivity.startActivityForResult(intent, 1000)
            } else if (isGooglePayAvailableEvent(jsonObject)) {
                sendGpayAvailabilityStatus()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            sendGpayAvailabilityStatus()
        }


    }

    /**
     * Sends a fixed payload that reports Google Pay as not allowed. It is public, so code outside
     * this class can also call it.
     */
    fun sendGpayAvailabilityStatus() {
        val data = """{
    "eventName": "gPayAvailabilityStatus",
    "parameters": {
      "gpayAllowed": false
    }
  }"""
        mActivity.webContainer.sendMessage(data)
    }
}
