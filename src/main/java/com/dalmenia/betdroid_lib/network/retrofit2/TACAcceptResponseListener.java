/*
 * Callback for the outcome of accepting the terms and conditions.
 */
package com.dalmenia.betdroid_lib.network.retrofit2;

public interface TACAcceptResponseListener extends ServiceListener {
    void onAcceptSuccess();

    void onAcceptFailure(Exception e);
}
