/*
 * Each run adds one to the count field of the Counter it was given.
 */
package app.payload;

public final class IncrementTask implements Runnable
{
	public Counter	counter;

	public IncrementTask(Counter counter)
	{
		this.counter = counter;
	}

	@Override
	public final void run()
	{
		counter.count += 1;
	}
}
