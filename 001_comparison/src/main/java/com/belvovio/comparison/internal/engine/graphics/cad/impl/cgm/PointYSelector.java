/*
 * Maps a point to its Y coordinate so PolylineMaxYSelector can find the largest Y within one
 * polyline.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.functional.delegates.Func;

class PointYSelector extends Func<CgmPoint, Double> {
    /**
     * Back-reference to the polyline selector that created this function.
     */
    final PolylineMaxYSelector owner;


    PointYSelector(PolylineMaxYSelector selector) {
        super();
        owner = selector;
    }

    @Override
    public Double invoke(CgmPoint p) {
        return p.getY();
    }
}
