/*
 * Represents h, which closes the current subpath. It overrides getValueString but not toString,
 * and it rebuilds its content as a new ClosePathValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.ClosePathValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;

public class ClosePath extends PdfObject {

    public ClosePath() {
        super(-1, null);
    }

    public ClosePath(int __dummyParameter, PdfValue value) {
        super(__dummyParameter, value);
    }

    @Override
    public String getValueString() {
        // This is a fixed token that does not depend on any backing value passed to the parsing
        // constructor, while toString comes from the superclass.
        return "h";
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected PdfValue toContent() {
        return new ClosePathValue();
    }
}
