/*
 * Builds an angular dimension from a visited generic dimension entity, filling the angular
 * reader's object through getDimension. visit copies the shared dimension fields, then maps the
 * fourth, fifth and sixth entity points onto the right bottom, right top and left bottom points.
 * read and write are empty, so no bit stream is touched.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAngularDimension;

public class AngularDimensionDefinitionReader extends AngularDimensionReader implements ObjectVisitor {
    public AngularDimensionDefinitionReader(CadAngularDimension cadAngularDimension, int i, ObjectContext objectContext) {
        super(cadAngularDimension, i, objectContext);
    }

    @Override
    public final void visit(CadEntity cadEntity) {
        DimensionEntity dimensionEntity = TypeUtils.asType(cadEntity, DimensionEntity.class);
        // A visited object that is not a dimension entity changes nothing.
        if (dimensionEntity != null) {
            this.dimension.setDefinitionPoint(dimensionEntity.getBasePoint());
            this.dimension.setMiddleTextLocation(dimensionEntity.getSecondPoint());
            // The mask keeps the low byte of the second style flags, so 300 & 255 = 44.
            this.dimension.setDimensionType((short) (dimensionEntity.getStyleFlags2() & 0xff));
            this.dimension.setBlockTranslationVector(dimensionEntity.getThirdPoint());
            this.dimension.setText(dimensionEntity.getText());
            this.dimension.setHorizontalDirection(dimensionEntity.getLineSpacing());
            this.dimension.setTextRotationAngle(dimensionEntity.getExtensionAngle());
            getDimension().setRightBottomPoint(dimensionEntity.getFourthPoint());
            getDimension().setRightTopPoint(dimensionEntity.getFifthPoint());
            getDimension().setLeftBottomPoint(dimensionEntity.getSixthPoint());
        }
    }

    @Override
    public void read() {
    }

    @Override
    public void write(CadBitStream cadBitStream) {
    }
}
