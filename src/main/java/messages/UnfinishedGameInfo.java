package messages;

import common.Message;

/**
 * A game of the player that has not finished yet.
 */
public class UnfinishedGameInfo extends Message {
}
