/*
 * Maps a point to its X coordinate so PolylineMinXSelector can find the smallest X within one
 * polyline.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.functional.delegates.Func;

class PointXMinSelector extends Func<CgmPoint, Double> {
    /**
     * Back-reference to the polyline selector that created this function.
     */
    final PolylineMinXSelector owner;


    PointXMinSelector(PolylineMinXSelector selector) {
        super();
        owner = selector;
    }

    @Override
    public Double invoke(CgmPoint p) {
        return p.getX();
    }
}
