/*
 * Orders Calculation objects ascending by the Integer stored under PropKeys.indexKey. A missing
 * value throws NullPointerException at intValue, and other argument types fail the cast.
 */
package com.belvovio.comparison.internal.fields;

import java.util.Comparator;

class StackOrderComparator implements Comparator {
	public int compareStackIndex(Calculation t1, Calculation t2) {
		int p1 = ((Integer) t1.getValue(PropKeys.indexKey)).intValue();
		int p2 = ((Integer) t2.getValue(PropKeys.indexKey)).intValue();

		if (p1 > p2)
			return 1;
		if (p1 < p2)
			return -1;
		return 0;
	}

	@Override
	public int compare(Object o1, Object o2) {
		Calculation t1 = (Calculation) o1;
		Calculation t2 = (Calculation) o2;
		return compareStackIndex(t1, t2);
	}
}
