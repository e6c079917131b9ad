/*
 * Writes a radial dimension through DimensionEntity, appending its own fields after the shared
 * radial fields and supplying the dimension type read from the model.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRadialDimension;

public class CadRadialDimensionWriter extends DimensionEntity {
    protected CadRadialDimension radialDimension;
    public CadRadialDimensionWriter(CadBitStream bitStream, CadRadialDimension radialDimension, ObjectContext context) {
        super(bitStream, radialDimension, context, 25);
        this.radialDimension = radialDimension;
    }

    @Override
    protected boolean writeRadialFields() {
        // The shared fields go first, then translation vector, definition point, radius definition
        // point and leader length in that order; true is returned whatever the super call
        // returned.
        super.writeRadialFields();
        writeTranslationVector(radialDimension.getBlockTranslationVector());
        write3DPoint(radialDimension.getDefinitionPoint());
        write3DPoint(radialDimension.getRadiusDefinitionPoint());
        writeDouble(radialDimension.getLeaderLength());
        return true;
    }

    @Override
    protected void loadDimensionType() {
        dimensionType = radialDimension.getDimensionType();
    }
}
