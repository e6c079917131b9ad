/*
 * Reuses TransformMatrixParser's reading and attaching unchanged, choosing only NurbsSurface2 as
 * the record that createObject returns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.cad.geometry.solids.NurbsSurface2;

public class ScaleTransformParser extends TransformMatrixParser {
    @Override
    public HoopsRecord createObject() {
        return new NurbsSurface2();
    }
}
