/*
 * Orders CalendarRule objects by id and places null after any non-null; when both are null the
 * left check wins, so the result is 1.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.fA.IntFormatter;
import java.util.Comparator;

class HandleComparator implements Comparator {

	public int compareHandles(CalendarRule left, CalendarRule right) {
		if (left == null) {
			return 1;
		}
		if (right == null) {
			return -1;
		}
		return IntFormatter.compare(left.getId(), right.getId());
	}

	@Override
	public int compare(Object left, Object right) {
		return compareHandles((CalendarRule) left, (CalendarRule) right);
	}
}
