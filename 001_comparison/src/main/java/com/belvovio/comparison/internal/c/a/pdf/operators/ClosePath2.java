/*
 * Represents s, which closes and strokes the current path. It has no operands, so it prints as s
 * and rebuilds its content as a new CloseStrokeValue; getValueString stays inherited.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.closepathpainting.CloseStrokeValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class ClosePath2 extends PdfObject {

    public ClosePath2(int __dummyParameter, PdfValue value) {
        super(__dummyParameter, value);
    }

    public ClosePath2() {
        // The no-argument form passes -1 and a null value, so there is no backing value to read
        // from.
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "s";
    }

    @Override
    protected PdfValue toContent() {
        return new CloseStrokeValue();
    }
}
