/*
 * Reads a counted list of curve references. readSize takes the count from field 1 and keeps it for
 * readData, which resolves the references in fields 2 through count + 1; getCurves returns the
 * resulting array. readSize must therefore run before readData.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.SurfaceEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CurveList extends AbstractEntity implements SurfaceEntity {
    // region Properties

    private int curveCount;
    private Curve2[] curves;

    @Override
    public final Curve2[] getCurves() {
        return curves;
    }

    @Override
    protected int readSize(IntermediateForm record, FieldDecoder decoder) {
        // A negative count is clamped to zero, and Integer.MAX_VALUE is lowered by two so that
        // curveCount + 1 stays within int range. For example, a count of 3 reports a size of 4.
        curveCount = Math.max(0, decoder.getIntField(record, 1));
        if (curveCount == Integer.MAX_VALUE) {
            curveCount = Integer.MAX_VALUE - 2;
        }
        return curveCount + 1;
    }

    // endregion

    // region Methods

    @Override
    protected void readData(IntermediateForm record) {
        ItemList<Curve2> list = new ItemList<Curve2>();
        for (int i = 0; i < curveCount; i++) {
            list.addItem(readReference(Curve2.class, record, i + 2));
        }
        curves = list.toArray(new Curve2[] {});
    }
}
