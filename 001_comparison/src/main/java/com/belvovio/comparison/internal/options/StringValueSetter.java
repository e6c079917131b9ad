/*
 * Applies an AngleValue by reparsing its string form into the AngleValue that getValue() already
 * holds, so that held object is updated in place rather than replaced.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.properties.BaseAttribute;

public class StringValueSetter extends BaseAttribute {
    protected void updateValue(AngleValue value) {
        ((AngleValue) getValue()).parseString(value.getValueAsString());
    }

    @Override
    protected void applyValue(Object value) {
        updateValue((AngleValue) value);
    }
}
