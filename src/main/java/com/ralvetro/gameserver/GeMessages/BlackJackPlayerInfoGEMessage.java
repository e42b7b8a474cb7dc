/*
 * Plain data holder for one player entry in GEMessageData.playersInfo: a seat number, a bet typed
 * as Object and two side-bet amounts as long.
 */
package com.ralvetro.gameserver.GeMessages;

public class BlackJackPlayerInfoGEMessage {

    /**
     * Typed Object, so it holds whatever value Gson or a caller stores, such as a Double or a map.
     */
    private Object bet;
    private int seatNo;
    private long playerSideBet;
    private long plusThreeBet;


    public Object getBet() {
        return bet;
    }

    public long getPlayerSideBet() {
        return playerSideBet;
    }

    public long getPlusThreeBet() {
        return plusThreeBet;
    }

    public int getSeatNo() {
        return seatNo;
    }

    public void setBet(Object bet) {
        this.bet = bet;
    }

    public void setPlayerSideBet(long playerSideBet) {
        this.playerSideBet = playerSideBet;
    }

    public void setPlusThreeBet(long plusThreeBet) {
        this.plusThreeBet = plusThreeBet;
    }

    public void setSeatNo(int seatNo) {
        this.seatNo = seatNo;
    }
}
