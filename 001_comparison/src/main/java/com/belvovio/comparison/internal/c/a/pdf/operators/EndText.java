/*
 * Models the end-text operator, which prints as ET and is visited like its siblings. Unlike them,
 * it derives from PdfOperator instead of PdfObject.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;
import com.belvovio.comparison.internal.common.engine.pdf.internal.endtext.EndTextData;

public class EndText extends PdfOperator {

    public EndText(int page, PdfValue pdfValue) {
        super(page, pdfValue);
    }

    /**
     * The no-argument form stores page -1 and no source value.
     */
    public EndText() {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "ET";
    }

    @Override
    protected PdfValue loadValue() {
        return new EndTextData();
    }

}
