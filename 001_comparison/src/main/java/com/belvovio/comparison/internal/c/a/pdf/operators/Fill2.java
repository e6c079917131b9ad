/*
 * Represents b, which closes the path, fills it with the nonzero winding rule and strokes it. With
 * no operands, toString and getValueString both return the fixed token and toContent returns a new
 * FillStrokeClosedValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.closepathpainting.FillStrokeClosedValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class Fill2 extends PdfObject {

    public Fill2() {
        super(-1, null);
    }

    /**
     * The backing value is only passed up to the superclass; nothing is read from it, since b
     * takes no operands.
     */
    public Fill2(int __dummyParameter, PdfValue value) {
        super(__dummyParameter, value);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "b";
    }

    @Override
    public String getValueString() {
        return "b";
    }

    @Override
    protected PdfValue toContent() {
        return new FillStrokeClosedValue();
    }
}
