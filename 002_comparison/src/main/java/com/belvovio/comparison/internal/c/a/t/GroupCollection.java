/*
 * Keeps Gantt chart groups in a SortedList keyed by each group's uid and exposes them as a
 * java.util collection. Adding a group files it under its uid and points it at the collection's
 * parent project. Iteration goes through toList, which copies the groups into a new list and,
 * while doing so, renumbers them from 1 and assigns the parent project again.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 Represents a collection of groups in a Gantt chart.
 */
public class GroupCollection extends AbstractCollection<Group> {
	private Project parentProject;

	public final Project getParentProject() {
		return parentProject;
	}

	private SortedList<Integer, Group> items;

	/** 
	 Adds a group to the collection.
	 
	 @param gp The group to add.
	 
	*/
	public final boolean add(Group gp) {
		// A null group is rejected before anything is stored.
		if (gp == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		items.addItem(gp.getUid(), gp);
		gp.setParentProject(this.getParentProject());
		return true;
	}

	/** 
	 Removes all groups.
	 
	*/
	public final void clear() {
		items.clear();
	}

	/** 
	 Gets the enumerator.
	 
	 @return The enumerator.
	 
	*/
	public Iterator<Group> iterator() {
		// Each call builds a new list, so every iteration also renumbers the groups and resets
		// their parent project.
		return toList().iterator();
	}

	/** 
	 Gets the number of groups in the container.
	 
	*/
	public final int size() {
		return items.size();
	}

	List<Group> toList() {
		List<Group> result = new List<Group>(1 + items.size());
		int i = 0;

		{
			Iterator enumerator = items.iterator();
			try {
				while (enumerator.hasNext()) {
					KeyValuePair<Integer, Group> kvp = (KeyValuePair<Integer, Group>) enumerator.next();
					result.addItem(kvp.getValue());
					// Pre-increment makes indexes 1-based: three groups receive 1, 2 and 3 in
					// enumeration order.
					kvp.getValue().setIndex(++i);
					kvp.getValue().setParentProject(this.getParentProject());
				}
			} finally {
				// Runs even when a step above throws, but disposes the enumerator only if it is a
				// CloseableIterator.
				if (IteratorUtils.isInstanceOf(enumerator, CloseableIterator.class)) {
					((CloseableIterator) enumerator).dispose();
				}
			}

		}

		return result;
	}
}
