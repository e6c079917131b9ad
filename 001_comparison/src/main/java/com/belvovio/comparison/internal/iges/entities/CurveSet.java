/*
 * Collects curve segments passed to addSegment and returns them as an array from getSegments, with
 * a fixed weight of 1.0. Reading a record takes no data from it: readSize reports eight and
 * readData does nothing, so segments come only from addSegment.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.core.engine.cad.impl.model.SegmentedCurve;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.core.engine.cad.impl.transforms.Transform;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CurveSet extends AbstractEntity implements SegmentedCurve {

    private ItemList<Curve2> curves = new ItemList<Curve2>();
    /**
     * Nothing in this class changes scale, so getWeightValue always returns 1.0.
     */
    private double scale = 1.0;

    @Override
    public final Curve2[] getSegments() {
        return curves.toArray(new Curve2[] {});
    }

    @Override
    public final double getWeightValue() {
        return scale;
    }

    @Override
    public final void addSegment(Curve2 segment) {
        curves.addItem(segment);

    }

    @Override
    public final void setTransform(Transform value) {
        transform = value;
        // Setting a transform also sets the inherited layer field to 1.
        layer = 1;
    }

    // region Methods

    @Override
    protected int readSize(IntermediateForm record, FieldDecoder decoder) {
        return 8;
    }

    @Override
    protected void readData(IntermediateForm record) {
    }

    // endregion
}
