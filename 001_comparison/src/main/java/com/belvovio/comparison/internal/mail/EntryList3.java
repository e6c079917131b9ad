/*
 * Holds an ordered list of ValueEntry items and keeps its insertion paths from leaving two
 * selected entries with matching tags: addEntry, insertEntry and setEntry clear the flag on stored
 * matches before storing a selected entry. select tags an entry and routes it through addEntry,
 * and findSelected reads the selected entry back by tag name. The untyped IItemCollection
 * overrides cast their arguments and forward through thin wrappers to the typed methods, so
 * interface callers get the same rule.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.core.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import java.util.Iterator;

@SerializableType
public class EntryList3 implements IItemCollection {
	private final EmptyList<ValueEntry> entries = new EmptyList<ValueEntry>();
	private final Object lock = new Object();
    
    /**
     * Returns the first selected entry in list order whose tag name equals the given tag's name,
     * or null. Matching here is by name, while deselection compares tag text, so TAG_THREE tags
     * with different values can each leave a selected entry, and the earliest one wins.
     */
    public final ValueEntry findSelected(final Tag tag) {
		for (Iterator iterator = this.iterator(); iterator.hasNext();) {
			final ValueEntry e = (ValueEntry) iterator.next();
			if (StringUtils.equals(e.getKind().getName(), tag.getName()) && e.isSelected())
				return e;
		}
		return null;
	}
	
	/**
	 * Overwrites the entry's kind and forces it selected before adding it.
	 */
	public final void select(final Tag tag, final ValueEntry e) {
		e.setKind(tag);
		e.setSelected(true);
		addEntry(e);
	}
	
	public final void addEntry(final ValueEntry e) {
		if (e.isSelected())
			for (final ValueEntry i : entries)
				if (Tag.equalTags(i.getKind(), e.getKind()))
					i.setSelected(false);
		// Appending after the loop keeps the new entry out of the scan, so it is not deselected by
		// itself. Example: A (tag X, selected) is stored; adding B (tag X, selected) clears A's
		// flag and appends B, and findSelected(X) now returns B.
		entries.addItem(e);
	}
	
	public final void insertEntry(final int index, final ValueEntry e) {
		if (e.isSelected())
			for (final ValueEntry i : entries)
				if (Tag.equalTags(i.getKind(), e.getKind()))
					i.setSelected(false);
		entries.insertItem(index, e);
	}
    
    public final ValueEntry getEntry(final int index) {
		return entries.get_Item(index);
	}
	
	public final void setEntry(final int index, final ValueEntry e) {
		if (e.isSelected())
			for (final ValueEntry i : entries)
				if (Tag.equalTags(i.getKind(), e.getKind()))
					i.setSelected(false);
		entries.set_Item(index, e);
	}
    
    public final boolean hasEntry(final ValueEntry e) {
		return entries.containsItem(e);
	}
	
	@Override
	public final void clear() {
		entries.clear();
	}
	
	public final int indexOfEntry(final ValueEntry e) {
		return entries.indexOf(e);
	}
	
	public final boolean removeEntry(final ValueEntry e) {
		return entries.removeItem(e);
	}
	
	@Override
	public final void removeAt(final int index) {
		entries.removeAt(index);
	}
	
	@Override
	public final boolean isReadOnly() {
		return entries.isReadOnly();
	}
    
    public final void copyToEntries(final ValueEntry[] array, final int arrayIndex) {
		entries.copyToTArray(array, arrayIndex);
	}
    
    @Override
    public final int size() {
		return entries.size();
	}

    @Override
    public final IResettableIterator<ValueEntry> iterator() {
		return entries.iterator();
	}
	
    public void appendEntry(ValueEntry item) {
        addEntry(item);
    }

    public boolean tryRemoveEntry(ValueEntry item) {
        return removeEntry(item);
    }

    public void insertAt(int index, ValueEntry item) {
        insertEntry(index, item);
    }

    public int findIndex(ValueEntry item) {
        return indexOfEntry(item);
    }

    public boolean containsEntry(ValueEntry item) {
        return hasEntry(item);
    }

    public void copyEntries(ValueEntry[] array, int arrayIndex) {
        copyToEntries(array, arrayIndex);
    }

    /**
     * The Object-typed overrides below cast to ValueEntry, so a value of any other type fails with
     * ClassCastException before the list is touched.
     */
    @Override
    public void set_Item(int index, Object value) {
        setEntry(index, (ValueEntry) value);
    }

    @Override
    public Object get_Item(int index) {
        return getEntry(index);
    }

    @Override
    public void insertItem(int index, Object item) {
        insertAt(index, (ValueEntry)item);
    }

    @Override
    public int indexOfItem(Object item) {
        return findIndex((ValueEntry)item);
    }

    @Override
    public boolean removeItem(Object item) {
        return tryRemoveEntry((ValueEntry)item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array must be a ValueEntry[] at run time, or the cast fails.
        copyEntries((ValueEntry[])array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsEntry((ValueEntry)item);
    }

    @Override
    public void addItem(Object item) {
        appendEntry((ValueEntry)item);
    }
}
