/*
 * Typed list of Marker items stored in the Document's inner list. get_Item is redirected to the
 * typed getItem. containsType scans the items for one whose runtime type is the given Type by
 * reference comparison. In its finally block it disposes the iterator when that iterator is
 * Disposable, including on an early return.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.render.core.runtime.platform.lang.BitOps;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.Disposable;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.Type;

import java.util.Iterator;

class ItemList extends com.belvovio.comparison.internal.render.core.runtime.collections.Document
{
    public final void add(com.belvovio.comparison.internal.c.a.opentype.Marker item)
    {
        getInnerList().addItem(item);
    }

	public final Marker getItem(int index)
	{
		return (Marker)getInnerList().get_Item(index);
	}

	public final boolean containsType(Type type)
	{
		Iterator enumerator = getInnerList().getIterator();
		try
		{
			while (enumerator.hasNext())
			{
				if (ObjectUtils.getType((com.belvovio.comparison.internal.c.a.opentype.Marker)enumerator.next()) == type)
				{
					return true;
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(enumerator, Disposable.class))
			{
				((Disposable)enumerator).dispose();
			}
		}
		return false;
	}

    @Override
    public Object get_Item(int index)
    {
        return getItem(index);
    }
}
