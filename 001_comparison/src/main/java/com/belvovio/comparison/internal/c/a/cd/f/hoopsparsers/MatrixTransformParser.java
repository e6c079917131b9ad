/*
 * Reuses TransformMatrixParser's reading and attaching unchanged, choosing only SweptSurface2 as
 * the record that createObject returns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.cad.geometry.solids.SweptSurface2;

public class MatrixTransformParser extends TransformMatrixParser {
    @Override
    public HoopsRecord createObject() {
        return new SweptSurface2();
    }
}
