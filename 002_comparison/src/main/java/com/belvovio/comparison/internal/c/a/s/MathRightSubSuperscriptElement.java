/*
 * Models an element whose subscript and superscript follow its base, plus an alignScripts flag
 * that is only stored and read here. BaseScript keeps the base, and the constructor wraps each
 * script in a MathBoxOperand. The three accept methods dispatch to the visitor's right-script
 * calls for layout, rendering and text, and getPortionFormat builds one ElementListFormat over
 * base, superscript and subscript on first use.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 * Represents post-subscript-superscript element.
 */
public final class MathRightSubSuperscriptElement extends BaseScript implements IMathRightSubSuperscriptElement {
    private final MathBoxOperand subscriptWrapper;

    public final IMathElement getSubscript() {
        return subscriptWrapper.getElement();
    }

    private final MathBoxOperand superscriptWrapper;

    public final IMathElement getSuperscript() {
        return superscriptWrapper.getElement();
    }

    /**
     * Stays false unless set, since the constructor never assigns it.
     */
    private boolean alignScripts;

    /**
     * Gets a value indicating whether align scripts.
     */
    public final boolean getAlignScripts() {
        return this.alignScripts;
    }

    /**
     * Sets a value indicating whether align scripts.
     *
     * @param value
     */
    public final void setAlignScripts(boolean value) {
        this.alignScripts = value;
    }

    /**
     * Initializes a new instance of the MathRightSubSuperscriptElement class.
     *
     * @param baseArgument The base argument.
     * @param subArg       The sub argument.
     * @param superScript  The super script.
     */
    public MathRightSubSuperscriptElement(IMathElement baseArgument, IMathElement subArg, IMathElement superScript) {
        super(baseArgument);
        // Both scripts use the byte argument -1, the same as the left-script element and the n-ary
        // operator's scripts.
        subscriptWrapper = MathBoxOperand.create(subArg, (byte) -1);
        superscriptWrapper = MathBoxOperand.create(superScript, (byte) -1);
    }

    @Override
    com.belvovio.comparison.internal.shaded.office.slides.internal.layout.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        // Each visitor receives this element through its right-script method, which keeps it apart
        // from MathLeftSubSuperscriptElement despite the same fields.
        return visitor.visitRightSubSuperscriptElement(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitRightSubSuperscriptElement(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitRightSubSuperscriptElement(this);
    }

    private ElementListFormat portionFormat;

    @Override
    IPortionFormat getPortionFormat() {
        // Created on the first request and cached in the field; later calls return that same
        // instance without rebuilding.
        if (portionFormat == null) {
            List list = new List(3);

            // Same order as in the left-script element: base first, then superscript, then
            // subscript, filling the capacity of 3.
            list.addItem(getBase());
            list.addItem(this.getSuperscript());
            list.addItem(getSubscript());
            portionFormat = new ElementListFormat(list);
        }

        return portionFormat;
    }
}
