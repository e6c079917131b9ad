package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.List;

import java.util.Iterator;

/**
 * Collection of days of week
 * 
 */
public class DayTypeCollection extends AttributeCollectionBase<Integer> {
	// Maps each day flag to its 1-based day index
	private static final Dictionary<Integer, Integer> flagToIndex = createFlagToIndex();

	private final IGenericList<Integer> items = new List<Integer>();

	/**
	 * Add the specified day of week to the collection
	 * 
	 * @param day
	 *            the day of week to add
	 */
	@Override
	public boolean add(Integer day) {
		try {
			items.addItem(day);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Remove all days from the collection
	 */
	@Override
	public final void clear() {
		items.clear();
	}

	/**
	 * Returns true if the collection contains the specified day of week
	 * 
	 * @param day
	 *            the day of week to check for inclusion
	 * @return true if the collection contains the specified day of week
	 */
	public final boolean contains(int day) {
		return items.containsItem(day);
	}

	@Override
	public Integer get(int index) {
		return items.getItem(index);
	}

	private static Dictionary<Integer, Integer> createFlagToIndex() {
		Dictionary<Integer, Integer> tmp;

		tmp = new Dictionary<Integer, Integer>(7);

		tmp.addItem(1, 1);
		tmp.addItem(2, 2);
		tmp.addItem(4, 3);
		tmp.addItem(8, 4);
		tmp.addItem(16, 5);
		tmp.addItem(32, 6);
		tmp.addItem(64, 7);

		return tmp;
	}

	/**
	 * Returns an enumerator to allow iteration through the days of week
	 */
	@Override
	public Iterator<Integer> iterator() {
		return items.iterator();
	}

	/**
	 * Remove the day of week at the specified index from the collection
	 * 
	 * @param index
	 *            the index of the day of week to remove
	 * @return the removed day of week
	 */
	@Override
	public Integer remove(int index) {
		Integer tmp = items.getItem(index);
		items.removeAt(index);
		return tmp;
	}

	@Override
	public Integer set(int index, Integer day) {
		Integer tmp = items.getItem(index);
		items.setItem(index, day);
		return tmp;
	}

	/**
	 * Returns the number of days in the collection
	 */
	@Override
	public final int size() {
		return items.size();
	}

	DayTypeCollection() {
	}
}
