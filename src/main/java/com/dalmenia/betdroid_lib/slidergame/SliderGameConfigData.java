/*
 * Holds slider game settings as serializable, volatile fields with plain getters and setters, plus
 * one map from game-type keys to the countries each type is offered in. add fills that map and
 * getSupportedGameTypes reads it. A lookup picks the keys whose country list contains the given
 * country, orders them by each key's position in dynaconOderConfigGamesList, hands the ordered
 * keys to the GameFragment singleton, and returns them as ints. So a lookup that matches two or
 * more keys needs the order list set first, and each lookup with a non-null country also updates
 * that fragment's list.
 */
package com.dalmenia.betdroid_lib.slidergame;

import com.ralvetro.slidergame.fragments.GameFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SliderGameConfigData implements Serializable {

    private volatile String mSliderGameServerIP;
    private volatile String mSliderGameServerPort;
    private volatile String mSliderGameImageBaseURL;
    private volatile String mSliderGamesListBaseURL;
    /**
     * Keyed by game type as a string, and each value lists the country codes that type is offered
     * in. Only add writes to it, and only getSupportedGameTypes reads it.
     */
    private volatile Map<String,/*game_type*/String[]/*country*/> mTypes = new HashMap<>();
    private volatile String mBaseUrl;
    private volatile int mDefaultGameType;
    private volatile boolean mIsEnable;

    private volatile String mRTMSServerURL;
    private volatile String mGameLaunchkpiURL;

    /**
     * Defaults to 18 until setMinimumAge is called, while the other int settings start at 0.
     */
    private volatile int minimumAge = 18;
    private volatile boolean isShowPrompter;
    private volatile int idleTimeForOneHourPopup;
    private volatile int sessionTimeForOneHourPopup;
    private volatile String launchType;
    private volatile String gameChannel;
    private volatile String frontEndId;
    private volatile boolean enableEzNav2;
    private volatile String productId;
    private volatile String invokerProduct;
    private volatile String rtmsInvokerProduct;
    private volatile boolean enableKYCVerification;
    private volatile String depositPageUIControls;
    private volatile String responsibleGamingURL;
    private volatile boolean enableRGIconOnEzNav;
    private volatile boolean enableDepositIconOnEzNav;
    /**
     * Holds game-type keys in display order, and getSupportedGameTypes sorts its matches by each
     * key's index in this list.
     */
    private volatile ArrayList<String> dynaconOderConfigGamesList;



    /**
     * HashMap.put keeps one value per key, so adding a key that is already present replaces its
     * country list.
     */
    public void add(String key, String[] value){
        mTypes.put(key,value);
    }

    /**
     * Returns "0" whatever has been set, since no field backs it.
     */
    public String getMinimumBundleVersion() {
        return String.valueOf(0);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getSliderGameServerIP() {
        return mSliderGameServerIP;
    }

    public String getSliderGameServerPort(){
        return mSliderGameServerPort;
    }

    public String getSliderGameImageBaseURL(){
        return mSliderGameImageBaseURL;
    }

    public String getSliderGamesListBaseURL(){
        return mSliderGamesListBaseURL;
    }

    public String getRTMSServerURL() {
        return mRTMSServerURL;
    }

    public String getGameLaunchkpiURL() {
        return mGameLaunchkpiURL;
    }

    public void setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

    public void setSliderGameServerIP(String mSliderGameServerIP) {
        this.mSliderGameServerIP = mSliderGameServerIP;
    }

    public void setSliderGameServerPort(String mSliderGameServerPort) {
        this.mSliderGameServerPort = mSliderGameServerPort;
    }

    public void setSliderGameImageBaseURL(String mSliderGameImageBaseURL) {
        this.mSliderGameImageBaseURL = mSliderGameImageBaseURL;
    }

    public void setSliderGamesListBaseURL(String mSliderGamesListBaseURL) {
        this.mSliderGamesListBaseURL = mSliderGamesListBaseURL;
    }

    public void setRTMSServerURL(String mRTMSServerURL) {
        this.mRTMSServerURL = mRTMSServerURL;
    }

    public void setGameLaunchkpiURL(String mGameLaunchkpiURL) {
        this.mGameLaunchkpiURL = mGameLaunchkpiURL;
    }

    public void setEnable(boolean mIsEnable) {
        this.mIsEnable = mIsEnable;
    }

    public void setDefaultGameType(int mDefaultGameType) {
        this.mDefaultGameType = mDefaultGameType;
    }

    /**
     * Parses each key into the int at the same index, and a key that is not a decimal number
     * becomes 0, so ["3", "x"] gives [3, 0].
     */
    private int[] convertToInteger(List<String> value){
        int[] gameTypes = new int[value.size()];
        for (int iGame = 0; iGame < value.size(); iGame++) {
            try {
                gameTypes[iGame] = Integer.parseInt(value.get(iGame));
            } catch (NumberFormatException ignore) {
                gameTypes[iGame] = 0;
            }
        }
        return gameTypes;
    }

    /**
     * Matches ignoring case, so "gb" matches "GB", and an empty values array gives false.
     */
    private boolean containsCountry(String current, String[] values){
        for(String country : values){
            if(country.equalsIgnoreCase(current)){
                return true;
            }
        }
        return false;
    }

    /**
     * Example: types {"2": [GB, IE], "5": [gb], "7": [DE]} with order list [5, 2] and country "Gb"
     * match keys 2 and 5, which sort to [5, 2] and return [5, 2]. A null country returns an empty
     * array without touching GameFragment.
     */
    public int[] getSupportedGameTypes(String country) {
        if (country == null) {
            return new int[0];
        }

        List<String> keys = new ArrayList<>();
        // HashMap iteration order is unspecified, so matches are collected in no particular order
        // until the sort below.
        for (Map.Entry<String, String[]> entry : mTypes.entrySet()) {
            String key = entry.getKey();
            if(containsCountry(country, entry.getValue())){
                keys.add(key);
            }
        }
        // indexOf gives -1 for a key absent from the order list, so such keys sort ahead of every
        // listed key. Collections.sort is stable, so ties keep their collected order.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return Integer.compare(dynaconOderConfigGamesList.indexOf(lhs),dynaconOderConfigGamesList.indexOf(rhs));
            }
        });
        // The fragment receives the sorted string keys before any non-numeric key is turned into
        // 0.
        GameFragment.getInstance().setSupportedCountryGameList(keys);
        return convertToInteger(keys);
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public int getDefaultGameType() {
        return mDefaultGameType;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public boolean isShowPrompter() {
        return isShowPrompter;
    }

    public int getIdleTimeForOneHourPopup() {
        return idleTimeForOneHourPopup;
    }

    public int getSessionTimeForOneHourPopup() {
        return sessionTimeForOneHourPopup;
    }

    public String getLaunchType() {
        return launchType;
    }

    public String getGameChannel() {
        return gameChannel;
    }

    public String getFrontEndId() {
        return frontEndId;
    }

    public boolean isEnableEzNav2() {
        return enableEzNav2;
    }

    public String getProductId() {
        return productId;
    }

    public String getInvokerProduct() {
        return invokerProduct;
    }

    public String getRtmsInvokerProduct() {
        return rtmsInvokerProduct;
    }

    public boolean isEnableKYCVerification() {
        return enableKYCVerification;
    }

    public String getDepositPageUIControls() {
        return depositPageUIControls;
    }

    public String getResponsibleGamingURL() {
        return responsibleGamingURL;
    }

    public boolean isEnableRGIconOnEzNav() {
        return enableRGIconOnEzNav;
    }

    public boolean isEnableDepositIconOnEzNav() {
        return enableDepositIconOnEzNav;
    }

    public ArrayList<String> getDynaconOderConfigGamesList() {
        return dynaconOderConfigGamesList;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public void setShowPrompter(boolean showPrompter) {
        isShowPrompter = showPrompter;
    }

    public void setIdleTimeForOneHourPopup(int idleTimeForOneHourPopup) {
        this.idleTimeForOneHourPopup = idleTimeForOneHourPopup;
    }

    public void setSessionTimeForOneHourPopup(int sessionTimeForOneHourPopup) {
        this.sessionTimeForOneHourPopup = sessionTimeForOneHourPopup;
    }

    public void setLaunchType(String launchType) {
        this.launchType = launchType;
    }

    public void setGameChannel(String gameChannel) {
        this.gameChannel = gameChannel;
    }

    public void setFrontEndId(String frontEndId) {
        this.frontEndId = frontEndId;
    }

    public void setEnableEzNav2(boolean enableEzNav2) {
        this.enableEzNav2 = enableEzNav2;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setInvokerProduct(String invokerProduct) {
        this.invokerProduct = invokerProduct;
    }

    public void setRtmsInvokerProduct(String rtmsInvokerProduct) {
        this.rtmsInvokerProduct = rtmsInvokerProduct;
    }

    public void setEnableKYCVerification(boolean enableKYCVerification) {
        this.enableKYCVerification = enableKYCVerification;
    }

    public void setDepositPageUIControls(String depositPageUIControls) {
        this.depositPageUIControls = depositPageUIControls;
    }

    public void setResponsibleGamingURL(String responsibleGamingURL) {
        this.responsibleGamingURL = responsibleGamingURL;
    }

    public void setEnableRGIconOnEzNav(boolean enableRGIconOnEzNav) {
        this.enableRGIconOnEzNav = enableRGIconOnEzNav;
    }

    public void setEnableDepositIconOnEzNav(boolean enableDepositIconOnEzNav) {
        this.enableDepositIconOnEzNav = enableDepositIconOnEzNav;
    }

    public void setDynaconOderConfigGamesList(ArrayList<String> dynaconOderConfigGamesList) {
        this.dynaconOderConfigGamesList = dynaconOderConfigGamesList;
    }
}
