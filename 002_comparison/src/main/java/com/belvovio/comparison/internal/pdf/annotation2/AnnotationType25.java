/*
 * Annotation subclass that adds only a fixed type code of 25 to the base class.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pd.engine.objects.PdfFieldRef;

class AnnotationType25 extends PdfAnnotation {

	AnnotationType25(PdfFieldRef field, PdfDocument doc) {
		super(field, doc);
	}

	@Override
	public int getAnnotationType() {
		return 25;
	}

}
