/*
 * A TextWidget built from an indirect object and its owning document, adding nothing.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;

public final class PdfEmbeddedObject extends TextWidget {
	PdfEmbeddedObject(PdfIndirectObject obj, PdfDocument pdfDoc) {
		super(obj, pdfDoc);
	}
}
