/*
 * Lists string key-value entries and adds lookup by key, a membership test, removal by key, an
 * array of the keys, and an int comparison between two strings.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.DictionaryEntry;

/** 
 A collection of key-value pairs.
*/
public interface StringMap extends GenericList<DictionaryEntry<String, String>>
{
    int compareValues(final String s, final String s2);

    void remove(final String s);

    boolean contains(final String key);

    String[] getKeys();

	String get_Item(final String key);
}
