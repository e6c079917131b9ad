/*
 * Fills a radial dimension from a linked DimensionEntity instead of the stream. Read and write do
 * nothing, and visit copies the shared dimension values along with the radius definition point,
 * taken from the sixth point, and the leader length, taken from the text height.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.lib.core.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRadialDimension;

public class RadialDimensionLinkedHandler extends RadialDimensionHandler implements ObjectVisitor {
    public RadialDimensionLinkedHandler(CadRadialDimension dimension, int objId, ObjectContext reader) {
        super(dimension, objId, reader);
    }
    
    @Override
    public void read() {
    }

    @Override
    public void write(CadBitStream bitWriter) {
    }

    @Override
    public final void visit(CadEntity entity) {
        // A non-dimension entity yields null and leaves the model as it was.
        DimensionEntity linkedDimension = TypeUtils.cast(entity, DimensionEntity.class);
        if (linkedDimension != null) {
            dimension.setDefinitionPoint(linkedDimension.getBasePoint());
            dimension.setMiddleTextLocation(linkedDimension.getSecondPoint());
            // Only the low byte of style flags 2 is kept, e.g. 0x1A4 gives 0xA4, with no OR with 4
            // as on the stream path.
            dimension.setDimensionType((short) (linkedDimension.getStyleFlags2() & 0xFF));
            dimension.setBlockTranslationVector(linkedDimension.getThirdPoint());
            dimension.setText(linkedDimension.getText());
            dimension.setHorizontalDirection(linkedDimension.getLineSpacing());
            dimension.setTextRotationAngle(linkedDimension.getExtensionAngle());
            radialDimension.setRadiusDefinitionPoint(linkedDimension.getSixthPoint());
            radialDimension.setLeaderLength(linkedDimension.getTextHeight());
        }
    }

}
