/*
 * Wraps an ItemAccess store as a list that callers can read but not change. Every public method
 * that would change the list throws UnsupportedOperationException. Reads such as get, contains,
 * indexOf, size and iterator go straight to the store, and code in the same package fills the list
 * through addInternal.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.collections.ItemAccess;
import com.belvovio.comparison.internal.core.model.layout.base.collections.ItemCollection;

import java.util.Iterator;

public abstract class ReadOnlyRevisionList<T> extends BaseList<T> {
	/**
	 * Holds the elements. The no-argument constructor gives it a new empty ItemCollection; the
	 * other constructor keeps the given store as is.
	 */
	private ItemAccess<T> items;

	ReadOnlyRevisionList() {
		items = new ItemCollection<T>();
	}

	ReadOnlyRevisionList(ItemAccess<T> items) {
		this.items = items;
	}

	@Override
	public final boolean add(T item) {
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public final void add(int arg0, T arg1) {
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));
	}

	/**
	 * The only way to add an element, and only code in this package can call it; the item goes
	 * straight into the store.
	 */
	final void addInternal(T item) {
		items.addItem(item);
	}

	@Override
	public final void clear() {
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public final boolean contains(Object arg0) {
		// The cast to T is unchecked, so an argument of another type is passed to the store
		// unchanged.
		return items.containsItem((T) arg0);
	}

	@Override
	public final T get(int index) {
		return items.getAt(index);
	}

	@Override
	T getAt(int arg0) {
		// Delegates to get, so BaseList reads go to the same store as public reads.
		return get(arg0);
	}

	@Override
	public final int indexOf(Object arg0) {
		return items.indexOf((T) arg0);
	}

	@Override
	public final boolean isReadOnly() {
		return true;
	}

	@Override
	public final Iterator<T> iterator() {
		return items.getIterator();
	}

	@Override
	public final boolean remove(Object arg0) {
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public final T remove(int arg0) {
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public final T set(int index, T item) {
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public final int size() {
		return items.size();
	}
}
