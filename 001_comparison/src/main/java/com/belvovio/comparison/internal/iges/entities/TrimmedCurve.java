/*
 * Reads one curve reference and a planar point from a record. getCurves returns a one-element
 * array holding the reference from field 6, and getAxisPoint returns (field 1, field 2, 0). Both
 * return null until readData runs.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.TrimmedSurface;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class TrimmedCurve extends AbstractEntity implements TrimmedSurface {

    // region Properties

    private Curve2[] curves;

    @Override
    public final Curve2[] getCurves() {
        return curves;
    }

    private HomogeneousPoint point;

    @Override
    public final HomogeneousPoint getAxisPoint() {
        return point;
    }

    //endregion

    //region Methods

    @Override
    protected int readSize(IntermediateForm record, FieldDecoder decoder) {
        // Six fields; fields 3 to 5 are not read here.
        return 6;
    }

    @Override
    protected void readData(IntermediateForm record) {
        curves = new Curve2[1];
        curves[0] = readReference(Curve2.class, record, 6);

        double x = reader.getRealField(record, 1);
        double y = reader.getRealField(record, 2);
        // Z is set to 0 whatever the record holds.
        point = new HomogeneousPoint(x, y, 0);
    }

    //endregion
}
