/*
 * Reads and writes a CadSolid's four corners, an optional extrusion direction and an optional
 * elevation through the SolidHandler template. read and write delegate to readSolid and
 * writeSolid, which call back into readSolidBody, prepareSolidWrite and writeSolidBody. Bits of
 * dataFlag decide which optional fields appear. prepareSolidWrite sets those bits from the solid's
 * values, and writeSolidBody checks the same bits. Corners are stored as 2D points, so all four
 * share one Z value.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;

public class SolidObjectReader extends SolidHandler {
    public SolidObjectReader(CadSolid cadObject, int objectType, ObjectContext context) {
        super(cadObject, objectType, context);
    }

    @Override
    public void read() {
        this.readSolid();
    }

    @Override
    public void write(CadBitStream bs) {
        this.writeSolid(bs);
    }

    @Override
    protected boolean readSolidBody(byte typeFlag, short dataFlag, double elevation, double thickness) {
        // Each corner is read as 2D, and Z is taken from the elevation passed in. It may be
        // overwritten below.
        this.readRowDouble2(this.getSolid().getFirstCorner());
        this.getSolid().getFirstCorner().setZ(elevation);
        this.readRowDouble2(this.getSolid().getSecondCorner());
        this.getSolid().getSecondCorner().setZ(elevation);
        this.readRowDouble2(this.getSolid().getThirdCorner());
        this.getSolid().getThirdCorner().setZ(elevation);
        this.readRowDouble2(this.getSolid().getFourthCorner());
        this.getSolid().getFourthCorner().setZ(elevation);
        // Bit 1 of dataFlag means an extrusion direction follows.
        if ((dataFlag & 1) > 0) {
            this.readRowDouble3(this.getSolid().getExtrusionDirection());
        }
        // Bit 2 means an explicit elevation follows; it replaces Z on all four corners.
        if ((dataFlag & 2) > 0) {
            double elevationValue = this.readRowDouble();
            this.getSolid().getFirstCorner().setZ(elevationValue);
            this.getSolid().getSecondCorner().setZ(elevationValue);
            this.getSolid().getThirdCorner().setZ(elevationValue);
            this.getSolid().getFourthCorner().setZ(elevationValue);
        }
        this.getSolid().setThickness(thickness);
        // Always reports success, so the caller carries on with the rest of the object.
        return true;
    }

    @Override
    protected void prepareSolidWrite(byte[] typeFlag, short[] dataFlag, ValueHolder<Double>[] elevation,
            ValueHolder<Double>[] thickness) {
        // Elevation comes from the first corner only; the Z values of the other corners are not
        // read.
        elevation[0] = new ValueHolder<>(this.getSolid().getFirstCorner().getZ());
        // Bit 1 is set when any extrusion component is non-zero: (0,0,1) sets it, (0,0,0) leaves
        // it clear.
        if ((this.getSolid().getExtrusionDirection().getX() != 0)
                || (this.getSolid().getExtrusionDirection().getY() != 0)
                || (this.getSolid().getExtrusionDirection().getZ() != 0)) {
            dataFlag[0] |= 1;
        }
        // Bit 2 is set only for a non-zero elevation, so a solid at Z=0 has no elevation field.
        if (elevation[0].hasValue() && (elevation[0].getValue(double.class) != 0)) {
            dataFlag[0] |= 2;
        }
        thickness[0] = new ValueHolder<>(this.getSolid().getThickness());
    }

    @Override
    protected boolean writeSolidBody(CadBitStream bs, byte typeFlag, short dataFlag, double elevation, double thickness) {
        Writer.writeRowDouble2(this.getSolid().getFirstCorner());
        Writer.writeRowDouble2(this.getSolid().getSecondCorner());
        Writer.writeRowDouble2(this.getSolid().getThirdCorner());
        Writer.writeRowDouble2(this.getSolid().getFourthCorner());
        // The field order matches readSolidBody, so the same flag bits select the same optional
        // fields on both sides.
        if ((dataFlag & 1) > 0) {
            Writer.writeRowDouble3(this.getSolid().getExtrusionDirection());
        }
        if ((dataFlag & 2) > 0) {
            this.getSolid().getFirstCorner().getZ();
            Writer.writeRowDouble(elevation);
        }
        return true;
    }
}
