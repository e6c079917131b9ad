/*
 * Holds the horizontal-scaling number of a text-state operator. The number is copied from a
 * ScaleValue when parsed or given directly, and setScale can change it. toContent wraps the
 * current number in a new ScaleValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.ScaleValue;

public class HorizontalScaling extends FontOperator {
    private double scale;

    public HorizontalScaling(int __dummyParameter, ScaleValue value) {
        super(__dummyParameter, value);
        loadScale(value);
    }

    public HorizontalScaling(double scale) {
        super(-1, null);
        // Assigns the field directly and does not go through setScale, so any logic added to the
        // setter will not run here.
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double value) {
        scale = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    private void loadScale(ScaleValue value) {
        // A null ScaleValue fails here with NullPointerException.
        setScale(value.getValue());
    }

    @Override
    protected PdfValue toContent() {
        return new ScaleValue(this.getScale());
    }

}
