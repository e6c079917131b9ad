/*
 * Wraps the begin-text operator as a page element that a visitor can dispatch on and that can
 * rebuild its own value object on request.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.common.engine.pdf.internal.begintext.BeginTextData;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;

public class BeginText extends PdfObject {

    public BeginText() {
        super(-1, null);
    }

    public BeginText(int page, PdfValue pdfValue) {
        super(page, pdfValue);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Each call returns a new BeginTextData built with no arguments, so nothing held by this
     * instance goes into it.
     */
    @Override
    protected PdfValue loadValue() {
        return new BeginTextData();
    }
}
