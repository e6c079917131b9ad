package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents n-ary operator.
 */
public final class MathNaryOperator extends MathElementBase implements IMathNaryOperator {
    /**
     * The base is stored directly, while both scripts are wrapped.
     */
    private IMathElement base;

    public final IMathElement getBase() {
        return this.base;
    }

    private void setBase(IMathElement value) {
        this.base = value;
    }

    private MathBoxOperand subscriptWrapper;

    public final IMathElement getSubscript() {
        return subscriptWrapper.getElement();
    }

    private MathBoxOperand superscriptWrapper;

    public final IMathElement getSuperscript() {
        return superscriptWrapper.getElement();
    }

    /**
     * Operator, limit location, visibility flags and format are all read from these settings.
     */
    private NaryOperatorSettings settings;

    /**
     * Gets a value indicating n-ary operator.
     */
    @Override
    public final char getOperator() {
        return settings.getOperator();
    }

    /**
     * Gets a value indicating the location of limits
     */
    @Override
    public final int getLimitLocation() {
        return settings.getLimitLocation();
    }

    /**
     * Gets a value indicating whether grow to match operand height.
     */
    @Override
    public final boolean getGrowToMatchOperandHeight() {
        return settings.getGrowToMatchOperandHeight();
    }

    /**
     * Gets a value indicating whether hide sub script.
     */
    @Override
    public final boolean getHideSubscript() {
        return settings.getHideSubscript();
    }

    /**
     * Gets a value indicating hide superscript.
     */
    @Override
    public final boolean getHideSuperscript() {
        return settings.getHideSuperscript();
    }

    /**
     * The format belongs to the settings object, not to this element.
     */
    final ElementFormat getFormat() {
        return settings.getFormat();
    }

    /**
     * Initializes a new instance of the MathNaryOperator class.
     *
     * @param baseArg             The base argument.
     * @param subScriptElement    The sup script element.
     * @param superScriptElement  The super script element.
     * @param properties The properties.
     */
    MathNaryOperator(IMathElement baseArg, IMathElement subScriptElement, IMathElement superScriptElement,
                     IMathNaryOperatorProperties properties) {
        this.setBase(baseArg);
        this.subscriptWrapper = MathBoxOperand.create(subScriptElement, (byte) -1);
        this.superscriptWrapper = MathBoxOperand.create(superScriptElement, (byte) -1);
        // A null properties argument gives default settings instead of a null field.
        this.settings = properties != null ? new NaryOperatorSettings(properties) : new NaryOperatorSettings();
    }

    /**
     * Reports whether the settings came from a properties object.
     */
    final boolean isPropertiesSet() {
        return this.settings.isPropertiesSet();
    }

    @Override
    com.belvovio.comparison.internal.shaded.office.slides.internal.layout.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitNaryOperator(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitNaryOperator(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitNaryOperator(this);
    }
}
