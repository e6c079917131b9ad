/*
 * Reads and writes circles in a compressed row form. read and write hand off to readData and
 * writeData, which supply a version, flag bits, elevation and thickness to the row hooks here.
 * Flag bit 1 marks a stored extrusion direction, and bit 2 marks a stored Z for the center.
 * buildCompressedFields works out those bits and values from the circle before writing.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;

public class CompressedCircleReader extends CircleEntityReader {

    public CompressedCircleReader(CadCircle circle, int entityEndPosition, ObjectContext context) {
        super(circle, entityEndPosition, context);
    }

    @Override
    public void read() {
        readData();
    }

    @Override
    public void write(final CadBitStream writer) {
        writeData(writer);
    }

    @Override
    protected boolean readCompressedRow(byte version, short flag, double elevation, double thickness) {
        this.readRowDouble2(this.getCircle().getCenterPoint());
        // Z starts as the row elevation and is overwritten below only when flag bit 2 says an
        // explicit Z follows.
        this.getCircle().getCenterPoint().setZ(elevation);
        this.getCircle().setRadius(this.readRowDouble());
        if((flag & 1) > 0) {
            this.readRowDouble3(this.getCircle().getExtrusionDirection());
        }
        if((flag & 2) > 0) {
            this.getCircle().getCenterPoint().setZ(this.readRowDouble());
        }
        // Thickness is not in the row itself; it comes from the value passed in with the row.
        this.getCircle().setThickness(thickness);
        return true;
    }

    @Override
    protected void buildCompressedFields(final byte[] nums, final short[] skipped, final ValueHolder<Double>[] elevation, final ValueHolder<Double>[] thickness) {
        // Each array is an output slot of which only index 0 is used, and the flags start cleared
        // before bits are set.
        thickness[0] = new ValueHolder<Double>(this.getCircle().getThickness());
        elevation[0] = new ValueHolder<Double>(this.getCircle().getCenterPoint().getZ());
        skipped[0] = 0;
        // Any nonzero extrusion component sets bit 1, so (0, 0, 1) sets it and only (0, 0, 0)
        // leaves it clear.
        if (this.getCircle().getExtrusionDirection().getX() != 0.0 || this.getCircle().getExtrusionDirection().getY() != 0.0 || this.getCircle().getExtrusionDirection().getZ() != 0.0) {
            short[] array = skipped;
            int n = 0;
            array[n] |= 0x1;
        }
        // A nonzero center Z sets bit 2. With Z = 5 and extrusion (0, 0, 1), skipped[0] ends as 3,
        // so both optional fields are written.
        if (this.getCircle().getCenterPoint().getZ() != 0.0) {
            short[] array2 = skipped;
            int n2 = 0;
            array2[n2] |= 0x2;
        }
    }

    @Override
    protected boolean writeCompressedRow(final CadBitStream writer, byte version, short skipped, double elevation, double thickness) {
        // The order mirrors readCompressedRow: 2D center, radius, then the optional extrusion and
        // Z as the flag bits allow.
        this.Writer.writeRowDouble2(this.getCircle().getCenterPoint());
        this.Writer.writeRowDouble(this.getCircle().getRadius());
        if((skipped & 1) > 0) {
            this.Writer.writeRowDouble3(this.getCircle().getExtrusionDirection());
        }
        if((skipped & 2) > 0) {
            this.Writer.writeRowDouble(this.getCircle().getCenterPoint().getZ());
        }
        return true;
    }

}
