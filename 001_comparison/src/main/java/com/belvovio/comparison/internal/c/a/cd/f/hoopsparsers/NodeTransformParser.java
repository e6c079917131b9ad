/*
 * Reuses TransformMatrixParser's reading and attaching unchanged, choosing only LoftSurface as the
 * record that createObject returns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.cad.geometry.solids.LoftSurface;

public class NodeTransformParser extends TransformMatrixParser {
    @Override
    public HoopsRecord createObject() {
        return new LoftSurface();
    }
}
