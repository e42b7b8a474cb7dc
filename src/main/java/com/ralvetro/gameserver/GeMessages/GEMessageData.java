/*
 * Flat data carrier for the nested data block of GEMessageArgs. It covers blackjack seats, hands,
 * dealer cards, side bets, insurance, option selection, balances, errors and a spin result in one
 * class. Gson or callers fill whichever fields a message uses, and the rest keep their defaults of
 * 0, false or null. Raw collection fields keep Gson's generic shapes, while typed ones such as
 * playersInfo, betLimits, actions and amountObj are converted element by element. Every accessor
 * returns or stores the field itself, so collections are shared with whoever set or reads them.
 */
package com.ralvetro.gameserver.GeMessages;

import common.messages.CurrencyAmount;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import messages.BetLimitMessage;

public class GEMessageData {

    /**
     * Ints and longs in this class read 0 when a message leaves them out, which can't be told
     * apart from a 0 that was sent.
     */
    private int actionId;
    private int seatNo;
    /**
     * Declared as Object, so Gson stores a JSON array as a List, an object as a map, a number as
     * Double and text as String.
     */
    private Object enabaledOptionIds;
    /**
     * Primitive long; GEMessageArgs keeps a String balance and a long accountBalance, and
     * accountCurrencyBalance below is a further separate form.
     */
    private long balance;
    private int msgNumber;
    private boolean gameInit;
    /**
     * seatNo, seatNumber and currentSeatNumber are three separate fields; nothing here copies one
     * into another.
     */
    private int seatNumber;
    private int dealerOrPlayer;
    private int betType;
    /**
     * String, so a numeric JSON value is kept as its text rather than rejected.
     */
    private String gameSequenceId;
    private long tableBalance;
    private int currentSeatNumber;
    /**
     * Typed list: Gson converts each element to Integer, so a fractional number makes the whole
     * parse fail.
     */
    private ArrayList<Integer> amountObj;
    private long totalWin;
    private int currentHandIndex;
    private long totalBet;
    private int handIndex;
    private boolean dealerBust;
    private long playerSideBet;
    private long plusThreeBet;
    private long dealerSideBet;
    /**
     * dealerCardSumA and dealerCardSum are stored separately; no code here derives one from the
     * other.
     */
    private int dealerCardSumA;
    private int dealerCardSum;
    /**
     * Raw Vectors like this one hold Gson's generic values: maps for JSON objects and Doubles for
     * numbers.
     */
    private Vector playerBetInfo;
    private Vector currentHandData;
    private Vector sideBetResult;
    private int resultType;
    private Vector playerHandsPayoffData;
    /**
     * long here, while the per-seat bet in BlackJackPlayerInfoGEMessage is Object; a fractional
     * JSON value fails this field.
     */
    private long bet;
    private int selectedOptionId;
    private long optionSelectedAt;
    private Vector cards;
    private int cardCount;
    /**
     * Hashtable takes no null key or value, so a JSON null value inside actions makes the parse
     * throw.
     */
    private Hashtable<String, Integer> actions;
    private Vector dealerCardInfo;
    /**
     * The generic element type lets Gson build BlackJackPlayerInfoGEMessage objects, unlike the
     * raw Vectors above.
     */
    private Vector<BlackJackPlayerInfoGEMessage> playersInfo;
    private Hashtable betDetails;
    /**
     * Each element is built as a BetLimitMessage from its own fields.
     */
    private ArrayList<BetLimitMessage> betLimits;
    private CurrencyAmount accountCurrencyBalance;
    private long betOnHand;
    private long optionSetId;
    private long displayedOptionsForSecs;
    /**
     * insure and insuranceValid are separate flags, and both read false when absent.
     */
    private boolean insure;
    private boolean insuranceValid;
    private Vector gameData;
    /**
     * errorTitle and message are plain Strings, null when the message carries no error.
     */
    private String errorTitle;
    private String message;
    private long bonusBet;
    private int spinResult;

    /**
     * Getters from here return the stored references, not copies.
     */
    public CurrencyAmount getAccountCurrencyBalance() {
        return accountCurrencyBalance;
    }

