/*
 * Orders ResourceAssignment objects ascending by the int form of their integerCode1 cached value,
 * with equal values giving 0. compare casts both arguments, so any other type throws
 * ClassCastException.
 */
package com.belvovio.comparison.internal.fields;

import java.util.Comparator;

class IndexOrderComparator implements Comparator {
	public int compareIndex(ResourceAssignment pa1, ResourceAssignment pa2) {
		int p1 = pa1.getCachedValue(TypeCodeTable.integerCode1).intValue();
		int p2 = pa2.getCachedValue(TypeCodeTable.integerCode1).intValue();

		if (p1 > p2)
			return 1;
		if (p1 < p2)
			return -1;
		return 0;
	}

	@Override
	public int compare(Object o1, Object o2) {
		ResourceAssignment assn1 = (ResourceAssignment) o1;
		ResourceAssignment assn2 = (ResourceAssignment) o2;
		return compareIndex(assn1, assn2);
	}
}
