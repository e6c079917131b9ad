/*
 * Handles a diametric dimension in two ways: read and write use the field routines inherited from
 * the diametric reader base, while visit fills the dimension model from a linked DimensionEntity
 * instead of from the stream. Visit only copies values and does no stream I/O, so the caller
 * decides which route fills the model.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.lib.core.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDiametricDimension;

public class DiametricDimensionHandler extends DiametricDimensionReader implements ObjectVisitor {
    public DiametricDimensionHandler(CadDiametricDimension dimension, int objectId, ObjectContext dwgObjectReader) {
        super(dimension, objectId, dwgObjectReader);
    }

    @Override
    public void read() {
        readFields();
    }

    @Override
    public void write(CadBitStream bitWriter) {
        writeFields(bitWriter);
    }
    
    @Override
    public final void visit(CadEntity entity) {
        // An entity that is not a DimensionEntity yields null here and leaves the model untouched.
        DimensionEntity linkedDimension = TypeUtils.cast(entity, DimensionEntity.class);
        if (linkedDimension != null) {
            dimension.setDefinitionPoint(linkedDimension.getBasePoint());
            dimension.setMiddleTextLocation(linkedDimension.getSecondPoint());
            // Only the low byte of style flags 2 becomes the dimension type, so 0x1A4 gives 0xA4.
            dimension.setDimensionType((short) (linkedDimension.getStyleFlags2() & 0xFF));
            dimension.setBlockTranslationVector(linkedDimension.getThirdPoint());
            dimension.setText(linkedDimension.getText());
            dimension.setHorizontalDirection(linkedDimension.getLineSpacing());
            dimension.setTextRotationAngle(linkedDimension.getExtensionAngle());
            diametricDimension.setRadiusDefinitionPoint(linkedDimension.getSixthPoint());
            diametricDimension.setLeaderLength(linkedDimension.getTextHeight());
        }
    }

}