    public int getActionId() {
        return actionId;
    }

    public Hashtable<String, Integer> getActions() {
        return actions;
    }


    public ArrayList<Integer> getAmountObj() {
        return amountObj;
    }

    public long getBalance() {
        return balance;
    }

    public long getBet() {
        return bet;
    }

    public Hashtable getBetDetails() {
        return betDetails;
    }

    public ArrayList<BetLimitMessage> getBetLimits() {
        return betLimits;
    }

    public long getBetOnHand() {
        return betOnHand;
    }

    public int getBetType() {
        return betType;
    }

    public long getBonusBet() {
        return bonusBet;
    }

    public int getCardCount() {
        return cardCount;
    }

    public Vector getCards() {
        return cards;
    }

    public Vector getCurrentHandData() {
        return currentHandData;
    }

    public int getCurrentHandIndex() {
        return currentHandIndex;
    }

    public int getCurrentSeatNumber() {
        return currentSeatNumber;
    }

    public Vector getDealerCardInfo() {
        return dealerCardInfo;
    }

    public int getDealerCardSum() {
        return dealerCardSum;
    }

    public int getDealerCardSumA() {
        return dealerCardSumA;
    }

    public int getDealerOrPlayer() {
        return dealerOrPlayer;
    }

    public long getDealerSideBet() {
        return dealerSideBet;
    }

