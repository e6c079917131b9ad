/*
 * Fills the base writer's vertex hook by writing every point in full, X then Y as bit doubles, in
 * list order. The delta hook stays empty, so each point is written only once.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.adapter.cad.impl.types.TypeUtils;

import java.util.Iterator;

public class LwPolylineWriterVertices extends LwPolylineWriterBase {

    public LwPolylineWriterVertices(CadBitStream stream, CadLwPolyline polyline, ObjectContext context) {
        super(stream, polyline, context);
    }

    @Override
    protected void writeVertices() {
        // Write LwPolyline points
        Iterator iterator = getPolyline().getPoints().iterator();
        try {
            // Points (1,2) and (4,6) come out as 1, 2, 4, 6. If a write throws, the finally block
            // still disposes a Disposable iterator.
            while (iterator.hasNext()) {
                Cad2DPoint pt = (Cad2DPoint) iterator.next();
                writeBitDouble(pt.getX());
                writeBitDouble(pt.getY());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
