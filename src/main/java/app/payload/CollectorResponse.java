/*
 * Fills the response from one JSON object, taking command, until (as commandUntil), mat (as
 * mobileAgentToken) and agentConfig, whose nested value AgentConfig.parse reads from the same
 * reader. Other keys are skipped, and any absent key leaves its field null.
 */
package app.payload;

import android.util.JsonReader;

import java.io.IOException;

public final class CollectorResponse {
	public String command;
	public Long commandUntil;
	public String mobileAgentToken;
	public AgentConfig agentConfig;

	public static CollectorResponse parse(JsonReader reader) throws IOException {
		CollectorResponse response = new CollectorResponse();
		reader.beginObject();

		while (reader.hasNext()) {
			String name = reader.nextName();
			if ("command".equals(name)) {
				response.command = reader.nextString();
			} else if ("until".equals(name)) {
				response.commandUntil = reader.nextLong();
			} else if ("mat".equals(name)) {
				response.mobileAgentToken = reader.nextString();
			} else if ("agentConfig".equals(name)) {
				response.agentConfig = AgentConfig.parse(reader);
			} else {
				reader.skipValue();
			}
		}

		// Consumes the closing brace so the reader ends just past this object.
		reader.endObject();
		return response;
	}

	@Override
	public final String toString() {
		return "CollectorResponse{" +
				"command='" + this.command + "', " +
				"commandUntil=" + this.commandUntil + ", " +
				"mobileAgentToken='" + this.mobileAgentToken + "', " +
				"agentConfig=" + this.agentConfig + "'" +
				"}";
	}
}
