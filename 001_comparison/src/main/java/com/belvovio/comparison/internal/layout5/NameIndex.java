package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.core.StringUtil;

import java.util.Iterator;

class NameIndex
{
	/**
	 * Create a name list from a property value text string
	 *
	 * @param attributeValue The property value
	 */
	NameIndex(String attributeValue)
	{
		// Get just the names field
		storeContent(attributeValue);
		// Parse the field
		parseEntries();
	}

	/**
	 * All the names in the list
	 */
	private final ItemCollection<FontFamilyIndex> entries
		= new ItemCollection<FontFamilyIndex>();

	/*  Methods  */

	/**
	 * Add an entry for each of the given names
	 */
	private void addEntries(NodeSequence<String> items)
	{
		Iterator iterator = items.getEnumerator();
		while (iterator.hasNext())
		{
			String item = (String) iterator.next();
			entries.addItem(new FontFamilyIndex(item));
		}
	}

	/**
	 * Get the entry for a font's family name
	 *
	 * @param familyName A family name
	 * @return An entry for the family name, or null if there is none
	 */
	FontFamilyIndex findEntry(String familyName)
	{
		Iterator iterator = entries.enumerateItems();
		while (iterator.hasNext())
		{
			FontFamilyIndex entry = (FontFamilyIndex) iterator.next();
			if (StringUtil.areEqual(entry.getName(), familyName))
			{
				return entry;
			}
		}
		return null;
	}

	/**
	 * The names portion of the property value
	 */
	private String content;

	private void storeContent(String attributeValue)
	{
		content = ValueParser.extractBetween(
			attributeValue,
			StringDecoder.decode(new byte[] {}));
	}

	private void parseEntries()
	{
		addEntries(ValueParser.splitMatches(content, StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), true));
	}
}
