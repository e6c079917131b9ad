/*
 * Represents the BT operator that starts a text object. It has no operands, so it prints a fixed
 * token, rebuilds as an empty BeginTextValue and hands itself to the visitor in accept.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.textobjects.BeginTextValue;

public class BeginText extends TextObjectOperator {

    public BeginText(int __dummyParameter, PdfValue value) {
        super(__dummyParameter, value);
    }

    public BeginText() {
        // Passes -1 and a null value, leaving no backing value to read from.
        this(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "BT";
    }

    @Override
    public PdfValue toContent() {
        return new BeginTextValue();
    }

}
