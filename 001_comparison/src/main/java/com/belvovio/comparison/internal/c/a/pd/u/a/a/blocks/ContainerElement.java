/*
 * Base for structure elements that own a Paragraph body and a lazily created ElementStyle, which
 * applyStyle fills from RenderSettings through StyleCopier.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagging.RenderSettings;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedDocument;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedItem;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementStyle;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.NodeHolder;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StyleCopier;

public abstract class ContainerElement extends StructureElement implements TaggedItem, NodeHolder
{
	private Paragraph body; 
	public final Paragraph getBody()
	{
		return body;
	}

	ContainerElement(TaggedDocument doc, ElementName name, PdfObject node)
	{
		super(doc, name, node);
		// Each element gets a fresh body before any subclass constructor runs.
		body = new Paragraph();
	}

	private ElementStyle style;

	/**
	 * Creates the style on the first call and returns that same instance afterwards, so values
	 * copied by applyStyle and later reads share one object; the result is never null.
	 */
	@Override
	public final ElementStyle getReference()
	{
		if (style == null)
		{
			style = new ElementStyle();
		}
		return style;
	}

	public final void applyStyle(RenderSettings renderSettings)
	{
		StyleCopier.copyStyle(getReference(), renderSettings);
	}
}
