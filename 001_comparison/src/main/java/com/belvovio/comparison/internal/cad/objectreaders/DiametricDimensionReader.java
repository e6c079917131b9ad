/*
 * Reads and writes the diametric dimension fields that follow the common dimension data: the
 * radius definition point, the definition point and the leader length. writeFields emits them in
 * exactly the order readFields consumes them, after the same applyOrigin call.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDiametricDimension;

public class DiametricDimensionReader extends DimensionBaseHandler {
    /**
     * Holds the object also passed to the base constructor, typed as a diametric dimension.
     */
    protected CadDiametricDimension diametricDimension;

    public DiametricDimensionReader(CadDiametricDimension cadDiametricDimension, int i, ObjectContext objectContext) {
        super(cadDiametricDimension, i, objectContext);
        this.diametricDimension = cadDiametricDimension;
    }

    @Override
    public boolean readFields() {
        super.readFields();
        applyOrigin(this.diametricDimension.getBlockTranslationVector());
        readBitDouble3(this.diametricDimension.getRadiusDefinitionPoint());
        readBitDouble3(this.diametricDimension.getDefinitionPoint());
        this.diametricDimension.setLeaderLength(readBitDouble());
        // The two lowest bits are forced on, so flags 8 gives type 11.
        this.diametricDimension.setDimensionType((short) (this.flags | 3));
        return true;
    }

    @Override
    protected void clearDimensionFlags() {
        // 65532 clears the bits worth 1 and 2 and everything above sixteen bits, so type 11 gives
        // flags 8.
        this.flags = this.diametricDimension.getDimensionType() & 65532;
    }

    @Override
    protected boolean writeFields(CadBitStream cadBitStream) {
        super.writeFields(cadBitStream);
        applyOrigin(this.diametricDimension.getBlockTranslationVector());
        Writer.writeBitDouble3(this.diametricDimension.getRadiusDefinitionPoint());
        Writer.writeBitDouble3(this.diametricDimension.getDefinitionPoint());
        Writer.writeBitDouble(this.diametricDimension.getLeaderLength());
        return true;
    }
}
