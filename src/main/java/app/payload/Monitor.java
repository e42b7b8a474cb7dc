package app.payload;

/**
 * An object whose only use is as a lock for synchronized blocks.
 */
public final class Monitor {
}
