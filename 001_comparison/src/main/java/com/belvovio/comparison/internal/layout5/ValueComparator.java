/*
 * Orders LayoutNode objects in ascending order of the integer property stored under the key of
 * TypeTags.integerTag0. A null sorts before any node, and two nulls compare equal. compare casts
 * both of its arguments to LayoutNode.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.lang.IntFormatter;

import java.util.Comparator;

final class ValueComparator implements Comparator {
	public final int compareValues(LayoutNode x, LayoutNode y) {
		if (x == null && y == null) {
			return 0;
		}

		if (x == null) {
			return -1;
		}

		if (y == null) {
			return 1;
		}

		Integer xAbsoluteIndex = x.<Integer>getProperty(TypeTags.integerTag0.getKey());
		Integer yAbsoluteIndex = y.<Integer>getProperty(TypeTags.integerTag0.getKey());
		return IntFormatter.compare(xAbsoluteIndex.intValue(), yAbsoluteIndex.intValue());
	}

	@Override
	public int compare(Object x, Object y) {
		return this.compareValues((LayoutNode) x, (LayoutNode) y);
	}
}
