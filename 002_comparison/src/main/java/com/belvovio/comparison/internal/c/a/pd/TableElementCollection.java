/*
 * Holds table elements in an internal ErrorList and exposes them through an iterator that checks
 * the owning document's index limit at each step. A change notifier keeps the registered handlers,
 * and its changed handler hands each event to all of them. Each iterator keeps its own position
 * count, so separate iterations do not affect one another.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.util.EventHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventHandler2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

import java.util.Iterator;

@SuppressWarnings("rawtypes")
public final class TableElementCollection<T1 extends ITableElement> implements Iterable<T1> {
	private EventHandler2 changed;
	/**
	 * The anonymous holder's instance initializer assigns the outer changed field, so changed is
	 * set as soon as the collection is constructed.
	 */
	final EventHolder<EventHandler2> changeNotifier = new EventHolder<EventHandler2>() {
		{
			// forwards each change to every registered handler
			changed = new EventHandler2() {
				@Override
				public void handle(Object sender, EventArgs2 args) {
					// The handler list is read fresh from the holder on every event, so handlers
					// registered later also receive later events.
					for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
						EventHandler2 evt = (EventHandler2) iterator.next();
						evt.handle(sender, args);
					}
				}
			};
		}
	};
	private Document document = null;

	@Override
	public ObjectIterator<T1> iterator() {
		// Each call makes a new iterator over the current items and passes the collection's
		// document along for the limit checks.
		return new ElementIterator<T1>(items, document);
	}

	private class ElementIterator<T2 extends ITableElement> extends ErrorList.ListEnumerator {
		private ErrorList.ListEnumerator<ITableElement> inner;
		private int index = 0;
		private Document document = null;

		public ElementIterator(ErrorList<ITableElement> items, Document document) {
			// inner has no initializer, so it is null when the constructor starts and a fresh
			// enumerator is always made; the items' own iterator then initializes it.
			if (this.inner == null) {
				this.inner = new ErrorList.ListEnumerator<ITableElement>();
			}
			items.iterator().initialize(inner);
			this.document = document;
		}

		@Override
		public boolean hasNext() {
			// The check uses index + 1, the count after this step. Example: with index 2 it asks
			// whether 3 elements exceed the limit, and if so iteration ends before inner moves.
			if (Document.isIndexLimitReached(document, index + 1)) {
				return false;
			}

			// index grows on every hasNext call that passes the check, not on each next call, so
			// it counts hasNext calls.
			index++;
			return inner.hasNext();
		}

		@Override
		public void reset() {
			// Zeroing index together with inner makes the limit checks start again from the first
			// element.
			inner.reset();
			index = 0;
		}

		@SuppressWarnings("unchecked")
		public T2 nextElement() {
			// The current index is checked against the document's limit before the element is read
			// from inner.
			Document.checkIndexLimit(document, index);
			return (T2) inner.next();
		}

		@Override
		public void dispose() {
			return;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			// Delegates to nextElement, so the index check also applies when iterating as an
			// Object iterator.
			return nextElement();
		}
	}

	TableElementCollection() {
		super();
	}

	private ErrorList<ITableElement> items = new ErrorList<ITableElement>();
	private final Object syncRoot = new Object();
}
