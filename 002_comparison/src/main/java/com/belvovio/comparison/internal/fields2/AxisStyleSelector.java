/*
 * Builds axis shape state styled from STYLE_MAP using the chart context's style number, which has
 * LineStyle entries only for styles 1, 33 and 41.
 */
package com.belvovio.comparison.internal.fields2;

final class AxisStyleSelector extends ShapeBase {

    private static StyleMap STYLE_MAP;
    static {
        STYLE_MAP = new StyleMap();
        STYLE_MAP.add(1, new StyleEntry(new LineStyle(0, 12, null)));
        STYLE_MAP.add(33, new StyleEntry(new LineStyle(0, 0, null)));
        STYLE_MAP.add(41, new StyleEntry(new LineStyle(0, 1, null)));
    }

    AxisStyleSelector(ChartContext chartContext) {
        super(chartContext);
        applyStyle(STYLE_MAP.get(chartContext.getStyle()));
    }
}
