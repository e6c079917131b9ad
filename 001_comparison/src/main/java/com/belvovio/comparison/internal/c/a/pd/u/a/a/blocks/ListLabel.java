/*
 * Grouping element tagged with ElementName.LIST_LABEL; ListItem allows one per item.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedDocument;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;

public final class ListLabel extends GroupingElement
{
	/**
	 * Only fixes the element name.
	 */
	public ListLabel(TaggedDocument document, PdfObject node)
	{
		super(document, ElementName.LIST_LABEL, node);
	}
}
