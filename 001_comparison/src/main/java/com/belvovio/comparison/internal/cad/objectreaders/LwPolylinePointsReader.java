/*
 * Reads and writes a lightweight polyline's vertex coordinates. It overrides the hook named
 * readWidths/writeWidths so that the slot holds plain x,y point pairs stored in the polyline's
 * point list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.components.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;

import java.util.Iterator;

public class LwPolylinePointsReader extends CadLwPolylineReader {
    public LwPolylinePointsReader(CadLwPolyline entity, int startIndex, com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext context) {
        super(entity, startIndex, context);
    }

    @Override
    protected void readWidths() {
        // The loop runs getPointCount times, so the count must already be set by the inherited
        // reader before this hook runs. A count of zero adds no points.
        for (int i = 0; i < this.getPolyline().getPointCount(); i++) {
            double x = this.readRowDouble();
            double y = this.readRowDouble();
            // Each pair becomes a new Cad2DPoint appended to the existing list, so points already
            // in the list are kept and the new ones follow them.
            Cad2DPoint p = new Cad2DPoint(x, y);
            this.getPolyline().getPointList().addItem(p);
        }
    }

    @Override
    protected void writeWidths() {
        // Writes every point in the list as two doubles, x then y, and writes no count. The reader
        // depends on the count taken elsewhere matching the list size.
        Iterator iterator = this.getPolyline().getPointList().iterator();
        try {
            while (iterator.hasNext()) {
                Cad2DPoint item = (Cad2DPoint) iterator.next();
                Writer.writeDouble(item.getX());
                Writer.writeDouble(item.getY());
            }
        } finally {
            // The iterator is disposed only if it implements Disposable; the finally block makes
            // this happen even when a write throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
