package messages;

import common.Message;

/**
 * The currency a game is played in.
 */
public class CurrencyDetails extends Message {
    private String code;
    private int defaultFractionDigits;
    private String name;
    private String symbol;
}
