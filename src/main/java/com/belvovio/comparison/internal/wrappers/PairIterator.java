package com.belvovio.comparison.internal.wrappers;

import com.belvovio.comparison.internal.imaging.Pair;

import java.util.Iterator;
import java.util.Map;

/**
 * Turns an iterator over Map entries into one that yields a new Pair for each entry. Each Pair
 * copies the entry's key and value at the moment next is called. hasNext and remove forward to the
 * entry iterator, so remove deletes the last returned entry from the map.
 */
class PairIterator<TKey, TValue> implements Iterator {
	Iterator<Map.Entry<TKey, TValue>> iterator;

	public PairIterator(Iterator<Map.Entry<TKey, TValue>> iterator) {
		this.iterator = iterator;
	}

	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	public Pair<TKey, TValue> nextPair() {
		Map.Entry<TKey, TValue> entry = iterator.next();

		return new Pair<TKey, TValue>(entry.getKey(), entry.getValue());
	}

	@Override
	public void remove() {
		iterator.remove();
	}

	@Override
	public Object next() {
		return nextPair();
	}
}
