package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a mathematical radical with base and degree.
 */
public final class MathRadical extends MathElementBase implements IMathRadical {
    /**
     * The base is final and stored as given, while only the degree is wrapped.
     */
    private final IMathElement base;

    public final IMathElement getBase() {
        return this.base;
    }

    private MathBoxOperand degreeWrapper;

    public final IMathElement getDegree() {
        return degreeWrapper.getElement();
    }

    private boolean hideDegree;

    /**
     * Gets a value indicating whether hide degree.
     */
    public final boolean getHideDegree() {
        return this.hideDegree;
    }

    /**
     * Sets a value indicating whether hide degree.
     *
     * @param value
     */
    public final void setHideDegree(boolean value) {
        this.hideDegree = value;
    }

    /**
     * The degree shows only when it is not hidden and the format is defined. Either condition
     * alone hides it.
     */
    final boolean isDegreeVisible() {
        return !getHideDegree() && getFormat().isDefined();
    }

    private ElementFormat format;

    final ElementFormat getFormat() {
        return format;
    }

    /**
     * Initializes a new instance of the MathRadical class.
     *
     * @param baseArg   The base argument.
     * @param degreeArg The degree argument.
     */
    public MathRadical(IMathElement baseArg, IMathElement degreeArg) {
        this.base = baseArg;
        // This passes -2, while the script and limit elements in this package pass -1.
        this.degreeWrapper = MathBoxOperand.create(degreeArg, (byte) -2);
        // Each radical owns a new ElementFormat that is never replaced.
        format = new ElementFormat();
    }

    @Override
    com.belvovio.comparison.internal.shaded.office.slides.internal.layout.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitRadical(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitRadical(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitRadical(this);
    }
}
