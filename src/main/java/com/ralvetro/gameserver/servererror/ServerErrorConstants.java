/*
 * Collects the text keys and numeric codes used for game-server error handling as interface
 * constants, which Java makes implicitly public, static and final. Most String constants pair a
 * server error number in the name with a snake-case key that ends in that number. Several names
 * share a key or end in a different number, and those are noted where they occur. Nothing here
 * looks keys up or maps codes to constants; it only holds the values.
 */
package com.ralvetro.gameserver.servererror;

public interface ServerErrorConstants {
    /**
     * Each String here is a compile-time constant, so the Java compiler copies its value into
     * every class that uses it. A changed key reaches those classes only after they are
     * recompiled.
     */
    String ERROR_CODE_MSG_15068 = "currently_not_allowing_play_with_real_money_15068";
    /**
     * This key ends in 65069, not 15069, and is the same text as ERROR_CODE_MSG_65069 and
     * ERROR_CODE_MSG_65084. All three names therefore give one key.
     */
    String ERROR_CODE_MSG_15069 = "registed_or_loggedin_in_jurisdiction_area_65069";
    String ERROR_CODE_MSG_40005 = "request_not_completed_game_window_will_close_40005";
    String ERROR_CODE_MSG_40015 = "game_time_expired_40015";
    String ERROR_CODE_MSG_40039 = "added_play_money_balance_40039";
    String ERROR_CODE_MSG_40058 = "request_could_not_processed_40058";
    String ERROR_CODE_MSG_40071 = "pick_cannot_be_done_40071";
    String ERROR_CODE_MSG_40072 = "invalid_autoplay_options_40072";
    String ERROR_CODE_MSG_40104 = "invalid_bet_40104";
    String ERROR_CODE_MSG_40108 = "game_not_available_40108";
    String ERROR_CODE_MSG_40199 = "invalid_ruby_request_40199";
    String ERROR_CODE_MSG_40231 = "auto_option_not_set_40231";
    String ERROR_CODE_MSG_40235 = "technical_error_40235";
    String ERROR_CODE_MSG_40258 = "invalid_action_40258";
    String ERROR_CODE_MSG_40315 = "transaction_failed_40315";
    /**
     * Same key as ERROR_CODE_MSG_40381, ending in 40381, so the names for 40320 and 40381 yield
     * identical text.
     */
    String ERROR_CODE_MSG_40320 = "insufficient_balance_to_play_game_40381";
    String ERROR_CODE_MSG_40327 = "invalid_pick_40327";
    String ERROR_CODE_MSG_40370 = "total_bet_should_be_between_min_max_40370";
    String ERROR_CODE_MSG_40381 = "insufficient_balance_to_play_game_40381";
    String ERROR_CODE_MSG_40417 = "bet_should_be_between_min_max_40417";
    String ERROR_CODE_MSG_40420 = "game_cannot_started_40420";
    String ERROR_CODE_MSG_49 = "jackpot_balance_add_error_49";
    String ERROR_CODE_MSG_52084 = "problem_with_account_52084";
    String ERROR_CODE_MSG_55250 = "cannot_open_game_morethan_once_55250";
    String ERROR_CODE_MSG_58178 = "participation_request_not_approved_58178";
    String ERROR_CODE_MSG_58179 = "participation_response_not_received_58179";
    /**
     * By their text, the keys from here to ERROR_CODE_MSG_61876 deal with loss limits, new-player
     * or deposit stops, closed products and self-exclusion.
     */
    String ERROR_CODE_MSG_59532 = "amount_exceeds_loss_limit_59532";
    String ERROR_CODE_MSG_60019 = "no_longer_accepting_new_players_or_deposits_60019";
    String ERROR_CODE_MSG_60144 = "exceeded_daily_loss_limit_60144";
    String ERROR_CODE_MSG_61869 = "access_denied_to_play_real_money_games_61869";
    String ERROR_CODE_MSG_61870 = "excluded_permanently _cannot_play_61870";
    String ERROR_CODE_MSG_61871 = "product_closed_in_account_61871";
    String ERROR_CODE_MSG_61872 = "not_allowed_to_rebuy_onthis_product_61872";
    String ERROR_CODE_MSG_61873 = "navigate_to_service_closure_61873";
    String ERROR_CODE_MSG_61874 = "excluded_yourself_from_product_61874";
    String ERROR_CODE_MSG_61875 = "excluded_permanently _cannot_rebuy_61875";
    String ERROR_CODE_MSG_61876 = "excluded_youself_from_all_products_cannot_play_61876";
    /**
     * From here through ERROR_CODE_MSG_65383, most keys concern confirming the player's location,
     * such as proxy or VPN use, Wi-Fi, GPS, jailbroken devices and IP checks. The spending-limit
     * and bet keys in between are the exceptions.
     */
    String ERROR_CODE_MSG_64509 = "unable_to_validate_location_technical_error_64509";
    String ERROR_CODE_MSG_64510 = "your_region_not_allowed_due_to_regulatoryrestrictions_64510";
    /**
     * This key ends in 64793 and equals ERROR_CODE_MSG_64793, so 64605 and 64793 share one key.
     */
    String ERROR_CODE_MSG_64605 = "reached_daily_limit_for_today_64793";
    /**
     * Daily, weekly and monthly spending-limit keys come next, followed by a second set with the
     * "oops" wording for the same three periods.
     */
    String ERROR_CODE_MSG_64707 = "exceeded_daily_ammount_spend_limit_64707";
    String ERROR_CODE_MSG_64708 = "exceeded_weekly_spending_limit_64708";
    String ERROR_CODE_MSG_64709 = "exceeded_monthly_ammount_spend_limit_64709";
    String ERROR_CODE_MSG_64710 = "oops_exceeded_daily_spending_limit_64710";
    String ERROR_CODE_MSG_64711 = "oops_exceeded_weekly_spending_limit_64711";
    String ERROR_CODE_MSG_64712 = "oops_exceeded_monthly_spend_limit_64712";
    String ERROR_CODE_MSG_64793 = "reached_daily_limit_for_today_64793";
    String ERROR_CODE_MSG_64906 = "location_check_failed_64906";
    String ERROR_CODE_MSG_65019 = "cannot_play_or_deposite_outside_newjersey_65019";
    String ERROR_CODE_MSG_65020 = "cannot_play_or_deposite_due_to_technical_issue_65020";
    String ERROR_CODE_MSG_65021 = "running_application_while_play_or_deposite_65021";
    String ERROR_CODE_MSG_65022 = "donot_play_or_deposite_in_proxy_65022";
    String ERROR_CODE_MSG_65023 = "not_allowed_to_play_or_deposite_in_jailbroken_devices_65023";
    String ERROR_CODE_MSG_65024 = "unable_to_confirm_location_65024";
    String ERROR_CODE_MSG_65025 = "register_cell_number_for_location_services_65025";
    String ERROR_CODE_MSG_65026 = "turn_on_phone_for_location_confirm_65026";
    String ERROR_CODE_MSG_65027 = "issue_with_wifi_for_deposite_or_play_65027";
    String ERROR_CODE_MSG_65028 = "cannot_play_games_at_border_65028";
    String ERROR_CODE_MSG_65029 = "issue_with_GPS_for_deposite_or_play_65029";
    String ERROR_CODE_MSG_65032 = "cannot_allow_play_or_deposite_mobile_far_away_65032";
    String ERROR_CODE_MSG_65033 = "checking_and_will_notify_about_location_update_65033";
    /**
     * These keys report a wrong bet value or line count rather than a location problem.
     */
    String ERROR_CODE_MSG_65038 = "selected_wrong_bet_value_65038";
    String ERROR_CODE_MSG_65040 = "selected_wrong_number_of_lines_65040";
    String ERROR_CODE_MSG_65067 = "reached_daily_time_limit_65067";
    String ERROR_CODE_MSG_65069 = "registed_or_loggedin_in_jurisdiction_area_65069";
    /**
     * Reuses the 65069 key, as ERROR_CODE_MSG_65069 and ERROR_CODE_MSG_15069 also do.
     */
    String ERROR_CODE_MSG_65084 = "registed_or_loggedin_in_jurisdiction_area_65069";
    String ERROR_CODE_MSG_65090 = "exceeded_daily_spending_limit_play_tomorrow_65090";
    String ERROR_CODE_MSG_65349 = "location_dtected_outof_newjersey_65349";
    String ERROR_CODE_MSG_65350 = "violating_new_jersey_law_with_using_wager_65350";
    String ERROR_CODE_MSG_65351 = "restricted_to_playing_due_to_attempting_in_outof_newjersey_65351";
    String ERROR_CODE_MSG_65352 = "location_not_confirmed_using_vpn_or_proxy_65352";
    String ERROR_CODE_MSG_65353 = "accessing_with_proxy_or_vpn_65353 ";
    String ERROR_CODE_MSG_65354 = "restricted_to_play_found_you_using_proxy_or_vpn_65354";
    String ERROR_CODE_MSG_65355 = "location_not_confirmed_geolocation_bypassed_65355";
    String ERROR_CODE_MSG_65356 = "geolocation_got_bypassed_65356";
    String ERROR_CODE_MSG_65357 = "restricted_to_play_found_you_bypass_geolocation_65357";
    String ERROR_CODE_MSG_65358 = "location_not_confirmed_open_FAQ_page_65358";
    String ERROR_CODE_MSG_65359 = "unable_to_confirm_location_for_online_wagering_due_to_technical_error_65359";
    String ERROR_CODE_MSG_65360 = "restricted_to_play_technical_issue_open_FAQ_65360";
    String ERROR_CODE_MSG_65361 = "location_not_confirmed_problem_with_mobile_65361";
    String ERROR_CODE_MSG_65362 = "unable_to_confirm_location_for_online_wagering_problem_with_device_65362";
    String ERROR_CODE_MSG_65363 = "restricted_to_play_location_not_confirmed_problem_with_mobile_65363";
    String ERROR_CODE_MSG_65364 = "location_not_confirmed_turn_on_wifi_65364";
    String ERROR_CODE_MSG_65365 = "technical_error_while_confirming_location_check_adapter_65365";
    String ERROR_CODE_MSG_65366 = "restricted_to_play_location_not_confirmed_check_wifi_65366";
    String ERROR_CODE_MSG_65367 = "location_not_confirmed_technical_problem_open_FAQ_65367";
    String ERROR_CODE_MSG_65368 = "technical_error_while_confirming_location_65368";
    String ERROR_CODE_MSG_65369 = "restricted_to_play_location_not_confirmed_check_wifi_open_FAQ_65369";
    String ERROR_CODE_MSG_65370 = "location_not_confirmed_technical_problem_no_wifi_hotspot_65370";
    String ERROR_CODE_MSG_65371 = "unable_to_confirm_location_no_hotspot_near_you_65371";
    String ERROR_CODE_MSG_65372 = "restricted_to_play_location_not_confirmed_no_wifi_hotspot_65372";
    String ERROR_CODE_MSG_65373 = "location_not_confirmed_technical_problem_turn_on_gps_65373";
    String ERROR_CODE_MSG_65374 = "unable_to_confirm_location_no_GPS_near_you_65374";
    String ERROR_CODE_MSG_65375 = "restricted_to_play_location_not_confirmed_check_gps_65375";
    String ERROR_CODE_MSG_65379 = "unable_to_confirm_location_for_online_wagering_65379";
    String ERROR_CODE_MSG_65380 = "unable_to_confirm_location_for_newjersey_65380";
    String ERROR_CODE_MSG_65381 = "restricted_to_playing_technical_issue_65381";
    String ERROR_CODE_MSG_65382 = "IP_address_outof_US_states_65382";
    String ERROR_CODE_MSG_65383 = "restricted_to_playing_IP_detected_outof_newjersey_65383";
    /**
     * By their text, the keys from here to ERROR_CODE_MSG_66151 cover rejected or unanswered
     * gameplay messages, game and fund-transfer limits, auto-spins and slot-session errors.
     */
    String ERROR_CODE_MSG_65423 = "game_play_messages_rejected_65423";
    String ERROR_CODE_MSG_65424 = "game_play_message_responce_not_recieved_65424";
    String ERROR_CODE_MSG_65425 = "exceeded_game_max_limit_ammount_65425";
    String ERROR_CODE_MSG_65458 = "reached_max_fund_transfer_65458";
    String ERROR_CODE_MSG_65459 = "reached_game_session_limit_65459";
    String ERROR_CODE_MSG_65609 = "cannot_place_less_than_minimum_ammount_65609";
    String ERROR_CODE_MSG_66017 = "exceeded_auto_spins_66017";
    String ERROR_CODE_MSG_66098 = "game_duration_not_matched_66098";
    String ERROR_CODE_MSG_66137 = "limit_for_placing_bet_for_this_game_66137";
    String ERROR_CODE_MSG_66138 = "loss_limit_greaterthan_account_balance_66138";
    String ERROR_CODE_MSG_66149 = "internal_error_slot_game_will_close_66149";
    String ERROR_CODE_MSG_66151 = "open_slot_session_already_exists_66151";
    /**
     * The remaining numbered keys report cancelled or unavailable games, bonus funds, document
     * checks and deposits.
     */
    String ERROR_CODE_MSG_66245 = "your_game_cancelled_66245";
    String ERROR_CODE_MSG_66443 = "game_not_available_66443";
    String ERROR_CODE_MSG_66797 = "added_more_ammount_from_bonus_fund_66797";
    String ERROR_CODE_MSG_66799 = "documents_needs_to_verify_to_deposite_66799";
    String ERROR_CODE_MSG_66800 = "deposite_to_play_game_66800";
    /**
     * ERROR_CODE_MSG_1000 and ERROR_CODE_MSG_40387 hold the same key, so both names give the
     * last-operation-failed text.
     */
    String ERROR_CODE_MSG_1000 = "last_operation_failed_1000";
    String ERROR_CODE_MSG_40387 = "last_operation_failed_1000";
    /**
     * This key ends in 1 like the numbered keys. The two keys after it carry no number and are not
     * tied to any one server code by name.
     */
    String ERROR_CODE_MSG_SOMETHING_WENT_WRONG = "something_went_wrong_1";
    String ERROR_TECHNICAL_ISSUE_CODE = "error_technical_issue";
    String GAME_IS_UNAVAILABLE = "game_is_unavailable";

    /**
     * Login and session keys with no error number in either the name or the value.
     */
    String LOGIN_PROBLEM = "login_problem";
    String SESSION_EXPIRED = "session_expired";

    /**
     * These four constants are int codes, not text keys, and run consecutively from 66820 to
     * 66823. Going by their names, an error code and its message code come first, then a warning
     * code and its message code.
     */
    int PARTY_CASINO_GS_ERROR_UKGC_SINGLE_PLAY = 66820;
    int PARTY_CASINO_GS_ERROR_MSG_UKGC_SINGLE_PLAY = 66821;
    int PARTY_CASINO_GS_WARNING_UKGC_SINGLE_PLAY = 66822;
    int PARTY_CASINO_GS_WARNING_MSG_UKGC_SINGLE_PLAY = 66823;
}
