/*
 * Base class for single values: every instance has node kind 1 and a unit type fixed at
 * construction. Subclasses implement reading and writing the value as a float or string in a
 * requested unit type. They also supply an int read that is not @Exposed and access to the
 * counter, rect or color form of the value.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public abstract class CssUnitValue extends CssValue {
    private final int unitType;

    protected CssUnitValue(int unitType) {
        super(1);
        this.unitType = unitType;
    }

    @Exposed
    public int getUnitType() {
        return this.unitType;
    }

    @Exposed
    public abstract void setFloatValue(int unitType, float value);

    @Exposed
    public abstract float getFloatValue(int unitType);

    public abstract int getIntValue(int unitType);

    @Exposed
    public abstract void setStringValue(int stringType, String value);

    @Exposed
    public abstract String getStringValue();

    @Exposed
    public abstract CssCounter getCounter();

    @Exposed
    public abstract RectValue getRect();

    @Exposed
    public abstract RgbaColor getColor();
}
