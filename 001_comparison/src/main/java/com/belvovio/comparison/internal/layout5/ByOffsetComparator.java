/*
 * Orders LinkPair values by their start, with two nulls equal and a null before any non-null pair;
 * the raw compare casts both arguments, so other types throw ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;

class ByOffsetComparator implements Comparator {

	public final int compareByOffset(LinkPair first, LinkPair second){
		if (first == null && second == null) return 0;
		if (first == null) return -1;
		if (second == null) return 1;

		return first.getStart().compareTo(second.getStart().copy());
	}
	@Override
	public int compare(Object first, Object second){
		return compareByOffset((LinkPair) first, (LinkPair) second);
	}
}
