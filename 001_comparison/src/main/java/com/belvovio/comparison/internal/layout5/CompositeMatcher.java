/*
 * Filter that accepts a value only if every filter in matchers accepts it, stopping at the first
 * rejection; with no matchers it accepts everything.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

public class CompositeMatcher<T> implements Filter<T> {
	@Override
	public boolean matches(T x) {
		Iterator iterator = matchers.itemIterator();
		while (iterator.hasNext())
			if (!((Filter) iterator.next()).matches(x))
				return false;

		return true;
	}

	private com.belvovio.comparison.internal.layout5.shared.collections.ItemCollection<Filter<T>> matchers;

}
