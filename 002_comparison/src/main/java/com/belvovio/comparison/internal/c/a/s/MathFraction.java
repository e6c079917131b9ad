/*
 * Holds a numerator and a denominator that are fixed at construction, a fraction type code and a
 * format. The two-argument constructor uses type 1. getPortionFormat lazily builds an
 * ElementListFormat over numerator and denominator and caches it. isSimpleFraction is true only
 * for type 1 with a default format. Visitors dispatch to visitFraction.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;

public final class MathFraction extends MathElementBase implements IMathFraction {
    /**
     * Values registered in MathFractionTypes: 1 Bar, 2 Skewed, 3 Linear, 4 NoBar; the setter does
     * not range-check.
     */
    private int fractionType;
    private IMathElement numerator;
    private IMathElement denominator;
    private ElementListFormat portionFormat;
    private ElementFormat format;

    public final int getFractionType() {
        return this.fractionType;
    }

    public final void setFractionType(int value) {
        this.fractionType = value;
    }

    public final IMathElement getNumerator() {
        return this.numerator;
    }

    private void setNumerator(IMathElement value) {
        this.numerator = value;
    }

    public final IMathElement getDenominator() {
        return this.denominator;
    }

    private void setDenominator(IMathElement value) {
        this.denominator = value;
    }

    public MathFraction(IMathElement numerator, IMathElement denominator, int fractionType) {
        setNumerator(numerator);
        setDenominator(denominator);
        setFractionType(fractionType);
        this.format = new ElementFormat();
    }

    public MathFraction(IMathElement numerator, IMathElement denominator) {
        // Defaults the type to 1, which is Bar.
        this(numerator, denominator, 1);
    }

    final boolean isSimpleFraction() {
        // Example: a Skewed fraction (type 2) returns false even with a default format.
        return getFractionType() == 1 && getFormat().isDefault();
    }

    final ElementFormat getFormat() {
        return this.format;
    }

    @Override
    NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitFraction(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitFraction(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitFraction(this);
    }

    @Override
    IPortionFormat getPortionFormat() {
        // Built on the first call, in numerator-then-denominator order, and reused afterwards;
        // both parts are set only by the constructor, so the cache cannot go stale because of
        // them, and a null part is added as a null item.
        if (this.portionFormat == null) {
            List<IMathElement> list = new List<>(2);
            list.addItem(getNumerator());
            list.addItem(getDenominator());
            this.portionFormat = new ElementListFormat(list);
        }
        return this.portionFormat;
    }
}
