package app.payload;

/**
 * A plain count shared by the tasks that add to it.
 */
public final class Counter {
	public int count;
}
