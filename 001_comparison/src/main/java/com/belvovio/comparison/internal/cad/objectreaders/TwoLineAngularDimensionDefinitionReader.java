/*
 * Fills a two-line angular dimension from a visited generic dimension entity rather than from a
 * stream; read and write do nothing. visit sets the shared dimension fields. It then maps the
 * fourth to seventh entity points onto the two definition points, the radius definition point and
 * the angular arc definition point.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2LineAngularDimension;

public class TwoLineAngularDimensionDefinitionReader extends TwoLineAngularDimensionReader implements ObjectVisitor {
    public TwoLineAngularDimensionDefinitionReader(Cad2LineAngularDimension cad2LineAngularDimension, int i, ObjectContext objectContext) {
        super(cad2LineAngularDimension, i, objectContext);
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
        // Any other visited object leaves the dimension unchanged.
        if (dimensionEntity != null) {
            this.dimension.setDefinitionPoint(dimensionEntity.getBasePoint());
            this.dimension.setMiddleTextLocation(dimensionEntity.getSecondPoint());
            // Only the low byte of the style flags is kept, so 513 & 255 = 1.
            this.dimension.setDimensionType((short) (dimensionEntity.getStyleFlags2() & 0xff));
            this.dimension.setBlockTranslationVector(dimensionEntity.getThirdPoint());
            this.dimension.setText(dimensionEntity.getText());
            this.dimension.setHorizontalDirection(dimensionEntity.getLineSpacing());
            this.dimension.setTextRotationAngle(dimensionEntity.getExtensionAngle());
            this.twoLineDimension.setDefinitionPoint1(dimensionEntity.getFourthPoint());
            this.twoLineDimension.setDefinitionPoint2(dimensionEntity.getFifthPoint());
            this.twoLineDimension.setRadiusDefinitionPoint(dimensionEntity.getSixthPoint());
            // Here the arc point is taken whole from the entity, whereas readFields builds it from
            // two raw doubles and the elevation.
            this.twoLineDimension.setAngularArcDefinitionPoint(dimensionEntity.getSeventhPoint());
        }
    }
}
