/*
 * Turns a server error code, either an Integer or a String, into a message key, a table from
 * button titles to action types, and a list of integer amounts, and returns them as a JSON
 * GEMessage. getError is the entry point. It stores the code in the errorCode field, calls
 * buildServerError, wraps the resulting GEMessageData in GEMessageArgs of type error inside a
 * GEMessage of type message, serialises that with Gson, and logs both the JSON and the message
 * key. buildServerError picks its Integer or String branch from the errorCode field but switches
 * on its parameter, so the field has to be set before it runs.
 */
package com.ralvetro.gameserver.servererror;

import com.ralvetro.gameserver.GeMessages.GEMessage;
import com.ralvetro.gameserver.GeMessages.GEMessageArgs;
import com.ralvetro.gameserver.GeMessages.GEMessageData;
import com.ralvetro.gameserver.GeMessages.SliderEnums;
import com.ralvetro.kibana.KibanaSliderLogger;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.google.gson.Gson;

import asynctask.AppLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Turns a server error code into the message key, button actions and amounts for the client's
 * error dialog, then serialises it as a GEMessage JSON string. Instances keep message between
 * calls; see buildServerError.
 */
public class ServerError {
    /**
     * Holds the GEMessageData of the latest buildServerError call. It is replaced on every call
     * and is only written here, never read back.
     */
    private GEMessageData serverErrorData;
    /**
     * Decides which branch buildServerError takes. getError sets it to the same object it passes
     * as the parameter, so the type test and the switch agree. It is null on a new instance until
     * getError runs.
     */
    private Object errorCode;
    /**
     * Survives between calls. Each matched case overwrites it, but when neither type branch runs
     * it keeps the previous call's key, or null on a new instance, and that value goes into the
     * new GEMessageData.
     */
    private String message;
    /**
     * Maps a button title to the action type the client runs when it is pressed. Each
     * buildServerError starts a new map, so a reused ServerError shows only the buttons of its
     * latest code. Putting a title that is already present replaces its action. Hashtable throws
     * NullPointerException on a null key or value.
     */
    private Hashtable<String, Integer> errorActions = new Hashtable<String, Integer>();

