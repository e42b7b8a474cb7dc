package app.events;

/**
 * Receives the view events that a ViewInfo describes.
 */
public interface ViewEventHandler {
}
