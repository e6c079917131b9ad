/*
 * Pairs a base element with a superscript. The base is passed to BaseScript, and the superscript
 * is wrapped in a MathBoxOperand. The three accept methods dispatch to the visitors'
 * visitSuperscript. The portion format is created lazily from both elements and then cached in a
 * field.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;

public final class MathSuperscriptElement extends BaseScript implements IMathSuperscriptElement {
    private final MathBoxOperand superScriptHolder;
    private ElementListFormat portionFormat;

    @Override
    public final IMathElement getSuperscript() {
        return superScriptHolder.getOperand();
    }

    public MathSuperscriptElement(final IMathElement base, final IMathElement superScript) {
        super(base);
        // The superscript is held through MathBoxOperand.create with byte -1, and getSuperscript
        // reads it back through getOperand.
        this.superScriptHolder = MathBoxOperand.create(superScript, (byte) -1);
    }

    @Override
    NamedObject acceptLayoutVisitor(final LayoutVisitor visitor) {
        return visitor.visitSuperscript(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(final MathLayoutVisitor visitor) {
        return visitor.visitSuperscript(this);
    }

    @Override
    String acceptTextVisitor(final MathTextVisitor visitor) {
        return visitor.visitSuperscript(this);
    }

    @Override
    IPortionFormat getPortionFormat() {
        // Only the first call builds the ElementListFormat, with the base first and then the
        // superscript; later calls return the cached object.
        if (portionFormat == null) {
            final List<IMathElement> list = new List<IMathElement>(2);
            list.addItem(getBase());
            list.addItem(getSuperscript());
            portionFormat = new ElementListFormat(list);
        }
        return portionFormat;
    }
}
