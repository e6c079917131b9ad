/*
 * Grouping element tagged with ElementName.LIST_BODY; ListItem accepts at most one of these among
 * its children.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedDocument;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;

/**
 A case of GroupingElement container associated with ListLabel.
 */
public final class ListBody extends GroupingElement
{
	/**
	 * Only fixes the element name; all behaviour is inherited.
	 */
	public ListBody(TaggedDocument doc, PdfObject node)
	{
		super(doc, ElementName.LIST_BODY, node);
	}
}
