/*
 * Keeps layer properties as an ordered list of name/value pairs, searched linearly by name. put
 * and set add a new property or overwrite the value of the first match, and get returns that
 * value. Iteration follows insertion order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

@CadSerializable
public class PropertyMap implements CadCollection<LayerProperty>
{
	private ItemList<LayerProperty> items = new ItemList<LayerProperty>();

	public boolean containsKey(String propName)
	{
		return indexOf(propName) != -1;
	}

	public void put(String propName, String value)
	{
		int index = indexOf(propName);
		LayerProperty property = null;
		if (index == -1)
		{
			property = new LayerProperty(propName, value);
			this.items.addItem(property);
		}
		else
		{
			this.items.get_Item(index).setValue(value);
		}
	}

	public String get(String propName)
	{
		int index = indexOf(propName);
		if (index == -1)
		{
			// A missing name raises ArgumentException2 carrying the name, whereas containsKey just
			// reports false.
			throw new ArgumentException2(propName);
		}
		return this.items.get_Item(index).getValue();
	}

	public void set(String propName, String value)
	{
		put(propName, value);
	}

	/**
	 * Number of layer properties
	 */
	public int size()
	{
		return this.items.size();
	}

	@Override
	public ItemIterator<LayerProperty> iterator()
	{
		return this.items.iterator();
	}

	private int indexOf(String propName)
	{
		int count = this.size();
		for (int i = 0; i < count; i++)
		{
			// Names are compared with StringUtils.areEqual using comparison flag 5. The first
			// match wins, and -1 means no match.
			if (StringUtils.areEqual(this.items.get_Item(i).getName(), propName, (short)5))
			{
				return i;
			}
		}
		return -1;
	}
}
