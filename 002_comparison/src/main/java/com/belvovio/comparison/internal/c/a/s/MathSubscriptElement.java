/*
 * Pairs a base element with a subscript. The base goes to the BaseScript superclass, and the
 * subscript is wrapped in a MathBoxOperand. The layout, render and text visitors each dispatch to
 * visitSubscript. The portion format is built from base and subscript together the first time it
 * is requested.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;

public final class MathSubscriptElement extends BaseScript implements IMathSubscriptElement {
    private final MathBoxOperand subScriptHolder;
    private ElementListFormat portionFormat;

    public MathSubscriptElement(final IMathElement baseArg, final IMathElement subScript) {
        super(baseArg);
        // The subscript is stored through MathBoxOperand.create with a byte argument of -1, and
        // getSubscript unwraps it again with getOperand.
        subScriptHolder = MathBoxOperand.create(subScript, (byte) -1);
    }

    @Override
    public final IMathElement getSubscript() {
        return subScriptHolder.getOperand();
    }

    @Override
    NamedObject acceptLayoutVisitor(final LayoutVisitor visitor) {
        return visitor.visitSubscript(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(final MathLayoutVisitor visitor) {
        return visitor.visitSubscript(this);
    }

    @Override
    String acceptTextVisitor(final MathTextVisitor visitor) {
        return visitor.visitSubscript(this);
    }

    @Override
    IPortionFormat getPortionFormat() {
        // Built on the first call and reused afterwards; the two-item list holds the base first
        // and the subscript second.
        if (portionFormat == null) {
            final List<IMathElement> list = new List<IMathElement>(2);
            list.addItem(getBase());
            list.addItem(getSubscript());
            portionFormat = new ElementListFormat(list);
        }
        return portionFormat;
    }
}
