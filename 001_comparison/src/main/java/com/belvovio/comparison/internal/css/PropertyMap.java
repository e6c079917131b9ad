/*
 * A keyed property store with two fallbacks. getValue first looks at the parent map's local
 * values, then at this map's own values, then delegates to the parent reference's property map,
 * which may chain further. setValue with null removes the key, so stored values are never null.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.IndexedList;

class PropertyMap implements PropertyStore, Cloneable
{
	private IndexedList<Object> values = new IndexedList<Object>();
	private StyleProvider parentRef;
	private PropertyStore parentMap;

	@Override
	public final Object getValue(int key)
	{
		Object obj = null;
		if (parentMap != null)
		{
			obj = parentMap.getLocalValue(key);
		}
		if (obj == null)
		{
			if ((obj = values.get(key)) == null)
			{
				if (parentRef != null)
				{
					PropertyStore map;
					if ((map = parentRef.getPropertyMap()) != null)
					{
						// This uses the full getValue of the referenced map, so the lookup
						// recurses through that map's own parents; the result is null when neither
						// parent supplies a value.
						return map.getValue(key);
					}
				}
			}
		}
		return obj;
	}

	@Override
	public final void remove(int key)
	{
		values.remove(key);
	}

	@Override
	public final void clearValues()
	{
		values.clear();
	}

	@Override
	public final Object getLocalValue(int key)
	{
		return values.get(key);
	}

	@Override
	public final boolean hasLocalValue(int key)
	{
		return values.containsKey(key);
	}

	@Override
	public final void setValue(int key, Object value)
	{
		if (value != null)
		{
			values.set(key, value);
			return;
		}

		if (values.containsKey(key))
		{
			remove(key);
		}
	}

	@Override
	public final PropertyStore copy()
	{
		// clone() copies fields shallowly: the value list is replaced with a fresh copy and
		// parentRef with a copy, while parentMap stays shared with the original.
		PropertyMap map = (PropertyMap) memberwiseClone();
		map.values = new IndexedList<Object>(values);

		if (parentRef != null)
		{
			map.parentRef = parentRef.copy();
		}

		return map;
	}

	@Override
	public final boolean differsFrom(int[] skipKeys, PropertyStore otherMap)
	{
		// With nothing stored locally and an absent or empty parent map, there is nothing that can
		// differ.
		if (values.getCount() == 0 && (parentMap == null || parentMap.getCount() == 0))
		{
			return false;
		}

		// Having nothing to compare against counts as a difference.
		if (otherMap == null && (parentRef == null || parentRef.getPropertyMap() == null))
		{
			return true;
		}

		PropertyStore map2 = otherMap != null ? otherMap : parentRef.getPropertyMap();

		// Only keys stored in this map are checked, but each value is read through getValue, so a
		// parent map's local value for that key is the one compared; null values are skipped.
		for (IndexedList.Cursor order = values.cursor(); order.moveNext();)
		{
			if (!containsKey(skipKeys, order.currentKey()))
			{
				Object oldVal = getValue(order.currentKey());
				if (oldVal != null && !oldVal.equals(map2.getValue(order.currentKey())))
				{
					return true;
				}
			}
		}

		return false;
	}

	private static boolean containsKey(int[] skipKeys, int valueKey)
	{
		// A null skip list skips no keys.
		if (skipKeys == null)
		{
			return false;
		}

		for (int key : skipKeys)
		{
			if (key == valueKey)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public final StyleProvider getParentRef()
	{
		return parentRef;
	}

	@Override
	public final void setParentRef(StyleProvider value)
	{
		parentRef = value;
	}

	@Override
	public final PropertyStore getParentMap()
	{
		return parentMap;
	}

	@Override
	public final void setParentMap(PropertyStore value)
	{
		parentMap = value;
	}

	@Override
	public final int getCount()
	{
		return values.getCount();
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
