/*
 * Reads an integer, three curve references and a flag from a record, and exposes only the last
 * reference. getCurves returns a one-element array holding it, and CompositeCurve reaches through
 * getLastCurve to find the CurveList it outlines. The other values are stored but are not read
 * within this class.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.SolidEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;

public class CurveOnSurface extends AbstractEntity implements SolidEntity {

    // region Properties

    private int count;

    private void setCount(int value) {
        count = value;
    }

    private Curve2 firstCurve;

    private void setFirstCurve(Curve2 value) {
        firstCurve = value;
    }

    private Curve2 secondCurve;

    private void setSecondCurve(Curve2 value) {
        secondCurve = value;
    }

    private Curve2 lastCurve;

    public final Curve2 getLastCurve() {
        return lastCurve;
    }

    private void setLastCurve(Curve2 value) {
        lastCurve = value;
    }

    private int flag;

    private void setFlag(int value) {
        flag = value;
    }

    //endregion

    @Override
    protected int readSize(IntermediateForm record, FieldDecoder decoder) {
        // Returns zero for every record; readData reads fields 1 through 5 directly.
        return 0;
    }

    @Override
    protected void readData(IntermediateForm record) {
        setCount(reader.getIntField(record, 1));
        setFirstCurve(readReference(Curve2.class, record, 2));
        setSecondCurve(readReference(Curve2.class, record, 3));
        setLastCurve(readReference(Curve2.class, record, 4));
        setFlag(reader.getIntField(record, 5));
    }

    @Override
    public final Curve2[] getCurves() {
        // The array always has exactly one element, which is null if the last curve is null.
        return new Curve2[] {getLastCurve()};
    }
}
