/*
 * Extends ColorStyle with a numeric length and a unit string, each read through an exposed getter,
 * while the color, gradient and CSS text accessors come unchanged from ColorStyle.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom2;

import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Internal;

@Internal
@Exposed
public class LengthStyle extends ColorStyle {
    @Exposed
    public int getLength() {
        return length;
    }

    @Exposed
    public String getUnit() {
        return unit;
    }

    @Exposed
    public void setUnitName(String unitName) {
    }

    @Exposed
    public void setMetrics(int unitID, String size, String key, String value) {
    }

    private int length;
    private String unit;
}
