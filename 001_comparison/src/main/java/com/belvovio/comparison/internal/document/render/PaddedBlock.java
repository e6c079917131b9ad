/*
 * A block with left and top padding that visits as a leaf. It measures to its stored bounds
 * through Block and takes its default offset from PositionCalculator.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.libs.document.core.graphics.Offset;

public final class PaddedBlock extends Block implements PaddedElement {

    private float paddingLeft;
    private float paddingTop;

    PaddedBlock() {
        super(14);
    }

    @Override
    public final float getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public final void setPaddingLeft(float value) {
        paddingLeft = value;
    }

    @Override
    public final float getPaddingTop() {
        return paddingTop;
    }

    @Override
    public final void setPaddingTop(float value) {
        paddingTop = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {

        // Start and end are reported with nothing in between, so visitors see this block as having
        // no children.
        visitor.visitStart(this);
        visitor.visitEnd(this);
    }

    @Override
    Offset createDefaultOffset() {
        return PositionCalculator.computeOffset(this);
    }
}
