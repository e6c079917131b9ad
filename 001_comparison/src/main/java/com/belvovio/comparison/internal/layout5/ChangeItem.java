/*
 * Mutable record for one detected change: its name, payload bytes, labels, index, page and bounds.
 * Most fields have only setters here. index is the key that ChangeItemList.findByIndex matches on.
 */
package com.belvovio.comparison.internal.layout5;

public class ChangeItem
{

	private String name;
	private byte[] data;
	private boolean enabled;
	private String sourceName;
	private String targetName;
	private int index;
	private String label;
	private String tag;
	private String prefix;
	private String suffix;
	private int pageIndex;
	private Element4 bounds;

	public final void setName(String value)
	{
		name = value;
	}

	/**
	 * Returns the stored array reference, so writes to it change this item's data.
	 */
	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	public final void setSourceName(String value)
	{
		sourceName = value;
	}

	public final void setTargetName(String value)
	{
		targetName = value;
	}

	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	public final void setLabel(String value)
	{
		label = value;
	}

	final String getTag()
	{
		return tag;
	}

	final void setTag(String value)
	{
		tag = value;
	}

	final String getDisplayTag()
	{
		// Returns null for a null or empty tag. Otherwise it returns the tag after
		// EmptyValues.replace has substituted one decoded string for another.
		return !com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.isNullOrEmpty(getTag()) ? com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.replace(getTag(), StringDecoder2.decode(new byte[] { }), StringDecoder2.decode(new byte[] { })) : null;
	}

	public final void setPrefix(String value)
	{
		prefix = value;
	}

	public final void setSuffix(String value)
	{
		suffix = value;
	}

	/**
	 * pageIndex follows the bounds' number. For example, bounds numbered 2 give getPageIndex() of
	 * 2. A later setBounds(null) clears bounds but leaves pageIndex at 2.
	 */
	public final void setBounds(Element4 value)
	{
		if (value != null)
		{
			setPageIndex(value.getNumber());
		}
		bounds = value;
	}

	final int getPageIndex()
	{
		return pageIndex;
	}

	final void setPageIndex(int value)
	{
		pageIndex = value;
	}
}
