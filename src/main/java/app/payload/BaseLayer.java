package app.payload;

/**
 * Base of the layers; holds the name and the source it was built with, either of them may be null.
 */
public abstract class BaseLayer {
	public final String name;
	public final Object source;

	protected BaseLayer(String name, Object source) {
		this.name = name;
		this.source = source;
	}
}
