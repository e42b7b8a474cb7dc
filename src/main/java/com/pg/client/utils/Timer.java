package com.pg.client.utils;

import com.pg.client.connection.ConnectionManager;
import com.pg.client.connection.PGConnector;

import java.util.Iterator;
import java.util.Vector;

/**
 * A timer object generates an event after a specified time.<p>
 *
 * A class that want to use this service should implement the
 * interface ITimer<p>
 *
 * @see ITimer
 */
public class Timer extends Thread {

	/**
	 * Vector of all current timers. This vector is kept
	 * sorted by ascending <code>time</code>.
	 *
	 * @see Data
	 */
	public Vector<Data> timers;


	/**
	 * Inner class to handle the dispatch of timer events
	 */
	public class TimerEventJob implements Job {

		public Data data;

		public TimerEventJob(Data data) {
			this.data = data;
		}

		public void doJob() {
			// This runs on a JobManager thread, not on the timer thread.
			data.listener.timerEvent(data.obj);
		}
	}


	/**
	 * Inner class to hold timer data - the data will be indexed
	 * on due <code>time</code>, the earliest being first.
	 */
	public class Data {

		public long time;
		public ITimer listener;
		public Object obj;
	}

	/**
	 * Starts a new timer.
	 */
	public Timer() {
		super("Timer Thread");
		timers = new Vector<Data>();
	}

	/**
	 * Remove all current timers.
	 */
	public void removeAllTimers() {
		// Waking run() makes it wait with no timeout instead of for a removed entry.
		synchronized(timers) {
			timers.removeAllElements();
			timers.notifyAll();
		}
	}


	/**
	 * Removes and returns all pending privileged packets with the
	 * given domain and requesting server peer id.
	 */
	public Vector<ConnectionManager.PrivilegedPacket> removePrivilegedPacketsByIds(int sessionDomain, int serverPeerId) {

		// Matching entries are removed and never fire. They come back in due-time order, and the
		// queue stays sorted.
		Vector<ConnectionManager.PrivilegedPacket> packets = new Vector<ConnectionManager.PrivilegedPacket>();
		synchronized (timers) {

			Iterator<Data> it = timers.iterator();
			while (it.hasNext()) {
				Data data = it.next();
				Object obj = data.obj;
				if (obj instanceof ConnectionManager.PrivilegedPacket) {
					ConnectionManager.PrivilegedPacket pp = (ConnectionManager.PrivilegedPacket) obj;
					if (pp.getDomain() == sessionDomain
							&& pp.getMessage().getReqServerPeerId() == serverPeerId) {
						it.remove();
						packets.add(pp);
					}
				}
			}

			return packets;
		}
	}


	/**
	 * Thread's run() method to handle the timer queue
	 *
	 * @see #timers
	 */
	public void run() {
		while (true) {
			Data data = null;

			long sleepTime;
			sleepTime = -1;

			synchronized (timers) {
				if (timers.size() != 0) {
					// This is the number of ms until the earliest entry is due. A value of 0 or
					// less means it is due now.
					sleepTime = timers.firstElement().time - System.currentTimeMillis();
					if (sleepTime <= 0) {
						data = timers.firstElement();
						timers.removeElementAt(0);
					}
				}
			}

			// A due timer is dispatched outside the lock
			if (data != null) {
				// Listener code runs on the job pool, outside the lock. addJob throws if
				// JobManager.setNumThreads was never called.
				JobManager.addJob(new TimerEventJob(data));
				// The queue is rechecked at once, so several due entries go out without waiting.
				continue;
			}

			synchronized (timers) {
				try {
					// The queue is read again under this lock, so an entry set since the check
					// above is waited for rather than missed; one already due waits 1 ms.
					if (timers.size() != 0)
						sleepTime = Math.max(1, timers.firstElement().time - System.currentTimeMillis());
					// A sleepTime of -1 means the queue was empty, so the thread waits until
					// setTimer or removeAllTimers notifies it.
					if (sleepTime > 0)
						timers.wait(sleepTime);
					else
						timers.wait();
				} catch (InterruptedException e) {
					PGConnector.appendToDelegateLog("Exception in Timer::run() ", e);
				}
			}
		}
	}


	/** Creates a new timer:
	 * @param delay The time in milliseconds from now at which to generate the event; 0 generates it at once
	 * @param t The receiver of the event
	 * @param obj An object passed to <code>timerEvent</code>
	 * @see ITimer
	 */
	public void setTimer(long delay, ITimer t, Object obj) {
		Data data;

		if (t == null)
			return;

		// A zero delay calls timerEvent at once on the caller's thread. A negative delay is queued
		// and is due at once.
		if (delay == 0) {
			t.timerEvent(obj);
			return;
		}

		data = new Data();
		data.time = System.currentTimeMillis() + delay;
		data.listener = t;
		data.obj = obj;

		synchronized (timers) {
			int size = timers.size();
			int i;

			// The scan runs from the end to the last entry with a strictly earlier time. For
			// example, [100,200,300] plus a new 200 gives [100,200new,200,300], so equal times go
			// before older ones.
			for (i = size - 1; i >= 0; i--)
				if (timers.elementAt(i).time < data.time)
					break;
			++i;
			if (i == timers.size())
				timers.addElement(data);
			else
				timers.insertElementAt(data, i);
			// This wakes run() so it recomputes its sleep when the new entry is the earliest.
			timers.notifyAll();
		}
	}
}
