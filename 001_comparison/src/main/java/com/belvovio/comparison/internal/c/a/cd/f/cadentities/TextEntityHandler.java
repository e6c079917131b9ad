/*
 * Turns a CAD text entity into drawable geometry, outline points and polygons, all anchored at the
 * insertion point that computeAlignedPoint derives from the alignment points, justification and
 * rotation. buildGraphics uses a font-file based TextShapeBuilder when the style resolves to a
 * non-TrueType font and the renderer has font files loaded. Otherwise it falls back to the shared
 * CadTextOutliner, which also serves the bounds and bounding boxes. cloneEntity returns a deep
 * copy whose two alignment points are mapped through the renderer's current transform and whose
 * height is scaled to match.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.FontMetrics2;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.transform.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ObjectCloner;
import com.belvovio.comparison.internal.c.a.cd.f.fonts.RenderingSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.cad.textoutline.CadTextOutliner;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Geometry handler for CAD text entities: builds the shape from the configured font files
 * for non-TrueType styles, otherwise uses the default text outliner.
 */
public class TextEntityHandler extends CadEntityHandlerBase {
    /** Default text outliner. */
    private final CadTextOutliner defaultHandler = new CadTextOutliner();

    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.TEXT;
    }

    @Override
    public PathElement buildGraphics(CadEntityBase cadBaseEntity, CadImageRenderer context, HatchSettings hatch) {
        Cad3DPoint point = this.computeAlignedPoint(cadBaseEntity, context);
        CadText cadText = (CadText) cadBaseEntity;
        // The single-element array works as an out parameter, so isNonTrueTypeFont can return the
        // resolved font path alongside its boolean result.
        String[] resolvedFontPathOut = {null};
        boolean isNonTrueTypeFont = TextShapeBuilder.isNonTrueTypeFont(context.getCadImage(), cadText.getStyleType(),
                resolvedFontPathOut);
        String resolvedFontPath = resolvedFontPathOut[0];
        // Both checks must hold: a non-TrueType style with a null or empty fontFiles array still
        // falls through to the default outliner.
        if (isNonTrueTypeFont && (context.fontFiles != null) && (context.fontFiles.length != 0)) {
            return (new TextShapeBuilder()).buildTextShape(resolvedFontPath, cadText, context, hatch, point);
        }

        return this.defaultHandler.buildShape(cadBaseEntity, context, hatch, point);
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase cadBaseEntity, CadImageRenderer context) {
        Cad3DPoint point = this.computeAlignedPoint(cadBaseEntity, context);
        return this.defaultHandler.getOutlinePoints(cadBaseEntity, context, point);
    }

    @Override
    public CadEntityBase cloneEntity(CadEntityBase cadBaseEntity, CadImageRenderer context) {
        CadText cadText = (CadText) ObjectCloner.deepClone(cadBaseEntity);
        Transform2 entityTransform = context.computeTransform();
        // Each alignment point is wrapped as a homogeneous point and mapped through the same
        // transform at the renderer's detail level; the variable is reused for the second point's
        // result.
        Vector3D transformedFirstPoint = PointTransformer.transform(new HomogeneousPoint(cadText.getFirstAlignment().getX(), cadText.getFirstAlignment().getY(), cadText.getFirstAlignment().getZ()), entityTransform, null, context.getDetailLevel());
        cadText.setFirstAlignment(new Cad3DPoint(transformedFirstPoint.getX(), transformedFirstPoint.getY(), transformedFirstPoint.getZ()));
        transformedFirstPoint = PointTransformer.transform(new HomogeneousPoint(cadText.getSecondAlignmentPoint().getX(), cadText.getSecondAlignmentPoint().getY(), cadText.getSecondAlignmentPoint().getZ()), entityTransform, null, context.getDetailLevel());
        cadText.setSecondAlignmentPoint(new Cad3DPoint(transformedFirstPoint.getX(), transformedFirstPoint.getY(), transformedFirstPoint.getZ()));
        // Height is scaled by the transform matrix's top-left entry only; for example, a uniform
        // scale of 2 turns height 2.5 into 5.
        cadText.setTextHeight(cadText.getTextHeight() * (entityTransform.getMatrix()[0][0]));
        return cadText;
    }

    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase cadBaseEntity, CadImageRenderer context) {
        Cad3DPoint pos = this.computeAlignedPoint(cadBaseEntity, context);
        return this.defaultHandler.getPolygons(cadBaseEntity, context, pos);
    }

    /**
     * Computes the text insertion point from the alignment points, the justification and the rotation.
     */
    private Cad3DPoint computeAlignedPoint(CadEntityBase cadBaseEntity, CadImageRenderer context) {
        CadText cadText = (CadText) cadBaseEntity;
        // The default anchor is the first alignment point, and it is returned unchanged unless the
        // condition below selects the justified path.
        Cad3DPoint point = new Cad3DPoint(cadText.getFirstAlignment().getX(), cadText.getFirstAlignment().getY(), cadText.getFirstAlignment().getZ());
        // Because && binds tighter than ||, the mode test reads as mode 0, or mode 1 with both
        // alignment points sharing X within 1e-4; some justification must also be set, and
        // horizontal justification must be below 3.
        if (((cadText.getVerticalJustification() != 0) || (cadText.getHorizontalJustification() != 0)) &&
                (cadText.getHorizontalJustification() < 3) &&
                ((context.getCadImage().getMode() == 0) ||
                        (context.getCadImage().getMode() == 1) &&
                                (MathUtils.abs(cadText.getFirstAlignment().getX() - cadText.getSecondAlignmentPoint().getX()) < (float) 1E-4f))) {
            // On the justified path the second alignment point becomes the base, and the steps
            // below shift it back toward where the text starts.
            point = new Cad3DPoint(cadText.getSecondAlignmentPoint().getX(), cadText.getSecondAlignmentPoint().getY(), cadText.getSecondAlignmentPoint().getZ());
            String textValue = CadTextLayout.prepareText(context, cadText.getDefaultValue());
            RenderingSettings font = CadTextLayout.resolveFont(context, cadText.getStyleType(), textValue);
            float widthFactor = (float) cadText.getScaleX();
            // A scaleX below 1e-4, which includes zero and negative values, is treated as 1 so the
            // measured width is neither collapsed nor flipped.
            if (cadText.getScaleX() < (float) 1E-4f) {
                widthFactor = 1.0F;
            }

            // The width is measured with the resolved font at a size factor derived from the text
            // height and is then stretched by the width factor; for example, a measured 40 with
            // factor 0.5 gives 20.
            double textWidthPts = font.measureText(textValue, (double) FontMetrics2.computeFontFactor(font, cadText.getTextHeight(), true)) * widthFactor;
            // Horizontal justification 1 moves the point left by half the width and 2 by the full
            // width; with base X 100 and width 20 this gives 90 or 80.
            if (cadText.getHorizontalJustification() == 1) {
                point.setX(point.getX() - (textWidthPts / 2.0));
            }

            if (cadText.getHorizontalJustification() == 2) {
                point.setX(point.getX() - textWidthPts);
            }

            // Vertical justification 1 raises the point by the height times the adjusted baseline
            // ratio, 2 lowers it by half the height and 3 by the full height; with height 10 at Y
            // 50, cases 2 and 3 give 45 and 40.
            if (cadText.getVerticalJustification() == 1) {
                point.setY(point.getY() + (cadText.getTextHeight() * CadTextLayout.adjustTextBaseline(font.getBaselineRatio())));
            }

            if (cadText.getVerticalJustification() == 2) {
                point.setY(point.getY() - (cadText.getTextHeight() / 2.0));
            }

            if (cadText.getVerticalJustification() == 3) {
                point.setY(point.getY() - cadText.getTextHeight());
            }

            // The offsets above are computed in unrotated text space, so for rotation beyond 1e-4
            // the point is rotated by the text rotation about the second alignment point, and only
            // X and Y are updated.
            if (MathUtils.abs(cadText.getTextRotation()) > (float) 1E-4f) {
                Vector3D pos = PointTransformer.transform(new Vector3D(point.getX(), point.getY()), cadText.getTextRotation(), new Vector3D(cadText.getSecondAlignmentPoint().getX(), cadText.getSecondAlignmentPoint().getY()), true);
                point.setX(pos.getX());
                point.setY(pos.getY());
            }
        }

        return point;
    }
}
