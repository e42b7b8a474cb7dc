/*
 * Abstract BaseLayer whose constructor passes null for both super arguments.
 */
package app.payload;

public abstract class TileLayerBase extends BaseLayer {
	protected TileLayerBase() {
		super(null, null);
	}
}
