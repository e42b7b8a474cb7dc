package session;

/**
 * Sent by the host app when its session changes; GvcPlatform.handleEvent logs in with it.
 */
public class PosEvent {

	public final SessionInfo sessionInfo;

	public PosEvent(SessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}
}
