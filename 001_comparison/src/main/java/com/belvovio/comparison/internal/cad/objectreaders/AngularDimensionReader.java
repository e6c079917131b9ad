/*
 * Reads and writes the four points specific to an angular dimension after the common dimension
 * fields handled by the base class. Both directions run the same sequence: the applyOrigin call,
 * then the definition, right bottom, right top and left bottom points. The two sequences must stay
 * in step, or every later field shifts.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAngularDimension;

public class AngularDimensionReader extends DimensionBaseHandler {
    private final CadAngularDimension angularDimension;

    protected final CadAngularDimension getDimension() {
        return this.angularDimension;
    }

    public AngularDimensionReader(CadAngularDimension cadAngularDimension, int i, ObjectContext objectContext) {
        super(cadAngularDimension, i, objectContext);
        this.angularDimension = cadAngularDimension;
    }

    @Override
    public boolean readFields() {
        super.readFields();
        applyOrigin(this.angularDimension.getBlockTranslationVector());
        readBitDouble3(this.angularDimension.getDefinitionPoint());
        readBitDouble3(this.angularDimension.getRightBottomPoint());
        readBitDouble3(this.angularDimension.getRightTopPoint());
        readBitDouble3(this.angularDimension.getLeftBottomPoint());
        // The bits worth 1 and 4 end up set whatever flags held, so flags 32 gives type 37.
        this.angularDimension.setDimensionType((short) (this.flags | 5));
        return true;
    }

    @Override
    protected void clearDimensionFlags() {
        // 65530 clears the bits worth 1 and 4 and everything above sixteen bits, so type 37 gives
        // flags 32.
        this.flags = this.angularDimension.getDimensionType() & 65530;
    }

    @Override
    protected boolean writeFields(CadBitStream cadBitStream) {
        super.writeFields(cadBitStream);
        applyOrigin(this.angularDimension.getBlockTranslationVector());
        Writer.writeBitDouble3(this.angularDimension.getDefinitionPoint());
        Writer.writeBitDouble3(this.angularDimension.getRightBottomPoint());
        Writer.writeBitDouble3(this.angularDimension.getRightTopPoint());
        Writer.writeBitDouble3(this.angularDimension.getLeftBottomPoint());
        return true;
    }
}
