/*
 * Keeps assignments in a list, together with a UID-to-position index that is rebuilt after every
 * removal. add always throws. All removals funnel into removeAssignment, which drops the item from
 * the list, the index and the key map. In a writable collection, removeAssignment then also
 * removes the assignment from its task's and resource's collections. The read-only flag blocks
 * clear, remove and removeAt, but not a direct call to removeAssignment.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.core.planning.tasks.private_.runtime.Operators;

import java.util.Comparator;
import java.util.Iterator;

public class ResourceAssignmentCollection extends AttributeCollectionBase {
	private final IGenericList<ResourceAssignment> items = new List<ResourceAssignment>();
	private final IGenericDictionary<ResourceAssignment, ResourceAssignment> itemsByKey = new Dictionary<ResourceAssignment, ResourceAssignment>();
	private boolean readOnly;
	/**
	 * Maps an assignment UID to its current position in items.
	 */
	final private IGenericDictionary<Integer, Integer> uidIndex = new Dictionary<Integer, Integer>();
	private final Project parentProject;
	private AttributeBuilder tracker;

	ResourceAssignmentCollection(Project parentProject, boolean readOnly) {
		this.parentProject = parentProject;
		this.readOnly = readOnly;
		tracker = new AttributeBuilder(1);
	}

	/**
	 * This constructor leaves readOnly false, so removals cascade to the task and resource.
	 */
	ResourceAssignmentCollection(Project parentProject) {
		this.parentProject = parentProject;
		tracker = new AttributeBuilder(1);
	}

	public final boolean add(ResourceAssignment item) {
		// Always throws, and add(Object) delegates here.
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public void clear() {
		if (readOnly)
			throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
		// Removes the head repeatedly; the loop ends only because each removeAssignment shrinks
		// items.
		while (items.size() > 0)
			removeAssignment(items.getItem(0));
	}

	@Override
	public final boolean contains(Object item) {
		return items.containsItem((ResourceAssignment) item);
	}

	final ResourceAssignment getFirst() {
		return items.size() > 0 ? items.getItem(0) : null;
	}

	final ResourceAssignment getAt(int index) {
		// Rejects indexes outside 0 to size-1 before touching the list.
		if (index < 0 || index >= items.size())
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
		return items.getItem(index);
	}

	@Override
	public final int indexOf(Object item) {
		return items.indexOfItem((ResourceAssignment) item);
	}

	@Override
	public final boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public final Iterator<ResourceAssignment> iterator() {
		return items.iterator();
	}

	private void rebuildIndex() {
		// Positions are rebuilt from scratch. After removing B from [A, B, C], C moves from
		// position 2 to 1.
		uidIndex.clear();
		int index = 0;
		Iterator<ResourceAssignment> iterator = items.iterator();
		try {
			while (iterator.hasNext()) {
				ResourceAssignment item = iterator.next();
				uidIndex.addItem(item.getField(Integer.class, Asn.UID.Clone()), index++);
			}
		} finally {
			if (Operators.is(iterator, CloseableIterator.class))
				((CloseableIterator) iterator).dispose();
		}
	}

	@Override
	public final boolean remove(Object item) {
			if (readOnly)
				throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
			return removeAssignment((ResourceAssignment) item);
	}

	@Override
	final void removeAt(int index) {
		if (readOnly)
			throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
		removeAssignment(items.getItem(index));
	}

	final boolean removeAssignment(ResourceAssignment assignment) {
		// The index is rebuilt and the cascade runs even when the item was not in the list.
		boolean removed = items.removeItem(assignment);
		rebuildIndex();
		itemsByKey.removeItemByKey(assignment);
		if (!isReadOnly()) {
			// remove the assignment from the task and resource:
			assignment.getField(Task.class, Asn.TASK.Clone()).getAssignments().removeAssignment(assignment);
			if (assignment.getField(Resource.class, Asn.RESOURCE.Clone()) != null)
				assignment.getField(Resource.class, Asn.RESOURCE.Clone()).getAssignments().removeAssignment(assignment);
		}
		return removed;
	}

	@Override
	public final int size() {
		return items.size();
	}

	List<ResourceAssignment> copyItems() {
		// Returns a separate list, letting callers iterate while removals change items.
		return new List<ResourceAssignment>(items);
	}

	@Override
	public ResourceAssignment get(int index) {
		return getAt(index);
	}

	@Override
	public ResourceAssignment remove(int index) {
		// The item is fetched before removal so that it can still be returned.
		ResourceAssignment temp = get(index);
		removeAt(index);
		return temp;
	}

	@Override
	public void sort(Comparator comparator) {
		super.sort(comparator);
	}

	@Override
	Object getItemAt(int index) {
		return getAt(index);
	}

	@Override
	public boolean add(Object item) {
		return add((ResourceAssignment) item);
	}
}
