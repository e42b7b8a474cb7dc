package com.pg.client.utils;

import com.pg.client.connection.PGConnector;

import java.util.Vector;

/***
 * A timer run as a thread that wakes up every 'waitTime' milliseconds.
 * A COMPLETED event is fired to the registered listeners once the
 * first time out (counted in wake-ups) has passed.
 */
public class ScheduledTimer extends Thread {
	
	public long firstTimeOut = 0;
	public long firstTimeOutCounter = 0;//Number of wake-ups counted within the first time out period
	public boolean stopFirstTimeOutCounter = false; //Used to indicate that first time counter shall count no more
	public boolean running = false;
	public Vector listeners = new Vector();
	public long waitTime = 0;

	// Event Types
	public static final int COUNTDOWN_STARTED = 0;
	public static final int COUNTDOWN_CHANGED = 1;
	public static final int COUNTDOWN_COMPLETED = 2;
	public static final int COUNTDOWN_STOPPED = 3;

	/**
	 * firstTimeOut counts wake-ups and waitTime is in ms. waitTime must be positive, because
	 * wait(0) on the local dummy never returns.
	 */
	public ScheduledTimer(long inFirstTimeOut, long inWaitTime) {
		this.firstTimeOut = inFirstTimeOut;
		this.waitTime = inWaitTime;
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
	public void fireCountDownEvent(int eventType) {
		for (int i = 0; i < listeners.size(); i++) {
			ICountDownListener listener = (ICountDownListener) listeners.elementAt(i);
			switch(eventType) {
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

	/**
	 * True if this timer is running.
	 */
	public boolean isRunning() {
		return this.running;
	}

	/**
	 * Removes the listener from the list
	 */
	public void removeCountDownListener(ICountDownListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Override the run() method.
	 */
	public void run() {
		try {
			Object dummy = new Object();			
			while (this.running) {
				//Send the timout event if there is no first timout period
				if (this.firstTimeOut == 0 && this.firstTimeOutCounter == 0) {
					fireCountDownEvent(COUNTDOWN_COMPLETED);					
				}				
				// sleep for 'waittime' milliseconds
				synchronized (dummy) {
					dummy.wait(this.waitTime);
					// Once the counter is frozen, the check below stays true, so COMPLETED repeats
					// after every wake-up.
					if (!this.stopFirstTimeOutCounter) {
						this.firstTimeOutCounter += 1;
					}
				}								
				//Check if the first timeout counter says so
				if (this.firstTimeOutCounter > this.firstTimeOut) {
					fireCountDownEvent(COUNTDOWN_COMPLETED);
					this.stopFirstTimeOutCounter = true;//First timout reached
				}
			}
		} catch (InterruptedException ie) {
			PGConnector.appendToDelegateLog("Exception in ScheduledTimer::run() ", ie);
			PGConnector.appendToDelegateLog("Exception in ScheduledTimer::run() " + ie, PGConnector.ERROR_LOG_LEVEL);
		}
	}

	/**
	 * Start this thread. This is Thread.start() that also
	 * fires a STARTED event.
	 */
	public void start() {		
			// This is set before super.start() so the loop runs. STARTED is fired on the caller's
			// thread.
			this.running = true;
			super.start();
			fireCountDownEvent(COUNTDOWN_STARTED);
	}

	/**
	 * Stop this timer.
	 * A STOPPED event is fired when the timer is stopped
	 */
	public void stopTimer() {
		// run() notices this only after its current wait of up to waitTime ms, and it may fire
		// COMPLETED once more.
		this.running = false;
		fireCountDownEvent(COUNTDOWN_STOPPED);
	}
}
