/*
 * Walks the elements of first and then those of second as one sequence, and a null source counts
 * as empty. hasNext moves the iterator through state (-1 not started, 0 on first, 1 on second), so
 * hasNext must be called before each next.
 */
package com.belvovio.comparison.internal.core.engine.model;

import java.util.Iterator;

import com.belvovio.comparison.internal.core.engine.model.runtime.collections.ResettableIterator;
import com.belvovio.comparison.internal.core.engine.model.runtime.operators.Operators;

final class ChainedIterator<T> implements ResettableIterator<T> {
	public ChainedIterator(Class<T> itemType, Iterable<T> first, Iterable<T> second) {
		this.itemType = itemType;
		this.first = first != null ? first.iterator() : null;
		this.second = second != null ? second.iterator() : null;
	}

	@Override
	public final void dispose() {
	}

	@Override
	public final boolean hasNext() {
		// The first call starts on the first source.
		if (this.state == -1) {
			this.state = 0;
			this.current = this.first;
		}

		// switch to the second source once the first one is exhausted
		boolean result = this.current != null && this.current.hasNext();
		// The state check lets the switch happen only once, so once second is exhausted hasNext
		// keeps returning false.
		if (!result && this.state != 1) {
			this.state = 1;
			this.current = this.second;
			result = this.current != null && this.current.hasNext();
		}
		return result;
	}

	@Override
	public final T next() {
		// With no current source this returns the type default from Operators.defaultValue instead
		// of throwing.
		return this.current != null ? this.current.next() : (T) Operators.defaultValue(itemType);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void reset() {
		// Only current is cleared. In state 0 the next hasNext moves on to second, and in state 1
		// it returns false, because the underlying iterators are not recreated.
		this.current = null;
	}

	private Class<T> itemType;
	private int state = -1;
	private Iterator<T> current;
	private final Iterator<T> first;
	private final Iterator<T> second;
}
