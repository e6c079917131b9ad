/*
 * Reads and writes an arc as circle data followed by a start angle and an end angle. It reuses the
 * circle reader for the shared fields and keeps the arc object so subclasses can reach it through
 * getArc.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;

public class ArcReader extends CircleEntityReader {
    private CadArc arc;

    protected final CadArc getArc() {
        return arc;
    }

    public ArcReader(CadArc arc, int objectIndex, ObjectContext objectContext) {
        super(arc, objectIndex, objectContext);
        this.arc = arc;
    }

    @Override
    public boolean readCircleData() {
        super.readCircleData();
        // The stream holds radians and the arc holds degrees, so a read of pi is stored as 180.
        // Writing converts back and uses the same start-then-end order.
        arc.setStartAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        arc.setEndAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        return true;
    }

    @Override
    protected boolean writeCircleData(CadBitStream writer) {
        super.writeCircleData(writer);
        Writer.writeBitDouble(AngleConversion.degreesToRadians(arc.getStartAngle()));
        Writer.writeBitDouble(AngleConversion.degreesToRadians(arc.getEndAngle()));
        return true;
    }
}
