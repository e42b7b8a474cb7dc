package messages;

import common.Message;

/**
 * A premium blackjack new game request.
 */
public class MHPremiumBJNewGameReq extends Message {
}
