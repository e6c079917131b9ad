package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;

/**
 * The arc reader
 */
public class ArcDataReader extends ExtendedCircleReader {
    private CadArc arc;

    /**
     * Initializes new instance of the arc reader
     *
     * @param arc           The arc entity object
     * @param objectIndex   Index of the arc entity object
     * @param objectContext The arc entity object context
     */
    public ArcDataReader(CadArc arc, int objectIndex, ObjectContext objectContext) {
        super(arc, objectIndex, objectContext);
        this.arc = arc;
    }

    @Override
    public boolean readCircleData() {
        // Circle fields come first, then start and end angles in that order, converted from stored
        // radians to degrees.
        super.readCircleData();
        arc.setStartAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        arc.setEndAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        return true;
    }

    @Override
    protected boolean writeCircleData(CadBitStream writer) {
        super.writeCircleData(writer);
        // This mirrors the read order exactly. A 90 degree start angle is written back as about
        // 1.5708 radians.
        Writer.writeBitDouble(AngleConversion.degreesToRadians(arc.getStartAngle()));
        Writer.writeBitDouble(AngleConversion.degreesToRadians(arc.getEndAngle()));
        return true;
    }
}
