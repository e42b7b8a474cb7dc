package common;

/**
 * Base of every message exchanged with the game server. msgNumber numbers the request a message
 * belongs to, reqServerPeerId names the server peer that handles it.
 */
public class Message {
    private int msgNumber;
    private int reqServerPeerId;
    private boolean debug;

    public int getMsgNumber() {
        return msgNumber;
    }

    public int getReqServerPeerId() {
        return reqServerPeerId;
    }
}
