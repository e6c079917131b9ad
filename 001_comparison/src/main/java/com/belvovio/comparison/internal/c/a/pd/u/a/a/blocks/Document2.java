/*
 * A document-level container element that gives its style a margin as soon as it is built.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.pdf.BoxInsets;
import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagging.RenderSettings;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedDocument;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;

public final class Document2 extends ContainerElement
{
	public Document2(TaggedDocument document, PdfObject node)
	{
		super(document, ElementName.DOCUMENT, node);
		
		RenderSettings renderSettings = new RenderSettings(); 
		// Only the span is set; StyleCopier stores it as the margin (0, 2, 0, 2), and the other
		// copied values come from a default RenderSettings.
		renderSettings.setSpan(new BoxInsets(0.0, 2.0, 0.0, 2.0));
		applyStyle(renderSettings);
	}
}
