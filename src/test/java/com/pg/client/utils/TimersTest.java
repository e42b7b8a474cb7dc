/*
 * Tests the client's timers. Timer runs delayed callbacks on job threads in order of due time, but
 * runs a zero delay at once on the calling thread, and it can take out queued privileged packets
 * by domain and peer id. CountDownTimer reports start, each tick, and completion or stop to its
 * listeners, and ScheduledTimer completes after its timeout. The job threads are started once for
 * the class.
 */
package com.pg.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pg.client.connection.ConnectionManager.PrivilegedPacket;

import common.Message;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TimersTest {

    @BeforeClass
    public static void startJobThreads() {
        // JobManager.numThreads is static, so the thread count is only set when no earlier setup
        // has done it.
        if (JobManager.numThreads == 0) {
            JobManager.setNumThreads(2);
        }
    }

    private static PrivilegedPacket packet(int domain, int peer) {
        // The peer id is put into the message by parsing JSON, so only reqServerPeerId is set.
        return new PrivilegedPacket(domain, new Gson().fromJson("{\"reqServerPeerId\":" + peer + "}", Message.class));
    }

    @Test
    public void timerFiresOnJobThreadsInDueOrderAndAtOnceForZeroDelay() throws Exception {
        Timer timer = new Timer();
        // A daemon timer thread can't keep the JVM alive after the tests end.
        timer.setDaemon(true);
        timer.start();
        List<String> fired = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        ITimer receiver = obj -> {
            // Each entry records the payload and whether it ran on a thread whose name starts with
            // "Job #".
            fired.add(obj + "@" + Thread.currentThread().getName().startsWith("Job #"));
            done.countDown();
        };
        timer.setTimer(200, receiver, "late");
        timer.setTimer(50, receiver, "early");
        timer.setTimer(0, receiver, "now");
        // Right after the calls only "now" has fired, and on the test's own thread, so a zero
        // delay runs synchronously.
        assertEquals(List.of("now@false"), new ArrayList<>(fired));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // "early" (50 ms) runs before "late" (200 ms) even though it was set later; both run on
        // job threads.
        assertEquals(List.of("now@false", "early@true", "late@true"), fired);
    }

    @Test
    public void removePrivilegedPacketsByIdsTakesOnlyMatchingPackets() {
        Timer timer = new Timer();
        ITimer receiver = obj -> { };
        PrivilegedPacket match = packet(1, 3);
        // None of these long delays fires during the test, so all four payloads are still queued
        // when removal runs.
        timer.setTimer(10000, receiver, packet(2, 3));
        timer.setTimer(20000, receiver, match);
        timer.setTimer(30000, receiver, packet(1, 4));
        timer.setTimer(40000, receiver, "not a packet");
        // Only the packet with domain 1 and peer 3 matches; the other domain, the other peer and
        // the string all stay, leaving 3 timers.
        Vector<PrivilegedPacket> removed = timer.removePrivilegedPacketsByIds(1, 3);
        assertEquals(1, removed.size());
        assertSame(match, removed.get(0));
        assertEquals(3, timer.timers.size());
    }

    private static class Events implements ICountDownListener {
        final List<String> list = Collections.synchronizedList(new ArrayList<>());
        public void countDownStarted() { list.add("started"); }
        public void countDownChanged(int timeLeft) { list.add("changed " + timeLeft); }
        public void countDownCompleted() { list.add("completed"); }
        public void countDownStopped() { list.add("stopped"); }
    }

    @Test
    public void countDownFiresEachTickThenCompletedOrStopped() throws Exception {
        Events events = new Events();
        CountDownTimer quarter = new CountDownTimer(1, 4);
        quarter.addCountDownListener(events);
        quarter.start();
        quarter.join(3000);
        // The 1, 4 timer reports every tick it counts down (3, 2, 1) and then completes, with no
        // tick for 0.
        assertEquals(List.of("started", "changed 3", "changed 2", "changed 1", "completed"), events.list);

        Events stoppedEvents = new Events();
        CountDownTimer slow = new CountDownTimer(10, 10);
        slow.addCountDownListener(stoppedEvents);
        slow.start();
        // Stopping right after start gives "stopped" with no ticks and no completion.
        slow.stopTimer();
        slow.join(3000);
        assertEquals(List.of("started", "stopped"), stoppedEvents.list);
    }

    @Test
    public void scheduledTimerCompletesAfterItsFirstTimeout() throws Exception {
        Events events = new Events();
        ScheduledTimer timer = new ScheduledTimer(2, 100);
        timer.addCountDownListener(events);
        long start = System.nanoTime();
        timer.start();
        // Polls for up to about 5 s until completion has been reported.
        for (int i = 0; i < 500 && !events.list.contains("completed"); i++) Thread.sleep(10);
        // Three wake-ups of 100 ms: not after one or two.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(250));
        // Stopping after completion still adds "stopped", after "completed".
        timer.stopTimer();
        timer.join(3000);
        assertTrue(events.list.contains("completed"));
        assertEquals("started", events.list.get(0));
        assertTrue(events.list.indexOf("completed") < events.list.indexOf("stopped"));
    }
}
