/*
 * Shared constants for the slider game module: the network timeout, log tags, EzNav types, numeric
 * game IDs, KPI fields, RCPU timer states, and broadcast and intent keys. As interface fields,
 * they are all implicitly public static final.
 */
package com.ralvetro.slidergame.utils;

import android.os.Build;

public interface SliderGameConstants {

    /**
     * In seconds; getRetrofitObject applies it with TimeUnit.SECONDS to the connect, read and
     * write timeouts.
     */
    long RETROFIT_TIMEOUT = 20;
    boolean MOCK_SLIDER_GAME_ENABLED = false;
    String UNITY_EVENT_NAME = "type";
    String UNITY_ARGS_NAME = "args";
    //TAGS
    String TAG_FROM_UNITY = "##SG from unity";
    String TAG_TO_UNITY = "##SG to unity";
    String TAG_TO_GAME_SERVER = "##SG to gameserver";
    String TAG_FROM_GAME_SERVER = "##SG from gameserver";

    int EZ_NAV_DEPOSIT_TYPE = 101;
    int EZ_NAV_RG_TYPE = 102;

    //Game IDs
    int MINI_ROULETTE = 20108;
    int EURO_ROULETTE = 20112;
    int BLACK_JACK = 20207;
    int BLACK_JACK_ES = 20208;
    int PERFECT_BLACK_JACK_PRO = 20216;
    int PERFECT_BLACK_JACK_PRO_ES = 20223;
    int MELON_MADNESS_DELUXE = 80346;
    int LIVE_ROULETTE= 80192;

    int GAME_SERVER_RESPONSE_TIME_OUT = 15000;

    //KPI
    String KPI_CATEGORY = "Slider";
    String KPI_LOBBY_TYPE = "Native";
    String KPI_OS_NAME = "Android";
    String KPI_VENDOR_ID = "INHOUSE";
    int KPI_DEFAULT_VALUE = -1;
    /**
     * Build values are read once, when this interface is first initialized.
     */
    String KPI_DEVICE_MODEL = Build.MODEL;
    String KPI_DEVICE_MANUFACTURER = Build.MANUFACTURER;
    String KPI_DEVICE_OS_VERSION = Build.VERSION.RELEASE;

    // RCPU timer Related
    int RCPU_ONE_HOUR_TIMER_STARTED = 1;
    int RCPU_IDLE_TIMER_STARTED = 1;
    int RCPU_ONE_HOUR_TIMER_STOPPED = 2;
    int RCPU_IDLE_TIMER_STOPPED = 2;
    /**
     * isUKUser compares this value with the init response's BIO_COUNTRY, ignoring case.
     */
    String UK_USER_COUNTRY = "GB";

    String BR_REGISTER_SLIDER_GAME_SWITCH = "BR_REGISTER_SLIDER_GAME_SWITCH";

    //Intent to pass NAMES
    String INTENT_RTMS_WIN_LOSS_MODEL = "INTENT_RTMS_WIN_LOSS_MODEL";
    /**
     * The value differs from the constant's name, so the sender and the receiver must both use
     * this constant rather than a literal.
     */
    String INTENT_GAME_NAME = "INTENT_RTMS_WIN_LOSS_SHOW_HIDE";

    String WIN_LOSS_PLUS_SIGN = "+";
    String WIN_LOSS_NEG_SIGN = "-";


    String BR_REGISTER_RTMS_WIN_LOSS_EVENTS = "BR_REGISTER_RTMS_WIN_LOSS_EVENTS";
    String BR_REGISTER_SHOW_WIN_LOSS_SUMMARY = "BR_REGISTER_SHOW_WIN_LOSS_SUMMARY";

}
