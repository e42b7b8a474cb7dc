/*
 * Tests that CollectorResponse.parse reads one JSON object from a reader already inside an array,
 * filling command, commandUntil, mobileAgentToken and agentConfig, and leaves the reader on the
 * next array element.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.JsonReader;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectorResponseTest {
	@Test
	public void parseReadsKnownNamesSkipsOthersAndStopsPastTheObject() throws Exception {
		JsonReader reader = new JsonReader(new StringReader("[{\"command\":\"upload\",\"extra\":{\"a\":[1,2]},"
				+ "\"until\":1700000000000,\"mat\":\"tok\",\"agentConfig\":{\"level\":3,\"on\":true,\"deep\":{}}},"
				+ "{\"other\":1}, 9]"));
		reader.beginArray();
		CollectorResponse full = CollectorResponse.parse(reader);
		assertEquals("upload", full.command);
		assertEquals(Long.valueOf(1700000000000L), full.commandUntil);
		assertEquals("tok", full.mobileAgentToken);
		// Only the scalar members of agentConfig are kept: the nested "deep" object is dropped, so
		// the map prints level and on only.
		assertEquals("{level=3, on=true}", full.agentConfig.values.toString());

		// An object with no known names still parses, giving all four fields as null.
		CollectorResponse empty = CollectorResponse.parse(reader);
		assertNull(empty.command);
		assertNull(empty.commandUntil);
		assertNull(empty.mobileAgentToken);
		assertNull(empty.agentConfig);
		// Reading 9 here shows that parse consumed both objects completely, including the skipped
		// "extra" array and the "other" value.
		assertEquals(9, reader.nextInt());
	}
}
