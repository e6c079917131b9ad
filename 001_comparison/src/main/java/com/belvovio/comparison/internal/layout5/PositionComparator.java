/*
 * Singleton comparator ordering DateInterval objects by their start's serial value, with nulls
 * first.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.base.system.Formatter2;
import java.util.Comparator;

class PositionComparator implements Comparator {
	private PositionComparator() {
	}
	/**
	 * Null equals null and sorts before any interval; starts 10 and 4 give signum of 6, so 1.
	 */
	public final int comparePositions(DateInterval first, DateInterval second) {
		if (first == null) {
			return (second == null ? 0 : -1);
		}
		return (second == null ? 1 : Formatter2.signum(first.getStart().serialValue() - second.getStart().serialValue()));
	}
	private static final PositionComparator INSTANCE = new PositionComparator();
	public static PositionComparator getInstance() {
		return INSTANCE;
	}
	@Override
	public int compare(Object left, Object right) {
		return comparePositions((DateInterval) left, (DateInterval) right);
	}
}
