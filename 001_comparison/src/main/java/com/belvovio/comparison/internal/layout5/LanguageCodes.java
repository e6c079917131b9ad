/*
 * Maps between language codes, numeric ids and language names. A static name cache keyed by code
 * is filled once at class load, and a nine-entry string lookup turns text into codes. Name
 * resolution prefers an element's language info, naming its id through a fixed switch, and
 * otherwise reads the cache by the element's language code.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.text.base.Defaults;
import com.belvovio.comparison.internal.core.layout.text.base.collections.CacheMap;
import com.belvovio.comparison.internal.core.layout.text.base.runtime.FieldLookup;

final class LanguageCodes
{
	// Private storage:
	private static CacheMap<Integer, String> languageNames;
	private static FieldLookup codeLookup = new FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

	static
	{
		// Runs after codeLookup is initialised, since static initialisers run in source order, and
		// sets the cache before any method can read it.
		LanguageCodes.setLanguageNames(LanguageCodes.createLanguageNames());
	}

	// Private tools:
	private static String nameForId(int id)
	{
		// Ids 1 through 9 have names; any other id yields null.
		switch (id)
		{
			case 1:
				return StringDecoder.decode(new byte[]{});
			case 2:
				return StringDecoder.decode(new byte[]{});
			case 3:
				return StringDecoder.decode(new byte[]{});
			case 4:
				return StringDecoder.decode(new byte[]{});
			case 5:
				return StringDecoder.decode(new byte[]{});
			case 6:
				return StringDecoder.decode(new byte[]{});
			case 7:
				return StringDecoder.decode(new byte[]{});
			case 8:
				return StringDecoder.decode(new byte[]{});
			case 9:
				return StringDecoder.decode(new byte[]{});
			default:
				return null;
		}
	}

	static String resolveLanguageName(ComparisonElement l)
	{
		if (l.getLanguageInfo() != null)
		{
			return nameForId(l.getLanguageInfo().getLanguageId());
		}
		else
		{
			return LanguageCodes.getLanguageNames().get_Item(l.getLanguageCode());
		}
	}

	static String resolveAlternateLanguageName(ComparisonElement l)
	{
		if (l.getLanguageInfo() == null)
		{
			// Without language info there is no alternate id, so null is returned rather than a
			// cache lookup.
			return null;
		}
		else
		{
			return nameForId(l.getLanguageInfo().getAlternateLanguageId());
		}
	}

	static int codeToId(int code)
	{
		// Several codes share an id: 5 and 6 both give 2, and 1 and 4 both give 3; codes outside 1
		// to 9 give -1.
		switch (code)
		{
			case 9:
				return 1;
			case 2:
				return 6;
			case 8:
				return 5;
			case 7:
				return 4;
			case 3:
				return 7;
			case 5:
			case 6:
				return 2;
			case 1:
			case 4:
				return 3;
			default:
				return -1;
		}
	}

	static int idOfCode(String s)
	{
		// Turns a lookup position into a code: a string at position 3 gives 1, which codeToId maps
		// to 3, and any position outside 0 to 8 gives 0.
		switch (codeLookup.indexOf(s))
		{
			case 0:
				return 9;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 1;
			case 4:
				return 6;
			case 5:
				return 7;
			case 6:
				return 8;
			case 7:
				return 5;
			case 8:
				return 4;
			default:
				return 0;
		}
	}

	private static CacheMap<Integer, String> getLanguageNames()
	{
		return languageNames;
	}

	private static void setLanguageNames(CacheMap<Integer, String> value)
	{
		languageNames = value;
	}

	private static CacheMap<Integer, String> createLanguageNames()
	{
		CacheMap<Integer, String> names = new CacheMap<Integer, String>(8);
		// Keys -1 and 0, the fallback results of codeToId and idOfCode, are given the empty value
		// rather than left absent.
		names.addItem(-1, Defaults.EmptyValues.EMPTY);
		names.addItem(0, Defaults.EmptyValues.EMPTY);
		names.addItem(1, StringDecoder.decode(new byte[]{}));
		names.addItem(6, StringDecoder.decode(new byte[]{}));
		names.addItem(7, StringDecoder.decode(new byte[]{}));
		names.addItem(3, StringDecoder.decode(new byte[]{}));
		names.addItem(2, StringDecoder.decode(new byte[]{}));
		names.addItem(4, StringDecoder.decode(new byte[]{}));
		names.addItem(5, StringDecoder.decode(new byte[]{}));
		return names;
	}
}
