/*
 * Fills a rotated dimension from a linked DimensionEntity instead of the stream. Read and write do
 * nothing, and visit copies the shared dimension values plus the fourth and fifth points as
 * definition points 1 and 2, the arrow size as rotation angle and the text rotation as extension
 * line angle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.lib.core.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRotatedDimension;

public class RotatedDimensionLinkedHandler extends RotatedDimensionHandler implements ObjectVisitor {
    public RotatedDimensionLinkedHandler(CadRotatedDimension dimension, int objectId, ObjectContext dwgObjectReader) {
        super(dimension, objectId, dwgObjectReader);
    }

    @Override
    public void read() {
    }

    @Override
    public void write(CadBitStream bitWriter) {
    }
    
    @Override
    public final void visit(CadEntity entity) {
        // Any other entity type yields null and nothing is changed.
        DimensionEntity linkedDimension = TypeUtils.cast(entity, DimensionEntity.class);
        if (linkedDimension != null) {
            dimension.setDefinitionPoint(linkedDimension.getBasePoint());
            dimension.setMiddleTextLocation(linkedDimension.getSecondPoint());
            // Only the low byte of style flags 2 is kept, e.g. 0x1A4 gives 0xA4.
            dimension.setDimensionType((short) (linkedDimension.getStyleFlags2() & 0xFF));
            dimension.setBlockTranslationVector(linkedDimension.getThirdPoint());
            dimension.setText(linkedDimension.getText());
            dimension.setHorizontalDirection(linkedDimension.getLineSpacing());
            dimension.setTextRotationAngle(linkedDimension.getExtensionAngle());
            getRotatedDimension().setDefinitionPoint1(linkedDimension.getFourthPoint());
            getRotatedDimension().setDefinitionPoint2(linkedDimension.getFifthPoint());
            // Angles are copied as the entity holds them, without the radian-to-degree step the
            // stream reader applies.
            getRotatedDimension().setRotationAngle(linkedDimension.getArrowSize());
            getRotatedDimension().setExtensionLineAngle(linkedDimension.getTextRotation());
        }
    }

}
