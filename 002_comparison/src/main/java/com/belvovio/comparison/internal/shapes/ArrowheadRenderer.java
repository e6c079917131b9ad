/*
 * Renders a shape's line ends as a textured 3D mesh. drawLineEnds first rejects shapes that lack a
 * camera rotation or usable geometry. It then renders each end's fill and stroke to find which
 * ends show anything, how far the stroke reaches and how far the caps shift the center. Those ends
 * go into one bitmap, which is mapped onto a mesh placed from the bounds, flips and cap shift. The
 * join limits grow to the mesh extents before drawDecorated draws it. mirrorPoint places the mesh
 * origin for special shapes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.presentation.slides.collections.generic.ObjectList;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.drawing.Bitmap;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.drawing.MarginsF;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.drawing.PointF;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.drawing.RectangleF;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.pathops.PathWidener;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.paths.PathBuilder;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.transforms.Matrix;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.vectors.Matrix3;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.vectors.Vector2;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.vectors.Vector3;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.vectors.VectorMath;
import com.belvovio.comparison.internal.vendor.presentation.slides.runtime.system.FloatUtil;
import com.belvovio.comparison.internal.vendor.presentation.slides.runtime.system.MathUtil;

class ArrowheadRenderer extends BaseShapeRenderer {
    /**
     * Passes the vertical scale and a fixed 100 to the base renderer; drawLineEnds later hands
     * this.scaleY to buildMesh.
     */
    public ArrowheadRenderer(float scaleY) {
        super(scaleY, 100);
    }

    /**
     * Returns true only after a mesh was drawn. The exits after the loop return false even though
     * renderFill and renderStroke may already have been called for some ends.
     */
    @Override
    public final boolean drawLineEnds(RenderGraphics graphics, DrawingContext context, ImageShape shape, PathEntry[] ends,
                                      ShapeRectangle bounds, RenderOrder shapeOrder) {
        if (ends.length == 0) return false;

        // Without a camera rotation, or rotation angles derived from it, no 3D transform can be
        // built, so nothing is drawn.
        CameraRotation geometry = RotationHelper.getCameraRotation(shape);
        if (geometry == null) return false;

        float[] transform = RotationHelper.toRotationAngles(geometry.getRotationX(), geometry.getRotationY(),
                geometry.getRotationZ());
        if (transform == null) return false;
        if (ShapeTypeHelper.isLineShape(shape.getShapeType()) && !ShapeTypeHelper.hasLineGeometry(shape)) return false;

        LineFormatData shapeLine = LineFormatResolver.resolve(shape);
        // A missing line format falls back to zero rotation. capValue becomes the mesh cap style
        // and is also passed to drawDecorated.
        float lineRotation = shapeLine != null ? shapeLine.getRotation() : 0.0f;
        int capValue = getStyleCode(shapeLine, true);

        // geom feeds the stroke scale test in the loop, the extent computation and drawDecorated.
        Matrix3 geom = RotationMatrixFactory.create(transform).copy();

        // Clips drawing to the shape's own width and height, starting at the origin.
        context.setClipBounds(new RectangleF(0, 0, shape.getWidth(), shape.getHeight()));

        // Six slots shared by all ends; renderFill gets the array together with each end's fill
        // index.
        FillResult[] fills = new FillResult[6];
        // Loop accumulators: widthFactor starts at 1 and only grows; centerOffset keeps the cap
        // shift of the last stroked end that had caps but no fill; drawCount counts visible
        // stroked ends; combinedBounds joins the path bounds of ends that show anything.
        float widthFactor = 1.0f;
        Vector2 centerOffset = new Vector2(0.0f);
        int drawCount = 0;
        RectangleF combinedBounds = RectangleF.EMPTY.copy();

        for (PathEntry end : ends) {
            // Empty paths are skipped entirely, so they neither count nor enlarge the bounds.
            if (end.path.getPointCount() == 0) continue;
            boolean fillPresent = false;

            if (end.getFillIndex() != 0) {
                FillResult fillAttr = shape.getEffectRenderer().renderFill(graphics, bounds, end.path, fills,
                        end.getFillIndex(), shapeOrder, context);
                // Fill types 0 and -1 both mean no visible fill.
                fillPresent = fillAttr != null && fillAttr.getFillType() != 0 && fillAttr.getFillType() != -1;
            }

            if (end.getStrokeIndex() != 0) {
                StrokeResult attrAttr = shape.getEffectRenderer().renderStroke(bounds, graphics.getResolution(), end.path,
                        context);
                // A stroke counts only when it is visible and its own fill has a type other than 0
                // or -1.
                if (attrAttr != null && attrAttr.isVisible() && attrAttr.getFill() != null
                        && attrAttr.getFill().getFillType() != 0 && attrAttr.getFill().getFillType() != -1) {
                    // Example: strokes of width 3 and 5 leave widthFactor at 5, while widths below
                    // 1 leave it at 1.
                    widthFactor = MathUtil.max(widthFactor, (float)attrAttr.getWidth());

                    // Caps are measured only for ends without fill. The path is widened on a deep
                    // clone so end.path stays unchanged, and the larger side of the widened box
                    // can raise widthFactor further.
                    if (!fillPresent && (attrAttr.getStartCapSize() > 0 || attrAttr.getEndCapSize() > 0)) {
                        MarginsF margins = attrAttr.getInsets();
                        PathBuilder shPath = (PathBuilder) end.path.deepClone();
                        PathWidener.widen(shPath, margins);
                        RectangleF box = shPath.getBounds().copy();
                        widthFactor = MathUtil.max(widthFactor,
                                MathUtil.maxOf(box.getWidth(), box.getHeight()));
                        Vector2 boundsSize = new Vector2(bounds.getWidth(), bounds.getHeight());
                        // centerOffset becomes the end cap offset minus the start cap offset, each
                        // computed against the full bounds size, so equal caps give a zero shift.
                        Vector2 startInset =
                                computeCapOffset(attrAttr.getStartCap(), attrAttr.getStartCapSize(), boundsSize.copy()).copy();
                        Vector2.subtract(
                                computeCapOffset(attrAttr.getEndCap(), attrAttr.getEndCapSize(), boundsSize.copy()).copy(),
                                startInset).copyTo(centerOffset);
                    }

                    // A plain thin stroke on an unscaled non-line shape adds nothing on its own
                    fillPresent = fillPresent || ShapeTypeHelper.isLineShape(shape.getShapeType())
                            || !(attrAttr.getWidth() <= 1.0) || !(MathUtil.abs(geom.getScale() - 1.0f) < 0.0001);
                }
                // Only ends with a stroke index are counted. An end drawn by fill alone still adds
                // its bounds below but never makes drawCount non-zero by itself.
                drawCount += fillPresent ? 1 : 0;
            }

            // The first contributing box replaces the empty rectangle instead of being unioned
            // with it, so EMPTY's position cannot leak into the result.
            if (RectangleF.areEqual(combinedBounds, RectangleF.EMPTY) && fillPresent) {
                end.path.getBounds().copyTo(combinedBounds);
            } else if (fillPresent) {
                RectangleF.union(combinedBounds.copy(), end.path.getBounds().copy()).copyTo(combinedBounds);
            }
        }

        // No end produced a visible stroke, so no bitmap or mesh is made.
        if (drawCount == 0) return false;

        RectangleF contentBounds = new RectangleF();
        ShapeRectangle renderRect = bounds;
        // With rotation enabled, the bitmap covers the shape's frame rectangle instead of the
        // given bounds.
        if (isRotationEnabled()) {
            renderRect = shape.getFrame().toRectangle(true);
        }
        // The single-element array is an out-parameter: renderToBitmap stores the image's content
        // bounds in it, and they are copied back for buildMesh.
        RectangleF[] contentBoundsVar = new RectangleF[] { contentBounds };
        Bitmap image = renderToBitmap(
                graphics, context, shape, ends, renderRect, widthFactor, (byte)(1 | 2 | 4), contentBoundsVar);
        contentBoundsVar[0].copyTo(contentBounds);

        float boundsCenterX = bounds.getCenterX();
        float boundsCenterY = bounds.getCenterY();
        float halfWidth = bounds.getSize().getWidth() / 2.0f;
        float halfHeight = bounds.getSize().getHeight() / 2.0f;

        // Special shapes are centered on the union of their visible path bounds. Example:
        // combinedBounds at (10, 20) sized 40 by 60 gives center (30, 50) and half sizes 20 and
        // 30.
        if (isSpecialShape(shape)) {
            boundsCenterX = (float)(combinedBounds.getX() + combinedBounds.getWidth() / 2.0f);
            boundsCenterY = (float)(combinedBounds.getY() + combinedBounds.getHeight() / 2.0f);
            halfWidth = combinedBounds.getWidth() / 2.0f;
            halfHeight = combinedBounds.getHeight() / 2.0f;
        }

        // The half sizes are the starting join limits; the mesh extents below can only enlarge
        // them.
        Vector3 joinLimits = new Vector3(halfWidth, halfHeight, 0.0f);
        Vector2 renderShift = new Vector2(boundsCenterX, boundsCenterY);
        // The cap shift applies only when exactly one end is drawn; with several ends it is reset
        // to zero. Example: center (100, 50) with offset (4, 0) gives (104, 50), or (92, 50) for a
        // special shape, which moves twice the offset the other way.
        if (drawCount == 1) {
            // For ordinary shapes the offset is mirrored so it follows each flip.
            if (bounds.getFlipH() == 1 && !isSpecialShape(shape)) {
                centerOffset.setX(-centerOffset.getX());
            }
            if (bounds.getFlipV() == 1 && !isSpecialShape(shape)) {
                centerOffset.setY(-centerOffset.getY());
            }

            Vector2.add(
                    renderShift,
                    isSpecialShape(shape) ? Vector2.multiply(-2.0f, centerOffset) : centerOffset).copyTo(renderShift);
        } else {
            centerOffset = new Vector2(0.0f);
        }

        Mesh lineMesh = new Mesh();
        lineMesh.setCapStyle(capValue);
        lineMesh.setFrontImage(image);
        lineMesh.setBackImage(image);
        // Flips become negative scales. For flipped ordinary shapes the matrix also translates by
        // twice the cap offset, negated on X but not on Y.
        float scaleX = bounds.getFlipH() == 1 ? -1.0f : 1.0f;
        float scaleY = bounds.getFlipV() == 1 ? -1.0f : 1.0f;
        lineMesh.setGeometry(buildMesh(renderShift.copy(), lineRotation, contentBounds.copy(), true, this.scaleY,
                new Matrix(scaleX, 0, 0, scaleY,
                        isSpecialShape(shape) || bounds.getFlipH() != 1 ? 0.0f : -centerOffset.getX() * 2.0f,
                        isSpecialShape(shape) || bounds.getFlipV() != 1 ? 0.0f : centerOffset.getY() * 2.0f)));

        Vector3 sp = new Vector3();
        Vector3 ep = new Vector3();
        Vector3[] ospVar = new Vector3[] { sp };
        Vector3[] oepVar = new Vector3[] { ep };
        // computeExtents returns the start and end points through one-element arrays, which are
        // copied back into sp and ep.
        lineMesh.getGeometry().computeExtents(geom.copy(), ospVar, oepVar);
        ospVar[0].copyTo(sp);
        oepVar[0].copyTo(ep);

        // Example: a half width of 20 with sp.x = -35 and ep.x = 12 widens the X limit to 35.
        joinLimits.setX(VectorMath.max(joinLimits.getX(), MathUtil.abs(sp.getX()),
                MathUtil.abs(ep.getX())));
        joinLimits.setY(VectorMath.max(joinLimits.getY(), MathUtil.abs(sp.getY()),
                MathUtil.abs(ep.getY())));

        ObjectList meshes = new ObjectList<>();
        meshes.addItem(lineMesh);
        Vector2 meshOrigin = renderShift;
        // Only special shapes have their origin mapped through the flips and rotation in
        // mirrorPoint.
        if (isSpecialShape(shape)) {
            meshOrigin = mirrorPoint(meshOrigin, bounds);
        }
        meshOrigin = meshOrigin.copy();

        ObjectList decorators = new ObjectList<>();
        decorators.addItem(LightingPresets.createDefault());
        // Draws with a single default lighting preset, then disposes the meshes before reporting
        // success.
        drawDecorated(graphics, shape, meshes, geom.copy(), meshOrigin.copy(),
                joinLimits.copy(), capValue, transform, decorators);
        disposeAll(meshes);
        return true;
    }

    /**
     * True when no line format resolves or the shape is a line type. Otherwise a shape with
     * neither arrow counts only if the absolute width is below Float.MIN_VALUE, which means a
     * width of zero. Any arrow gives false.
     */
    public static boolean isArrowless(ImageShape shape) {
        LineFormatData lineData = LineFormatResolver.resolve(shape);
        if (lineData == null) {
            return true;
        } else if (ShapeTypeHelper.isLineShape(shape.getShapeType())) {
            return true;
        } else if (lineData.getHeadArrow() == null && lineData.getTailArrow() == null) {
            return MathUtil.abs(lineData.getWidth()) < Float.MIN_VALUE;
        }

        return false;
    }

    // Maps a point through the shape's flips and rotation around its center
    private Vector2 mirrorPoint(Vector2 offset, ShapeBounds bounds) {
        float boundsCenterX = bounds.getCenterX();
        float boundsCenterY = bounds.getCenterY();

        // Each flip negates an axis and adds twice the center, reflecting about it. Example: with
        // center x 50, x 60 maps to 40.
        Matrix mirrorMatrix = new Matrix(
                bounds.getFlipH() == 1 ? -1 : 1, 0, 0, bounds.getFlipV() == 1 ? -1 : 1,
                bounds.getFlipH() == 1 ? 2.0f * boundsCenterX : 0.0f,
                bounds.getFlipV() == 1 ? 2.0f * boundsCenterY : 0.0f);

        if (!FloatUtil.isZero(bounds.getRotation())) {
            // A single flip reverses the rotation direction; two flips cancel, so the angle keeps
            // its sign.
            boolean reverse = false;
            if (bounds.getFlipH() == 1) {
                reverse = !reverse;
            }
            if (bounds.getFlipV() == 1) {
                reverse = !reverse;
            }

            float rotation = reverse ? -bounds.getRotation() : bounds.getRotation();
            mirrorMatrix.rotateAt(rotation, new PointF(boundsCenterX, boundsCenterY), 0);
        }

        PointF result = mirrorMatrix.transformPoint(new PointF(offset.getX(), offset.getY())).toPointF();
        return new Vector2(result.getX(), result.getY());
    }
}
