/*
 * Slide sequence owned by a MasterSlide2; its addChild override only delegates to the base
 * implementation.
 */
package com.belvovio.comparison.internal.shapes;

public final class MathSequence extends SlideSequenceBase implements IMathSequence {
    MathSequence(MasterSlide2 owner) {
        super(owner);
    }

    @Override
    void addChild(ShapeItem child) {
        super.addChild(child);
    }
}
