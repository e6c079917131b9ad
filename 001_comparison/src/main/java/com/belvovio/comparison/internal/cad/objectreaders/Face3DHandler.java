/*
 * Reads and writes a 3D face entity. read and write hand off to the inherited readEntityBody and
 * writeEntityBody, and the overrides below fill in and emit the four corners. On read, bit 1 of
 * the flag short f means an extrusion vector follows the corners, and bit 2 means one shared Z
 * value follows. packFaceFlags sets the same bits for writing, and writeFaceBody tests them in the
 * same order.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;

class Face3DHandler extends EntityHandlerBase {
    @Override
    public void read() {
        readEntityBody();
    }

    @Override
    public void write(CadBitStream cadStream) {
        writeEntityBody(cadStream);
    }

    @Override
    protected boolean readFaceBody(byte m, short f, double elevation, double thickness) {
        // Each corner takes X and Y from the stream and the elevation argument as its Z. That Z is
        // replaced below when bit 2 is set.
        readRowDouble2(getFace3D().getFirstPoint());
        getFace3D().getFirstPoint().setZ(elevation);
        readRowDouble2(getFace3D().getSecondPoint());
        getFace3D().getSecondPoint().setZ(elevation);
        readRowDouble2(getFace3D().getThirdPoint());
        getFace3D().getThirdPoint().setZ(elevation);
        readRowDouble2(getFace3D().getFourthPoint());
        getFace3D().getFourthPoint().setZ(elevation);

        if ((f & 1) > 0) {
            readRowDouble3(getFace3D().getExtrusionDirection());
        }

        // With bit 2 set, one value overrides all four Z values. For example, f = 3 reads the
        // extrusion vector first, then a single Z such as 4.0 that every corner takes.
        if ((f & 2) > 0) {
            double z = readRowDouble();
            getFace3D().getFirstPoint().setZ(z);
            getFace3D().getSecondPoint().setZ(z);
            getFace3D().getThirdPoint().setZ(z);
            getFace3D().getFourthPoint().setZ(z);
        }

        // Thickness comes from the caller's argument, not from this body.
        getFace3D().setThickness(thickness);
        return true;
    }

    @Override
    protected void packFaceFlags(byte[] m, short[] f, ValueHolder<Double>[] z, ValueHolder<Double>[] zStart) {
        // Bit 0x02 is set only when the second, third and fourth corners match the first corner's
        // Z exactly. The test uses ==, so 1.0 and 1.0000001 count as different.
        z[0] = new ValueHolder<>(getFace3D().getFirstPoint().getZ());
        boolean secondPointEqual =
                z[0].hasValue()
                        && z[0].getValue(double.class) == getFace3D().getSecondPoint().getZ();
        boolean thirdPointEqual =
                z[0].hasValue()
                        && z[0].getValue(double.class) == getFace3D().getThirdPoint().getZ();
        boolean fourthPointEqual =
                z[0].hasValue()
                        && z[0].getValue(double.class) == getFace3D().getFourthPoint().getZ();

        if (secondPointEqual && thirdPointEqual && fourthPointEqual) {
            f[0] |= 0x02;
        }

        // Any nonzero component of the extrusion vector sets bit 0x01. An all-zero vector leaves
        // it clear.
        if (getFace3D().getExtrusionDirection().getX() != 0.0 || getFace3D().getExtrusionDirection().getY() != 0.0 || getFace3D().getExtrusionDirection().getZ() != 0.0) {
            f[0] |= 0x01;
        }

        // zStart carries the thickness back to the caller.
        zStart[0] = new ValueHolder<>(getFace3D().getThickness());
    }

    @Override
    protected boolean writeFaceBody(CadBitStream stream, byte flag, short invisibleFlags, double firstCornerZ, double zStart) {
        Writer.writeRowDouble2(getFace3D().getFirstPoint());
        Writer.writeRowDouble2(getFace3D().getSecondPoint());
        Writer.writeRowDouble2(getFace3D().getThirdPoint());
        Writer.writeRowDouble2(getFace3D().getFourthPoint());

        // The extrusion vector is written before the shared Z, the same order readFaceBody reads
        // them in, so the data reads back correctly.
        if ((invisibleFlags & 0x01) > 0) {
            Writer.writeRowDouble3(getFace3D().getExtrusionDirection());
        }

        if ((invisibleFlags & 0x02) > 0) {
            // Only the first corner's Z is written. When the bit came from packFaceFlags, the
            // other three corners are known to equal it.
            double z = getFace3D().getFirstPoint().getZ();
            Writer.writeRowDouble(z);
        }

        return true;
    }
}
