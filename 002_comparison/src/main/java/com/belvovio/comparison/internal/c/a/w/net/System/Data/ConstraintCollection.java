/*
 * Keeps the constraints of one DataTable in an ordered list, starting empty, and exposes them for
 * iteration along with the owning table and an id counter.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ConstraintCollection implements Iterable<Constraint>
{
	private final List<Constraint> constraints;
	private final DataTable table;
	private final AtomicInteger nextId;

	ConstraintCollection(DataTable table)
	{
		this.table = table;
		// The id counter starts at 1; AtomicInteger makes its increments atomic.
		this.nextId = new AtomicInteger(1);
		this.constraints = new ArrayList<Constraint>();
	}

	@Override
	public Iterator<Constraint> iterator() {
		// Returns the live list iterator, so its remove changes the collection, and adding while
		// iterating can throw ConcurrentModificationException.
		return constraints.iterator();
	}
}
