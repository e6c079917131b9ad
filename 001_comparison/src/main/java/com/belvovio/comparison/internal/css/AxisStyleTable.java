/*
 * Gives axis shapes a style picked from a shared template table according to the chart context;
 * the table is built once when the class loads.
 */
package com.belvovio.comparison.internal.css;

final class AxisStyleTable extends ShapeFormatterBase {
    private static TemplateMap styleTable;

    AxisStyleTable(final AxisContext axisContext) {
        super(axisContext);
        this.applyStyle(AxisStyleTable.styleTable.resolve(axisContext.getChartContext()));
    }

    static {
        final TemplateMap templateMap;
        (templateMap = new TemplateMap()).put(1, new TemplateEntry(null, null, null));
        templateMap.put(33, new TemplateEntry(new TemplateKey(0, 0, UnitHelper.toPoints(20.0))));
        // Keys from 35 upward hold one entry per UnitHelper size; key 41 is put after the loop, so
        // it wins if the loop reaches 41.
        for (int i = 0; i < UnitHelper.sizes.length; ++i) {
            templateMap.put(i + 35, new TemplateEntry(new TemplateKey(0, UnitHelper.sizes[i], UnitHelper.toPoints(20.0))));
        }
        templateMap.put(41, new TemplateEntry(new TemplateKey(0, 0, UnitHelper.toPoints(95.0))));
        AxisStyleTable.styleTable = templateMap;
    }
}
