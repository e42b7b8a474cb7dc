package app.payload;

import logging.Log2;

// Wraps a runnable so that anything it throws is logged instead of
// killing the thread that runs it.
public final class RunnableWrapper implements Runnable {
	public final Runnable runnable;

	public RunnableWrapper(Runnable r) {
		this.runnable = r;
	}

	@Override
	public final void run() {
		// Catches Throwable, not Exception, so Errors are logged and swallowed too.
		try {
			this.runnable.run();
		} catch (Throwable t) {
			Log2.i("Failed to run scheduled runnable", t);
		}
	}

	@Override
	public final String toString() {
		return "RunnableWrapper(" + this.runnable + ")";
	}
}
