/*
 * Holds an ordered list of VersionedValue entries, each with a PropertyKind owner and a flag
 * marking the current value for that kind. Adding, inserting or replacing a flagged entry first
 * clears the flag on the existing entries of the same kind. The untyped IItemCollection methods
 * cast their arguments and delegate to the typed methods, so they apply the same rule. The kind
 * getters return the label of the flagged entry for their kind, and the kind setters add a new
 * flagged entry that takes over from the old one.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.lang.TypeAttribute;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;

@TypeAttribute
public class EntryList2 implements IItemCollection
{
	/**
	 * Backing list that keeps entries in insertion order; all of the list operations delegate to
	 * it.
	 */
	final EmptyList<VersionedValue> entries = new EmptyList<>();
	private final Object lock = new Object();

	/**
	 * Scans in order and returns the label of the first kind-1 entry, matched by sameKind, that is
	 * flagged. Returns null when the list is empty or no kind-1 entry is flagged.
	 */
	public final String getKind1Value()
	{
		IResettableIterator<VersionedValue> iterator = this.iterator();
		while (iterator.hasNext())
		{
			VersionedValue item = iterator.next();
			if (PropertyKind.sameKind(item.getOwner(), PropertyKind.getKind1()) && item.isFlag())
			{
				return item.getLabel();
			}

		}

		return null;
	}

	/**
	 * Appends a new entry instead of editing the old one, so earlier kind-1 entries stay in the
	 * list but lose their flag; for example, setting "a" then "b" leaves two entries and
	 * getKind1Value returns "b".
	 */
	public final void setKind1Value(String value)
	{
		VersionedValue entry = new VersionedValue();
		entry.setOwner(PropertyKind.getKind1());
		entry.setLabel(value);
		entry.setFlag(true);
		this.addEntry(entry);
	}

	/**
	 * Same lookup as getKind1Value, but for kind 10.
	 */
	public final String getKind10Value()
	{
		IResettableIterator<VersionedValue> iterator = this.iterator();
		while (iterator.hasNext())
		{
			VersionedValue item = iterator.next();
			if (PropertyKind.sameKind(item.getOwner(), PropertyKind.getKind10()) && item.isFlag())
			{
				return item.getLabel();
			}

		}

		return null;
	}

	public final void setKind10Value(String value)
	{
		VersionedValue entry = new VersionedValue();
		entry.setOwner(PropertyKind.getKind10());
		entry.setLabel(value);
		entry.setFlag(true);
		this.addEntry(entry);
	}

	/**
	 * Same lookup as getKind1Value, but for kind 11.
	 */
	public final String getKind11Value()
	{
		IResettableIterator<VersionedValue> iterator = this.iterator();
		while (iterator.hasNext())
		{
			VersionedValue item = iterator.next();
			if (PropertyKind.sameKind(item.getOwner(), PropertyKind.getKind11()) && item.isFlag())
			{
				return item.getLabel();
			}

		}

		return null;
	}

	public final void setKind11Value(String value)
	{
		VersionedValue entry = new VersionedValue();
		entry.setOwner(PropertyKind.getKind11());
		entry.setLabel(value);
		entry.setFlag(true);
		this.addEntry(entry);
	}

	public final void setKind12Value(String value)
	{
		VersionedValue entry = new VersionedValue();
		entry.setOwner(PropertyKind.getKind12());
		entry.setLabel(value);
		entry.setFlag(true);
		this.addEntry(entry);
	}

	// A flagged entry clears the flag of every other entry of the same kind
	public final void addEntry(VersionedValue entry)
	{
		// An unflagged entry is appended without changing the others, so it never displaces the
		// current flagged value of its kind.
		if (entry.isFlag())
		{
			for (VersionedValue item : this.entries)
			{
				if (PropertyKind.sameKind(item.getOwner(), entry.getOwner()))
				{
					item.setFlag(false);
				}

			}
		}

		// The entry is added only after the flag pass, so the loop cannot clear the new entry's
		// own flag.
		this.entries.addItem(entry);
	}

	/**
	 * Follows the same flag rule as addEntry but places the entry at index; the flag pass runs
	 * before the insert, so the new entry keeps its flag.
	 */
	public final void insertEntry(int index, VersionedValue entry)
	{
		if (entry.isFlag())
		{
			for (VersionedValue item : this.entries)
			{
				if (PropertyKind.sameKind(item.getOwner(), entry.getOwner()))
				{
					item.setFlag(false);
				}

			}
		}

		this.entries.insertItem(index, entry);
	}

	public final VersionedValue getEntry(int index)
	{
		return this.entries.get_Item(index);
	}

	/**
	 * If the new entry is flagged, the loop also clears the flag on the entry being replaced when
	 * it has the same kind; that entry is overwritten straight after, so this has no effect.
	 */
	public final void setEntry(int index, VersionedValue entry)
	{
		if (entry.isFlag())
		{
			for (VersionedValue item : this.entries)
			{
				if (PropertyKind.sameKind(item.getOwner(), entry.getOwner()))
				{
					item.setFlag(false);
				}

			}
		}

		this.entries.set_Item(index, entry);
	}

	public final boolean hasEntry(VersionedValue entry)
	{
		return this.entries.containsItem(entry);
	}

	@Override
	public final void clear()
	{
		this.entries.clear();
	}

	public final int indexOfEntry(VersionedValue entry)
	{
		return this.entries.indexOf(entry);
	}

	/**
	 * Removing the flagged entry does not re-flag an older entry of the same kind, so that kind's
	 * getter returns null until a new flagged value is added.
	 */
	public final boolean removeEntry(VersionedValue entry)
	{
		return this.entries.removeItem(entry);
	}

	@Override
	public final void removeAt(int index)
	{
		this.entries.removeAt(index);
	}

	@Override
	public final boolean isReadOnly()
	{
		return this.entries.isReadOnly();
	}

	public final void copyEntries(VersionedValue[] array, int arrayIndex)
	{
		this.entries.copyToTArray(array, arrayIndex);
	}

	@Override
	public final int size()
	{
		return this.entries.size();
	}

	@Override
	public final IResettableIterator<VersionedValue> iterator()
	{
		return this.entries.iterator();
	}

	/**
	 * The untyped methods below reach the flag logic through these wrappers; an argument that is
	 * not a VersionedValue fails the cast with a ClassCastException.
	 */
	public void appendEntry(VersionedValue entry)
	{
		this.addEntry(entry);
	}

	public boolean discardEntry(VersionedValue entry)
	{
		return this.removeEntry(entry);
	}

	public void insertEntryAt(int index, VersionedValue entry)
	{
		this.insertEntry(index, entry);
	}

	public int locateEntry(VersionedValue entry)
	{
		return this.indexOfEntry(entry);
	}

	public boolean containsEntry(VersionedValue entry)
	{
		return this.hasEntry(entry);
	}

	public void copyEntriesArray(VersionedValue[] array, int arrayIndex)
	{
		this.copyEntries(array, arrayIndex);
	}

	@Override
	public void set_Item(int index, Object val)
	{
		this.setEntry(index, (VersionedValue) (val));
	}

	@Override
	public Object get_Item(int index)
	{
		return this.getEntry(index);
	}

	@Override
	public void insertItem(int index, Object item)
	{
		this.insertEntryAt(index, (VersionedValue) (item));
	}

	@Override
	public int indexOfItem(Object item)
	{
		return this.locateEntry((VersionedValue) (item));
	}

	@Override
	public boolean removeItem(Object item)
	{
		return this.discardEntry((VersionedValue) (item));
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		// The array itself is cast, so its runtime type must be VersionedValue[]; a plain Object[]
		// throws ClassCastException even when its elements are VersionedValue.
		this.copyEntriesArray((VersionedValue[]) (array), arrayIndex);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return this.containsEntry((VersionedValue) (item));
	}

	@Override
	public void addItem(Object item)
	{
		this.appendEntry((VersionedValue) (item));
	}
}
