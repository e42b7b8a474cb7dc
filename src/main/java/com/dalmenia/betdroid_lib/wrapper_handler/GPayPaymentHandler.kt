/*
 * Starts a Google Pay payment when a web message has the eventName initiategPay and ignores all
 * other events. The message's parameters object is parsed with Gson into a payment request and
 * passed to GpayActivity with the production-environment flag and request code 1001. JSON errors
 * are only logged, so no activity starts and no reply is sent.
 */
package com.dalmenia.betdroid_lib.wrapper_handler

import android.app.Activity
import android.content.Intent

import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.google.gson.Gson
import com.ivy.lib_googlePay.models.GpayPaymentRequest
import com.ivy.lib_googlePay.ui.GpayActivity

import org.json.JSONException
import org.json.JSONObject

class GPayPaymentHandler(context: Activity) {

    private val mActivity: Activity = context

    private fun isGooglePayPaymentEvent(eventObj: JSONObject): Boolean {
        try {
            // A missing eventName makes get throw, and that case is caught and counted as not a
            // payment event.
            val eventName = eventObj["eventName"]

            if (eventName == "initiategPay") {
                return true
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }

    fun messageFromWeb(jsonObject: JSONObject) {
        if (!isGooglePayPaymentEvent(jsonObject)) {
            return
        }

        try {
            // A missing or non-object parameters value throws here, so GpayActivity is not
            // started.
            val parameterObj = jsonObject.getJSONObject("parameters").toString()
            val googlePaymentRequest = Gson().fromJson(parameterObj, GpayPaymentRequest::class.java)
            val intent = Intent(mActivity, GpayActivity::class.java)
            intent.putExtra("gpayPaymentRequest", googlePaymentRequest)
            intent.putExtra("gpayEnvironment", AppConfig.instance().featuresConfig.getgPayConfig().isEnableProdEnv)
            // 1001 differs from the 1000 used for availability checks, so result handling can tell
            // the two flows apart by request code.
            mActivity.startActivityForResult(intent, 1001)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
