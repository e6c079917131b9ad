/*
 * Reads the arc length dimension fields that follow the common dimension data. The fixed order is
 * the arc and extension points, the arc center, the partial flag, the start and end angles, the
 * leader flag and the two leader points.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArcLengthDimension;

public class ArcLengthDimensionReader extends DimensionBaseHandler {
    private final CadArcLengthDimension arcLengthDimension;

    public ArcLengthDimensionReader(CadArcLengthDimension cadArcLengthDimension, int i, ObjectContext objectContext) {
        super(cadArcLengthDimension, i, objectContext);
        this.arcLengthDimension = cadArcLengthDimension;
    }

    @Override
    public boolean readFields() {
        super.readFields();
        readBitDouble3(this.arcLengthDimension.getDimLineArcPoint());
        readBitDouble3(this.arcLengthDimension.getExtensionLine1Point());
        readBitDouble3(this.arcLengthDimension.getExtensionLine2Point());
        readBitDouble3(this.arcLengthDimension.getArcCenter());
        // A single bit becomes a short, 1 when set and 0 when clear; the leader flag below is
        // converted the same way.
        this.arcLengthDimension.setPartial((short) (readBit() ? 1 : 0));
        this.arcLengthDimension.setStartAngle(readBitDouble());
        this.arcLengthDimension.setEndAngle(readBitDouble());
        this.arcLengthDimension.setLeader((short) (readBit() ? 1 : 0));
        // Both leader points are read whether or not the leader bit was set.
        readBitDouble3(this.arcLengthDimension.getLeaderPoint1());
        readBitDouble3(this.arcLengthDimension.getLeaderPoint2());
        return true;
    }
}
