/*
 * Holds a list of shape nodes with a current node, an index, an active flag and a page context,
 * each read and written through plain accessors with no checks or side effects.
 */
package com.belvovio.comparison.internal.shapes;

/** 
 Holds the items, current item, index, active flag and context of a rendering state.
*/
class ContextState extends SettingsBase
{
	/**
	 * The list is created with the object and has no setter, so callers can change it only through
	 * getItems.
	 */
	private com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ShapeNode> privateItems = new com.belvovio.comparison.internal.shapes.collections.generic.ItemList<>();
	public final com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ShapeNode> getItems()
	{
		return privateItems;
	}
	private ShapeNode privateCurrentItem;
	public final ShapeNode getCurrentItem()
	{
		return privateCurrentItem;
	}
	public final void setCurrentItem(ShapeNode value)
	{
		privateCurrentItem = value;
	}
	/**
	 * Starts at Integer.MIN_VALUE, not 0, until setIndex is called.
	 */
	private int privateIndex = Integer.MIN_VALUE;
	public final int getIndex()
	{
		return privateIndex;
	}
	public final void setIndex(int value)
	{
		privateIndex = value;
	}
	private boolean privateActive;
	public final boolean isActive()
	{
		return privateActive;
	}
	public final void setActive(boolean value)
	{
		privateActive = value;
	}
	private PageInfo2 privateContext;
	public final PageInfo2 getContext()
	{
		return privateContext;
	}
	public final void setContext(PageInfo2 value)
	{
		privateContext = value;
	}
}
