/*
 * Shows a wrapped PdfDictionary through a Hashtable type with some keys hidden. getFilteredKeys
 * takes the wrapped dictionary's getKeys list and drops every key found in excludedKeys. size
 * counts that filtered list, and clear is passed to the wrapped dictionary; neither uses the
 * Hashtable's own entries.
 */
package com.belvovio.comparison.internal.vendor.engine.pdf.primitives;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.Collections.Generic.ReadOnlyList;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

public class FilteredDictionary extends Hashtable<String, PdfValue>
{
	private static final HashSet<String> pageKeys = new HashSet<String>();
	private static final HashSet<String> outlineKeys;
	private static HashSet<String> resourceKeys;

	private PdfDictionary dictionary;
	private HashSet<String> excludedKeys;

	/**
	 * Fills the three static key sets once, at class load; "Type" is in both the page and outline
	 * sets.
	 */
	static
	{
		pageKeys.add("Contents");
		pageKeys.add("MediaBox");
		pageKeys.add("Parent");
		pageKeys.add("Resources");
		pageKeys.add("Type");

		outlineKeys = new HashSet<String>();
		outlineKeys.add("Outlines");
		outlineKeys.add("Pages");
		outlineKeys.add("Version");
		outlineKeys.add("Type");

		resourceKeys = new HashSet<String>();
		resourceKeys.add("Font");
		resourceKeys.add("XObject");
		resourceKeys.add("ColorSpace");
		resourceKeys.add("Pattern");
		resourceKeys.add("Shading");
		resourceKeys.add("Annot");
	}

	/**
	 * Builds a new list on each call, so the result is a snapshot, and it can only be narrower
	 * than PdfDictionary.getKeys, which already drops some keys by value kind.
	 */
	public final ReadOnlyList<String> getFilteredKeys()
	{
		ReadOnlyList<String> keys = dictionary.getKeys();
		ItemList<String> tempVar = new ItemList<String>();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();)
		{
			String item = (String)iterator.next();
			if (!excludedKeys.contains(item))
			{
				tempVar.addItem(item);
			}
		}
		return tempVar;
	}

	@Override
	public final int size()
	{
		return getFilteredKeys().size();
	}

	@Override
	public final void clear()
	{
		// Delegates to PdfDictionary.clear, so excluded keys in the wrapped dictionary are removed
		// as well, not only the keys this view shows.
		dictionary.clear();
	}
}
