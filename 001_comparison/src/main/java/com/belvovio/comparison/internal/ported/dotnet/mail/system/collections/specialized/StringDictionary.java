/*
 * String-to-string map whose keys are normalized with the invariant culture on every access, so
 * get, set, add and containsKey all agree on one key form; the entries are kept in a Point2D2. A
 * null key is rejected with ArgumentNullException2 before any normalization.
 */
package com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.IEnumerator;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.IGenericList;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.Point2D2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

@KeepName
public class StringDictionary implements IGenericList
{
	private Point2D2 map;

	public StringDictionary()
	{
            this.map = new Point2D2();
	}
	
	public String get_Item(String key)
	{
		if (key == null)
		{
			throw new ArgumentNullException2("key");
		}

		// The stored value is cast back to String; keys that normalize to the same form address
		// the same entry.
		return (String)this.map.get_Item(StringUtils.normalize(key, CultureInfo.invariant()));
	}

	public void set_Item(String key, String value)
	{
		if (key == null)
		{
			throw new ArgumentNullException2("key");
		}

		this.map.set_Item(StringUtils.normalize(key, CultureInfo.invariant()), value);
	}

	public void add(String key, String value)
	{
		if (key == null)
		{
			throw new ArgumentNullException2("key");
		}

		this.map.addItem(StringUtils.normalize(key, CultureInfo.invariant()), value);
	}

	public void clear()
	{
		this.map.clear();
	}

	public boolean containsKey(String key)
	{
		if (key == null)
		{
			throw new ArgumentNullException2("key");
		}

		return this.map.containsKey(StringUtils.normalize(key, CultureInfo.invariant()));
	}

	@Override
	public IEnumerator iterator()
	{
		// Iteration exposes the inner map's entries, so keys appear in their normalized form
		// rather than as they were passed in.
		return this.map.iterator();
	}
}
