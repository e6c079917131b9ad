/*
 * Maps font names to java.awt.Font objects through one TreeMap and answers getFont and contains
 * straight from it. The no-argument constructor makes a fresh map ordered by
 * StringComparers.defaultComparer. The other adopts the given map as is, so several instances can
 * share one map.
 */
package com.belvovio.comparison.internal.font;

import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.core.platform.bridge.system.StringComparers;

import java.awt.Font;
import java.util.TreeMap;

public abstract class FontCacheBase implements IDisposable
{
	protected TreeMap<String, Font> fontsByName;
	
	protected FontCacheBase()
	{
		fontsByName = new TreeMap<String, Font>(StringComparers.defaultComparer());
	}
	
	protected FontCacheBase(TreeMap<String, Font> fontsByName)
	{
		this.fontsByName = fontsByName;
	}
	
	public Font getFont(String name)
	{
		return fontsByName.get(name);
	}
	
	@Override
	public void dispose()
	{
	}
	
	public boolean contains(String familyName)
	{
		return fontsByName.containsKey(familyName);
	}
}
