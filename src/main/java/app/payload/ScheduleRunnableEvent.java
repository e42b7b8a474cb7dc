/*
 * Stores a Runnable with its delay and period exactly as given; nothing here checks, schedules or
 * runs them.
 */
package app.payload;

public class ScheduleRunnableEvent {
	public final Runnable runnable;
	public final long delayMs;
	public final long periodMs;

	public ScheduleRunnableEvent(Runnable runnable, long delay, long period) {
		this.runnable = runnable;
		this.delayMs = delay;
		this.periodMs = period;
	}

	@Override
	public String toString() {
		return "ScheduleRunnableEvent(" + this.runnable + ", delay: " + this.delayMs + ", periodMs: " + this.periodMs + ")";
	}
}
