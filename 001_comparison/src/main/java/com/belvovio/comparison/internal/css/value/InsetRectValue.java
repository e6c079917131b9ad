/*
 * A RectValue that serializes with the inset-rect prefix instead of rect. It reuses the parent's
 * four sides, node kind, equality and CssRect conversion.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.StringUtils;

public class InsetRectValue extends RectValue
{
    public InsetRectValue(final CssUnitValue top, final CssUnitValue right, final CssUnitValue bottom, final CssUnitValue left) {
        super(top, right, bottom, left);
    }

    @Override
    public String getCSSText() {
        // Sides are written in top, right, bottom, left order, each through its own getCSSText.
        return StringUtils.concat("inset-rect(", this.top.getCSSText(), ", ", this.right.getCSSText(), ", ", this.bottom.getCSSText(), ", ", this.left.getCSSText(), ')');
    }
    
    @Override
    public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
}
