/*
 * Copies a RenderSettings object's span, mode, alignment and four flags into an ElementStyle as
 * its margin, alignments and paragraph flags.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.c.a.pd.tagging.RenderSettings;

public class StyleCopier
{
	/**
	 * Overwrites all seven values unconditionally, unlike ElementStyle.merge, which only fills
	 * gaps. It can call the package-private setters because it shares ElementStyle's package.
	 */
	public static void copyStyle(ElementStyle style, RenderSettings renderSettings)
	{
		style.setMargin(renderSettings.getSpan());
		style.setHorizontalAlignment(new Nullable2<TextAlignment2>(renderSettings.getMode()));
		style.setVerticalAlignment(new Nullable2<VerticalAlignment>(renderSettings.getAlignment()));
		style.setFirstParagraphInColumn(new Nullable2<Boolean>(renderSettings.isVisible()));
		style.setKeptWithNext(new Nullable2<Boolean>(renderSettings.isLocked()));
		style.setInNewPage(new Nullable2<Boolean>(renderSettings.isHidden()));
		style.setInLineParagraph(new Nullable2<Boolean>(renderSettings.isReadOnly()));
	}
}
