/*
 * Fills an ordinate dimension from a linked DimensionEntity rather than from the stream. Read and
 * write do nothing, and visit copies the shared dimension values together with the fourth and
 * fifth points as definition points 13 and 14.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.lib.core.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionOrdinate;

public class OrdinateDimensionLinkedHandler extends OrdinateDimensionHandler implements ObjectVisitor {
    public OrdinateDimensionLinkedHandler(CadDimensionOrdinate ordinate, int objId, ObjectContext reader) {
        super(ordinate, objId, reader);
    }

    @Override
    public void read() {
    }

    @Override
    public void write(CadBitStream bitWriter) {
    }

    @Override
    public final void visit(CadEntity entity) {
        // Any other entity type yields null and leaves the model unchanged.
        DimensionEntity linkedDimension = TypeUtils.cast(entity, DimensionEntity.class);
        if (linkedDimension != null) {
            dimension.setDefinitionPoint(linkedDimension.getBasePoint());
            dimension.setMiddleTextLocation(linkedDimension.getSecondPoint());
            // The low byte of style flags 2 is used as is, without the OR with 6 that the stream
            // reader applies.
            dimension.setDimensionType((short) (linkedDimension.getStyleFlags2() & 0xFF));
            dimension.setBlockTranslationVector(linkedDimension.getThirdPoint());
            dimension.setText(linkedDimension.getText());
            dimension.setHorizontalDirection(linkedDimension.getLineSpacing());
            dimension.setTextRotationAngle(linkedDimension.getExtensionAngle());
            getOrdinateDimension().setDefinition13(linkedDimension.getFourthPoint());
            getOrdinateDimension().setDefinition14(linkedDimension.getFifthPoint());
        }
    }
}
