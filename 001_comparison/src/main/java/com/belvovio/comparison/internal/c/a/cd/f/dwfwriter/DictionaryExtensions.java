/*
 * Provides a helper for maps whose values are lists. addValue appends a value to the list for a
 * key, creating and storing an empty list the first time that key is seen.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.ItemList;

final class DictionaryExtensions
{
	 public static < TKey, TValue >void addValue( CadMap< TKey, ItemList< TValue > > dictionary, TKey key, TValue value )
	 {
		if ( dictionary == null )
		{
			throw new ArgumentNullException2();
		}

		// A null dictionary has already thrown ArgumentNullException2. The one-element array
		// receives the list from tryGetValue.
		ItemList[] out = new ItemList[] { null };
		boolean isList = dictionary.tryGetValue( key, out );
		ItemList< TValue > list = out[ 0 ];

		if ( !isList )
		{
			list = new ItemList< TValue >();
			dictionary.set_Item( key, list );
		}

		list.addItem( value );
	 }
}
