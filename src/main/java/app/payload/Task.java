package app.payload;

/**
 * Base type of the tasks; it has no members of its own.
 */
public class Task {
}
