/*
 * Reads and writes a four-corner trace as thickness, one shared elevation, four X/Y pairs and an
 * extrusion direction, in the same order both ways. On read, each corner gets the shared elevation
 * as its Z. On write, the first corner's Z is written for all four.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTrace;

/**
 * Internal class TraceEntityReader (Not for public usage)
 */

public class TraceEntityReader extends CadEntity {

    private CadTrace trace;

    protected final CadTrace getTrace() {
        return trace;
    }

    public TraceEntityReader(CadTrace trace, int acadVersion, ObjectContext context) {
        super(trace, acadVersion, context);
        this.trace = trace;
    }

    @Override
    public boolean readEntityData() {
        trace.setThickness(readBitThickness());

        // all four corners share one elevation
        final double z = readBitDouble();
        readPlanarPoint(trace.getFirstPoint(), z);
        readPlanarPoint(trace.getSecondPoint(), z);
        readPlanarPoint(trace.getThirdPoint(), z);
        readPlanarPoint(trace.getFourthPoint(), z);

        readBitExtrusion(trace.getExtrusionDirection());

        return true;
    }

    @Override
    protected boolean writeEntityData(CadBitStream stream) {

        Writer.writeBitThickness( trace.getThickness());

        // Only the first point's Z is written. For example, with a first Z of 2.5 and a second Z
        // of 3.0, reading back gives every corner a Z of 2.5.
        double z = trace.getFirstPoint().getZ();
        Writer.writeBitDouble(z);

        writePlanarPoint(trace.getFirstPoint(), z);
        writePlanarPoint(trace.getSecondPoint(), z);
        writePlanarPoint(trace.getThirdPoint(), z);
        writePlanarPoint(trace.getFourthPoint(), z);

        Writer.writeBitExtrusion( trace.getExtrusionDirection());

        return true;
    }


    /**
     * X and Y come from the stream and Z from the shared elevation, so the point's earlier Z is
     * replaced.
     */
    private void readPlanarPoint(Cad3DPoint point, final double z) {
        point.setX(readRowDouble());
        point.setY(readRowDouble());
        point.setZ(z);
    }

    /**
     * The z parameter is not written, because the elevation went out once before the points.
     */
    private void writePlanarPoint(Cad3DPoint point, final double z) {
        Writer.writeRowDouble(point.getX());
        Writer.writeRowDouble(point.getY());
    }


    /**
     * Text uses the version-dependent form; TraceStringTableReader replaces it with table lookups.
     */
    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }

}
