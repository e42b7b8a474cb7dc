package com.pg.client.utils;

/**
 * Receiver of Timer events.
 *
 * @see Timer
 */
public interface ITimer {

	/**
	 * Called when a timer set with <code>obj</code> is due.
	 */
	void timerEvent(Object obj);
}
