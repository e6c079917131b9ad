/*
 * Represents TL, which sets text leading. The leading number is copied from a LeadingValue when
 * parsed or given directly, and setLeading can change it. toContent wraps the current number in a
 * new LeadingValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.LeadingValue;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class TextLeading extends FontOperator {
    private double leading;

    public TextLeading(int __dummyParameter, LeadingValue value) {
        super(__dummyParameter, value);
        loadLeading(value);
    }

    public TextLeading(double leading) {
        super(-1, null);
        // Assigns the field directly, bypassing setLeading.
        this.leading = leading;
    }

    public double getLeading() {
        return leading;
    }

    public void setLeading(double value) {
        leading = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // When resolveValue() gives null, the inherited text is returned. Otherwise the leading is
        // formatted followed by TL.
        if (this.resolveValue() == null)
            return super.toString();
        return StringFormatter.format("{0} TL", leading);
    }

    private void loadLeading(LeadingValue value) {
        // A null LeadingValue fails here with NullPointerException.
        this.setLeading(value.getValue());
    }

    @Override
    protected PdfValue toContent() {
        return new LeadingValue(this.getLeading());
    }
}
