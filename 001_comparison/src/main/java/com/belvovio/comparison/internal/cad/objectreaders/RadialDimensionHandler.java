/*
 * Reads and writes a radial dimension: after the shared body come the definition point, the radius
 * definition point and the leader length. The block translation vector is set from the plane
 * origin and elevation, and the dimension type is stored as the collected flags with bit 4 set.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRadialDimension;

/// <summary>   I/O processing for the RADIAL_DIMENSION object </summary>
public class RadialDimensionHandler extends DimensionBaseHandler {
    
    protected CadRadialDimension radialDimension;
    
    public RadialDimensionHandler(CadRadialDimension radialDimension, int objectId, ObjectContext dwgObjectReader) {
        super(radialDimension, objectId, dwgObjectReader);
        this.radialDimension = radialDimension;
    }

    @Override
    public boolean readBody() {
        super.readBody();
        applyOrigin(radialDimension.getBlockTranslationVector());
        readBitDouble3(radialDimension.getDefinitionPoint());
        readBitDouble3(radialDimension.getRadiusDefinitionPoint());
        radialDimension.setLeaderLength(readBitDouble());
        // Example: flags 160 gives type 164 (0xA4).
        radialDimension.setDimensionType((short) (flags | 4));
        return true;
    }

    @Override
    protected void loadFlags() {
        // The mask clears bits 1 and 4, so type 164 gives 160 again before the base flag byte is
        // built.
        flags = radialDimension.getDimensionType() & 0xFFFA;
    }

    @Override
    protected boolean writeBody(CadBitStream bitWriter) {
        super.writeBody(bitWriter);
        // This only updates the model from the stored plane origin; nothing is written to the
        // stream here.
        applyOrigin(radialDimension.getBlockTranslationVector());
        Writer.writeBitDouble3(radialDimension.getDefinitionPoint());
        Writer.writeBitDouble3(radialDimension.getRadiusDefinitionPoint());
        Writer.writeBitDouble(radialDimension.getLeaderLength());
        return true;
    }
}
