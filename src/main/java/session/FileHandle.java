/*
 * Holds in final fields the values that a LoginResult and an AccountInfo carry, so the host app
 * receives them as one object.
 */
package session;

/**
 * The logged-in user's login and profile values, handed to the host app.
 */
public class FileHandle {
	public final String userId, username, sessionId, region, accessId, currency, country;
	public final String playerName, playerId;
	public final double balance;

	/**
	 * In the parameter order, balance comes before playerId, unlike the field declarations, so
	 * pass the arguments by position with care.
	 */
	public FileHandle(String userId, String username, String sessionId, String region, String accessId,
			String currency, String country, String playerName, double balance, String playerId) {
		this.userId = userId;
		this.username = username;
		this.sessionId = sessionId;
		this.region = region;
		this.accessId = accessId;
		this.currency = currency;
		this.country = country;
		this.playerName = playerName;
		this.balance = balance;
		this.playerId = playerId;
	}
}
