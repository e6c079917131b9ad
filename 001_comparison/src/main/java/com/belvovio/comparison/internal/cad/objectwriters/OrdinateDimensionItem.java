/*
 * Writes an ordinate dimension: after the shared dimension fields it adds three 3D points and one
 * flag byte, and takes the dimension type from the source entity.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionOrdinate;

public class OrdinateDimensionItem extends DimensionEntity {
    private final CadDimensionOrdinate dimension;

    public OrdinateDimensionItem(CadBitStream bitStream, CadDimensionOrdinate dimension, ObjectContext loadOptions) {
        // The constant 20 is passed unchanged to the DimensionEntity constructor.
        super(bitStream, dimension, loadOptions, 20);
        this.dimension = dimension;
    }

    @Override
    protected boolean writeFields() {
        // The base result is ignored; this method returns true whatever the shared fields return.
        super.writeFields();

        // Field order is fixed: definition point, then the points from getDefinition13 and
        // getDefinition14, then the flag byte.
        write3DPoint(dimension.getDefinitionPoint());
        write3DPoint(dimension.getDefinition13());
        write3DPoint(dimension.getDefinition14());
        writeByte(dimension.getFlag2());

        return true;
    }

    @Override
    protected void initType() {
        this.dimensionType = dimension.getDimensionType();
    }
}
