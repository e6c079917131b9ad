/*
 * Fills the vertex-delta hook of the lightweight polyline writer. The first point goes out as two
 * bit doubles, and each later point as X and Y pairs taken against the point just before it.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;

public class LwPolylineWriter extends LwPolylineWriterBase {

    public LwPolylineWriter(CadBitStream stream, CadLwPolyline polyline, ObjectContext context) {
        super(stream, polyline, context);
    }

    @Override
    protected void writeVertexDeltas() {
        // An empty point list writes nothing at all here, not even the first point.
        if (getPolyline().getPoints().size() <= 0) {
            return;
        }

        // the first point is written in full, every next one against the previous
        Cad2DPoint swapVal = getPolyline().getPoints().get_Item(0);
        writeBitDouble(swapVal.getX());
        writeBitDouble(swapVal.getY());

        for (int i = 1; i < getPolyline().getPoints().size(); i++) {
            Cad2DPoint next = getPolyline().getPoints().get_Item(i);

            // With points (1,2) and (4,6), the stream gets 1 and 2 as bit doubles, then
            // writeDoublePair(4,1) and writeDoublePair(6,2). The pair's second argument is always
            // the previous point's value.
            writeDoublePair(next.getX(), swapVal.getX());
            writeDoublePair(next.getY(), swapVal.getY());

            swapVal = next;
        }
    }
}
