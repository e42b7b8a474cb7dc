package app.payload;

/** A worker that does nothing.
 */
public final class NoOpWorker extends Worker
{
	@Override
	public final void perform()
	{
	}
}
