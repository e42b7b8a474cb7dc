/*
 * Argument block of a GEMessage, filled by Gson from Unity JSON or through one of four
 * constructors, then read through plain getters and setters. Its fields match the args of the
 * loadGame messages sent to Unity: account balance, bet limits, default bet index, currency
 * details and extended attributes. The data field nests per-message game details in a
 * GEMessageData. Any field the JSON leaves out keeps its Java default.
 */
package com.ralvetro.gameserver.GeMessages;

import java.util.Hashtable;
import java.util.Vector;

import messages.CurrencyDetails;

public class GEMessageArgs{
    private String gameName;
    private String language;
    private CurrencyDetails gameCurrencyDetails;
    /**
     * String, kept apart from the long accountBalance; nothing here keeps the two in step.
     */
    private String balance;
    private String messageType;
    private long accountBalance;
    private int defaultBetIndex;
    /**
     * Raw Vector, so Gson fills it with generic values: JSON numbers arrive as Double, not
     * Integer.
     */
    private Vector positionalParamters;
    /**
     * Raw Hashtable: JSON strings stay String, while numbers and booleans arrive as Double and
     * Boolean.
     */
    private Hashtable extendedAttributes;
    private long maxBetAmount;
    private long maxSideBetAmount;
    private long minBetAmount;
    private long minSideBetAmount;
    /**
     * Primitive flags read false when the JSON omits them, as ints and longs read 0.
     */
    private boolean status;
    private boolean hasUnfinishedGame;
    /**
     * Nested block that Gson builds from a JSON data object; null when the message has none.
     */
    private GEMessageData data;



    /**
     * Sets only the name and status; every other field keeps its default.
     */
    public GEMessageArgs(String gameName, boolean status){
        this.gameName = gameName;
        this.status = status;
    }

    public long getAccountBalance() {
        return accountBalance;
    }

    public String getBalance() {
        return balance;
    }

    public GEMessageData getData() {
        return data;
    }

    public int getDefaultBetIndex() {
        return defaultBetIndex;
    }

    public Hashtable getExtendedAttributes() {
        return extendedAttributes;
    }

    public CurrencyDetails getGameCurrencyDetails() {
        return gameCurrencyDetails;
    }

    public String getGameName() {
        return gameName;
    }

    public String getLanguage() {
        return language;
    }

    public long getMaxBetAmount() {
        return maxBetAmount;
    }

    public long getMaxSideBetAmount() {
        return maxSideBetAmount;
    }

    public String getMessageType() {
        return messageType;
    }

    public long getMinBetAmount() {
        return minBetAmount;
    }

    public long getMinSideBetAmount() {
        return minSideBetAmount;
    }

    public Vector getPositionalParamters() {
        return positionalParamters;
    }

    public boolean isHasUnfinishedGame() {
        return hasUnfinishedGame;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAccountBalance(long accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setData(GEMessageData data) {
        this.data = data;
    }

    public void setDefaultBetIndex(int defaultBetIndex) {
        this.defaultBetIndex = defaultBetIndex;
    }

    public void setExtendedAttributes(Hashtable extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }

    public void setGameCurrencyDetails(CurrencyDetails gameCurrencyDetails) {
        this.gameCurrencyDetails = gameCurrencyDetails;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHasUnfinishedGame(boolean hasUnfinishedGame) {
        this.hasUnfinishedGame = hasUnfinishedGame;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMaxBetAmount(long maxBetAmount) {
        this.maxBetAmount = maxBetAmount;
    }

    public void setMaxSideBetAmount(long maxSideBetAmount) {
        this.maxSideBetAmount = maxSideBetAmount;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMinBetAmount(long minBetAmount) {
        this.minBetAmount = minBetAmount;
    }

    public void setMinSideBetAmount(long minSideBetAmount) {
        this.minSideBetAmount = minSideBetAmount;
    }

    public void setPositionalParamters(Vector positionalParamters) {
        this.positionalParamters = positionalParamters;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Name-only form; status stays false.
     */
    public GEMessageArgs(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Lets Gson create instances through a constructor, so field defaults apply.
     */
    public GEMessageArgs(){

    }


    /**
     * The type goes into messageType, not into GEMessage's own type field.
     */
    public GEMessageArgs(String type, GEMessageData data) {
        this.messageType = type;
        this.data = data;
    }

    }
