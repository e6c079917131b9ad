/*
 * Returns the amount and exponent kept by NumericValueBase as a new Length2 on every call, passing
 * getNode() along with them.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;

public class ScaledMeasure extends NumericValueBase {
    public ScaledMeasure(Document2 owner) {
        super(owner);
    }

    public Length2 getMeasure() {
        return new Length2(getNode(), getAmount(), getExponent());
    }

    @Override
    public Object getResult() {
        return getMeasure();
    }
}
