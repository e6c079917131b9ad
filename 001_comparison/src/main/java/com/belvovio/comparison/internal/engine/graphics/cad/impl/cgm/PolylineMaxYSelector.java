/*
 * Reduces one polyline to the largest Y among its points; CgmWriter applies it to every polyline
 * and then takes the maximum of the results to size the picture.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.functional.delegates.Func;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

class PolylineMaxYSelector extends Func<CgmPoint[], Double> {
    final CgmWriter owner;


    PolylineMaxYSelector(CgmWriter cgmWriter) {
        super();
        owner = cgmWriter;
    }

    @Override
    public Double invoke(CgmPoint[] points) {
        // Example: points (1,-5),(2,6) give 6, with each point's Y taken by PointYSelector.
        EntityQuery<CgmPoint> query = new EntityQuery<CgmPoint>(CgmPoint.class, ArrayUtils.asEnumerable(points));
        return query.max(new PointYSelector(this));
    }
}
