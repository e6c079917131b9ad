/*
 * Pairs a function-name element with a base argument element. Both are set only by the constructor
 * through private setters, with no null checks, and the function gets a fresh ElementFormat. It is
 * not a container, so isSimpleElement treats it as not simple. Visitors dispatch to visitFunction.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;

public final class MathFunction extends MathElementBase implements IMathFunction {
    private IMathElement name;
    private IMathElement base;
    private ElementFormat format;

    public final IMathElement getName() {
        return this.name;
    }

    private void setName(IMathElement value) {
        this.name = value;
    }

    public final IMathElement getBase() {
        return this.base;
    }

    private void setBase(IMathElement value) {
        this.base = value;
    }

    public MathFunction(IMathElement funcName, IMathElement baseArgument) {
        setName(funcName);
        setBase(baseArgument);
        this.format = new ElementFormat();
    }

    final ElementFormat getFormat() {
        return this.format;
    }

    @Override
    NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitFunction(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitFunction(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitFunction(this);
    }
}
