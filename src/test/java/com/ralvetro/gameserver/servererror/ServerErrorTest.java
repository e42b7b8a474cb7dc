/*
 * Tests ServerError.getError, which takes an Integer or String code plus a Vector of Integer
 * extras and returns a JSON message for Unity. The data helper checks the envelope (type
 * "message", args.messageType "error") and returns args.data, which holds the message key, an
 * actions object and an amountObj array. The tests cover a known code, the fallback for unknown
 * ones, amounts filled from the extras, and reuse of one instance.
 */
package com.ralvetro.gameserver.servererror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

    private static JsonObject data(Object code, Integer... extraInfo) {
        // The varargs become the extras Vector; with no extras it is empty.
        String json = new ServerError().getError(code, new Vector<>(Arrays.asList(extraInfo)));
        JsonObject message = JsonParser.parseString(json).getAsJsonObject();
        assertEquals("message", message.get("type").getAsString());
        JsonObject args = message.getAsJsonObject("args");
        assertEquals("error", args.get("messageType").getAsString());
        return args.getAsJsonObject("data");
    }

    @Test
    public void knownCodeGivesItsKeyAndActionAndReachesTheTracker() {
        JsonObject data = data(1000);
        assertEquals("last_operation_failed_1000", data.get("message").getAsString());
        assertEquals("{\"OK\":1}", data.get("actions").toString());
        assertEquals("[]", data.get("amountObj").toString());
        // ShadowLog captures android.util.Log output, so the tracker entry "SliderGameServerError"
        // plus the key can be matched.
        assertTrue(ShadowLog.getLogsForTag("KibanaEventTracker").stream()
                .anyMatch(l -> l.msg.equals("SliderGameServerError last_operation_failed_1000")));
    }

    @Test
    public void unknownIntegerAndStringCodesFallBackToTheGenericKey() {
        // An unknown number and an unknown string give the same fallback key, while a known string
        // name is used as the key itself.
        assertEquals("something_went_wrong_1", data(123456).get("message").getAsString());
        assertEquals("something_went_wrong_1", data("no_such_code").get("message").getAsString());
        JsonObject named = data("session_expired");
        assertEquals("session_expired", named.get("message").getAsString());
        assertEquals("{\"OK\":1}", named.get("actions").toString());
    }

    @Test
    public void codesThatReadAmountsFillMissingOnesWithZero() {
        // Code 66137 with one extra, 5, gives [5,0]: the missing second amount becomes 0. Code
        // 59532 with no extras gives [0].
        JsonObject twoAmounts = data(66137, 5);
        assertEquals("limit_for_placing_bet_for_this_game_66137", twoAmounts.get("message").getAsString());
        assertEquals("[5,0]", twoAmounts.get("amountObj").toString());
        assertEquals("{\"OK\":2}", twoAmounts.get("actions").toString());
        JsonObject limit = data(64707, 250);
        assertEquals("[250]", limit.get("amountObj").toString());
        JsonObject actions = limit.getAsJsonObject("actions");
        assertEquals(2, actions.get("OK").getAsInt());
        assertEquals(1, actions.get("CLOSE").getAsInt());
        assertEquals("[0]", data(59532).get("amountObj").toString());
    }

    @Test
    public void aReusedInstanceShowsOnlyTheLatestCodesButtons() {
        // After code 40015, the same instance asked for 1000 shows only OK:1, so actions from an
        // earlier call do not carry over.
        ServerError error = new ServerError();
        error.getError(40015, new Vector<>());
        String json = error.getError(1000, new Vector<>());
        assertEquals("{\"OK\":1}", JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("args")
                .getAsJsonObject("data").get("actions").toString());
    }
}
