/*
 * Path-painting operator with no operands whose content form is a new FillStrokeValue. It does not
 * override toString or getValueString, so its text comes from the superclass.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.FillStrokeValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class FillStroke extends PdfObject {

    public FillStroke() {
        // Passes -1 and a null value through the parsing constructor.
        this(-1, null);
    }

    public FillStroke(int __dummyParameter, PdfValue value) {
        super(__dummyParameter, value);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public PdfValue toContent() {
        return new FillStrokeValue();
    }

}
