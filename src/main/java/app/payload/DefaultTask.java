/*
 * Concrete final subclass of Task that adds no members of its own.
 */
package app.payload;

public final class DefaultTask extends Task
{
}
