package com.pg.client.utils;

import com.pg.client.connection.PGConnector;

import java.util.Vector;

/***
 * Started with a known value.
 * Fires an event in tick intervals.
 * Sends the event to all registered listeners.
 * This time is reduced until it reaches 0.
 */
public class CountDownTimer extends Thread {

	public int timeLeft = 0;
	public int factor = 1;
	public boolean running = false;
	public boolean timerStopped = false;
	public Vector listeners = new Vector();

	// Event Types
	public static final int COUNTDOWN_STARTED = 0;
	public static final int COUNTDOWN_CHANGED = 1;
	public static final int COUNTDOWN_COMPLETED = 2;
	public static final int COUNTDOWN_STOPPED = 3;

	/**
	 * Time is counted in ticks of 1000/factor ms. For example, sec 10 and inFactor 4 give timeLeft
	 * 40 ticks of 250 ms each.
	 */
	public CountDownTimer(int sec, int inFactor) {
		timeLeft = sec * inFactor;
		this.factor = inFactor;
	}

	/**
	 * The factor stays 1, so each unit of timeInterval is one tick of 1000 ms.
	 */
	public CountDownTimer(int timeInterval) {
		timeLeft = timeInterval;
	}

	/**
	 * Registers interested parties
	 */
	public void addCountDownListener(ICountDownListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Generates a new event and sends to all listeners.
	 */
	public void fireCountDownEvent(int eventType, int currentTimeLeft) {
		for (int i = 0; i < listeners.size(); i++) {
			ICountDownListener listener = (ICountDownListener) listeners.elementAt(i);
			switch(eventType) {
				case COUNTDOWN_CHANGED: {
					listener.countDownChanged(currentTimeLeft);
					break;
				}
				case COUNTDOWN_COMPLETED: {
					listener.countDownCompleted();
					break;
				}
				case COUNTDOWN_STARTED: {
					listener.countDownStarted();
					break;
				}
				case COUNTDOWN_STOPPED:{
					listener.countDownStopped();
					break;
				}
			}
		}
	}

	public int getFactor() {
		return factor;
	}

	/**
	 * Returns the current timeLeft
	 */
	public int getTimeLeft() {
		return timeLeft;
	}

	/**
	 * True if this timer is running.
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Removes the listener from the list
	 */
	public void removeCountDownListener(ICountDownListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Override the run() method - Reduce the timeLeft periodically
	 * until "timerStopped" is set or "timeLeft" reaches 0.
	 */
	public void run() {
		try {
			Object dummy = new Object();
			// The factor must be 1 to 1000. Zero throws ArithmeticException, and above 1000 the
			// wait becomes wait(0), which nothing can end because dummy is local.
			while ((!timerStopped) && (running) && (timeLeft > 0)) {
				// sleep for one second (or the factored equivalent)
				synchronized (dummy) {
					dummy.wait(1000 / factor);
				}

				// The decrement to 0 fires no CHANGED event. Instead the loop ends and COMPLETED
				// is fired with 0.
				timeLeft--;
				if ((timeLeft > 0) && (!timerStopped))
					fireCountDownEvent(COUNTDOWN_CHANGED, timeLeft);
				else
					running = false;
			}
			if (!timerStopped)
				fireCountDownEvent(COUNTDOWN_COMPLETED, timeLeft);
		} catch (InterruptedException ie) {
			PGConnector.appendToDelegateLog("Exception in CountDownTimer::run() ", ie);
			PGConnector.appendToDelegateLog("Exception in CountDownTimer::run() " + ie, PGConnector.ERROR_LOG_LEVEL);
		}
	}

	public void setFactor(int inFactor) {
		this.factor = inFactor;
	}

	/**
	 * Start this thread. This is Thread.start() that also
	 * fires a STARTED event.
	 */
	public void start() {
		// This is set before super.start() so the loop condition holds when run() begins. STARTED
		// is fired on the caller's thread.
		this.running = true;
		super.start();
		fireCountDownEvent(COUNTDOWN_STARTED, timeLeft);
	}

	/**
	 * Stop this timer.
	 * A STOPPED event is fired when the timer is stopped
	 */
	public void stopTimer() {
		// run() sees the flag only after its current wait. It then fires no COMPLETED.
		timerStopped = true;
		fireCountDownEvent(COUNTDOWN_STOPPED, timeLeft);
	}
}
