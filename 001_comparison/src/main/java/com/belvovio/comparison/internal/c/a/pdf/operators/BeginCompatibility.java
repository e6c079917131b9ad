/*
 * Represents the BX operator, which opens a compatibility section in a PDF content stream. It
 * takes no operands, so both text forms return the fixed token and toContent builds a fresh
 * BeginCompatValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.compatibility.BeginCompatValue;

public class BeginCompatibility extends PdfObject {

    public BeginCompatibility() {
        // Passes -1 and a null value, the same pair the other code-built constructors here hand to
        // the superclass.
        this(-1, null);
    }

    public BeginCompatibility(int __dummyParameter, PdfValue value) {
        super(__dummyParameter, value);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "BX";
    }

    @Override
    public String getValueString() {
        return "BX";
    }

    @Override
    public PdfValue toContent() {
        return new BeginCompatValue();
    }

}
