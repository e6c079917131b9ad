/*
 * Turns a circle-like CAD entity into a drawable outline path, and supplies the same outline as
 * projected points for bounds checks. Each public entry point first asks the renderer's resource
 * store for a shape cached under the entity's handle. Only on a miss does it tessellate the circle
 * through buildCircleHatch, wrap the polyline in an ElementState, store it and finish it with
 * ShapeBuilderHelper. Subclasses must supply the radius and the arc angles. They may also override
 * base scale, thickness, segment count, center, x axis and fill; the defaults use the entity's
 * center point, a unit x axis, zero thickness and no fill.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.ElementState;
import com.belvovio.comparison.internal.c.a.cd.f.cache.LineWidthCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.core.cache.ShapeBuilderHelper;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Border;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.visit.Mesh2;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public abstract class AbstractCircleConverter extends CadEntityHandlerBase implements CadBoundsHandler {
    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer renderer, DimensionParams params) {
        CadCircle circle = (CadCircle) entity;
        // With the default isNearPath, a radius whose scaled size is positive but below 1e-5 draws
        // nothing. For example, radius 0.5 times a scaleFactor2 of 1e-5 gives 5e-6 and returns
        // null, while a product of zero or below passes on and is rejected later in
        // buildCircleHatch.
        if (isNearPath(null, circle.getRadius() * renderer.scaleFactor2)) {
            return null;
        }

        float lineScale;
        CompositePath shape = null;
        // One-element array used as an out parameter; computeDashPattern resets it to 0 before
        // DashPatterns writes the line scale into it.
        float[] lineScaleHolder = {0};
        float[] dashPattern = this.computeDashPattern(renderer, circle, lineScaleHolder);
        lineScale = lineScaleHolder[0];
        MaterialBinding pen = DashPatterns.createDashedStroke(params, dashPattern);
        Border brush = this.getFillStyle(params.getDimStyle());
        // The view transform is computed once so that the cache lookup and finishShape both use
        // the same matrix.
        Transform2 bounds = this.getTransform(renderer);
        ItemList<Vector3D> points = new ItemList<>();
        // The shape cache is used only when the renderer has a resource store and the entity has a
        // non-empty handle; otherwise the outline is rebuilt on every call.
        if (renderer.getResources() != null && !StringUtils.isNullOrEmpty(entity.getObjectHandle())) {
            shape = TypeUtils.cast(renderer.getResources()
                                           .findOrCreate(entity.getObjectHandle(), null, bounds, pen, brush,
                                                         points),
                                   CompositePath.class);
        }
        if (shape == null) {
            boolean flag = false;
            // The outline is tessellated with a fresh Transform2 rather than the view transform,
            // which is handed to finishShape afterwards.
            points = this.buildCircleHatch(circle, renderer, new Transform2(), false, flag);
            // buildCircleHatch returns null for a zero, negative or invalid radius, and an empty
            // outline also means nothing to draw.
            if (points == null || points.size() == 0) {
                return null;
            }
            final Subpath subpath = new Subpath();
            subpath.addPolyLine(points.toArray(new Vector3D[0]));
            final ElementState state = new ElementState();
            shape = state;
            // flag is still false here, so the 16 variant is combined with 0x189.
            state.setFlags(0x189 | (flag ? 64 : 16));
            state.setDetailLevel(renderer.getDetailLevel());
            shape.setPen(pen);
            shape.addChild(subpath);
            // The new shape is stored before finishShape runs, so the cached entry is the same
            // object that then gets finished and returned.
            if (renderer.getResources() != null && !StringUtils.isNullOrEmpty(entity.getObjectHandle())) {
                renderer.getResources().store(entity.getObjectHandle(), shape);
            }

            ShapeBuilderHelper.finishShape(shape, renderer, bounds, null);
        }

        // Only POINT entities rendered to a vector context get a marker mesh. On a cache hit,
        // points holds whatever findOrCreate placed in the list rather than a fresh outline.
        if (entity.getTypeName() == CadEntityTypeName.POINT && points.size() > 0) {
            if (renderer.getRenderContext() != null && renderer.getRenderContext().isVector()) {
                // Sample about six outline points for the point marker mesh
                ItemList<Vector3D> localPoints = new ItemList<>();
                // Stride example: 64 outline points give stride 10, so indices 0, 10, …, 60 yield
                // seven samples; 4 points give stride 1 and keep all four.
                int stride = Math.max(1, points.size() / 6);

                for (int index = 0; index < points.size(); index += stride) {
                    localPoints.addItem(points.get_Item(index));
                }

                Mesh2 mesh = new Mesh2(localPoints);
                shape.children.addItem(mesh);
            }
        }

        // The brush is set on both the cached and the newly built shape, so a reused shape takes
        // the current fill style.
        shape.setBrush(brush);
        return shape;
    }

    @Override
    public boolean isNearPath(ItemList<Vector3D> bounds, double merge) {
        // The bounds argument is ignored. Zero, negative values and NaN all fail the range test
        // and give false.
        return merge > 0.0D && merge < 0.00001;
    }

    protected Border getFillStyle(Color2 dimStyle) {
        // The default is no fill; subclasses return a Border to fill the outline.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer) {
        CompositePath shape = null;
        ItemList<Vector3D> points = new ItemList<>();
        CadCircle circle = TypeUtils.cast(entity, CadCircle.class);
        Transform2 bounds = this.getTransform(renderer);
        // A missing circle yields an empty list, whereas a failed tessellation further down
        // returns null, so callers must handle both.
        if (circle == null) {
            return points;
        }
        if (renderer.getResources() != null && !StringUtils.isNullOrEmpty(entity.getObjectHandle())) {
            // Only geometry is needed here, so pen and brush are passed as null, unlike in
            // buildGraphics.
            shape = TypeUtils.cast(renderer.getResources()
                                           .findOrCreate(entity.getObjectHandle(), null, bounds, null, null, points),
                                   CompositePath.class);
        }
        if (shape == null) {
            points = new ItemList<>();
            boolean flag = false;
            ItemList<Vector3D> localPoints = this.buildCircleHatch(circle, renderer, new Transform2(), false, flag);
            if (localPoints == null || localPoints.size() == 0) {
                return null;
            }
            final Subpath subpath = new Subpath();
            subpath.addPolyLine(localPoints.toArray(new Vector3D[0]));
            final ElementState state = new ElementState();
            shape = state;
            state.setFlags(0x189 | (flag ? 64 : 16));
            state.setDetailLevel(renderer.getDetailLevel());
            shape.addChild(subpath);
            if (renderer.getResources() != null && !StringUtils.isNullOrEmpty(entity.getObjectHandle())) {
                renderer.getResources().store(entity.getObjectHandle(), shape);
            }

            // The result list is passed to finishShape here, where buildGraphics passes null, so
            // the points returned come from the finished shape.
            ShapeBuilderHelper.finishShape(shape, renderer, bounds, points);
        }

        return points;
    }

    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer renderer) {
        ItemList<Vector3D[]> boxes = new ItemList<>();
        // Adds one point array per circle, built with flag false and the insert-chain matrix
        // instead of the cached path.
        boxes.addItem(this.toPointArray((CadCircle) entity, renderer, false));
        return boxes;
    }

    @Override
    public ItemList<Vector3D> getBoundsWithTransform(CadEntityBase entity, CadImageRenderer renderer,
                                                     Transform2 transform, boolean closed) {
        CompositePath shape = null;
        ItemList<Vector3D> points = new ItemList<>();
        CadCircle circle = TypeUtils.cast(entity, CadCircle.class);
        if (circle == null) {
            return points;
        }
        if (renderer.getResources() != null && !StringUtils.isNullOrEmpty(entity.getObjectHandle())) {
            // The "hatch" suffix keeps this variant, built with flag true and a caller-supplied
            // transform, apart from the plain outline cached under the bare handle.
            shape = TypeUtils.cast(renderer.getResources().findOrCreate(
                                           StringUtils.concat(new String[]{entity.getObjectHandle(), "hatch"}),
                                           null, transform, null, null, points),
                                   CompositePath.class);
        }
        if (shape == null) {
            points = new ItemList<>();
            boolean flag = true;
            // true goes to computeArcAngles as its flag; because the local flag is also true, the
            // ElementState gets the 64 variant.
            ItemList<Vector3D> localPoints = this.buildCircleHatch(circle, renderer, new Transform2(), true, flag);
            if (localPoints == null || localPoints.size() == 0) {
                return null;
            }
            final Subpath subpath = new Subpath();
            subpath.addPolyLine(localPoints.toArray(new Vector3D[0]));
            final ElementState state = new ElementState();
            shape = state;
            state.setFlags(0x189 | (flag ? 64 : 16));
            state.setDetailLevel(renderer.getDetailLevel());
            shape.addChild(subpath);
            if (renderer.getResources() != null && !StringUtils.isNullOrEmpty(entity.getObjectHandle())) {
                renderer.getResources().store(StringUtils.concat(new String[]{entity.getObjectHandle(), "hatch"}),
                                              shape);
            }

            ShapeBuilderHelper.finishShape(shape, renderer, transform, points);
        }

        return points;
    }

    private ItemList<Vector3D> buildCircleHatch(CadCircle circle, CadImageRenderer renderer, Transform2 transform,
                                           boolean flag, boolean fill) {
        float radius = this.computeRadius(renderer, circle);
        // Any radius below Double.MIN_VALUE, meaning zero or negative, or one FloatParser deems
        // invalid, stops tessellation with null.
        if (radius < Double.MIN_VALUE || FloatParser.isInvalid(radius)) {
            return null;
        }
        float baseScale = this.computeBaseScale(renderer, circle);
        float startAngle = 0;
        float endAngle = 0;
        float[] startAngleHolder = {0};
        float[] endAngleHolder = {0};
        // The subclass writes both angles through the holder arrays; the zeros above are only
        // placeholders.
        this.computeArcAngles(circle, flag, startAngleHolder, endAngleHolder);
        startAngle = startAngleHolder[0];
        endAngle = endAngleHolder[0];
        float segmentCount = this.getSegmentCount(circle);
        float thickness = this.getThickness(circle);
        // End angle is passed before start angle. Quality comes from the page output settings, or
        // High when there are none, and the final detail argument is always High.
        return this.tessellate(radius, baseScale, this.getCenter(circle, renderer),
                               this.getXAxis(circle, radius),
                               endAngle, startAngle, thickness,
                               renderer.getPageSettings() == null ? QualityLevel.High
                                                                  : renderer.getPageSettings().getOutputSettings().getQuality(),
                               transform, segmentCount,
                               circle.getExtrusionDirection(), QualityLevel.High);
    }

    private Vector3D[] toPointArray(CadCircle circle, CadImageRenderer renderer, boolean flag) {
        float radius = this.computeRadius(renderer, circle);
        if (radius < Double.MIN_VALUE || FloatParser.isInvalid(radius)) {
            return null;
        }
        float baseScale = this.computeBaseScale(renderer, circle);
        float startAngle = 0;
        float endAngle = 0;
        float[] startAngleHolder = {0};
        float[] endAngleHolder = {0};
        this.computeArcAngles(circle, flag, startAngleHolder, endAngleHolder);
        startAngle = startAngleHolder[0];
        endAngle = endAngleHolder[0];
        float segmentCount = this.getSegmentCount(circle);
        HomogeneousPoint center = this.getCenter(circle, renderer);
        QualityLevel detail = renderer.getPageSettings() == null ? QualityLevel.High
                                                                 : renderer.getPageSettings().getOutputSettings().getQuality();
        HomogeneousPoint xAxis = this.getXAxis(circle, radius);
        HomogeneousPoint cad3DPoint = new HomogeneousPoint(circle.getExtrusionDirection().getX(),
                                                    circle.getExtrusionDirection().getY(),
                                                    circle.getExtrusionDirection().getZ());
        // An extrusion direction whose components are all within 1e-4 of zero has no usable
        // direction, so it is replaced by the Z axis (0, 0, 1).
        if (MathUtils.abs(cad3DPoint.getX()) < 0.0001F && MathUtils.abs(cad3DPoint.getY()) < 0.0001F &&
                    MathUtils.abs(cad3DPoint.getZ()) < 0.0001F) {
            cad3DPoint = new HomogeneousPoint(0.0D, 0.0D, 1.0D, 1.0D);
        }

        // Points for bounding boxes use the insert-chain matrix rather than the view transform
        // from getTransform.
        Transform2 transform = CadViewTransforms.buildInsertChainMatrix(renderer);
        return this.tessellateToArray(radius, baseScale, center, cad3DPoint, endAngle, startAngle, xAxis, detail,
                                      segmentCount, renderer.getDetailLevel(), transform);
    }

    protected abstract void computeArcAngles(CadCircle circle, boolean flag, float[] startAngleHolder,
                                             float[] endAngleHolder);

    protected abstract float computeRadius(CadImageRenderer renderer, CadCircle circle);

    /**
     * By default the base scale equals the radius.
     */
    protected float computeBaseScale(CadImageRenderer renderer, CadCircle circle) {
        return this.computeRadius(renderer, circle);
    }

    /**
     * The segment count becomes the x scale factor of the tessellation matrix; the default of 1
     * leaves x unchanged.
     */
    protected int getSegmentCount(CadCircle circle) {
        return 1;
    }

    protected float getThickness(CadCircle circle) {
        return 0.0F;
    }

    /**
     * Default view transform; subclasses may supply another one for both drawing and caching.
     */
    protected Transform2 getTransform(CadImageRenderer renderer) {
        return renderer.computeTransform();
    }

    protected HomogeneousPoint getCenter(CadCircle circle, CadImageRenderer renderer) {
        return new HomogeneousPoint(circle.getCenterPoint().getX(), circle.getCenterPoint().getY(),
                                    circle.getCenterPoint().getZ());
    }

    protected HomogeneousPoint getXAxis(CadCircle circle, double radius) {
        return new HomogeneousPoint(1.0D, 0.0D, 0.0D, 1.0D);
    }

    protected ItemList<Vector3D> tessellate(float radius, float baseScale, HomogeneousPoint center,
                                      HomogeneousPoint xAxis, float endAngle, float startAngle, float thickness,
                                      QualityLevel quality, Transform2 transform, float segmentCount,
                                      Cad3DPoint extrusionDirection, QualityLevel detail) {
        // Sampling always uses a fixed (0, 0, 1) normal; the entity's extrusion is applied
        // afterwards through the matrix.
        HomogeneousPoint[] points = CurveGeometry.sampleCurveWithBasis(radius,
                                                                       baseScale, center, xAxis,
                                                                       new HomogeneousPoint(0.0D, 0.0D,
                                                                                     1.0D,
                                                                                     1.0D), endAngle,
                                                                       startAngle, thickness,
                                                                       quality);
        ItemList<Vector3D> tessellatePoints = new ItemList<>();

        // Composed as transform × extrusion × scale(segmentCount, 1, 1). Each sampled point is
        // then transformed in place before being copied into a Vector3D.
        Transform2 matrix = Transform2.multiply(Transform2.multiply(
                transform, CadViewTransforms.buildExtrusionMatrix(extrusionDirection)),
                                                        Transform2.scale(segmentCount, 1.0D, 1.0D));
        for (int index = 0; index < points.length; ++index) {
            points[index].transformHomogeneous(matrix);
            tessellatePoints.addItem(
                    new Vector3D(points[index].getX(), points[index].getY(), points[index].getZ()));
        }

        return tessellatePoints;
    }

    protected Vector3D[] tessellateToArray(float radius, float baseScale, HomogeneousPoint center,
                                           HomogeneousPoint extrusion, float endAngle, float startAngle, HomogeneousPoint xAxis,
                                           QualityLevel quality, float segmentCount, QualityLevel detail, Transform2 transform) {
        // Samples with thickness fixed at 0 and without the basis variant, so no x axis enters the
        // sampling.
        HomogeneousPoint[] points = CurveGeometry.sampleCurve(radius, baseScale, center,
                                                              endAngle, startAngle, 0.0F, quality);
        Vector3D[] tessellatePoints = new Vector3D[points.length];

        Transform2 matrix = Transform2.multiply(
                CadViewTransforms.buildExtrusionMatrix(
                        new Cad3DPoint(extrusion.getX(), extrusion.getY(), extrusion.getZ())),
                Transform2.scale(segmentCount, 1.0D, 1.0D));
        for (int index = 0; index < points.length; ++index) {
            // The full matrix, insert chain times extrusion times segment scale, is recomputed for
            // each point. PointTransformer then projects the point using the renderer's detail
            // level.
            tessellatePoints[index] = PointTransformer.transform(points[index], Transform2.multiply(
                    transform, matrix), null, detail);
        }

        return tessellatePoints;
    }

    /**
     * Entity line width as computed by LineWidthCalculator; final, so subclasses read it but
     * cannot override it.
     */
    protected final float computeLineScale(CadImageRenderer renderer, CadCircle circle) {
        return LineWidthCalculator.getEntityLineWidth(circle, renderer);
    }

    private float[] computeDashPattern(CadImageRenderer renderer, CadCircle circle, float[] lineScale) {
        // Reset first so the caller sees 0 whenever getDashPattern leaves the holder untouched.
        lineScale[0] = 0;
        return DashPatterns.getDashPattern(circle.getLineTypeName(), circle.getLayerName(), circle.getLineScale(),
                                           renderer, lineScale);
    }
}