    /**
     * Fills message, a fresh errorActions map and a fresh amounts list for one code, then packs
     * them into a new GEMessageData. Only eight Integer cases read extraInfo, always through
     * size() first. Every other code works with an empty or null extraInfo. A null extraInfo
     * throws NullPointerException only in those eight cases. The type of the errorCode field, not
     * of errorcode, picks the branch, so a direct caller must set the field first as getError
     * does.
     */
    public GEMessageData buildServerError(Object errorcode, Vector extraInfo) {
        // The amount list is created per call. It stays empty for every code that carries no
        // numbers, so the client gets an empty list rather than last call's values.
        ArrayList<Integer> amounts = new ArrayList<Integer>();
        // A new map is assigned here instead of clearing the old one, so a map handed to an
        // earlier GEMessageData is never changed by a later call.
        errorActions = new Hashtable<String, Integer>();
        // If the field is null or neither Integer nor String, both branches are skipped. The
        // result then has an empty action map, empty amounts and the message left over from the
        // previous call.
        if (this.errorCode instanceof Integer) {
            // Casting an Object to int unboxes through Integer. A parameter of another type throws
            // ClassCastException, and a null one throws NullPointerException. getError avoids both
            // because this branch runs only when the same object is an Integer.
            int error = (int) errorcode;
            switch (error) {
                case 1000:
                    message = "last_operation_failed_1000";
                    // Code 1000 gets a single OK button whose action is CLOSE. Code 40387 below
                    // produces exactly the same key and action.
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 49:
                    message = "jackpot_balance_add_error_49";
                    // Unlike 1000, the OK button here maps to DISMISS. The action type, not the
                    // key, is what differs between dialogs.
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 15068:
                    message = "currently_not_allowing_play_with_real_money_15068";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

                //Insufficent balance
                case 40320:
                // 40320 has no body and falls through, so both 40320 and 40381 yield the key
                // ending in 40381 with OK mapped to DISMISS.
                case 40381:
                    message = "insufficient_balance_to_play_game_40381";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                //Invalid_Operation
                case 40058:
                    // Code 40058 maps OK to CLOSE. Most codes in the 400xx range that follow map
                    // OK to DISMISS instead.
                    message = "request_could_not_processed_40058";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 40072:
                    message = "invalid_autoplay_options_40072";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 40104:
                    message = "invalid_bet_40104";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 40258:
                    message = "invalid_action_40258";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 40015:
                    message = "game_time_expired_40015";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    // 40015 is one of four codes that put two buttons, OK to DISMISS and CLOSE to
                    // CLOSE. The others are 64707, 64708 and 64709. Hashtable iteration order is
                    // not insertion order, so the client should not rely on the order of the
                    // buttons.
                    errorActions.put(SliderEnums.ErrorActionTitle.CLOSE.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 40417:
                    // 40417 and 40370 below have keys about a min and max bet but add nothing to
                    // amounts. Any bounds shown must come from the client's own text.
                    message = "bet_should_be_between_min_max_40417";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;

                case 40370:
                    message = "total_bet_should_be_between_min_max_40370";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 40005:
                    // 40005 maps OK to CLOSE, while the neighbouring 40104, 40258 and 40417 map it
                    // to DISMISS.
                    message = "request_not_completed_game_window_will_close_40005";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 60019:
                    message = "no_longer_accepting_new_players_or_deposits_60019";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 55250:
                    message = "cannot_open_game_morethan_once_55250";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 61871:
                    message = "product_closed_in_account_61871";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 61873:
                    // 61871, 61873 and 40108 all close. 40108 and 66443 use different keys that
                    // share the same prefix.
                    message = "navigate_to_service_closure_61873";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 40108:
                    message = "game_not_available_40108";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 66443:
                    message = "game_not_available_66443";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 40071:
                    message = "pick_cannot_be_done_40071";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 40327:
                    // 40327 maps OK to DISMISS, while 40071 just above maps it to CLOSE.
                    message = "invalid_pick_40327";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 40235:
                    message = "technical_error_40235";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 40315:
                    message = "transaction_failed_40315";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 40420:
                    message = "game_cannot_started_40420";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 40039:
                    message = "added_play_money_balance_40039";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 40387:
                    // Reuses the key of code 1000 with the same CLOSE action, so the client
                    // receives an identical payload for 40387 and 1000.
                    message = "last_operation_failed_1000";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

                case 40231:
                    message = "auto_option_not_set_40231";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 40199:
                    message = "invalid_ruby_request_40199";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 52084:
                    message = "problem_with_account_52084";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 58179:
                    message = "participation_response_not_received_58179";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 58178:
                    message = "participation_request_not_approved_58178";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 59532:
                    // Each amount-bearing case starts its value at 0 and overwrites it only when
                    // extraInfo has that index. A missing value is sent as 0 rather than failing.
                    // The raw Vector element is cast to int, so it must be an Integer: a Long or
                    // Double throws ClassCastException, and a null element throws
                    // NullPointerException.
                    int lossLimit = 0;
                    if (extraInfo.size() > 0) {
                        lossLimit = (int) extraInfo.get(0);
                    }
                    message = "amount_exceeds_loss_limit_59532";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    // The loss limit becomes amounts[0]. For example, extraInfo [250] gives
                    // amounts [250], and an empty extraInfo gives [0].
                    amounts.add(lossLimit);
                    break;
                case 66137:
                    // The two values are positional: extraInfo index 0 becomes
                    // minimumBetMultiplier and index 1 becomes betCount. They are added in that
                    // order so the client can read them by index.
                    int minimumBetMultiplier = 0;
                    int betCount = 0;
                    if (extraInfo.size() > 0) {
                        minimumBetMultiplier = (int) extraInfo.get(0);
                    }
                    // The second index is checked separately, so a one-element extraInfo still
                    // fills the first value. For example, [5, 3] gives amounts [5, 3], [5] gives
                    // [5, 0], and [] gives [0, 0].
                    if (extraInfo.size() > 1) {
                        betCount = (int) extraInfo.get(1);

                    }
                    message = "limit_for_placing_bet_for_this_game_66137";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    amounts.add(minimumBetMultiplier);
                    amounts.add(betCount);
                    break;
                // 15069 and 65069 fall through to 65084, so all three share the key ending in
                // 65069 and an OK button that closes.
                case 15069:
                case 65069:
                case 65084:
                    message = "registed_or_loggedin_in_jurisdiction_area_65069";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

                case 66797:
                    // extraInfo index 0 becomes the single amount, defaulting to 0, with OK mapped
                    // to DISMISS.
                    int bonusAmount = 0;
                    if (extraInfo.size() > 0) {
                        bonusAmount = (int) extraInfo.get(0);
                    }
                    message = "added_more_ammount_from_bonus_fund_66797";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    amounts.add(bonusAmount);
                    break;
                case 66138:
                    // EDU takes extraInfo index 0, or 0 when the vector is empty, and becomes
                    // amounts[0].
                    int EDU = 0;
                    if (extraInfo.size() > 0) {
                        EDU = (int) extraInfo.get(0);
                    }
                    message = "loss_limit_greaterthan_account_balance_66138";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    amounts.add(EDU);
                    break;
                case 66245:
                    message = "your_game_cancelled_66245";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 66149:
                    message = "internal_error_slot_game_will_close_66149";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

                case 65609:
                    message = "cannot_place_less_than_minimum_ammount_65609";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

                case 65459:
                    // 65459 is the only amount-bearing case whose OK button maps to CLOSE. The
                    // other seven use DISMISS, and 64707 to 64709 also add a CLOSE button.
                    int sessionLimit = 0;
                    if (extraInfo.size() > 0) {
                        sessionLimit = (int) extraInfo.get(0);
                    }
                    message = "reached_game_session_limit_65459";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    amounts.add(sessionLimit);
                    break;

                case 65458:
                    // 65458 carries no amount, even though the preceding 65459 does. Its amounts
                    // list stays empty.
                    message = "reached_max_fund_transfer_65458";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65425:
                    // The limit from extraInfo index 0 is the single amount. For example, [1000]
                    // gives amounts [1000].
                    int gameMaxLimit = 0;
                    if (extraInfo.size() > 0) {
                        gameMaxLimit = (int) extraInfo.get(0);
                    }
                    message = "exceeded_game_max_limit_ammount_65425";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    amounts.add(gameMaxLimit);
                    break;
                case 65424:
                    message = "game_play_message_responce_not_recieved_65424";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

                case 65423:
                    message = "game_play_messages_rejected_65423";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65375:
                    // Every code from 65375 down to 65349 maps OK to CLOSE with no amounts. Only
                    // the message key tells them apart.
                    message = "restricted_to_play_location_not_confirmed_check_gps_65375";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65374:
                    message = "unable_to_confirm_location_no_GPS_near_you_65374";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65373:
                    message = "location_not_confirmed_technical_problem_turn_on_gps_65373";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65372:
                    message = "restricted_to_play_location_not_confirmed_no_wifi_hotspot_65372";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65371:
                    message = "unable_to_confirm_location_no_hotspot_near_you_65371";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65370:
                    message = "location_not_confirmed_technical_problem_no_wifi_hotspot_65370";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65369:
                    message = "restricted_to_play_location_not_confirmed_check_wifi_open_FAQ_65369";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65368:
                    message = "technical_error_while_confirming_location_65368";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65367:
                    message = "location_not_confirmed_technical_problem_open_FAQ_65367";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65366:
                    message = "restricted_to_play_location_not_confirmed_check_wifi_65366";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65365:
                    message = "technical_error_while_confirming_location_check_adapter_65365";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65364:
                    message = "location_not_confirmed_turn_on_wifi_65364";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65363:
                    message = "restricted_to_play_location_not_confirmed_problem_with_mobile_65363";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65362:
                    message = "unable_to_confirm_location_for_online_wagering_problem_with_device_65362";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65361:
                    message = "location_not_confirmed_problem_with_mobile_65361";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65360:
                    message = "restricted_to_play_technical_issue_open_FAQ_65360";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65359:
                    message = "unable_to_confirm_location_for_online_wagering_due_to_technical_error_65359";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65358:
                    message = "location_not_confirmed_open_FAQ_page_65358";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65357:
                    message = "restricted_to_play_found_you_bypass_geolocation_65357";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65356:
                    message = "geolocation_got_bypassed_65356";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65355:
                    message = "location_not_confirmed_geolocation_bypassed_65355";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65354:
                    message = "restricted_to_play_found_you_using_proxy_or_vpn_65354";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65353:
                    // This key is set exactly as written, including its characters after the code
                    // number, and the same string reaches both the JSON and the Kibana log.
                    message = "accessing_with_proxy_or_vpn_65353 ";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65352:
                    message = "location_not_confirmed_using_vpn_or_proxy_65352";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65351:
                    message = "restricted_to_playing_due_to_attempting_in_outof_newjersey_65351";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65350:
                    message = "violating_new_jersey_law_with_using_wager_65350";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65349:
                    message = "location_dtected_outof_newjersey_65349";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

                case 65090:
                    // 65090, 60144, 64605, 64793 and 65067 all close with OK and send no amounts.
                    message = "exceeded_daily_spending_limit_play_tomorrow_65090";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 60144:
                    message = "exceeded_daily_loss_limit_60144";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 64605:
                // 64605 falls through to 64793, so both use the key ending in 64793.
                case 64793:
                    message = "reached_daily_limit_for_today_64793";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65067:
                    message = "reached_daily_time_limit_65067";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65038:
                    message = "selected_wrong_bet_value_65038";
                    // 65038 is one of three codes that map OK to RELOAD. The others are 65040 and
                    // 66017.
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.RELOAD.getErrorType());
                    break;
                case 65040:
                    message = "selected_wrong_number_of_lines_65040";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.RELOAD.getErrorType());
                    break;
                case 65019:
                    // Codes 65019 through 65033 in this run all map OK to CLOSE and carry no
                    // amounts.
                    message = "cannot_play_or_deposite_outside_newjersey_65019";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65020:
                    message = "cannot_play_or_deposite_due_to_technical_issue_65020";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65021:
                    message = "running_application_while_play_or_deposite_65021";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65022:
                    message = "donot_play_or_deposite_in_proxy_65022";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65023:
                    message = "not_allowed_to_play_or_deposite_in_jailbroken_devices_65023";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65024:
                    message = "unable_to_confirm_location_65024";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65025:
                    message = "register_cell_number_for_location_services_65025";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65026:
                    message = "turn_on_phone_for_location_confirm_65026";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65027:
                    message = "issue_with_wifi_for_deposite_or_play_65027";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;

                case 65028:
                    message = "cannot_play_games_at_border_65028";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65029:
                    message = "issue_with_GPS_for_deposite_or_play_65029";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65032:
                    message = "cannot_allow_play_or_deposite_mobile_far_away_65032";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 65033:
                    message = "checking_and_will_notify_about_location_update_65033";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());

                    break;
                case 61869:
                    // Codes 61869 to 61876 in this group all close with OK. 61871 and 61873 sit
                    // earlier in the switch with the same action.
                    message = "access_denied_to_play_real_money_games_61869";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 61870:
                    // The key is passed through with its characters exactly as written, including
                    // the space.
                    message = "excluded_permanently _cannot_play_61870";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 61872:
                    message = "not_allowed_to_rebuy_onthis_product_61872";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

                case 61874:
                    message = "excluded_yourself_from_product_61874";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 61875:
                    message = "excluded_permanently _cannot_rebuy_61875";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 61876:
                    message = "excluded_youself_from_all_products_cannot_play_61876";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 64509:
                    // 64509, 64510 and 65379 to 65383 each get a single OK button mapped to CLOSE.
                    message = "unable_to_validate_location_technical_error_64509";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 64510:
                    message = "your_region_not_allowed_due_to_regulatoryrestrictions_64510";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65379:
                    message = "unable_to_confirm_location_for_online_wagering_65379";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65381:
                    message = "restricted_to_playing_technical_issue_65381";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65380:
                    message = "unable_to_confirm_location_for_newjersey_65380";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65382:
                    message = "IP_address_outof_US_states_65382";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 65383:
                    message = "restricted_to_playing_IP_detected_outof_newjersey_65383";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 64707:
                    // 64707, 64708 and 64709 each send one limit in amounts[0] and two buttons. OK
                    // maps to DISMISS and CLOSE maps to CLOSE.
                    int dailyLimit = 0;
                    if (extraInfo.size() > 0) {
                        dailyLimit = (int) extraInfo.get(0);
                    }
                    message = "exceeded_daily_ammount_spend_limit_64707";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    errorActions.put(SliderEnums.ErrorActionTitle.CLOSE.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    amounts.add(dailyLimit);
                    break;
                case 64708:
                    int weeklyLimit = 0;
                    if (extraInfo.size() > 0) {
                        weeklyLimit = (int) extraInfo.get(0);
                    }
                    message = "exceeded_weekly_spending_limit_64708";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    errorActions.put(SliderEnums.ErrorActionTitle.CLOSE.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    amounts.add(weeklyLimit);
                    break;
                case 64709:
                    int monthlyLimit = 0;
                    if (extraInfo.size() > 0) {
                        monthlyLimit = (int) extraInfo.get(0);
                    }
                    message = "exceeded_monthly_ammount_spend_limit_64709";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    errorActions.put(SliderEnums.ErrorActionTitle.CLOSE.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    amounts.add(monthlyLimit);
                    break;
                case 64710:
                    // 64710 to 64712 use different keys from 64707 to 64709, with only a closing
                    // OK and no amount.
                    message = "oops_exceeded_daily_spending_limit_64710";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 64711:
                    message = "oops_exceeded_weekly_spending_limit_64711";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 64712:
                    message = "oops_exceeded_monthly_spend_limit_64712";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 64906:
                    message = "location_check_failed_64906";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 66017:
                    // 66017 maps OK to RELOAD, like 65038 and 65040.
                    message = "exceeded_auto_spins_66017";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.RELOAD.getErrorType());
                    break;
                case 66098:
                    message = "game_duration_not_matched_66098";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 66800:
                    // 66800 and 66151 map OK to DISMISS, while 66098 and 66799 map it to CLOSE.
                    message = "deposite_to_play_game_66800";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;
                case 66799:
                    message = "documents_needs_to_verify_to_deposite_66799";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case 66151:
                    message = "open_slot_session_already_exists_66151";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.DISMISS.getErrorType());
                    break;

                default:
                    // Any Integer code not listed above, including negatives and 0, ends here with
                    // the generic key and a closing OK. It carries no amounts, even if extraInfo
                    // has values.
                    message = "something_went_wrong_1";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;

            }
        } else if (this.errorCode instanceof String) {
            // The switch on a String compares with equals. The three known keys are passed through
            // unchanged as the message, and any other text falls to the same generic key as
            // unknown Integer codes.
            String error = (String) errorcode;
            switch (error) {
                case "login_problem":
                    message = error;
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case "session_expired":
                    message = error;
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                case "game_is_unavailable":
                    message = error;
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
                default:
                    // String codes never read extraInfo, so amounts is always empty on this
                    // branch.
                    message = "something_went_wrong_1";
                    errorActions.put(SliderEnums.ErrorActionTitle.OK.getTitle(), SliderEnums.ErrorActionType.CLOSE.getErrorType());
                    break;
            }
        }
        // A new GEMessageData is made on every call, with this call's errorActions map.
        serverErrorData = new GEMessageData();
        serverErrorData.setActions(errorActions);
        serverErrorData.setMessage(message);
        // The list order matches the order of the add calls, which is the index order the client
        // reads, for example [minimumBetMultiplier, betCount] for 66137.
        serverErrorData.setAmountObj(amounts);
        return serverErrorData;
    }

    /**
     * Builds the JSON reply for one error. It stores the code, builds the data, wraps it in args
     * and a message, serialises it, logs it twice and returns the JSON. The order matters, because
     * the field must hold the code before buildServerError tests its type.
     */
    public String getError(Object errorcode, Vector extraInfo) {
        // Must come before buildServerError. Otherwise its type test would see the previous code,
        // or null, and could skip both branches or cast a value of the wrong type.
        this.errorCode = errorcode;
        GEMessageData data = buildServerError(errorcode, extraInfo);
        // name() returns the enum constant's identifier, so the args type is the text error and
        // the outer type set below is the text message.
        GEMessageArgs args = new GEMessageArgs(SliderEnums.GEArgsMessageType.error.name(), data);
        GEMessage geMessage = new GEMessage();
        geMessage.setArgs(args);
        geMessage.setType(SliderEnums.GEMessageType.message.name());

        // A new Gson is built for each call. It serialises the nested GEMessage, GEMessageArgs and
        // GEMessageData fields, including the Hashtable and ArrayList, into one JSON object.
        Gson gson = new Gson();
        String errJson = gson.toJson(geMessage);
        // Logs the full JSON at error level under the constant tag, before the Kibana call.
        AppLogger.e(SliderGameConstants.TAG_TO_UNITY, errJson);
        // Only the message key goes to the Kibana logger, not the buttons or amounts.
        KibanaSliderLogger.getInstance().logServerError(data.getMessage());
        // Returns the same string that was logged, so the log shows exactly what the caller sends
        // on.
        return errJson;
    }
}
