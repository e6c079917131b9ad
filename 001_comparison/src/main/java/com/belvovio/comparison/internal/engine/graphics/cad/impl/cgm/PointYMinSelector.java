/*
 * Maps a point to its Y coordinate so PolylineMinYSelector can find the smallest Y within one
 * polyline.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.functional.delegates.Func;

class PointYMinSelector extends Func<CgmPoint, Double> {
    /**
     * Back-reference to the polyline selector that created this function.
     */
    final PolylineMinYSelector owner;


    PointYMinSelector(PolylineMinYSelector selector) {
        super();
        owner = selector;
    }

    @Override
    public Double invoke(CgmPoint p) {
        return p.getY();
    }
}
