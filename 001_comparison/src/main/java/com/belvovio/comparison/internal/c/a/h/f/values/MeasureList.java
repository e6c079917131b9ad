/*
 * Turns a stream of numbers into a list of Length2 entries. Each entry is built from the amount
 * and exponent shared through NumericValueBase at the moment the next number arrives or the list
 * is requested.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.collections.generic.ElementList;

public class MeasureList extends NumericValueBase {
    private final ElementList<Length2> measures = new ElementList<>();
    private boolean hasPending;

    public MeasureList(Document2 owner) {
        super(owner);
    }

    // A further value completes the pending measure before starting a new one
    @Override
    public void setValue(float value) {
        if (this.hasPending) {
            // For example, setValue(3), setPrecision(2), setValue(5) stores (3, 2) here. The reset
            // below then makes the 5 start with exponent 1.
            this.measures.addItem(new Length2(getNode(), getAmount(), getExponent()));
            init();
        } else {
            this.hasPending = true;
        }
        super.setValue(value);
    }

    // Adds the pending measure to the list
    public ElementList<Length2> getMeasures() {
        if (this.hasPending) {
            this.measures.addItem(new Length2(getNode(), getAmount(), getExponent()));
        }

        return this.measures;
    }

    @Override
    public Object getResult() {
        return getMeasures();
    }
}
