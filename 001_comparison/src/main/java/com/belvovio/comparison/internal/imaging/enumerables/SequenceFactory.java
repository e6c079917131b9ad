/*
 * Wraps sources in EntityQuery objects: of pairs a CadCollection with an element class, and
 * integerRange builds an Integer query over a RangeEnumerator made from start and count.
 */
package com.belvovio.comparison.internal.imaging.enumerables;

import com.belvovio.comparison.internal.c.a.cd.f.enumerators.RangeEnumerator;
import com.belvovio.comparison.internal.collections3.CadCollection;

public final class SequenceFactory {
	public static <T> EntityQuery<T> of(Class clazz, CadCollection<T> source) {
		return new EntityQuery<T>(clazz, source);
	}

	public static EntityQuery<Integer> integerRange(int start, int count) {
		return new EntityQuery<Integer>(Integer.class, new RangeEnumerator(start, count));
	}
}
