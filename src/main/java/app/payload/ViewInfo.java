package app.payload;

import android.view.View;

import java.lang.reflect.Field;
import java.util.Map;

import app.events.ViewEventHandler;

// A struct for individual data from any one view
public final class ViewInfo
{
	public final ViewEventHandler handler;
	public final String path;
	public final String tag;
	public final int index;
	public final String text;
	public final String hint;
	public final String label;
	public final String resourceName;
	public final String className;
	public final Long timestamp;
	public final String contentDescription;
	public final String hintText;
	public final Integer inputType;
	public final String url;
	public final String method;
	public final String value;
	public final Map params;
	public final String title;

	public ViewInfo(String tag, int index, String text, String hint, String label, String resourceName,
			String className, Long timestamp, String contentDescription, String hintText, Integer inputType,
			String url, String method, String value, Map params, String title, String path, ViewEventHandler handler)
	{
		this.tag = tag;
		this.index = index;
		this.text = text;
		this.hint = hint;
		this.label = label;
		this.resourceName = resourceName;
		this.className = className;
		this.timestamp = timestamp;
		this.contentDescription = contentDescription;
		this.hintText = hintText;
		this.inputType = inputType;
		this.url = url;
		this.method = method;
		this.value = value;
		this.params = params;
		this.title = title;
		this.path = path;
		this.handler = handler;
	}

	/** Attempts to grab the given field (a private/protected field, ie something not natively accessible in the SDK)
	 * from a view, or else from its listener info. Returns null if the object or its listener info is null.
	 * @param object the object to grab the field from
	 * @param name the name of the field to read.
	 * @return The value of the field in the object, or null.
	 */
	public static Object getFieldValue(Object object, String name) throws ClassNotFoundException,
			IllegalAccessException, NoSuchFieldException
	{
		Object value = null;
		if (object == null)
		{
			return null;
		}

		Field f = null;
		try
		{
			// getDeclaredField sees only fields declared on View itself, not those of its
			// superclasses or subclasses.
			f = View.class.getDeclaredField(name);
		}
		catch (final NoSuchFieldException nfe)
		{
			// Not a field of View itself; it is looked up in the listener info below.
		}
		if (f == null)
		{
			// Fields not on View are read from the listener info; if mListenerInfo is absent,
			// NoSuchFieldException reaches the caller.
			Field listenerInfo = View.class.getDeclaredField("mListenerInfo");
			listenerInfo.setAccessible(true);
			// From here object refers to the listener info, not the view, and may be null.
			object = listenerInfo.get(object);
			if (object != null)
			{
				Class internalListener = Class.forName("android.view.View$ListenerInfo");
				// Unlike the View lookup, a missing field here throws to the caller rather than
				// returning null.
				f = internalListener.getDeclaredField(name);
			}
		}
		if (object != null && f != null)
		{
			// Required because the fields read are private or protected and not otherwise
			// accessible.
			f.setAccessible(true);
			value = f.get(object);
		}
		return value;
	}

	/** Copies this object, replacing its method, value and params with the given ones.
	 */
	public final ViewInfo copyWith(String method, String value, Map params)
	{
		// Every other field, including timestamp and handler, is shared with this object
		// unchanged.
		return new ViewInfo(this.tag, this.index, this.text, this.hint, this.label, this.resourceName, this.className,
				this.timestamp, this.contentDescription, this.hintText, this.inputType, this.url, method, value, params,
				this.title, this.path, this.handler);
	}
}
