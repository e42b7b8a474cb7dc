package app.payload;

/**
 * Does one unit of work when perform is called.
 */
public abstract class Worker {
	public abstract void perform();
}
