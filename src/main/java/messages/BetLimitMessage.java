package messages;

import common.Message;

/**
 * The smallest and largest bet allowed on a bet type.
 */
public class BetLimitMessage extends Message {
    private int betType;
    private long minBet;
    private long maxBet;
}
