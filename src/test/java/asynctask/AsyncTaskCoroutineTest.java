/*
 * Checks the AsyncTaskCoroutine lifecycle: onPreExecute, then doInBackground on a thread other
 * than the main looper's, then onPostExecute back on the main looper, or onCancelled in its place
 * after cancel. Recorder logs each callback and uses two latches, so the test can see the
 * background job running and then let it finish. getStatus reads false before execute, true while
 * the job is running and false again once it has finished or been cancelled.
 */
package asynctask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskCoroutineTest {

    static class Recorder extends AsyncTaskCoroutine {
        final List<String> calls = new ArrayList<>();
        /**
         * started opens when doInBackground begins; release lets it return, and the five-second
         * cap keeps a failing test from hanging.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        Thread backgroundThread;
        Object[] args;

        @Override public void onPreExecute() { calls.add("pre"); }

        @Override public Object doInBackground(Object... params) {
            backgroundThread = Thread.currentThread();
            args = params;
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // With params "a" and 2 the result is "done:2".
            return "done:" + params.length;
        }

        @Override public void onPostExecute(Object result) {
            // Records whether the callback ran on the main looper, which the first test requires.
            calls.add("post " + result + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override public void onCancelled(boolean mayInterruptIfRunning) { calls.add("cancelled " + mayInterruptIfRunning); }
    }

    @Test
    public void runsPreThenBackgroundThenPostOnMain() throws Exception {
        Recorder task = new Recorder();
        assertFalse(task.getStatus());
        task.execute("a", 2);
        // Idles the main looper so that anything execute queued there runs before the test waits
        // for the background start.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.started.await(5, TimeUnit.SECONDS));
        assertTrue(task.getStatus());
        assertNotSame(Looper.getMainLooper().getThread(), task.backgroundThread);
        assertArrayEquals(new Object[] {"a", 2}, task.args);
        task.release.countDown();
        // The result reaches the main looper from another thread, so this polls up to 200 times at
        // 10 ms, idling each time, until the post callback is logged.
        for (int i = 0; i < 200 && task.calls.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("pre", "post done:2 main=true"), task.calls);
        assertFalse(task.getStatus());
    }

    @Test
    public void cancelStopsTheJobsAndCallsOnCancelled() throws Exception {
        Recorder task = new Recorder();
        task.execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.started.await(5, TimeUnit.SECONDS));
        // Cancels while doInBackground is still blocked on release; after that only onCancelled
        // may run, with the flag passed to cancel, and onPostExecute never does.
        task.cancel(true);
        task.release.countDown();
        // Gives the background thread time to return and post any callback before the looper is
        // idled.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pre", "cancelled true"), task.calls);
        assertFalse(task.getStatus());
    }
}
