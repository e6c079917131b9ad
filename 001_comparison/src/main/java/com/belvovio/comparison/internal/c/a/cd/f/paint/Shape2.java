/*
 * Base for the item classes here: it holds a RenderContext format and a lazily created list of
 * RowSamples entries, and each subclass supplies a fixed byte type code.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.RenderContext;

public abstract class Shape2
{
	private RenderContext format;
	private ItemList<RowSamples> items;

	protected Shape2()
	{
	}

	// Copies the source's format and, when not empty, its item list.
	protected Shape2(Shape2 source)
	{
		// Either branch gives the copy its own new RenderContext, empty or merged from the source,
		// so its format is never null.
		if (source.getFormat() == null)
		{
			setFormat(new RenderContext());
		}
		if (source.getFormat() != null)
		{
			setFormat(new RenderContext());
			getFormat().mergeFrom(source.getFormat());
		}
		// A null or empty source list leaves items null, as in a new instance.
		if (source.getItems() != null && source.getItems().size() > 0)
		{
			ItemList<RowSamples> targetList = new ItemList<RowSamples>();
			targetList.addRange(source.getItems());
			setItems(targetList);
		}
	}

	public final RenderContext getFormat()
	{
		return format;
	}

	public void setFormat(RenderContext value)
	{
		format = value;
	}

	public final ItemList<RowSamples> getItems()
	{
		return items;
	}

	private void setItems(ItemList<RowSamples> value)
	{
		items = value;
	}

	public CurveDrawable getLink()
	{
		return null;
	}

	public abstract byte getTypeCode();

	public final void addEntry(RowSamples item)
	{
		// getItems stays null until this or the copy constructor creates the list.
		if (getItems() == null)
		{
			setItems(new ItemList<RowSamples>());
		}
		getItems().addItem(item);
	}
}
