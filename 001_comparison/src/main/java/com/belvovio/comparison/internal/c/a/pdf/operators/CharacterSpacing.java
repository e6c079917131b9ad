/*
 * Holds the character-spacing number of a text-state operator. The parsing constructor copies it
 * from a SpacingValue and setSpacing can change it afterwards. toContent wraps the current number
 * in a new SpacingValue, so edits show up there.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.SpacingValue;

public class CharacterSpacing extends FontOperator {
    private double spacing;

    public CharacterSpacing(int __dummyParameter, SpacingValue value) {
        super(__dummyParameter, value);
        // The value must be non-null. Its number is copied once, so later setSpacing calls leave
        // the value untouched.
        loadSpacing(value);
    }

    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(double value) {
        spacing = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    private void loadSpacing(SpacingValue value) {
        this.setSpacing(value.getValue());
    }

    @Override
    protected PdfValue toContent() {
        return new SpacingValue(this.getSpacing());
    }
}
