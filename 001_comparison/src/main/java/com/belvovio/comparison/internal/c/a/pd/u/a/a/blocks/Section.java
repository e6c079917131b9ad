/*
 * Section container element, optionally numbered.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedDocument;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;

public final class Section extends ContainerElement
{
	private MarkedContentRef markedContent = null;

	int index = 0;

	public Section(TaggedDocument doc, PdfObject node)
	{
		super(doc, ElementName.SECTION, node);
	}

	/**
	 * Builds the element name by concatenating ElementName.SECTION's string with
	 * Base64Converter.format(index), turns it back into a name with ElementName.fromString, and
	 * keeps index. The one-index-free constructor leaves index at 0 and uses SECTION unchanged.
	 */
	public Section(TaggedDocument doc, int index, PdfObject node)
	{
		super(doc, ElementName.fromString(StringFormatter.concat(new String[]{ElementName.SECTION.toString(), Base64Converter.format(index)})), node);
		this.index = index;
	}
}
