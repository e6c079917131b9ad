/*
 * Immutable rectangle value made of four CssUnitValue edges, each fixed at construction and
 * returned as is by its @Exposed getter. The constructor takes the edges in top, right, bottom,
 * left order. All four share one type, so a call with the order mixed up compiles and silently
 * swaps sides.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public class RectValue extends EventDispatcher {
    private final CssUnitValue top;
    private final CssUnitValue right;
    private final CssUnitValue bottom;
    private final CssUnitValue left;

    public RectValue(CssUnitValue top, CssUnitValue right, CssUnitValue bottom, CssUnitValue left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    @Exposed
    public CssUnitValue getTop() {
        return this.top;
    }

    @Exposed
    public CssUnitValue getRight() {
        return this.right;
    }

    @Exposed
    public CssUnitValue getBottom() {
        return this.bottom;
    }

    @Exposed
    public CssUnitValue getLeft() {
        return this.left;
    }
}
