package com.dalmenia.betdroid_lib.network.retrofit2;

/**
 * The common type of the listeners handed to ServiceImpl; each call casts it to the one it needs.
 */
public interface ServiceListener {
}
