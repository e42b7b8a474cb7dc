/*
 * Callback receiving the terms text, or the error instead.
 */
package com.dalmenia.betdroid_lib.network.retrofit2;

public interface TACResponseListener extends ServiceListener {
    void onSuccess(String tacContent);

    void onFailure(Exception e);
}
