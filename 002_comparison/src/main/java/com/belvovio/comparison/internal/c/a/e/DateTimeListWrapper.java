/*
 * Adapts a list of DateTime to the IGenericList interface over java.util.Date. Arguments are
 * converted with DateTime.fromJava before they reach the inner list, and results are converted
 * back with DateTime.toJava. All storage stays in the inner list, so changes made through the
 * wrapper show up there. copyToTArray throws NotImplementedException.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.DateTime;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotImplementedException;

public class DateTimeListWrapper implements IGenericList<java.util.Date> {

	/**
	 * The wrapped list, and the only store of items.
	 */
	private final IGenericList<DateTime> inner;

	public DateTimeListWrapper(IGenericList<DateTime> instance) {
		this.inner = instance;
	}

	public void addItem(java.util.Date arg0) {
		inner.addItem(DateTime.fromJava(arg0));
	}

	public void clear() {
		inner.clear();
	}

	/**
	 * Matching depends on the inner list's equality for the converted DateTime, not on Date
	 * equality.
	 */
	public boolean containsItem(java.util.Date arg0) {
		return inner.containsItem(DateTime.fromJava(arg0));
	}

	public void copyToTArray(java.util.Date[] arg0, int arg1) {
		throw new NotImplementedException();
	}

	public boolean isReadOnly() {
		return inner.isReadOnly();
	}

	public boolean removeItem(java.util.Date arg0) {
		return inner.removeItem(DateTime.fromJava(arg0));
	}

	public int size() {
		return inner.size();
	}

	/**
	 * Wraps the inner iterator so that each item is converted only when it is fetched.
	 */
	public IGenericEnumerator<java.util.Date> iterator() {
		return new DateEnumerator(inner.iterator());
	}

	public java.util.Date get_Item(int arg0) {
		return DateTime.toJava(inner.get_Item(arg0));
	}

	public int indexOfItem(java.util.Date arg0) {
		return inner.indexOfItem(DateTime.fromJava(arg0));
	}

	public void insertItem(int arg0, java.util.Date arg1) {
		inner.insertItem(arg0, DateTime.fromJava(arg1));
	}

	public void removeAt(int arg0) {
		// Index-based removal needs no conversion and goes straight to the inner list.
		inner.removeAt(arg0);
	}

	public void set_Item(int arg0, java.util.Date arg1) {
		inner.set_Item(arg0, DateTime.fromJava(arg1));
	}

	/**
	 * Implements the raw enumerator type, so next returns Object; nextDate gives typed access to
	 * the same converted value.
	 */
	class DateEnumerator implements IGenericEnumerator {

		private final IGenericEnumerator<DateTime> inner;

		public DateEnumerator(IGenericEnumerator<DateTime> inner) {
			this.inner = inner;
		}

		public boolean hasNext() {
			return inner.hasNext();
		}

		public void reset() {
			inner.reset();
		}

		public void remove() {
			inner.remove();
		}

		public void dispose() {
			inner.dispose();
		}

		public java.util.Date nextDate() {
			return DateTime.toJava(inner.next());
		}

		@Override
		public Object next() {
			return nextDate();
		}
	}

}
