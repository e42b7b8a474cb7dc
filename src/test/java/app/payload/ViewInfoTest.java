/*
 * Checks the two ViewInfo helpers: getFieldValue, which reads a named field from an Android View,
 * and copyWith, which builds a new ViewInfo that differs from the original only in method, value
 * and params.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewInfoTest {
	@Test
	public void getFieldValueReadsViewFieldsAndListeners() throws Exception {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setId(42);
		View.OnClickListener listener = v -> { };
		view.setOnClickListener(listener);
		// The id set through setId and the listener set through setOnClickListener are both read
		// back by their internal field names.
		assertEquals(42, ViewInfo.getFieldValue(view, "mID"));
		assertSame(listener, ViewInfo.getFieldValue(view, "mOnClickListener"));
		// A view that never had a listener gives null, and so does a null view, with no exception
		// in either case.
		assertNull(ViewInfo.getFieldValue(new View(RuntimeEnvironment.getApplication()), "mOnClickListener"));
		assertNull(ViewInfo.getFieldValue(null, "mID"));
	}

	@Test
	public void copyWithReplacesOnlyMethodValueAndParams() {
		Map params = Collections.singletonMap("a", "b");
		ViewInfo info = new ViewInfo("tag", 3, "text", "hint", "label", "res", "cls", 5L, "desc", "hintText", 1,
				"url", "m", "v", null, "title", "path", null);
		ViewInfo copy = info.copyWith("m2", "v2", params);
		assertEquals("m2", copy.method);
		assertEquals("v2", copy.value);
		// params is carried over by reference, not copied.
		assertSame(params, copy.params);
		// Every other field is joined into one string, so any field lost or swapped in the copy
		// changes the result.
		assertEquals("tag|3|text|hint|label|res|cls|5|desc|hintText|1|url|title|path",
				String.join("|", copy.tag, "" + copy.index, copy.text, copy.hint, copy.label, copy.resourceName,
						copy.className, "" + copy.timestamp, copy.contentDescription, copy.hintText,
						"" + copy.inputType, copy.url, copy.title, copy.path));
	}
}
