/*
 * Shape wrapper around a chart element that also carries a line style and a fill style. Each is
 * held through a plain getter and setter pair without validation, and both stay null until set.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChartContent;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionListElement2;

class ShapeBinding extends ShapeBase {
    private ExtensionListElement2 lineStyle;

    public final ExtensionListElement2 getLineStyle() {
        return lineStyle;
    }

    public final void setLineStyle(ExtensionListElement2 value) {
        lineStyle = value;
    }

    private ChartContent fillStyle;

    public final ChartContent getFillStyle() {
        return fillStyle;
    }

    public final void setFillStyle(ChartContent value) {
        fillStyle = value;
    }

    public ShapeBinding(ChartElement element) {
        super(element);
    }
}
