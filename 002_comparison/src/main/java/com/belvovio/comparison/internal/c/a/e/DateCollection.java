/*
 * Holds a list of DateTime values and supports copy construction, bulk adding from Date or
 * DateTime items, sorting, and equality that ignores order. Items taken from other collections
 * pass through Clone or DateTime.fromJava on the way in. The typed equals pairs items off as a
 * multiset. hashCode is kept constant so it stays consistent with that comparison.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.DateTime;
import com.belvovio.comparison.internal.c.a.e.system.collections.ArrayList;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

import java.util.Date;

public class DateCollection extends Collection<DateTime> {

	DateCollection() {
	}

	private DateCollection nullToEmpty(DateCollection collection) {
		return (collection == null ? new DateCollection() : collection);
	}

	/**
	 * A null source gives an empty collection through nullToEmpty instead of failing in the loop.
	 */
	DateCollection(DateCollection collection) {
		for (DateTime item : nullToEmpty(collection))
			this.get_Items().addItem(item.Clone());
	}

	DateTime getItem(int index) {
		return super.get_Item(index);
	}

	/**
	* Adds a range of items.
	* 
	* @param c The items to add.
	*/
	public void addRange(Collection c) {
		// java.util.Date items are converted with DateTime.fromJava. Every other element is cast
		// to DateTime and cloned, so any other element type fails with a ClassCastException.
		for (Object dateTime : c) {
			if (dateTime instanceof Date)
				this.get_Items().addItem(DateTime.fromJava((java.util.Date) dateTime));
			else
				this.get_Items().addItem(((DateTime) dateTime).Clone());
		}
	}

	/**
	* Sorts the collection.
	*/
	public void sort() {
		ArrayList.adapter(this.getIList()).sort();
	}

	/**
	* Compares collections
	* 
	* @param other The other collection
	* 
	* @return The result of comparison
	*/
	public boolean equals(DateCollection other) {
		if (com.belvovio.comparison.internal.c.a.e.internal.runtime.ObjectComparer.referenceEquals(null, other))
			return false;

		if (com.belvovio.comparison.internal.c.a.e.internal.runtime.ObjectComparer.referenceEquals(this, other))
			return true;

		if (this.size() != other.size())
			return false;

		// Works on a copy of other so that matched items can be removed, which makes duplicates
		// count. For example, this [A, A, B] against other [A, B, B] matches the first A, then
		// finds no second A and returns false.
		DateCollection thisCopy = new DateCollection(other);
		for (int i = 0; i < this.size(); i++) {
			boolean contains = false;
			for (int j = 0; j < thisCopy.size(); j++) {
				if (this.get_Item(i).equals(thisCopy.get_Item(j).Clone())) {
					contains = true;
					thisCopy.removeAt(j);
					break;
				}
			}
			if (!contains)
				return false;
		}

		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (com.belvovio.comparison.internal.c.a.e.internal.runtime.ObjectComparer.referenceEquals(null, obj))
			return false;

		if (com.belvovio.comparison.internal.c.a.e.internal.runtime.ObjectComparer.referenceEquals(this, obj))
			return true;

		// Continues only when the type that ObjectComparer.getType reports for obj is
		// DateCollection itself.
		if (com.belvovio.comparison.internal.c.a.e.internal.runtime.ObjectComparer.getType(obj) != com.belvovio.comparison.internal.c.a.e.internal.types.ObjectCasts.typeOf(DateCollection.class))
			return false;
		return this.equals((DateCollection) obj);
	}

	/**
	 * A constant gives equal collections the same hash whatever the order of their items.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

}
