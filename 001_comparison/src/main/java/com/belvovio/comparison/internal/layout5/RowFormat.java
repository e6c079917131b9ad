/*
 * A settings holder for one row: enabled, visible, locked and read-only flags, plus level, title,
 * index, weight, a CellList of child cells, a legacy id and an integer key that RowCollection
 * manages. A new row starts visible with an empty CellList. Equality is decided by key alone.
 */
package com.belvovio.comparison.internal.layout5;

public class RowFormat
{
	private boolean enabled;
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	private int level;
	public final void setLevel(int value)
	{
		level = value;
	}

	private final int legacyId;
	@Deprecated
	public final int getLegacyId()
	{
		return legacyId;
	}

	private boolean visible;
	public final void setVisible(boolean value)
	{
		visible = value;
	}

	private String title;
	public final void setTitle(String value)
	{
		title = value;
	}

	private int index;
	public final void setIndex(int value)
	{
		index = value;
	}

	private boolean locked;
	public final void setLocked(boolean value)
	{
		locked = value;
	}

	private boolean readOnly;
	public final void setReadOnly(boolean value)
	{
		readOnly = value;
	}

	private CellList children;
	public final CellList getChildren()
	{
		return children;
	}

	private void setChildren(CellList value)
	{
		children = value;
	}

	private int weight;
	public final void setWeight(int value)
	{
		weight = value;
	}

	private int key;
	public final int getKey()
	{
		return key;
	}

	/**
	 * Package-private so that the key changes only inside this package, as RowCollection.addRow
	 * does for negative keys.
	 */
	final void setKey(int value)
	{
		key = value;
	}

	public RowFormat()
	{
		// Key -1 makes RowCollection.addRow assign a fresh key; legacyId defaults to 0.
		this(-1, 0);
	}
	RowFormat(int key, int legacyId)
	{
		this.key = key;
		this.legacyId = legacyId;
		setVisible(true);
		setChildren(new CellList());
	}

	public boolean equals(Object obj)
	{
		RowFormat entry =
			com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables.asType(obj, RowFormat.class);
		// When asType yields null the result is false. Otherwise only the keys are compared, and
		// the other fields are ignored.
		return entry != null &&
			com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.IntFormatter.areEqual(entry.key, key);
	}

	public int hashCode()
	{
		// Example: legacyId 4 gives 527 + 4 = 531.
		return 17 * 31 + getLegacyId();
	}
}
