package messages;

import common.Message;

/**
 * A blackjack new game request.
 */
public class MHGNewGameReq extends Message {
}
