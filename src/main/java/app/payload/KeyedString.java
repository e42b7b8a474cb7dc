package app.payload;

// A struct for storing a single (String, Long) pair, ordered by its Long key.
public final class KeyedString implements Comparable
{
	public final String	label;
	public final Long	key;

	public KeyedString(Long key, String label)
	{
		this.key = key;
		this.label = label;
	}

	@Override
	public final int compareTo(Object another)
	{
		KeyedString other = (KeyedString) another;
		// Ordering uses only the key, so a null key throws NullPointerException.
		return this.key.compareTo(other.key);
	}

	public static String getLabel(KeyedString k)
	{
		return k.label;
	}
}
