/*
 * Represents the W clipping operator, which has no operands. It prints as W and rebuilds its
 * content as a new ClipValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.clipping.ClipValue;

public class Clip extends PdfObject {

    public Clip(int __dummyParameter, PdfValue value) {
        super(__dummyParameter, value);
    }

    public Clip() {
        // Calls the superclass directly with -1 and null, the same pair that the sibling
        // no-operand operators pass through this(...).
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "W";
    }

    @Override
    protected PdfValue toContent() {
        return new ClipValue();
    }

}
