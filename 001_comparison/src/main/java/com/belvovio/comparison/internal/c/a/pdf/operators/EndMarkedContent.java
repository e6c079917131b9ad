/*
 * Models the end of a marked-content sequence as a visitable page element that prints as the PDF
 * operator EMC and rebuilds its value as a new data object.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;
import com.belvovio.comparison.internal.common.engine.pdf.internal.markedcontent.EndMarkedContentData;

public class EndMarkedContent extends PdfObject {

    public EndMarkedContent(int page, PdfValue pdfValue) {
        super(page, pdfValue);
    }

    public EndMarkedContent() {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "EMC";
    }

    /**
     * Returns a new EndMarkedContentData on each call, using neither the page nor the value given
     * to the constructor.
     */
    @Override
    protected PdfValue loadValue() {
        return new EndMarkedContentData();
    }
}
