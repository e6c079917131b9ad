/*
 * A QuadrilateralSegments subclass that adds no state; OffsetPath extends it, and ClosedShape
 * extends OffsetPath.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.core.graphics.imaging.ShapeSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Marker;

/**
 * Represent quadrilateral segments.
 */
@Marker
public class StubPath extends QuadrilateralSegments {

    @Override
    public ShapeSegment[] getSegments() {

        throw new NotImplementedException();

    }

}
