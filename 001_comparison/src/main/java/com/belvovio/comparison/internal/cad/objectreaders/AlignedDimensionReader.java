/*
 * Fills an aligned dimension from a generic dimension entity passed to visit, not from a bit
 * stream, since read and write are overridden to do nothing. visit copies the entity's points,
 * text and angles onto the inherited dimension object and its dimension line, so the result
 * depends on which entity is visited.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;

public class AlignedDimensionReader extends DimensionReader implements ObjectVisitor {
    public AlignedDimensionReader(CadAlignedDimension cadAlignedDimension, int i, ObjectContext objectContext) {
        super(cadAlignedDimension, i, objectContext);
    }

    @Override
    public void read() {
    }

    @Override
    public void write(CadBitStream cadBitStream) {
    }

    @Override
    public final void visit(CadEntity cadEntity) {
        DimensionEntity dimensionEntity = TypeUtils.asType(cadEntity, DimensionEntity.class);
        // An object that is not a dimension entity leaves the dimension untouched.
        if (dimensionEntity != null) {
            this.dimension.setDefinitionPoint(dimensionEntity.getBasePoint());
            this.dimension.setMiddleTextLocation(dimensionEntity.getSecondPoint());
            // Only the low eight bits of the style flags survive the mask: flags 421 become 421 &
            // 255 = 165, then cast to short.
            this.dimension.setDimensionType((short) (dimensionEntity.getStyleFlags2() & 0xff));
            this.dimension.setBlockTranslationVector(dimensionEntity.getThirdPoint());
            this.dimension.setText(dimensionEntity.getText());
            this.dimension.setHorizontalDirection(dimensionEntity.getLineSpacing());
            this.dimension.setTextRotationAngle(dimensionEntity.getExtensionAngle());
            getDimensionLine().setDefinitionPoint1(dimensionEntity.getFourthPoint());
            getDimensionLine().setDefinitionPoint2(dimensionEntity.getFifthPoint());
        }
    }
}
