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
	public Vector<Data> v;


	/**
	 * Inner class to handle the dispatch of timer events
	 */
	public class MyJob implements Job {

		public Data d;

		public MyJob(Data d) {
			this.d = d;
		}

		public void doJob() {
			// This runs on a JobManager thread, not on the timer thread.
			d.t.timerEvent(d.obj);
		}
	}


	/**
	 * Inner class to hold timer data - the data will be indexed
	 * on due <code>time</code>, the earliest being first.
	 */
	public class Data {

		public long time;
		public ITimer t;
		public Object obj;
	}

	/**
	 * Starts a new timer.
	 */
	public Timer() {
		super("Timer Thread");
		v = new Vector<Data>();
	}

	/**
	 * Remove all current timers.
	 */
	public void removeAllTimers() {
		// Waking run() makes it wait with no timeout instead of for a removed entry.
		synchronized(v) {
			v.removeAllElements();
			v.notifyAll();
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
		synchronized (v) {

			Iterator<Data> it = v.iterator();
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
	 * @see #v
	 */
	public void run() {
		while (true) {
			Data data = null;

			long sleepTime;
			sleepTime = -1;

			synchronized (v) {
				if (v.size() != 0) {
					// This is the number of ms until the earliest entry is due. A value of 0 or
					// less means it is due now.
					sleepTime = v.firstElement().time - System.currentTimeMillis();
					if (sleepTime <= 0) {
						data = v.firstElement();
						v.removeElementAt(0);
					}
				}
			}

			// A due timer is dispatched outside the lock
			if (data != null) {
				// Listener code runs on the job pool, outside the lock. addJob throws if
				// JobManager.setNumThreads was never called.
				JobManager.addJob(new MyJob(data));
				// The queue is rechecked at once, so several due entries go out without waiting.
				continue;
			}

			synchronized (v) {
				try {
					// The queue is read again under this lock, so an entry set since the check
					// above is waited for rather than missed; one already due waits 1 ms.
					if (v.size() != 0)
						sleepTime = Math.max(1, v.firstElement().time - System.currentTimeMillis());
					// A sleepTime of -1 means the queue was empty, so the thread waits until
					// setTimer or removeAllTimers notifies it.
					if (sleepTime > 0)
						v.wait(sleepTime);
					else
						v.wait();
				} catch (InterruptedException e) {
					PGConnector.appendToDelegateLog("Exception in Timer::run() ", e);
				}
			}
		}
	}


	/** Creates a new timer:
	 * @param first_delay The time in milliseconds from now at which to generate the event; 0 generates it at once
	 * @param t The receiver of the event
	 * @param ti An object passed to <code>timerEvent</code>
	 * @see ITimer
	 */
	public void setTimer(long first_delay, ITimer t, Object ti) {
		Data data;

		if (t == null)
			return;

		// A zero delay calls timerEvent at once on the caller's thread. A negative delay is queued
		// and is due at once.
		if (first_delay == 0) {
			t.timerEvent(ti);
			return;
		}

		data = new Data();
		data.time = System.currentTimeMillis() + first_delay;
		data.t = t;
		data.obj = ti;

		synchronized (v) {
			int size = v.size();
			int i;

			// The scan runs from the end to the last entry with a strictly earlier time. For
			// example, [100,200,300] plus a new 200 gives [100,200new,200,300], so equal times go
			// before older ones.
			for (i = size - 1; i >= 0; i--)
				if (v.elementAt(i).time < data.time)
					break;
			++i;
			if (i == v.size())
				v.addElement(data);
			else
				v.insertElementAt(data, i);
			// This wakes run() so it recomputes its sleep when the new entry is the earliest.
			v.notifyAll();
		}
	}
}
