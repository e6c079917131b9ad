/*
 * Two static helpers. concat wraps two iterables in a WriteContext for the given element type.
 * toCollection copies an iterable's elements, in iteration order, into a new ArrayList.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.NodeSequence;

import java.util.ArrayList;
import java.util.Collection;

class PropertyContext {

	public static <T> NodeSequence<T> concat(Class<T> elemType, Iterable<T> first, Iterable<T> second) {
		return new WriteContext<T>(elemType, first, second);
	}

	public static <E> Collection<E> toCollection(Iterable<E> iterable) {
		Collection<E> collection = new ArrayList<>();
		for (E e : iterable) {
			collection.add(e);
		}

		return collection;
	}
}
