/*
 * Builds an AngleValue from a float and an integer unit code. Callers set the value, may scale it
 * by a power of ten, and getLength combines both into a new object on each call.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.FloatFormatter;

public class LengthValue extends ResultHolder {
    private float value;
    /**
     * Unit code used when setUnitType is never called.
     */
    private int unitType = 1;

    public LengthValue(Document2 owner) {
        super(owner);
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void scale(long step) {
        // Multiplies by 10^step, so 2.5 with step -1 becomes 0.25.
        this.value *= (float) FloatFormatter.pow(10.0, step);
    }

    public AngleValue getLength() {
        return new AngleValue(getNode(), this.value, this.unitType);
    }

    @Override
    public Object getResult() {
        return getLength();
    }
}
