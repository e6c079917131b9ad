/*
 * Annotation built from a field reference and document through QuadPointsAnnotation, reporting 10
 * as its annotation type.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfFieldRef;

public final class FreeTextAnnotation extends QuadPointsAnnotation {
	FreeTextAnnotation(PdfFieldRef fieldRef, PdfDocument pdfDoc) 
	{
	    super(fieldRef, pdfDoc);
	}

    /** 
 Gets the type of the annotation.
     */
    @Override
    public int getAnnotationType() {
        return 10;
    }
}
