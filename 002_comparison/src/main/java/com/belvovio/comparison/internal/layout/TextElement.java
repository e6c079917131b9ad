/*
 * A text element built on PdfAnnotationAdder; both constructors set the inherited flag to true.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.PdfContext;
import com.belvovio.comparison.internal.pdf.annotation.PdfAnnotationAdder;

/**
 * Represents standard text.
 */
public final class TextElement extends PdfAnnotationAdder
{
	public String text;

	public TextElement()
	{
		super();
		this.setFlag(true);
	}

	public TextElement(final DocumentPart documentPart, final PdfContext context)
	{
		super(documentPart, context);
		this.setFlag(true);
	}

	public final int expandImageTable()
	{
		// fontFamily 1 or 2 selects Arial, with true as the third measureText argument; any other
		// value selects Times-Roman. The returned font id gets size 14.
		boolean isBold = fontFamily == 1 || fontFamily == 2;
		int fontId = this.measureText((isBold ? "Arial" : "Times-Roman"), "host", isBold, false, false, "", false);
		this.setFontSize(fontId, 14.0F);
		return fontId;
	}
}
