/*
 * Supplies vertex reading and writing for the lightweight polyline reader, storing each point in
 * f(). The first point is read as two raw doubles. Each later coordinate is read through
 * readBitDoubleDefault with the previous coordinate as default. writeVertices emits every point as
 * two raw doubles.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.core.modules.cad.formats.io.DwgBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;

import java.util.Iterator;

public class CadLwPolylineVertexReader extends CadLwPolylineReader {

    public CadLwPolylineVertexReader(CadLwPolyline polyline, int version, DwgBitArray bitArray) {
        super(polyline, version, bitArray);
    }

    @Override
    protected void readVertices()
    {
        double x = this.readRowDouble();
        double y = this.readRowDouble();

        // The first point is always read, even when the point count is zero or one.
        this.getPolyline().f().addItem(new Cad2DPoint(x, y));

        for (int i = 1; i < this.getPolyline().getPointCount(); i++) {
            // With a previous point of (10.0, 5.0), the next x and y are read with 10.0 and 5.0 as
            // their defaults.
            x = this.readBitDoubleDefault(x);
            y = this.readBitDoubleDefault(y);

            this.getPolyline().f().addItem(new Cad2DPoint(x, y));
        }
    }

    @Override
    protected void writeVertices()
    {
        // Points are written in list order, each as two raw doubles.
        Iterator iterator = this.getPolyline().f().iterator();
        try {
            while (iterator.hasNext()) {
                Cad2DPoint point = (Cad2DPoint) iterator.next();
                Writer.writeRawDouble(point.getX());
                Writer.writeRawDouble(point.getY());
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
