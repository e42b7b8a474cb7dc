package app.payload;

/**
 * Base of the layers, built with a name and a source (either may be null) that nothing here reads.
 */
public abstract class BaseLayer {
	protected BaseLayer(String name, Object source) {
	}
}
