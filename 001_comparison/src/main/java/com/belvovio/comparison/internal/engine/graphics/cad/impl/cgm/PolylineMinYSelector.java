/*
 * Reduces one polyline to the smallest Y among its points; CgmWriter takes the minimum of these
 * results to decide whether coordinates must be shifted.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.functional.delegates.Func;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

class PolylineMinYSelector extends Func<CgmPoint[], Double> {
    final CgmWriter owner;


    PolylineMinYSelector(CgmWriter cgmWriter) {
        super();
        owner = cgmWriter;
    }

    @Override
    public Double invoke(CgmPoint[] points) {
        // Example: points (1,-5),(2,6) give -5, with each point's Y taken by PointYMinSelector.
        EntityQuery<CgmPoint> query = new EntityQuery<CgmPoint>(CgmPoint.class, ArrayUtils.asEnumerable(points));
        return query.min(new PointYMinSelector(this));
    }
}
