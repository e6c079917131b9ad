/*
 * Reads page labels from the PageLabels entry of the given dictionary and exposes them by page
 * index. getPageLabel and getPageIndices return null or an empty array when that entry is absent,
 * and they never add it. Only building the label tree calls ensurePageLabels, which writes a
 * default entry first when none exists. The tree is built once and cached in labelTree, so it
 * reflects the entry as it was at that moment.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public class PageLabelCollection {
	PageLabelCollection(ArtifactFactory dictionary)
	{
		this.dictionary = dictionary;
		labelTree = null;
	}
	
	private ArtifactFactory dictionary;
	
	private PageTree labelTree;
	
	/**
	 * Creates the default entry if needed before wrapping it, so PageTree is not handed null here.
	 */
	private PageTree getLabelTree()
	{
		if (labelTree == null)
		{
			ensurePageLabels();
			labelTree = new PageTree(getPageLabelsDict());
		}
		return labelTree;
	}
	
	/**
	 * Null when the key is missing.
	 */
	final ArtifactFactory getPageLabelsDict()
	{
		return dictionary.containsKey("PageLabels") ? dictionary.get("PageLabels").asDictionary() : null;
	}
	
	/**
	 * Writes a default whose Nums array holds a single pair: from page index 0, decimal numbering
	 * starting at 1. Each new object is given the owner dictionary cast to PdfDictionaryType.
	 */
	private void createPageLabels()
	{
		ArtifactFactory labels = new PdfDictionary((PdfDictionaryType) TypeHelper.cast(dictionary, PdfDictionaryType.class));
		ArrayObject nums = new PdfArray((PdfDictionaryType) TypeHelper.cast(dictionary, PdfDictionaryType.class));
		ArtifactFactory label = new PdfDictionary((PdfDictionaryType) TypeHelper.cast(dictionary, PdfDictionaryType.class));
		labels.put("Nums", nums);
		nums.add(new PdfNumber(0));
		nums.add(label);
		label.put("St", new PdfNumber(1));
		label.put("S", new PdfName("D"));
		label.put("Type", new PdfName("PageLabel"));
		dictionary.put("PageLabels", labels);
	}
	
	final void ensurePageLabels()
	{
		if (getPageLabelsDict() == null)
		{
			createPageLabels();
		}
	}
	
	/**
	 * Looks up the label that applies to a page index through the tree; a missing result, or one
	 * that is not a dictionary, gives null.
	 */
	public PageLabel getPageLabel(int index)
	{
		if (getPageLabelsDict() == null)
		{
			return null;
		}
		PdfObject res = getLabelTree().getPageLabel(index);
		if (res == null || res.asDictionary() == null)
		{
			return null;
		}
		return new PageLabel(res.asDictionary());
	}
	
	/**
	 * Copies the indices where label ranges start from the tree into a plain array, keeping the
	 * tree's order.
	 */
	public int[] getPageIndices()
	{
		if (getPageLabelsDict() == null)
		{
			return new int[0];
		}
		ItemList<Integer> numbers = getLabelTree().getPageIndices();
		int[] array = new int[numbers.size()];
		for (int i = 0; i < numbers.size(); i++)
		{
			array[i] = numbers.get_Item(i);
		}
		return array;
	}
}
