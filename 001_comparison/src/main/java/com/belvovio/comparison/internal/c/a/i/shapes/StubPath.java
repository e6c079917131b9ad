package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.opentype.ShapeSegment;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Marker;

/**
 * Represent quadrilateral segments.
 */
@Marker
public class StubPath extends QuadrilateralSegments {

    /**
     * Always throws NotImplementedException.
     */
    @Override
    public ShapeSegment[] getSegments() {

        throw new NotImplementedException();

    }

}
