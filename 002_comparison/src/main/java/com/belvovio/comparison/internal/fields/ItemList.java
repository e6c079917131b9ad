/*
 * Keeps an ordered list of assignments together with two lookups: index maps each assignment to
 * itself so that duplicates are found through equals and hashCode, and positions maps an
 * assignment id to its list position. A writable list creates, numbers and registers new
 * assignments, then mirrors each one into the resource's revisions and the project's items through
 * insertReadOnly, which only read-only lists accept. The source-based constructor rebuilds the
 * list from an existing sequence and restarts numbering past the highest id it finds.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.collections.ItemSource;
import com.belvovio.comparison.internal.fields.platform.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.platform.collections.ObjectList;
import com.belvovio.comparison.internal.fields.platform.exceptions.NullArgumentException;
import com.belvovio.comparison.internal.fields.platform.exceptions.ReadOnlyException;
import com.belvovio.comparison.internal.fields.platform.exceptions.ReadOnlyViolationException;
import com.belvovio.comparison.internal.fields.platform.exceptions.SolverException;

import java.util.Iterator;

public class ItemList implements Iterable<ResourceAssignment> {
	private com.belvovio.comparison.internal.fields.platform.collections.IndexTable<ResourceAssignment, ResourceAssignment> index = new com.belvovio.comparison.internal.fields.platform.collections.HashLookupTable<ResourceAssignment, ResourceAssignment>();
	private com.belvovio.comparison.internal.fields.platform.collections.IndexTable<Integer, Integer> positions = new com.belvovio.comparison.internal.fields.platform.collections.HashLookupTable<Integer, Integer>();
	private NodeLookup<ResourceAssignment> list = new ObjectList<ResourceAssignment>();
	private Context owner;
	/**
	 * Stays false unless the two-argument constructor sets it.
	 */
	private boolean readOnly;
	private Counter counter;

	ItemList(Context owner, boolean readOnly) {
		this.owner = owner;
		this.readOnly = readOnly;
		this.counter = new Counter(1);
	}

	ItemList(Context owner) {
		this.owner = owner;
		this.counter = new Counter(1);
	}

	/**
	 * reindex sets the counter. The read-only flag is left false.
	 */
	ItemList(NodeLookup<ResourceAssignment> source, Context current) {
		this.owner = current;
		reindex(source);
	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	@Override
	public Iterator<ResourceAssignment> iterator() {
		return this.list.getIterator();
	}

	public int getCount() {
		return this.list.size();
	}

	ObjectList<ResourceAssignment> snapshot() {
		return new ObjectList<ResourceAssignment>(this.list);
	}

	/**
	 * The checks run in order: read-only, null resource, then a negative value. Zero is allowed.
	 * When an equal assignment already exists, it is returned without consuming an id or starting
	 * the state handler.
	 */
	public ResourceAssignment add(RevisionNode resource, Calculation project, double value) {
		if (isReadOnly())
			throw new ReadOnlyException(EncodedStrings.decode(new byte[]{}));
		if (resource == null)
			throw new NullArgumentException(EncodedStrings.decode(new byte[]{}));
		if (value < 0.0D)
			throw new SolverException(EncodedStrings.decode(new byte[]{}), EncodedStrings
					.decode(new byte[]{}));
		ResourceAssignment item = new ResourceAssignment(resource, project);
		if (this.index.containsKey(item))
			return this.index.get(item);
		resource.createStateHandler().start();
		item.store(TypeCodeTable.id, Integer.valueOf(this.counter.next()));
		this.list.add(item);
		this.index.put(item, item);
		// The element was just appended, so getCount() - 1 is its position.
		this.positions.put(item.load(TypeCodeTable.id), Integer.valueOf(getCount() - 1));
		resource.getRevisions().insertReadOnly(item);
		if (project != null)
			project.getItems().insertReadOnly(item);
		resource.createStateHandler().onElementDouble(item, value);
		return item;
	}

	public ResourceAssignment add(RevisionNode resource, Calculation project) {
		return add(resource, project, 1.0D);
	}

	/**
	 * The argument is looked up as an id in positions, not used as a list position. An unknown id
	 * returns null.
	 */
	public ResourceAssignment getByIndex(int index) {
		if (!this.positions.containsKey(Integer.valueOf(index)))
			return null;
		return this.list.getAt(this.positions.get(Integer.valueOf(index)).intValue());
	}

	void insertReadOnly(ResourceAssignment item) {
		if (!isReadOnly())
			throw new ReadOnlyViolationException(EncodedStrings.decode(new byte[]{}));
		this.list.add(item);
	}

	/**
	 * A read-only list only updates its own bookkeeping. A writable list also removes the item
	 * from the resource's revisions and from the project's items when a project is set.
	 */
	void remove(ResourceAssignment item) {
		this.list.remove(item);
		this.positions.remove(item.load(TypeCodeTable.id));
		this.index.remove(item);
		if (isReadOnly())
			return;
		item.load(TypeCodeTable.resource).getRevisions().remove(item);
		if (item.load(TypeCodeTable.project) != null)
			item.load(TypeCodeTable.project).getItems().remove(item);
	}

	/**
	 * Items without a resource are skipped. Because i advances only for kept items, positions
	 * match list order. For example, kept ids 3 and 7 restart the counter at 8, and an empty
	 * source restarts it at 1.
	 */
	private void reindex(ItemSource<ResourceAssignment> source) {
		int i = 0;
		int max = 0;
		for (ResourceAssignment item : source) {
			if (item.load(TypeCodeTable.resource) == null)
				continue;
			int id = item.load(TypeCodeTable.id).intValue();
			this.list.add(item);
			this.positions.put(Integer.valueOf(id), Integer.valueOf(i++));
			this.index.put(item, item);
			if (id > max)
				max = item.load(TypeCodeTable.id).intValue();
			item.setProject(this.owner);
			item.registerListeners();
		}
		this.counter = new Counter(max + 1);
	}
}
