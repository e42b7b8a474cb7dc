package session;

/**
 * The reply to a profile request.
 */
public class AccountInfo {
	public String playerName, playerId;
	public double balance;
}
