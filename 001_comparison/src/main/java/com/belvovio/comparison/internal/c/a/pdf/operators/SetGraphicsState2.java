/*
 * Wraps a graphics-state operator as a visitable page element; the page and the source value are
 * kept in the base class.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.common.engine.pdf.internal.state.SetGraphicsStateData;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;

public class SetGraphicsState2 extends PdfObject {

    public SetGraphicsState2() {
        super(-1, null);
    }

    public SetGraphicsState2(int page, PdfValue pdfValue) {
        super(page, pdfValue);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Always returns a new SetGraphicsStateData built with no arguments, so none of this
     * instance's state is carried into it.
     */
    @Override
    protected PdfValue loadValue() {
        return new SetGraphicsStateData();
    }
}
