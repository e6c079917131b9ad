/*
 * Chooses the shape style from one static table keyed by the context's style number. The table is
 * filled once at class load with keys 1, 33 and 41, plus one key from 35 upward for each entry of
 * StyleDefaults.styleIndices. The constructor sets the looked-up style after the base setup.
 */
package com.belvovio.comparison.internal.fields2;

final class LabelStyleSelector extends ShapeBase
{
    private static StyleMap styleTable;
    
    LabelStyleSelector(final ChartContext chartContext) {
        super(chartContext);
        this.setStyle(LabelStyleSelector.styleTable.lookup(chartContext.getStyle()));
    }
    
    static {
        (LabelStyleSelector.styleTable = new StyleMap()).put(1, new StyleEntry(null, new StyleSlots(0, 14, StyleDefaults.sizeOf(20.0)), null));
        LabelStyleSelector.styleTable.put(33, new StyleEntry(null, new StyleSlots(0, 0, StyleDefaults.sizeOf(20.0)), null));
        for (int i = 0; i < StyleDefaults.styleIndices.length; ++i) {
            LabelStyleSelector.styleTable.put(i + 35, new StyleEntry(null, new StyleSlots(0, StyleDefaults.styleIndices[i], StyleDefaults.sizeOf(20.0)), null));
        }
        // Only this key gets size 95; the other entries use 20.
        LabelStyleSelector.styleTable.put(41, new StyleEntry(null, new StyleSlots(0, 0, StyleDefaults.sizeOf(95.0)), null));
    }
}
