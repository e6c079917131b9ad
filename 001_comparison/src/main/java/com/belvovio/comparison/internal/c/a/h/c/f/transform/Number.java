/*
 * Wraps one float that can be read and, unless the object is read-only, changed. setValue calls
 * raiseEventTyped with "Value" only when the new float differs from the stored one per
 * DomUtils.equals.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.support.errors.ErrorFactory;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

/**
 * A single float number value.
 */
@Internal
@Exposed
public class Number extends ElementBase {
    
    private float value;
    
    /**
     * A new Number starts at 0.
     */
    public Number() {
        this(0);
    }
    
    public Number(float value) {
        this.value = value;
    }
    
    /**
     * Returns the float value.
     */
    @Exposed
    public float getValue() {
        return this.value;
    }
    
    /**
     * Sets the float value.
     */
    @Exposed
    public void setValue(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        // Writing the same float again stores nothing and raises no event.
        if (!DomUtils.equals(this.value, value)) {
            this.value = value;
            raiseEventTyped("Value");
        }
    }
    
    @Override
    public Object deepClone() {
        // The copy carries only the float.
        return new Number(value);
    }
}
