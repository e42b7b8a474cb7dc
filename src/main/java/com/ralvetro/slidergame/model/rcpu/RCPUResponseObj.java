/*
 * Holds a status response parsed by Gson, with each field bound to the JSON key named in its
 * SerializedName annotation, including capitalised keys such as CloseGame and History. The nested
 * pollingHints object is parsed into a PollingHints instance. toString prints every field on one
 * line and relies on PollingHints.toString for that part. The setters allow an instance to be
 * built or adjusted without JSON.
 */
package com.ralvetro.slidergame.model.rcpu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RCPUResponseObj {

    /**
     * statusCode is an Integer, so a missing key yields null, and unboxing it into an int without
     * a check throws NullPointerException.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    /**
     * The Expose annotations take effect only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation. Every field here carries one, so all fields are
     * included either way.
     */
    @SerializedName("featureName")
    @Expose
    private String featureName;
    /**
     * Null when the response has no pollingHints object; otherwise Gson builds a PollingHints from
     * its nested fields.
     */
    @SerializedName("pollingHints")
    @Expose
    private PollingHints pollingHints;
    @SerializedName("operationType")
    @Expose
    private String operationType;
    @SerializedName("jurisdiction")
    @Expose
    private String jurisdiction;

    @SerializedName("statusMsg")
    @Expose
    private String statusMsg;
    @SerializedName("CloseGame")
    @Expose
    private String CloseGame;
    @SerializedName("VendorGameLogUrl")
    @Expose
    private String VendorGameLogUrl;
    @SerializedName("History")
    @Expose
    private String History;
    @SerializedName("KeepPlaying")
    @Expose
    private String KeepPlaying;
    @SerializedName("bingoGameHistoryURL")
    @Expose
    private String bingoGameHistoryURL;
    @SerializedName("FeatureMessage")
    @Expose
    private String FeatureMessage;


    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Unlike statusCode, this is a primitive int, so an absent sessionTime key reads as 0 and
     * cannot be told apart from a real 0.
     */
    @SerializedName("sessionTime")
    @Expose
    private int sessionTime;

    /**
     * Like currency, this is kept as the raw string from the JSON; nothing here parses it into a
     * number.
     */
    @SerializedName("inPlayBalance")
    @Expose
    private String inPlayBalance;


    public String getBingoGameHistoryURL() {
        return bingoGameHistoryURL;
    }

    public String getCloseGame() {
        return CloseGame;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFeatureMessage() {
        return FeatureMessage;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getHistory() {
        return History;
    }

    public String getInPlayBalance() {
        return inPlayBalance;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public String getKeepPlaying() {
        return KeepPlaying;
    }

    public String getOperationType() {
        return operationType;
    }

    public PollingHints getPollingHints() {
        return pollingHints;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getVendorGameLogUrl() {
        return VendorGameLogUrl;
    }

    public void setBingoGameHistoryURL(String bingoGameHistoryURL) {
        this.bingoGameHistoryURL = bingoGameHistoryURL;
    }

    /**
     * The field name differs from the parameter only by case, so the plain assignment targets the
     * field without needing this.
     */
    public void setCloseGame(String closeGame) {
        CloseGame = closeGame;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFeatureMessage(String featureMessage) {
        FeatureMessage = featureMessage;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setHistory(String history) {
        History = history;
    }

    public void setInPlayBalance(String inPlayBalance) {
        this.inPlayBalance = inPlayBalance;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public void setKeepPlaying(String keepPlaying) {
        KeepPlaying = keepPlaying;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setPollingHints(PollingHints pollingHints) {
        this.pollingHints = pollingHints;
    }

    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setVendorGameLogUrl(String vendorGameLogUrl) {
        VendorGameLogUrl = vendorGameLogUrl;
    }

    /**
     * Strings are wrapped in single quotes and nulls print as the word null. A response with only
     * statusCode 200 set prints statusCode=200, featureName='null', pollingHints=null, and so on,
     * ending with sessionTime=0.
     */
    @Override
    public String toString() {
        return "RCPUResponseObj{" +
                "statusCode=" + statusCode +
                ", featureName='" + featureName + '\'' +
                ", pollingHints=" + pollingHints +
                ", operationType='" + operationType + '\'' +
                ", jurisdiction='" + jurisdiction + '\'' +
                ", statusMsg='" + statusMsg + '\'' +
                ", CloseGame='" + CloseGame + '\'' +
                ", VendorGameLogUrl='" + VendorGameLogUrl + '\'' +
                ", History='" + History + '\'' +
                ", KeepPlaying='" + KeepPlaying + '\'' +
                ", bingoGameHistoryURL='" + bingoGameHistoryURL + '\'' +
                ", FeatureMessage='" + FeatureMessage + '\'' +
                ", currency='" + currency + '\'' +
                ", sessionTime=" + sessionTime +
                ", inPlayBalance='" + inPlayBalance + '\'' +
                '}';
    }
}
