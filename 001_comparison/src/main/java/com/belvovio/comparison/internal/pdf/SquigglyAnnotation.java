/*
 * Squiggly text-markup annotation: new instances get Subtype Squiggly, it reports its type as
 * Squiggly, and it adds itself to a FormFieldContainer visitor.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.xml.XfdfWriter;

public final class SquigglyAnnotation extends QuadPointsAnnotation {
    @Override
    void writeXfdfExtras(XfdfWriter writer) {
        // Writes the base XFDF data, then the entries, inside one squiggly element.
        writer.writeStartElement("squiggly");
        writeXfdf(writer);
        writeXfdfEntries(writer);
        writer.writeEndElement();
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Squiggly;
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    SquigglyAnnotation(PdfIndirectObject instance, PdfDocument document) {
        super(instance, document);
    }

    public SquigglyAnnotation(Page2 page, DoubleRectangle rect) {
        super(page, rect);
        getEngineDict().add("Subtype", new PdfName("Squiggly"));
    }
}
