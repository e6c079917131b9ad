/*
 * Wraps one element in a MathBoxOperand and adds flags for operator emulation, no-break,
 * differential and alignment point, plus an explicit-break byte. The constructor sets noBreak to
 * true and every other flag to false or zero, and gives the box a fresh ElementFormat. The base
 * element is read through the operand and cannot be replaced after construction. Visitors dispatch
 * to visitBox.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;

public final class MathBox extends MathElementBase implements IMathBox {
    private boolean operatorEmulator;
    private boolean noBreak;
    private boolean differential;
    private boolean alignmentPoint;
    /**
     * Starts at 0; the setter stores any byte without a range check.
     */
    private byte explicitBreak;
    private ElementFormat format;
    /**
     * Holds the wrapped element; getBase reads through it, and no setter exists.
     */
    private MathBoxOperand operand;

    public final IMathElement getBase() {
        return this.operand.getElement();
    }

    public final boolean getOperatorEmulator() {
        return this.operatorEmulator;
    }

    public final void setOperatorEmulator(boolean value) {
        this.operatorEmulator = value;
    }

    public final boolean getNoBreak() {
        return this.noBreak;
    }

    public final void setNoBreak(boolean value) {
        this.noBreak = value;
    }

    public final boolean getDifferential() {
        return this.differential;
    }

    public final void setDifferential(boolean value) {
        this.differential = value;
    }

    public final boolean getAlignmentPoint() {
        return this.alignmentPoint;
    }

    public final void setAlignmentPoint(boolean value) {
        this.alignmentPoint = value;
    }

    public final byte getExplicitBreak() {
        return this.explicitBreak;
    }

    public final void setExplicitBreak(byte value) {
        this.explicitBreak = value;
    }

    public MathBox(IMathElement element) {
        this.operand = MathBoxOperand.create(element, (byte) 0);
        setOperatorEmulator(false);
        // noBreak is the only flag that starts true.
        setNoBreak(true);
        setDifferential(false);
        setAlignmentPoint(false);
        setExplicitBreak((byte) 0);
        this.format = new ElementFormat();
    }

    final ElementFormat getFormat() {
        return this.format;
    }

    @Override
    NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        // Each accept method forwards to the visitor's visitBox overload.
        return visitor.visitBox(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitBox(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitBox(this);
    }
}
