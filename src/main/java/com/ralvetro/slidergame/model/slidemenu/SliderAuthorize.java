/*
 * Holds the account, session, server and display settings for the slider game. An instance is
 * filled once through the nested Builder, whose build method copies each builder field onto a new
 * object made with the private constructor. After that, the only values that can change are the
 * screen name, SSO token, user balance and the language for the responsible-gaming URL. That
 * language has no Builder method, so it stays null until setLanguageForRGUrl is called. The
 * gameTypes array passes by reference from builder to instance to getGameTypes callers.
 */
package com.ralvetro.slidergame.model.slidemenu;

import java.util.Arrays;

/**
 * Other code can get an instance only from Builder.build, because the constructor is private and
 * there is no factory method.
 */
public class SliderAuthorize {
    private String accountName;
    private String screenName;
    private String currencyCode;
    private String countryCode;
    private String ipCountryCode;
    private String ssoSecureToken;
    private String nameIdentifier;
    private String brand;
    /**
     * Holds whatever array the builder was given, or null if gameTypes was never called.
     */
    private int[] gameTypes;
    /**
     * Stays 0 when the builder never sets it, so 0 cannot be told apart from an explicit 0.
     */
    private int defaultGameType;
    private String language;
    private String ipAddress;
    private String baseUrl;
    private String frontEndId;
    private String productId;
    private String invokerProduct;
    private String launchType;
    private String appVersion;
    /**
     * The IP and port are stored as plain strings, and this class never parses or checks them.
     */
    private String sliderGameServerIP;
    private String sliderGameServerPort;
    private String sliderGamesListBaseURL;
    private String sliderGameImageBaseURL;
    private String rtmsServerURL;
    private String gameChannel;
    /**
     * A boxed Double, so it can be null when the builder never sets a balance, unlike the
     * primitive fields, which default to 0 or false.
     */
    private Double userBalance;
    private String rtmsInvokerProduct;
    /**
     * Both popup times default to 0 if unset, and this class fixes no unit for them.
     */
    private int idleTimeForOneHourPopup;
    private int sessionTimeForOneHourPopup;
    /**
     * The boolean switches here and below default to false unless the builder turns them on.
     */
    private boolean enableEzNav2;
    private String responsibleGamingURL;
    private boolean enableDepositIconOnEzNav;
    private boolean enableRGIconOnEzNav;
    private boolean enableKYCVerification;
    private String gameLaunchKPIURL;
    /**
     * The only field with no Builder counterpart, so build never fills it.
     */
    private String languageForRGUrl;

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private SliderAuthorize() { }

