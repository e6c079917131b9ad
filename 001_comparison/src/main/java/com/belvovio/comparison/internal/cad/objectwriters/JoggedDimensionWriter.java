/*
 * Writes a jogged dimension through DimensionEntity with the fixed code 121. After the shared
 * points it appends a block translation, four points and one double value.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadJoggedDimension;

public class JoggedDimensionWriter extends DimensionEntity {
    private final CadJoggedDimension dimension;

    public JoggedDimensionWriter(CadBitStream stream, CadJoggedDimension dimension, ObjectContext context) {
        super(stream, dimension, context, 121);
        this.dimension = dimension;
    }

    @Override
    protected boolean writePoints() {
        // The order is shared points, block translation, center point, chord point, the getUnknown
        // double, override center, then jog point.
        super.writePoints();
        writeBlockTranslation(dimension.getBlockTranslationVector());
        write3DPoint(dimension.getCenterPoint());
        write3DPoint(dimension.getChordPoint());
        writeDouble(dimension.getUnknown());
        write3DPoint(dimension.getOverrideCenter());
        write3DPoint(dimension.getJogPoint());
        return true;
    }
}
