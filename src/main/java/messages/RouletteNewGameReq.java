package messages;

import common.Message;

/**
 * A roulette new game request.
 */
public class RouletteNewGameReq extends Message {
}