    public String getAccountName() {
        return accountName;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIpCountryCode() {
        return ipCountryCode;
    }

    public String getSsoSecureToken() {
        return ssoSecureToken;
    }

    public String getNameIdentifier() {
        return nameIdentifier;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes what every later caller
     * and toString see.
     */
    public int[] getGameTypes() {
        return gameTypes;
    }

    public int getDefaultGameType() {
        return defaultGameType;
    }

    public String getLanguage() {
        return language;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFrontEndId() {
        return frontEndId;
    }

    public String getProductId() {
        return productId;
    }

    public String getInvokerProduct() {
        return invokerProduct;
    }

    public String getLaunchType() {
        return launchType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSliderGameServerIP() {
        return sliderGameServerIP;
    }

    public String getSliderGameServerPort() {
        return sliderGameServerPort;
    }

    public String getSliderGamesListBaseURL() {
        return sliderGamesListBaseURL;
    }

    public String getSliderGameImageBaseURL() {
        return sliderGameImageBaseURL;
    }

    public String getGameChannel() {
        return gameChannel;
    }

    /**
     * May return null when no balance was set, so unboxing the result straight into a double would
     * throw NullPointerException.
     */
    public Double getUserBalance() { return userBalance; }

    public String getRtmsServerURL() { return rtmsServerURL; }

    public String getRtmsInvokerProduct() { return rtmsInvokerProduct; }

    public int getIdleTimeForOneHourPopup() {
        return idleTimeForOneHourPopup;
    }

    public int getSessionTimeForOneHourPopup() {
        return sessionTimeForOneHourPopup;
    }

    public boolean isEnableEzNav2() {
        return enableEzNav2;
    }
    public String getResponsibleGamingURL() {
        return responsibleGamingURL;
    }

    public boolean isEnableDepositIconOnEzNav() {
        return enableDepositIconOnEzNav;
    }

    public boolean isEnableRGIconOnEzNav() {
        return enableRGIconOnEzNav;
    }

    public boolean isEnableKYCVerification() {
        return enableKYCVerification;
    }

    public String getGameLaunchKPIURL() {
        return gameLaunchKPIURL;
    }

    /**
     * Despite the parameter name, this writes languageForRGUrl only; the language field and
     * getLanguage are unaffected.
     */
    public void setLanguageForRGUrl(String language) {
        this.languageForRGUrl = language;
    }

    public String getLanguageForRGUrl() {
        return languageForRGUrl;
    }

    /**
     * Changes only this instance, and the Builder that made it keeps its old value.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Changes the token on this instance after build, without touching the Builder.
     */
    public void setSsoSecureToken(String ssoSecureToken) {
        this.ssoSecureToken = ssoSecureToken;
    }

    /**
     * Accepts null, which getUserBalance then returns as is.
     */
    public void setUserBalance(Double userBalance) { this.userBalance = userBalance; }


    /**
     * Leaves out the deposit-icon, RG-icon and KYC flags, the launch KPI URL and languageForRGUrl,
     * so those never appear in the output.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null screen name prints as
        // screenName='null', while gameTypes {1, 2} prints as gameTypes=[1, 2] and a null array as
        // gameTypes=null.
        return "SliderAuthorize{" +
                "accountName='" + accountName + '\'' +
                ", screenName='" + screenName + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", ipCountryCode='" + ipCountryCode + '\'' +
                ", ssoSecureToken='" + ssoSecureToken + '\'' +
                ", nameIdentifier='" + nameIdentifier + '\'' +
                ", brand='" + brand + '\'' +
                ", gameTypes=" + Arrays.toString(gameTypes) +
                ", defaultGameType=" + defaultGameType +
                ", language='" + language + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", frontEndId='" + frontEndId + '\'' +
                ", productId='" + productId + '\'' +
                ", invokerProduct='" + invokerProduct + '\'' +
                ", launchType='" + launchType + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", sliderGameServerIP='" + sliderGameServerIP + '\'' +
                ", sliderGameServerPort='" + sliderGameServerPort + '\'' +
                ", sliderGamesListBaseURL='" + sliderGamesListBaseURL + '\'' +
                ", sliderGameImageBaseURL='" + sliderGameImageBaseURL + '\'' +
                ", rtmsServerURL='" + rtmsServerURL + '\'' +
                ", gameChannel='" + gameChannel + '\'' +
                ", userBalance=" + userBalance +
                ", rtmsInvokerProduct='" + rtmsInvokerProduct + '\'' +
                ", idleTimeForOneHourPopup=" + idleTimeForOneHourPopup +
                ", sessionTimeForOneHourPopup=" + sessionTimeForOneHourPopup +
                ", enableEzNav2=" + enableEzNav2 +
                ", responsibleGamingURL='" + responsibleGamingURL + '\'' +
                '}';
    }

    /**
     * Each method stores its argument and returns this, so calls chain in any order and a later
     * call for the same field overwrites the earlier one. Fields never set keep the Java defaults:
     * null for objects, 0 for ints and false for booleans.
     */
    public static class Builder {
        private String accountName;
        private String screenName;
        private String currencyCode;
        private String countryCode;
        private String ipCountryCode;
        private String ssoSecureToken;
        private String nameIdentifier;
        private String brand;
        private int[] gameTypes;
        private int defaultGameType;
        private String language;
        private String ipAddress;
        private String baseUrl;
        private String frontEndId;
        private String productId;
        private String invokerProduct;
        private String launchType;
        private String appVersion;
        private String sliderGameServerIP;
        private String sliderGameServerPort;
        private String sliderGamesListBaseURL;
        private String sliderGameImageBaseURL;
        private String gameChannel;
        private Double userBalance;
        private String rtmsServerURL;
        private String rtmsInvokerProduct;
        private int idleTimeForOneHourPopup;
        private int sessionTimeForOneHourPopup;
        private boolean enableEzNav2;
        private String responsibleGamingURL;
        private boolean enableDepositIconOnEzNav;
        private boolean enableRGIconOnEzNav;
        private boolean enableKYCVerification;
        private String gameLaunchKPIURL;

        /**
         * Starts with every field at its default, and nothing is required before build.
         */
        public Builder() {
        }

        public Builder accountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder currencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder ipCountryCode(String ipCountryCode) {
            this.ipCountryCode = ipCountryCode;
            return this;
        }

        public Builder ssoSecureToken(String ssoSecureToken) {
            this.ssoSecureToken = ssoSecureToken;
            return this;
        }

        public Builder nameIdentifier(String nameIdentifier) {
            this.nameIdentifier = nameIdentifier;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        /**
         * Keeps the caller's array reference and does not copy it, so later edits to that array
         * show up in every instance built afterwards.
         */
        public Builder gameTypes(int[] gameTypes) {
            this.gameTypes = gameTypes;
            return this;
        }

        /**
         * Any int is accepted, and it is never checked against the gameTypes array.
         */
        public Builder defaultGameType(int defaultGameType) {
            this.defaultGameType = defaultGameType;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder frontEndId(String frontEndId) {
            this.frontEndId = frontEndId;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder invokerProduct(String invokerProduct) {
            this.invokerProduct = invokerProduct;
            return this;
        }

        public Builder launchType(String launchType) {
            this.launchType = launchType;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder sliderGameServerIP(String sliderGameServerIP) {
            this.sliderGameServerIP = sliderGameServerIP;
            return this;
        }

        public Builder sliderGameServerPort(String sliderGameServerPort) {
            this.sliderGameServerPort = sliderGameServerPort;
            return this;
        }

        public Builder sliderGamesListBaseURL(String sliderGamesListBaseURL) {
            this.sliderGamesListBaseURL = sliderGamesListBaseURL;
            return this;
        }

        public Builder sliderGameImageBaseURL(String sliderGameImageBaseURL) {
            this.sliderGameImageBaseURL = sliderGameImageBaseURL;
            return this;
        }

        public Builder gameChannel(String gameChannel) {
            this.gameChannel = gameChannel;
            return this;
        }

        /**
         * Uses a set prefix, unlike the field-named methods above, but chains the same way by
         * returning this.
         */
        public Builder setUserBalance(Double userBalance) {
            this.userBalance = userBalance;
            return this;
        }

        /**
         * Fills the rtmsServerURL field, which getRtmsServerURL reads.
         */
        public Builder setRTMSServerURL(String rtmsServerURL) {
            this.rtmsServerURL = rtmsServerURL;
            return this;
        }

        /**
         * Fills rtmsInvokerProduct, which is separate from the invokerProduct field set by
         * invokerProduct.
         */
        public Builder setRTMSInvokerProduct(String rtmsInvokerProduct) {
            this.rtmsInvokerProduct = rtmsInvokerProduct;
            return this;
        }

        /**
         * The value is stored without any range check, so zero or negative values pass through.
         */
        public Builder setIdleTimeForOneHourPopup(int idleTimeForOneHourPopup) {
            this.idleTimeForOneHourPopup = idleTimeForOneHourPopup;
            return this;
        }

        public Builder setSessionTimeForOneHourPopup(int sessionTimeForOneHourPopup) {
            this.sessionTimeForOneHourPopup = sessionTimeForOneHourPopup;
            return this;
        }

        /**
         * Sets enableEzNav2, which isEnableEzNav2 reads on the built object.
         */
        public Builder setIsEzNav2(boolean isEzNav2) {
            this.enableEzNav2 = isEzNav2;
            return this;
        }

        public Builder setResponsibleGamingURL(String responsibleGamingURL) {
            this.responsibleGamingURL = responsibleGamingURL;
            return this;
        }

        /**
         * Sets enableDepositIconOnEzNav, the flag that isEnableDepositIconOnEzNav returns.
         */
        public Builder setIsDepositIconOnEzNav(boolean isDepositIconOnEzNav) {
            this.enableDepositIconOnEzNav = isDepositIconOnEzNav;
            return this;
        }

        /**
         * Sets enableRGIconOnEzNav, the flag that isEnableRGIconOnEzNav returns.
         */
        public Builder setIsRGIconOnEzNav(boolean isRGIconOnEzNav) {
            this.enableRGIconOnEzNav = isRGIconOnEzNav;
            return this;
        }

        /**
         * Sets enableKYCVerification, the flag that isEnableKYCVerification returns.
         */
        public Builder setIsKYCVerificationEnabled(boolean enableKYCVerification) {
            this.enableKYCVerification = enableKYCVerification;
            return this;
        }

        public Builder setGameLaunchKPIURL(String gameLaunchKPIURL) {
            this.gameLaunchKPIURL = gameLaunchKPIURL;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * build many objects. Those objects share only the gameTypes array reference. Nothing is
         * checked, so unset values arrive as null, 0 or false.
         */
        public SliderAuthorize build() {
            // Built through the private constructor, which this nested class can reach.
            SliderAuthorize sliderAuthorize = new SliderAuthorize();
            sliderAuthorize.accountName = this.accountName;
            sliderAuthorize.screenName = this.screenName;
            sliderAuthorize.currencyCode = this.currencyCode;
            sliderAuthorize.countryCode = this.countryCode;
            sliderAuthorize.ipCountryCode = this.ipCountryCode;
            sliderAuthorize.ssoSecureToken = this.ssoSecureToken;
            sliderAuthorize.nameIdentifier = this.nameIdentifier;
            sliderAuthorize.brand = this.brand;
            sliderAuthorize.gameTypes = this.gameTypes;
            // The order of these copies does not matter, since each one is a plain assignment with
            // no side effects.
            sliderAuthorize.language = this.language;
            sliderAuthorize.ipAddress = this.ipAddress;
            sliderAuthorize.baseUrl = this.baseUrl;
            sliderAuthorize.defaultGameType = this.defaultGameType;
            sliderAuthorize.frontEndId = this.frontEndId;
            sliderAuthorize.productId = this.productId;
            sliderAuthorize.invokerProduct = this.invokerProduct;
            sliderAuthorize.launchType = this.launchType;
            sliderAuthorize.appVersion = this.appVersion;
            sliderAuthorize.sliderGamesListBaseURL = this.sliderGamesListBaseURL;
            sliderAuthorize.sliderGameImageBaseURL = this.sliderGameImageBaseURL;
            sliderAuthorize.sliderGameServerIP = this.sliderGameServerIP;
            sliderAuthorize.sliderGameServerPort = this.sliderGameServerPort;
            sliderAuthorize.gameChannel = this.gameChannel;
            sliderAuthorize.userBalance = this.userBalance;
            sliderAuthorize.rtmsServerURL = this.rtmsServerURL;
            sliderAuthorize.rtmsInvokerProduct = this.rtmsInvokerProduct;
            sliderAuthorize.idleTimeForOneHourPopup = this.idleTimeForOneHourPopup;
            sliderAuthorize.sessionTimeForOneHourPopup = this.sessionTimeForOneHourPopup;
            sliderAuthorize.enableEzNav2 = this.enableEzNav2;
            sliderAuthorize.responsibleGamingURL = this.responsibleGamingURL;
            sliderAuthorize.enableDepositIconOnEzNav = this.enableDepositIconOnEzNav;
            sliderAuthorize.enableRGIconOnEzNav = this.enableRGIconOnEzNav;
            sliderAuthorize.enableKYCVerification = this.enableKYCVerification;
            sliderAuthorize.gameLaunchKPIURL = this.gameLaunchKPIURL;
            // languageForRGUrl is not copied and stays null on the returned object.
            return sliderAuthorize;
        }
    }

}
