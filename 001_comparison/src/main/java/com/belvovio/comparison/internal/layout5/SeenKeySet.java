package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

/** 
 Tracks keys that were already added.
*/
public class SeenKeySet extends ArgVisitor
{
	/** 
	 The keys
	*/
	private final IntegerMap<ComparisonElement, String> values = new CacheMap<ComparisonElement, String>();

	/** 
	 Adds the key; throws if it was already added.
	 
	 @param key   The key.
	 @param index The index.
	*/
	public void addKey(ComparisonElement key, int index)
	{
		if (!values.containsKey(key))
		{
			values.addItem(key, StringDecoder.decode(new byte[] {  }));
		}
		else
		{
			throw new ComparisonException2(StringDecoder.decode(new byte[] {  }));
		}
	}

	@Override
	public void addObject(Object key, int index)
	{
		addKey((ComparisonElement)key, index);
	}
}