    public long getDisplayedOptionsForSecs() {
        return displayedOptionsForSecs;
    }
    /**
     * Returns whatever shape was stored, so a reader must check the runtime type before casting.
     */
    public Object getEnabaledOptionIds() {
        return enabaledOptionIds;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public Vector getGameData() {
        return gameData;
    }

    public String getGameSequenceId() {
        return gameSequenceId;
    }

    public int getHandIndex() {
        return handIndex;
    }

    public String getMessage() {
        return message;
    }

    public int getMsgNumber() {
        return msgNumber;
    }

    public long getOptionSelectedAt() {
        return optionSelectedAt;
    }

    public long getOptionSetId() {
        return optionSetId;
    }

    public Vector getPlayerBetInfo() {
        return playerBetInfo;
    }

    public Vector getPlayerHandsPayoffData() {
        return playerHandsPayoffData;
    }

    public long getPlayerSideBet() {
        return playerSideBet;
    }

    /**
     * Returns the same Vector this object holds; adding to it changes this object.
     */
    public Vector<BlackJackPlayerInfoGEMessage> getPlayersInfo() {
        return playersInfo;
    }

    public long getPlusThreeBet() {
        return plusThreeBet;
    }

    public int getResultType() {
        return resultType;
    }

    public int getSeatNo() {
        return seatNo;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    public Vector getSideBetResult() {
        return sideBetResult;
    }

    public int getSpinResult() {
        return spinResult;
    }

    public long getTableBalance() {
        return tableBalance;
    }

    public long getTotalBet() {
        return totalBet;
    }

    public long getTotalWin() {
        return totalWin;
    }

    public boolean isDealerBust() {
        return dealerBust;
    }

    public boolean isGameInit() {
        return gameInit;
    }

    public boolean isInsuranceValid() {
        return insuranceValid;
    }

    public boolean isInsure() {
        return insure;
    }

    /**
     * Setters store the given reference without checks, so null values and shared collections are
     * accepted.
     */
    public void setAccountCurrencyBalance(CurrencyAmount accountCurrencyBalance) {
        this.accountCurrencyBalance = accountCurrencyBalance;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setActions(Hashtable<String, Integer> actions) {
        this.actions = actions;
    }



    public void setAmountObj(ArrayList<Integer> amountObj) {
        this.amountObj = amountObj;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * Takes a primitive long, unlike BlackJackPlayerInfoGEMessage.setBet, which accepts any
     * Object.
     */
    public void setBet(long bet) {
        this.bet = bet;
    }

    public void setBetDetails(Hashtable betDetails) {
        this.betDetails = betDetails;
    }

    public void setBetLimits(ArrayList<BetLimitMessage> betLimits) {
        this.betLimits = betLimits;
    }

    public void setBetOnHand(long betOnHand) {
        this.betOnHand = betOnHand;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setBonusBet(long bonusBet) {
        this.bonusBet = bonusBet;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setCards(Vector cards) {
        this.cards = cards;
    }

    public void setCurrentHandData(Vector currentHandData) {
        this.currentHandData = currentHandData;
    }

    public void setCurrentHandIndex(int currentHandIndex) {
        this.currentHandIndex = currentHandIndex;
    }

    public void setCurrentSeatNumber(int currentSeatNumber) {
        this.currentSeatNumber = currentSeatNumber;
    }

    public void setDealerBust(boolean dealerBust) {
        this.dealerBust = dealerBust;
    }

    public void setDealerCardInfo(Vector dealerCardInfo) {
        this.dealerCardInfo = dealerCardInfo;
    }

    public void setDealerCardSum(int dealerCardSum) {
        this.dealerCardSum = dealerCardSum;
    }

    public void setDealerCardSumA(int dealerCardSumA) {
        this.dealerCardSumA = dealerCardSumA;
    }

    public void setDealerOrPlayer(int dealerOrPlayer) {
        this.dealerOrPlayer = dealerOrPlayer;
    }

    public void setDealerSideBet(long dealerSideBet) {
        this.dealerSideBet = dealerSideBet;
    }

    public void setDisplayedOptionsForSecs(long displayedOptionsForSecs) {
        this.displayedOptionsForSecs = displayedOptionsForSecs;
    }

    /**
     * Accepts any Object, so the type a reader later finds depends on who set it.
     */
    public void setEnabaledOptionIds(Object enabaledOptionIds) {
        this.enabaledOptionIds = enabaledOptionIds;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setGameData(Vector gameData) {
        this.gameData = gameData;
    }

    public void setGameInit(boolean gameInit) {
        this.gameInit = gameInit;
    }

    public void setGameSequenceId(String gameSequenceId) {
        this.gameSequenceId = gameSequenceId;
    }

    public void setHandIndex(int handIndex) {
        this.handIndex = handIndex;
    }

    public void setInsuranceValid(boolean insuranceValid) {
        this.insuranceValid = insuranceValid;
    }

    public void setInsure(boolean insure) {
        this.insure = insure;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgNumber(int msgNumber) {
        this.msgNumber = msgNumber;
    }

    public void setOptionSelectedAt(long optionSelectedAt) {
        this.optionSelectedAt = optionSelectedAt;
    }

    public void setOptionSetId(long optionSetId) {
        this.optionSetId = optionSetId;
    }

    public void setPlayerBetInfo(Vector playerBetInfo) {
        this.playerBetInfo = playerBetInfo;
    }

    public void setPlayerHandsPayoffData(Vector playerHandsPayoffData) {
        this.playerHandsPayoffData = playerHandsPayoffData;
    }

    public void setPlayerSideBet(long playerSideBet) {
        this.playerSideBet = playerSideBet;
    }

    /**
     * Stores the Vector as given; later changes made by the caller show through here.
     */
    public void setPlayersInfo(Vector<BlackJackPlayerInfoGEMessage> playersInfo) {
        this.playersInfo = playersInfo;
    }

    public void setPlusThreeBet(long plusThreeBet) {
        this.plusThreeBet = plusThreeBet;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setSeatNo(int seatNo) {
        this.seatNo = seatNo;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public void setSideBetResult(Vector sideBetResult) {
        this.sideBetResult = sideBetResult;
    }

    public void setSpinResult(int spinResult) {
        this.spinResult = spinResult;
    }

    public void setTableBalance(long tableBalance) {
        this.tableBalance = tableBalance;
    }

    public void setTotalBet(long totalBet) {
        this.totalBet = totalBet;
    }

    /**
     * Stored as given; nothing here ties totalWin to totalBet or to the balances.
     */
    public void setTotalWin(long totalWin) {
        this.totalWin = totalWin;
    }
}
