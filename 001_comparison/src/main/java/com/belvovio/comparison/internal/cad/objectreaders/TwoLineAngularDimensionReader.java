/*
 * Reads and writes the fields specific to a two-line angular dimension after the common dimension
 * data. The arc point comes first as two raw doubles. Then come the two definition points, the
 * radius definition point and the definition point as three-component values. writeFields keeps
 * the same order after the same applyOrigin call.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2LineAngularDimension;

public class TwoLineAngularDimensionReader extends DimensionBaseHandler {
    protected Cad2LineAngularDimension twoLineDimension;

    public TwoLineAngularDimensionReader(Cad2LineAngularDimension cad2LineAngularDimension, int i, ObjectContext objectContext) {
        super(cad2LineAngularDimension, i, objectContext);
        this.twoLineDimension = cad2LineAngularDimension;
    }

    @Override
    public boolean readFields() {
        super.readFields();
        applyOrigin(this.twoLineDimension.getBlockTranslationVector());
        this.twoLineDimension.getAngularArcDefinitionPoint().setX(readRowDouble());
        this.twoLineDimension.getAngularArcDefinitionPoint().setY(readRowDouble());
        // Z is not in the stream; it is taken from getElevation, and writeFields writes only X and
        // Y.
        this.twoLineDimension.getAngularArcDefinitionPoint().setZ(getElevation());
        readBitDouble3(this.twoLineDimension.getDefinitionPoint1());
        readBitDouble3(this.twoLineDimension.getDefinitionPoint2());
        readBitDouble3(this.twoLineDimension.getRadiusDefinitionPoint());
        readBitDouble3(this.twoLineDimension.getDefinitionPoint());
        // flags | 2 sets the bit worth 2 and leaves the bit worth 1 as flags had it, so flags 8
        // gives type 10.
        this.twoLineDimension.setDimensionType((short) (this.flags | 2));
        return true;
    }

    @Override
    protected void clearDimensionFlags() {
        // 65532 clears the bits worth 1 and 2 and everything above sixteen bits, so type 10 gives
        // flags 8.
        this.flags = this.twoLineDimension.getDimensionType() & 65532;
    }

    @Override
    protected boolean writeFields(CadBitStream cadBitStream) {
        super.writeFields(cadBitStream);
        applyOrigin(this.twoLineDimension.getBlockTranslationVector());
        Writer.writeRowDouble(this.twoLineDimension.getAngularArcDefinitionPoint().getX());
        Writer.writeRowDouble(this.twoLineDimension.getAngularArcDefinitionPoint().getY());
        Writer.writeBitDouble3(this.twoLineDimension.getDefinitionPoint1());
        Writer.writeBitDouble3(this.twoLineDimension.getDefinitionPoint2());
        Writer.writeBitDouble3(this.twoLineDimension.getRadiusDefinitionPoint());
        Writer.writeBitDouble3(this.twoLineDimension.getDefinitionPoint());
        return true;
    }
}
