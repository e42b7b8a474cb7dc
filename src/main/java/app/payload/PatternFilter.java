/*
 * A null set leaves patterns null rather than empty. A malformed regex makes Pattern.compile throw
 * from the constructor, and pattern order follows the set's iterator.
 */
package app.payload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

// 将字符串集合编译为正则表达式列表
public final class PatternFilter {
	public ArrayList patterns;

	public PatternFilter(Set filterSet) {
		if (filterSet != null) {
			patterns = new ArrayList(filterSet.size());
			Iterator iterator = filterSet.iterator();

			while (iterator.hasNext()) {
				String regex = (String) iterator.next();
				Pattern pattern = Pattern.compile(regex);
				this.patterns.add(pattern);
			}
		}
	}
}
