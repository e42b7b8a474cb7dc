/*
 * Checks that each KibanaSliderLogger method writes at most one entry under the log tag
 * KibanaEventTracker, read back through ShadowLog as an event name followed by its payload.
 * Messages are written as JSON including default fields such as 0 and false. A null unfinished
 * game writes nothing, a null login success writes the name alone, and a false socket status
 * writes SliderGameSocketStatusFailure.
 */
package com.ralvetro.kibana;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import messages.RouletteNewGameReq;
import messages.UnfinishedGameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class KibanaSliderLoggerTest {

    @Test
    public void eachEventReachesTheTrackerWithItsPayload() {
        KibanaSliderLogger logger = KibanaSliderLogger.getInstance();
        RouletteNewGameReq bet = new Gson().fromJson("{\"msgNumber\":3}", RouletteNewGameReq.class);
        logger.logRouletteBetInfo(bet);
        logger.logLastLoadedGame("roulette");
        // This call adds no entry; only the non-null unfinished game below appears in the list.
        logger.logUnfinishedGame(null);
        UnfinishedGameInfo unfinished = new Gson().fromJson("{\"reqServerPeerId\":2}", UnfinishedGameInfo.class);
        logger.logUnfinishedGame(unfinished);
        logger.logPGConnectionSocketStatus(false);
        logger.logLoginSuccess(null);
        logger.logServerError("session_expired");

        List<String> events = ShadowLog.getLogsForTag("KibanaEventTracker").stream()
                .map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of(
                "SliderGameBetInfo {\"msgNumber\":3,\"reqServerPeerId\":0,\"debug\":false}",
                "SliderGameLastLoadedGame roulette",
                "SliderGameUnfinishedGameInfo {\"msgNumber\":0,\"reqServerPeerId\":2,\"debug\":false}",
                "SliderGameSocketStatusFailure",
                "SliderGameLoginSuccess",
                "SliderGameServerError session_expired"), events);
    }
}
