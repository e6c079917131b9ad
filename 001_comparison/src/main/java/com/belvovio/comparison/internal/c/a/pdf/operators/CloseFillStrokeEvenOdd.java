/*
 * Represents b*, which closes the path, fills it with the even-odd rule and strokes it. With no
 * operands, toString and getValueString both return the fixed token and toContent returns a new
 * FillStrokeEvenOddValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.closepathpainting.FillStrokeEvenOddValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class CloseFillStrokeEvenOdd extends PdfObject {

    public CloseFillStrokeEvenOdd() {
        super(-1, null);
    }

    public CloseFillStrokeEvenOdd(int __dummyParameter, PdfValue value) {
        super(__dummyParameter, value);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "b*";
    }

    @Override
    public String getValueString() {
        // Returning the token here as well keeps the value text identical to toString, whatever
        // the backing value holds.
        return "b*";
    }

    @Override
    protected PdfValue toContent() {
        return new FillStrokeEvenOddValue();
    }
}
