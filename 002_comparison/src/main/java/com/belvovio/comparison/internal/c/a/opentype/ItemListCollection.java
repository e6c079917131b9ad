/*
 * Typed list of ItemList objects on the Document's inner list; get_Item returns the same result as
 * getItemList.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class ItemListCollection extends com.belvovio.comparison.internal.render.core.runtime.collections.Document
{
    public final void add(com.belvovio.comparison.internal.c.a.opentype.ItemList item)
    {
        getInnerList().addItem(item);
    }

	public final ItemList getItemList(int index)
	{
		return (ItemList)getInnerList().get_Item(index);
	}

    @Override
    public Object get_Item(int index)
    {
        return getItemList(index);
    }
}
