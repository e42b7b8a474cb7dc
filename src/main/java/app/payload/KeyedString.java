package app.payload;

// A struct for storing a single (String, Long) pair, ordered by its Long key.
public final class KeyedString implements Comparable
{
	public final String	label;
	public final Long	key;

	public KeyedString(Long id, String label)
	{
		this.key = id;
		this.label = label;
	}

	@Override
	public final int compareTo(Object another)
	{
		KeyedString other = (KeyedString) another;
		// Ordering uses only the key, so a null key throws NullPointerException.
		return this.key.compareTo(other.key);
	}

	public static String getValue(KeyedString k)
	{
		return k.label;
	}
}
