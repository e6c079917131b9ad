package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;

/**
 * An annotation appearance for a text widget.
 */
public final class FieldAnnotationAppearance extends TextWidget {

	FieldAnnotationAppearance(PdfIndirectObject dictionary, PdfDocument document) {
		super(dictionary, document);
	}

	@Override
	void updateAppearance(AnnotationBase annotation) {

		// The base update runs first, so the text is replaced on the refreshed appearance.
		super.updateAppearance(annotation);

		// With no value, the appearance is left as the base produced it.
		if (this.getValue() != null) {
			// get the normal appearance
			StyleContainer n = annotation.getAppearance().get("N");

			// find the shown text
			ElementCollector collector = new ElementCollector(new ShowText2());
			// Matches are gathered while the collector is in the contents, so removal must come
			// after.
			n.getContents().add(collector);

			// remove prior text
			n.getContents().removeRange(collector.getMatches());

			// render then apply
			new TextValueRenderer(this.getValue()).applyTo(n);
		}
	}
}
