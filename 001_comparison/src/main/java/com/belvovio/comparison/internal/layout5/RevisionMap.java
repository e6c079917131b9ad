/*
 * Groups revisions by integer index, with one RevisionList per index keyed by start time, and
 * holds the TextRun storage that revisions with index 0 write their fields to. addRevision files a
 * revision under its index and assigns this map as its owner. insertRevision builds a new revision
 * at a given time, fills it from storage or from the list's first revision, and moves the end
 * dates so that the last revision runs to maxDate. The Map view supports get, put, size and clear,
 * but entrySet throws.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.collections.CacheMap;
import com.belvovio.comparison.internal.core.model.layout.base.collections.IntegerMap;
import com.belvovio.comparison.internal.core.model.layout.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.model.layout.base.collections.ItemSource;
import com.belvovio.comparison.internal.core.model.layout.base.collections.ListEntry;
import com.belvovio.comparison.internal.core.model.layout.base.collections.NodeSequence;
import com.belvovio.comparison.internal.core.model.layout.base.runtime.Iterables;
import com.belvovio.comparison.internal.core.model.layout.base.types.CloseableIterator;
import com.belvovio.comparison.internal.core.model.layout.base.types.DateTime;
import com.belvovio.comparison.internal.core.model.layout.base.types.Measure;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.model.layout.errors.NotSupportedException;

import java.util.AbstractMap;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RevisionMap extends AbstractMap
		implements Iterable<Map.Entry<Integer, RevisionList>> {
	private static final DateTime defaultMinDate = new DateTime(1984, 1, 1, 0, 0, 0);

	/**
	 * Maps each index to its list of revisions.
	 */
	private final IntegerMap<Integer, RevisionList> entries = new CacheMap<Integer, RevisionList>();

	/**
	 * Never null after construction. Revisions with index 0 read and write their fields here.
	 */
	private final TextRun storage;

	RevisionMap(TextRun storage) {
		this(storage, new ItemCollection<Revision>());
	}

	/**
	 * Both arguments must be non-null. Each given revision passes through addRevision, so it is
	 * filed and gets this map as its owner.
	 */
	RevisionMap(TextRun storage, ItemSource<Revision> revisions) {
		if (storage == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		if (revisions == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		this.storage = storage;

		Iterator<Revision> iterator = revisions.getIterator();
		try {
			while (iterator.hasNext()) {
				addRevision(iterator.next());
			}

		} finally {
			// The iterator is closed only if it is a CloseableIterator, even when addRevision
			// throws.
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).close();
			}
		}
	}

	final Revision addRevision(Revision revision) {
		if (revision == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		// Look up the list for the revision's index, creating it if missing
		RevisionList entry = null;
		RevisionList[] results = { null };
		// tryGetValue puts the found list into results[0].
		boolean notFound = !(entries.tryGetValue(Integer.valueOf(revision.getIndex()), results));
		entry = results[0];
		if (notFound) {
			entry = new RevisionList();
			entries.set_Item(revision.getIndex(), entry);
		}

		// Seed an empty list with a default revision that starts at the minimum date
		if (entry.size() == 0 && DateTime.isEqualTo(revision.getStartDate(), Revision.minDate)) {
			Revision defaultRevision = Revision.createDefault(revision.getIndex());
			// Lists are keyed by start time, so a second revision with the same start time is
			// never stored.
			if (!entry.containsKey(defaultRevision.getStartTime())) {
				entry.addItem(defaultRevision.getStartTime(), defaultRevision);
				defaultRevision.setOwner(this);
				defaultRevision.setEndDate(revision.getStartDate().copy());
			}
		}
		// Add the revision itself unless its start time is already present
		if (!entry.containsKey(revision.getStartTime())) {
			entry.addItem(revision.getStartTime(), revision);
		}

		// The owner is set even when the revision was not stored, and for index 0 this writes its
		// fields to storage.
		revision.setOwner(this);
		return revision;
	}

	/**
	 * Appends a revision for index at position. The revision that was last before it is closed at
	 * position, then the last one after it gets maxDate as its end.
	 */
	Revision insertRevision(DateTime position, int index) {
		if (DateTime.isBefore(position, defaultMinDate)) {
			defaultMinDate.assign(position);
		}

		Revision revision = new Revision(index);
		revision.setStartDate(position.copy());

		// Initial values come from the storage or from the first revision of the list
		Measure footerData = (new Measure(StringDecoder.decode(new byte[] {}))).copy();
		Measure headerData = (new Measure(StringDecoder.decode(new byte[] {}))).copy();
		Measure bodyData = (new Measure(StringDecoder.decode(new byte[] {}))).copy();
		// Makes sure a list exists, so the size check and getFirst below always find one.
		if (!entries.containsKey(index)) {
			entries.set_Item(index, new RevisionList());
		}

		if (entries.get_Item(Integer.valueOf(index)).items().size() == 0) {
			storage.getDecimal(PropertyNames.FOOTER_DATA).copyTo(footerData);
			storage.getDecimal(PropertyNames.HEADER_DATA).copyTo(headerData);
			storage.getDecimal(PropertyNames.BODY_DATA).copyTo(bodyData);
		} else {
			Revision lastItem = entries.get_Item(index).getFirst();
			if (lastItem != null) {
				(lastItem.getFooterData()).copyTo(footerData);
				(lastItem.getHeaderData()).copyTo(headerData);
				(lastItem.getBodyData()).copyTo(bodyData);
			}
		}

		// Ends the current last revision at the new position before the new revision is stored.
		Revision before = findLatestRevision(index);
		if (before != null) {
			before.setEndDate(position.copy());
		}

		// Insert the new revision with these values
		revision.setFooterData(footerData.copy());
		// The revision has no owner yet, so these setters only set fields and the style lock is
		// not checked; setOwner inside addRevision then writes all five values.
		revision.setStyle(storage.getValue(PropertyNames.STYLE.key()).intValue());
		revision.setHeaderData(headerData.copy());
		revision.setLevel(storage.getValue(PropertyNames.LEVEL.key()).intValue());
		revision.setBodyData(bodyData.copy());
		revision.setEndDate(Revision.maxDate.copy());
		this.addRevision(revision);

		// The latest revision now runs to the maximum date
		Revision after = findLatestRevision(index);
		if (after != null) {
			after.setEndDate(Revision.maxDate.copy());
		}

		return revision;
	}

	final void addRevisions(NodeSequence<Revision> revisions) {
		Iterator<Revision> iterator = revisions.getIterator();
		try {
			while (iterator.hasNext()) {
				addRevision(iterator.next());
			}

		} finally {
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).close();
			}
		}

	}

	@Override
	public final void clear() {
		entries.clear();
	}

	/**
	 * Starts at the current time. Revision(DateTime) gives index 1, so setOwner here writes
	 * nothing to storage.
	 */
	final Revision createEmptyRevision() {
		DateTime timestamp = DateTime.now();
		Revision revision = new Revision(timestamp.copy());
		revision.setOwner(this);
		return revision;
	}

	@Override
	public Set<Map.Entry<Integer, RevisionList>> entrySet() {
		throw new NotSupportedException();
	}

	/**
	 * Keys that are not Integers throw IllegalArgumentException.
	 */
	public final RevisionList getByKey(Object key) {
		if (key instanceof Integer) {
			return entries.get_Item((Integer) key);
		}

		throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}));
	}

	public final RevisionList getOrCreateList(int index) {
		RevisionList list = null;
		RevisionList[] results = { null };
		boolean notFound = !(entries.tryGetValue(Integer.valueOf(index), results));
		list = results[0];
		if (notFound) {
			list = new RevisionList();
		}

		return list;
	}

	/**
	 * If no list exists for the index, a new one is returned without being stored in this map.
	 */
	final RevisionList getListOrEmpty(int index) {
		RevisionList entry = null;
		RevisionList[] results = { null };
		boolean result = entries.tryGetValue(index, results);
		entry = results[0];
		if (result) {
			return entry;
		}

		return new RevisionList();
	}

	/**
	 * Returns the first revision of the index's list, or null when the list is missing or empty.
	 */
	final Revision getLatest(int index) {
		RevisionList entry = null;
		RevisionList[] results = { null };
		boolean hasEntry = entries.tryGetValue(Integer.valueOf(index), results) && (entry = results[0]).size() > 0;
		entry = results[0];
		if (hasEntry) {
			return entry.getFirst();
		}

		return null;
	}

	/**
	 * Walks the whole list and keeps the last value seen, so the result is the last revision in
	 * the list's order. Returns null for an empty list or an unknown index.
	 */
	private Revision findLatestRevision(int index) {
		if (!entries.containsKey(index)) {
			return null;
		}

		Revision result = null;

		Iterator<ListEntry<Date, Revision>> iterator = entries.get_Item(index).iterator();
		while (iterator.hasNext()) {
			ListEntry<Date, Revision> visitor = iterator.next();
			result = visitor.getValue();
		}

		return result;
	}

	public final TextRun getStorage() {
		return storage;
	}

	@Override
	public final Iterator<Map.Entry<Integer, RevisionList>> iterator() {
		return entries.entryIterator();
	}

	/**
	 * Replaces the list for the key and returns the previous list, or null if there was none.
	 */
	public final RevisionList setEntry(Integer key, RevisionList value) {
		RevisionList[] results = { null };
		boolean hasEntry = entries.tryGetValue(key, results);
		entries.set_Item(key, value);
		if (hasEntry) {
			return results[0];
		}

		return null;
	}

	final void resetAllStyles() {
		Iterator<ListEntry<Integer, RevisionList>> iterator = entries.getIterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().getValue().resetStyles();
			}

		} finally {
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).close();
			}
		}

	}

	/**
	 * Counts revisions across all lists, not the number of indexes. For example, two indexes
	 * holding 3 and 2 revisions give 5.
	 */
	@Override
	public final int size() {
		int result = 0;

		Iterator<ListEntry<Integer, RevisionList>> iterator = entries.getIterator();
		try {
			while (iterator.hasNext()) {
				result += iterator.next().getValue().size();
			}

		} finally {
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).close();
			}
		}

		return result;
	}

	/**
	 * Copies all revisions into one new collection, index by index.
	 */
	ItemCollection<Revision> collectRevisions() {
		ItemCollection<Revision> result = new ItemCollection<Revision>();

		Iterator<ListEntry<Integer, RevisionList>> iterator = entries.getIterator();
		try {
			while (iterator.hasNext()) {
				ListEntry<Integer, RevisionList> visitor = iterator.next();
				result.addAll(visitor.getValue().items());
			}

		} finally {
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).close();
			}
		}

		return result;
	}

	/**
	 * Passes through the out-array lookup, which puts the list into outList[0].
	 */
	final boolean tryGetEntries(int index, RevisionList[] outList) {
		return entries.tryGetValue(index, outList);
	}

	/**
	 * Keys must be Integer and values RevisionList, or the casts throw ClassCastException.
	 */
	@Override
	public Object put(Object arg0, Object arg1) {
		return this.setEntry((Integer) arg0, (RevisionList) arg1);
	}

	@Override
	public Object get(Object arg0) {
		return getByKey(arg0);
	}
	
}
