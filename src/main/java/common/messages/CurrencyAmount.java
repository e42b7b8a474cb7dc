package common.messages;

/**
 * An amount in minor units of the given currency.
 */
public class CurrencyAmount {
    private long amount;
    private String currencyCode;
}
