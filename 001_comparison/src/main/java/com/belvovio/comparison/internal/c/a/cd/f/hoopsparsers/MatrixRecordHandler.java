/*
 * Creates a SphereSurface and relies on FloatArrayRecordHandler to read its nine floats and attach
 * it as a profile.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.SphereSurface;

/**
 * HOOPS parsing implementation.
 */
public class MatrixRecordHandler extends FloatArrayRecordHandler {
    @Override
    public Shape2 createObject() {
        return new SphereSurface();
    }
}
