/*
 * Static helpers for searching, copying and comparing sequences and byte arrays. The two copy
 * loops drain an Iterable and, in a finally block, close its iterator when it is a
 * CloseableIterator, so the close happens even if adding an item throws.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CollectionHelper {

	private CollectionHelper() {
	}

	/**
	 * Searches the sorted range from index over length items and returns the match position or, if
	 * the value is absent, the complement of its insertion point. For 5 in 1, 3, 7 the range
	 * narrows until low is 2, and the result is ~2, which is -3.
	 */
	static <T> int binarySearch(com.belvovio.comparison.internal.layout5.shared.collections.ItemAccess<T> list, int index, int length, T value, Comparator<T> comparator) {
		int low = index;
		int high = index + length - 1;

		while (low <= high) {
			// Halving the difference keeps low + high from overflowing int.
			int mid = low + ((high - low) >> 1);
			int cmpRes = comparator.compare(list.get(mid), value);

			if (cmpRes == 0) {
				return mid;
			}

			if (cmpRes < 0) {
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		return ~low;
	}

	static byte[] concatBytes(byte[] first, byte[] second) {
		if (first == null && second == null)
			return new byte[0];
		// Either input may be returned as is rather than copied, and an empty first with a null
		// second gives null.
		if (first == null || first.length == 0)
			return second;
		if (second == null || second.length == 0)
			return first;

		byte[] res = new byte[first.length + second.length];
		com.belvovio.comparison.internal.layout5.shared.Defaults.ArrayCopy.copy(first, 0, res, 0, first.length);
		com.belvovio.comparison.internal.layout5.shared.Defaults.ArrayCopy.copy(second, 0, res, first.length, second.length);
		return res;
	}

	static <T> void drainInto(Iterable<T> src, Collection<T> dest) {
		Iterator<T> it = src.iterator();
		try {
			while (it.hasNext())
				dest.add(it.next());
		} finally {
			if (com.belvovio.comparison.internal.layout5.shared.BitOps.Iterables.isInstance(it, com.belvovio.comparison.internal.layout5.shared.Defaults.CloseableIterator.class)) {
				((com.belvovio.comparison.internal.layout5.shared.Defaults.CloseableIterator<T>) it).close();
			}
		}
	}

	static boolean bytesEqual(byte[] firstBytes, byte[] secondBytes) {
		if (firstBytes.length != secondBytes.length) {
			return false;
		}

		for (int idx = 0; idx < firstBytes.length; ++idx) {
			if ((firstBytes[idx] & 0xFF) != (secondBytes[idx] & 0xFF)) {
				return false;
			}
		}

		return true;
	}

	public static <T> T findFirst(List<T> collection, Filter<T> filter, Class c1) {
		for (int i = 0; i < collection.size(); i++) {
			if (filter.matches(collection.get(i))) {
				return collection.get(i);
			}
		}

		// With no match, the result comes from BitOps.Iterables.defaultValue for c1.
		return (T) com.belvovio.comparison.internal.layout5.shared.BitOps.Iterables.defaultValue(c1);
	}

	/**
	 * Same search as findFirst, with the class argument moved to the front.
	 */
	static <T> T findFirstTyped(Class<T> type, List<T> collection, Filter<T> filter) {
		return findFirst(collection, filter, type);
	}

	/**
	 * An empty slice counts as all zero.
	 */
	static boolean isAllZero(ByteSlice value) {
		for (int idx = 0; idx < value.size(); ++idx) {
			if ((value.byteAt(idx) & 0xFF) != 0) {
				return false;
			}
		}

		return true;
	}

	static <T> com.belvovio.comparison.internal.layout5.shared.collections.ItemCollection<T> collect(Iterable<T> src) {
		com.belvovio.comparison.internal.layout5.shared.collections.ItemCollection<T> res = new com.belvovio.comparison.internal.layout5.shared.collections.ItemCollection<T>();
		Iterator<T> it = src.iterator();
		try {
			while (it.hasNext())
				res.addItem(it.next());
		} finally {
			if (com.belvovio.comparison.internal.layout5.shared.BitOps.Iterables.isInstance(it, com.belvovio.comparison.internal.layout5.shared.Defaults.CloseableIterator.class)) {
				((com.belvovio.comparison.internal.layout5.shared.Defaults.CloseableIterator<T>) it).close();
			}
		}
		return res;
	}
}
