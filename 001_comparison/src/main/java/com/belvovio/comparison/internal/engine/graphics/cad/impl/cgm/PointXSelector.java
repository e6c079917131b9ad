/*
 * Maps a point to its X coordinate so PolylineMaxXSelector can find the largest X within one
 * polyline.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.functional.delegates.Func;

class PointXSelector extends Func<CgmPoint, Double> {
    /**
     * Back-reference to the polyline selector that created this function.
     */
    final PolylineMaxXSelector owner;


    PointXSelector(PolylineMaxXSelector selector) {
        super();
        owner = selector;
    }

    @Override
    public Double invoke(CgmPoint p) {
        return p.getX();
    }
}
