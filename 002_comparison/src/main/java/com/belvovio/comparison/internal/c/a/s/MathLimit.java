package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents mathematical limit.
 */
public final class MathLimit extends MathElementBase implements IMathLimit {
    /**
     * The base is stored as given, while only the limit goes through a MathBoxOperand.
     */
    private IMathElement base;

    public final IMathElement getBase() {
        return this.base;
    }

    /**
     * getLimit returns the element held by this wrapper.
     */
    private MathBoxOperand limitWrapper;

    public final IMathElement getLimit() {
        return limitWrapper.getElement();
    }

    private boolean upperLimit;

    /**
     * Gets a value indicating whether upper limit.
     */
    public final boolean getUpperLimit() {
        return this.upperLimit;
    }

    /**
     * Sets a value indicating whether upper limit.
     *
     * @param value
     */
    public final void setUpperLimit(boolean value) {
        this.upperLimit = value;
    }

    private ElementFormat format;

    final ElementFormat getFormat() {
        return format;
    }

    /**
     * Initializes a new instance of the MathLimit class.
     *
     * @param baseArg    The base argument.
     * @param limitArg   The limit argument.
     * @param isUpperArg If set to <c>true</c> [is upper argument].
     */
    public MathLimit(IMathElement baseArg, IMathElement limitArg, boolean isUpperArg) {
        // The base is stored without wrapping, while the limit is wrapped.
        this.base = baseArg;
        limitWrapper = MathBoxOperand.create(limitArg, (byte) -1);
        setUpperLimit(isUpperArg);
        // Each limit owns a new ElementFormat that is never replaced.
        format = new ElementFormat();
    }

    @Override
    com.belvovio.comparison.internal.shaded.office.slides.internal.layout.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitLimit(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitLimit(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitLimit(this);
    }
}
