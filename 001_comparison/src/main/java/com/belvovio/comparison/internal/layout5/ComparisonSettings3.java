/*
 * Gives one comparison session a Transformable view. The constructor snapshots two DateTime fields
 * of the session, takes the document as context and the tree as owner, copies the completion flag,
 * derives a layout flag, and builds an item source. Scale and rotation are kept in ratio and
 * level, and getIndex returns level. DateTime values pass through copy() both when stored and when
 * returned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;

final class ComparisonSettings3 implements Transformable<LinkShape>
{

	private ComparisonSession item;
	private CalendarRule owner;
	private double ratio;
	private int level;
	private DateTime prevState = new DateTime();
	private boolean complete;
	private boolean hasLayout;
	private boolean highlighted;
	private boolean locked;
	private boolean selected;
	private DateTime nextState = new DateTime();
	private ComparisonElement  context;
	private ItemSource<LinkShape> pageIterator;

	public ComparisonSettings3(ComparisonSession item)
	{
		// The session's document becomes the context and its tree becomes the owner.
		this(item.getDocument(), item.getTree(), item);
	}

	private ComparisonSettings3(ComparisonElement  context, CalendarRule owner,
			ComparisonSession item)
	{
		// The next state comes from the OFFSET_KEY field and the previous state from the BRUSH_KEY
		// field; getBrush later returns the latter.
		setNextState(item.getField(FieldTags.OFFSET_KEY).copy());
		setPrevState(item.getField(FieldTags.BRUSH_KEY).copy());
		setContext(context);
		// A null context gives false; otherwise the flag is the context's property under the
		// layout tag key.
		setLayout(context != null
				&& context.getProperty(TypeTags.layoutTag.getKey()).booleanValue());
		setOwner(owner);
		setItem(item);
		setComplete(item.isComplete());
		// This must run after setItem, because initPageIterator reads the session through getItem.
		initPageIterator();
	}

	public final ComparisonSession getItem()
	{
		return item;
	}

	private void setItem(ComparisonSession value)
	{
		this.item = value;
	}

	public final CalendarRule getOwner()
	{
		return owner;
	}

	private void setOwner(CalendarRule value)
	{
		this.owner = value;
	}

	public final double getRatio()
	{
		return ratio;
	}

	@Override
	public final void setScale(double value)
	{
		this.ratio = value;
	}

	/**
	 * Returns the value stored by setRotation, not a separate index.
	 */
	@Override
	public final int getIndex()
	{
		return level;
	}

	@Override
	public final void setRotation(int value)
	{
		this.level = value;
	}

	@Override
	public final DateTime getBrush()
	{
		return prevState.copy();
	}

	private void setPrevState(DateTime value)
	{
		prevState = value.copy();
	}

	public final boolean isHighlighted()
	{
		return highlighted;
	}

	public final void setHighlighted(boolean value)
	{
		highlighted = value;
	}

	public final boolean isLocked()
	{
		return locked;
	}

	public final void setLocked(boolean value)
	{
		locked = value;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final void setSelected(boolean value)
	{
		selected = value;
	}

	public final DateTime getNextState()
	{
		return nextState.copy();
	}

	private void setNextState(DateTime value)
	{
		nextState = value.copy();
	}

	public final ComparisonElement  getContext()
	{
		return context;
	}

	private void setContext(ComparisonElement  value)
	{
		context = value;
	}

	@Override
	public final ItemSource<LinkShape> getItems()
	{
		return pageIterator;
	}

	private void setPageIterator(ItemSource<LinkShape> value)
	{
		this.pageIterator = value;
	}

	private void initPageIterator()
	{
		// Deletions are used when present; otherwise the combined insertions-and-deletions list
		// backs the source.
		ItemAccess<LinkShape>  list = getItem().getDeletions() != null
				? getItem().getDeletions().asList()
				: getItem().getInsertionsAndDeletions()
						.asList();
		setPageIterator(new ListAdapter<LinkShape>(list));
	}

	public final boolean isComplete()
	{
		return complete;
	}

	private void setComplete(boolean value)
	{
		this.complete = value;
	}

	public final boolean hasLayout()
	{
		return hasLayout;
	}

	private void setLayout(boolean value)
	{
		this.hasLayout = value;
	}
}
