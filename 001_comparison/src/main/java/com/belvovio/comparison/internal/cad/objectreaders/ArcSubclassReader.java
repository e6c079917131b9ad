/*
 * Reads and writes an arc in a compact row-double layout. It replaces the normal read and write
 * flow with the body and entity paths, and it supplies the arc-specific type fields that those
 * paths call back into.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;

public class ArcSubclassReader extends ArcReader {
    public ArcSubclassReader(CadArc CadArc, int i, ObjectContext objectContext) {
        super(CadArc, i, objectContext);
    }

    @Override
    public void read() {
        readBody();
    }

    @Override
    public void write(CadBitStream writer) {
        writeEntity(writer);
    }

    @Override
    protected boolean readTypeFields(byte type, short size, double p1, double p2) {
        readRowDouble2(getArc().getCenterPoint());
        // Z starts as p1 and is replaced only when bit 2 of size is set. For example, size 1 reads
        // an extrusion but keeps p1 as Z, while size 3 reads both the extrusion and a new Z.
        getArc().getCenterPoint().setZ(p1);
        getArc().setRadius(readRowDouble());
        getArc().setStartAngle(AngleConversion.radiansToDegrees(readRowDouble()));
        getArc().setEndAngle(AngleConversion.radiansToDegrees(readRowDouble()));
        if ((size & 1) > 0) {
            readRowDouble3(getArc().getExtrusionDirection());
        }
        if ((size & 2) > 0) {
            getArc().getCenterPoint().setZ(readRowDouble());
        }
        // Thickness always comes from p2 rather than from the stream.
        getArc().setThickness(p2);
        return true;
    }

    @Override
    protected boolean writeTypeFields(CadBitStream writer, byte type, short size, double p1, double p2) {
        // Writes mirror the read order and test the same size bits, but neither the thickness nor
        // the p1 Z is written here.
        Writer.writeRowDouble2(getArc().getCenterPoint());
        Writer.writeRowDouble(getArc().getRadius());
        Writer.writeRowDouble(AngleConversion.degreesToRadians(getArc().getStartAngle()));
        Writer.writeRowDouble(AngleConversion.degreesToRadians(getArc().getEndAngle()));
        if ((size & 1) > 0) {
            Writer.writeRowDouble3(getArc().getExtrusionDirection());
        }
        if ((size & 2) > 0) {
            Writer.writeRowDouble(getArc().getCenterPoint().getZ());
        }
        return true;
    }

}
