package app.payload;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The agent configuration object of a collector response: its plain values by name. Nested
 * objects and arrays are skipped.
 */
public final class AgentConfig {
	public final Map values = new LinkedHashMap();

	public static AgentConfig parse(JsonReader reader) throws IOException {
		AgentConfig config = new AgentConfig();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			JsonToken token = reader.peek();
			if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
				config.values.put(name, reader.nextString());
			} else if (token == JsonToken.BOOLEAN) {
				config.values.put(name, Boolean.valueOf(reader.nextBoolean()));
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return config;
	}

	@Override
	public final String toString() {
		return "AgentConfig" + this.values;
	}
}
