/*
 * Builds an arc element either from a raw DGN element buffer, with separate 2D and 3D field
 * layouts, or from an ActionCollection record whose angles are converted to degrees.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadByteUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.GeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.core.records.ActionCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnPoint;

public class DgnArcElement extends DgnArcBasedElement {
    private DgnArcElement(byte[] buffer, boolean is3D) {
        // Angles are stored as unsigned 32-bit counts of 1/360000 degree, so 9000000 becomes 25.0.
        this.setStartAngle(CadByteUtils.readUInt32(buffer, 32) / 360000.0);
        long sweepAngel = 0;
        // The high bit of byte 37 is the sign of the sweep angle
        if ((buffer[37] & 0xff & 0x80) > 0) {
            // The sign bit is cleared in the caller's buffer itself before the value at 36 is read
            // and negated.
            buffer[37] = (byte) (buffer[37] & 0xff & 0x7F);
            sweepAngel = -1L * CadByteUtils.readUInt32(buffer, 36);
        } else {
            sweepAngel = CadByteUtils.readUInt32(buffer, 36);
        }
        // A raw sweep of 0 becomes a full 360-degree circle rather than an empty arc.
        this.setSweepAngle((sweepAngel == 0) ? 360.0 : sweepAngel / 360000.0);
        this.setPrimaryAxis(CadByteUtils.readReal(buffer, 40));
        this.setSecondaryAxis(CadByteUtils.readReal(buffer, 48));
        if (!is3D) {
            // The 2D layout has rotation at 56 and X and Y origin at 60 and 68.
            this.setRotation(CadByteUtils.readUInt32(buffer, 56) / 360000.0);
            this.setOrigin(new DgnPoint(CadByteUtils.readReal(buffer, 60), CadByteUtils.readReal(buffer, 68)));
        } else {
            // The 3D layout puts a quaternion at 56 and a three-coordinate origin at 72, 80 and
            // 88, so rotation is set to 0.
            this.setRotation(0);
            this.setOrigin(new DgnPoint(CadByteUtils.readReal(buffer, 72), CadByteUtils.readReal(buffer, 80), CadByteUtils.readReal(buffer, 88)));
            this.initQuaternion(buffer, 56);
        }
    }

    public static DgnArcElement create(byte[] buffer, boolean is3D) {
        return new DgnArcElement(buffer, is3D);
    }

    private DgnArcElement(ActionCollection record) {
        this.setPrimaryAxis(record.primaryAxis);
        this.setSecondaryAxis(record.secondaryAxis);
        this.setOrigin(new DgnPoint(record.origin.x, record.origin.y));
        // Rotation and angles go through GeometryUtils.toDegrees so they match the degree values
        // produced by the buffer constructor.
        this.setRotation(GeometryUtils.toDegrees(record.rotation));
        this.setStartAngle(GeometryUtils.toDegrees(record.startAngle));
        this.setSweepAngle(GeometryUtils.toDegrees(record.sweepAngle));
    }

    public static DgnArcElement create(ActionCollection record) {
        return new DgnArcElement(record);
    }
}
