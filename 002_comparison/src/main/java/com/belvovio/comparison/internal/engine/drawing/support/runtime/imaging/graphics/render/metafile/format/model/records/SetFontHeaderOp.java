/*
 * Record on BaseRecordB holding height, width and weight ints and a ShapeData reference. The three
 * ints have setters but no getters in this class, and none of them is range-checked. The ShapeData
 * is stored by reference, as passed.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.records.model.objects.ShapeData;

public class SetFontHeaderOp extends BaseRecordB {
    private int height;
    private int width;
    private int weight;
    private ShapeData shapeData;

    public SetFontHeaderOp(Operation source) {
        super(source);
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final void setWeight(int value) {
        weight = value;
    }

    public final ShapeData getShapeData() {
        return shapeData;
    }

    public final void setShapeData(ShapeData value) {
        shapeData = value;
    }
}
