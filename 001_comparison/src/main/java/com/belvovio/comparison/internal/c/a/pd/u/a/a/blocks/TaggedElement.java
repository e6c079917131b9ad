/*
 * Structure element tagged with ElementName.TAGGED.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedDocument;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.OwnerKind;

public final class TaggedElement extends StructureElement
{
	/**
	 * Unlike the other elements here, it passes an explicit OwnerKind.TAGGED to the four-argument
	 * StructureElement constructor.
	 */
	public TaggedElement(TaggedDocument doc, PdfObject node)
	{
		super(doc, ElementName.TAGGED, node, OwnerKind.TAGGED);
	}
}
