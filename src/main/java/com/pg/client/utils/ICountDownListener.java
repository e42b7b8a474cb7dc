package com.pg.client.utils;

/**
 * Receiver of CountDownTimer and ScheduledTimer events.
 */
public interface ICountDownListener {

	void countDownStarted();

	void countDownChanged(int timeLeft);

	void countDownCompleted();

	void countDownStopped();
}
