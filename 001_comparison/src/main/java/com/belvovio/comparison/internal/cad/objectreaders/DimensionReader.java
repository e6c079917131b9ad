/*
 * Reads and writes an aligned dimension after the base dimension fields. It applies the insertion
 * point through applyOriginIfSet, then handles three definition points. One trailing double
 * follows, discarded on read and written as 0.0.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;

public class DimensionReader extends DimensionBaseHandler {
    private CadAlignedDimension dimension;
    
    protected final CadAlignedDimension getDimension() {
        return dimension;
    }
    
    public DimensionReader(CadAlignedDimension dimensionEntity, int index, ObjectContext ctx) {
        super(dimensionEntity, index, ctx);
        dimension = dimensionEntity;
    }
    
    @Override
    public boolean readBody() {
        super.readBody();
        applyOriginIfSet(dimension.getInsertionPoint());
        readBitDouble3(dimension.getDefinitionPoint1());
        readBitDouble3(dimension.getDefinitionPoint2());
        readBitDouble3(dimension.getDefinitionPoint());
        // Read only to advance the stream; writeBody writes 0.0 in its place.
        readBitDouble();
        // Bit 0 is always set on the stored type. Example: flags 6 gives 6 | 1 = 7.
        dimension.setDimensionType((short) (flags | 1));
        return true;
    }
    
    @Override
    protected void loadFlags() {
        // Clears bit 0, which readBody sets again. Example: type 7 loads flags 7 & 0xFFFE = 6.
        flags = dimension.getDimensionType() & 0xFFFE;
    }
    
    @Override
    protected boolean writeBody(CadBitStream bitStream) {
        super.writeBody(bitStream);
        applyOriginIfSet(dimension.getInsertionPoint());
        Writer.writeBitDouble3(dimension.getDefinitionPoint1());
        Writer.writeBitDouble3(dimension.getDefinitionPoint2());
        Writer.writeBitDouble3(dimension.getDefinitionPoint());
        Writer.writeBitDouble(0.0);
        return true;
    }
}
