/*
 * Reuses TransformMatrixParser's reading and attaching unchanged, choosing only ConeSurface as the
 * record that createObject returns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.cad.geometry.solids.ConeSurface;

public class PlaneTransformParser extends TransformMatrixParser {
    @Override
    public HoopsRecord createObject() {
        return new ConeSurface();
    }
}
