package app.payload;

public final class ThreadLocalFlagAlt extends ThreadLocal
{
	@Override
	public final Object initialValue()
	{
		// Each thread starts with false until it sets its own value.
		return Boolean.FALSE;
	}
}
