/*
 * Holds at most one float, which starts absent. The value can be rescaled or divided by 100 after
 * it is set, and reading it before any value was set raises an invalid-value error.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.FloatFormatter;

public class OptionalFloatValue extends ResultHolder {
    private Float value = null;

    public OptionalFloatValue(Document2 owner) {
        super(owner);
    }

    // Only a single value may be set
    public void setValue(float value) {
        if (this.value == null) {
            this.value = value;
        } else {
            throw ErrorFactory.invalidValue();
        }
    }

    public void scale(long step) {
        // Needs a value to be set already, because the boxed field is unboxed here. For example, 4
        // with step 2 becomes 400.
        this.value = this.value * (float) FloatFormatter.pow(10.0, step);
    }

    public void percentToFraction() {
        // For example, 50 becomes 0.5.
        this.value = this.value / 100.0F;
    }

    public Float getValue() {
        if (this.value == null) {
            throw ErrorFactory.invalidValue();
        }
        return this.value;
    }

    @Override
    public Object getResult() {
        return getValue();
    }
}
