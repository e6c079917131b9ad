/*
 * Renders a node from raw bytes held in its shape data. render returns an error result when there
 * are no bytes. Otherwise it builds a canvas, draws the shape elements, detects the viewport from
 * the bytes and rotates it by the stored angle. It then clips and draws the geometry and, when
 * centering is on, inserts a translation to the page centre. The viewport field is filled only by
 * render, so bounds, clipping and clamping depend on render having run first. Shape data,
 * transform, geometry and renderer are created lazily by their getters, and opacity is stored as
 * the scale of the last type-5 element in the shape data.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.core.office.document.internal.Canvas;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.core.office.document.internal.ErrorRenderResult;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.crypto.internal.ImageTypeDetector;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;
import com.belvovio.comparison.internal.core.office.document.internal.RenderResult;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.core.office.document.internal.Viewport;

class BinaryContent extends BorderNode {
    /**
     * Null until render runs; afterwards it holds the detected, possibly rotated bounds that
     * clipping, clamping and geometry drawing read.
     */
    private Viewport viewport = null;

    private ShapeData shapeData;
    private ShapeGeometry geometry;
    private int angle;
    private boolean centered = true;
    private Transform transform = new Transform();
    private ShapeRenderer renderer;

    @Override
    final RenderResult render(RenderContext context) throws Exception {
        byte[] arr = getShapeData().getRawData();

        // Without raw bytes nothing can be drawn, so an error result is returned before any canvas
        // or viewport is built.
        if (arr == null) {
            return new ErrorRenderResult(ClockSource.DEFAULT);
        }

        Canvas canvas = new Canvas(arr);
        // 1. draw binary content
        getRenderer().drawContent(canvas, context, getShapeData().getElements());

        // 1.1 read the image properties and apply the rotation angle
        viewport = ImageTypeDetector.detect(arr);
        // The rotation must be applied before drawShape, so that the clip rectangle and the
        // geometry use the rotated bounds.
        viewport = applyAngle(viewport);

        // 2. clip and draw the shape geometry
        drawShape(canvas, context);

        // 3. set centering
        if (isCentered()) {
            applyCenter(canvas, context);
        }

        // 4. return resulted buffer
        return canvas;
    }

    @Override
    final BorderAttributes getBorder(RenderContext context) {
        // The border comes from a helper keyed on ClockSource.DEFAULT and does not depend on the
        // context.
        return NodeComparerHelper.forColor(ClockSource.DEFAULT);
    }

    @Override
    final BorderNode copy() {
        // Neither renderer nor viewport is copied: the clone creates its renderer on demand and
        // gets a viewport on its next render.
        BinaryContent clone = new BinaryContent();
        clone.setAngle(getAngle());
        clone.setCentered(isCentered());
        // The fields are read directly rather than through the getters, so null parts stay null in
        // the clone instead of being replaced by defaults.
        if (transform != null) {
            clone.setTransform(transform.copy());
        }

        if (geometry != null) {
            clone.setGeometry(geometry.copy());
        }

        if (shapeData != null) {
            clone.setShapeData(shapeData.copy());
        }

        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        BinaryContent that = (BinaryContent) obj;
        if (that.getAngle() != getAngle() || that.isCentered() != isCentered()) {
            return false;
        }

        // The getters create default objects for null fields on both sides before the null-safe
        // comparison.
        return TypeCast.equalsNullSafe(that.getTransform(), getTransform())
                && TypeCast.equalsNullSafe(that.getGeometry(), getGeometry())
                && TypeCast.equalsNullSafe(that.getShapeData(), getShapeData());
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();

        // The parts are combined with XOR, so the order of combination does not change the result.
        hash = hash ^ NumberFormatter.hashInt(getAngle()) ^ NumberFormatter.hashBoolean(isCentered());

        // The getters used in these checks create default objects when fields are null, so hashing
        // can populate this node.
        if (getTransform() != null) {
            hash = hash ^ getTransform().hashCode();
        }

        if (getGeometry() != null) {
            hash = hash ^ getGeometry().hashCode();
        }

        if (getShapeData() != null) {
            hash = hash ^ getShapeData().hashCode();
        }

        return hash;
    }

    @Override
    final int getDepth() {
        return 0;
    }

    @Override
    public final double getOpacity() {
        ScaleSettings settings = findScaleSettings();
        // A node without a scale element reports full opacity, 1.0.
        return settings == null ? 1.0D : settings.getScale();
    }

    @Override
    public final void setOpacity(double value) {
        ScaleSettings settings = findScaleSettings();
        // When no scale element exists, a new one is appended; later lookups find it because the
        // search starts from the end of the list.
        if (settings == null) {
            settings = new ScaleSettings();
            getShapeData().getElements().add(settings);
        }

        settings.setScale(value);
    }

    @Override
    public final boolean isCentered() {
        return centered;
    }

    @Override
    public final void setCentered(boolean value) {
        centered = value;
    }

    @Override
    public final byte[] getContent() throws Exception {
        return getShapeData().getRawData();
    }

    @Override
    final ClockSource getFillColor(RenderContext context) {
        return ClockSource.NONE;
    }

    @Override
    public final int getShapeType() {
        // A missing geometry or a geometry of type 3 yields 3, and any other geometry type yields
        // 2; the field is read directly, so no default geometry is created here.
        return geometry == null || geometry.getShapeType() == 3 ? 3 : 2;
    }

    final ByteSource getTransformedBounds() {
        // The origin-anchored viewport rectangle is mapped through the transform; this needs the
        // viewport that render sets.
        ByteSource rect = new ByteSource(0.0F, 0.0F, viewport.getWidthF(), viewport.getHeightF());
        return getTransform().transform(rect);
    }

    private void drawShape(Canvas canvas, RenderContext context) {
        applyClip(canvas);
        getGeometry().draw(canvas, context, viewport);
    }

    private void applyClip(Canvas canvas) {
        // An identity transform clips to the whole viewport. Otherwise the clip is the transformed
        // rectangle clamped to the viewport, and a matrix built from that rectangle is inserted at
        // layer index 1.
        if (getTransform().isIdentity()) {
            canvas.setClip(new ByteSource(0.0F, 0.0F, viewport.getWidthF(), viewport.getHeightF()));
        } else {
            ByteSource rect = getTransformedBounds();
            canvas.setClip(clampBounds(rect));
            Matrix3 matrix = Matrix3.fromBounds(rect, canvas.getMatrix());
            canvas.getLayers().insert(matrix, 1);
        }
    }


    private ByteSource clampBounds(ByteSource rect) {
        // Each edge is clamped to the viewport; for example x = -10 and right = 120 with a width
        // of 100 give left 0 and right 100.
        float left = rect.getX() < 0.0F ? 0.0F : rect.getX();
        float right = rect.getRight() > viewport.getWidth() ? viewport.getWidth() : rect.getRight();
        float top = rect.getY() < 0.0F ? 0.0F : rect.getY();
        float bottom = rect.getBottom() > viewport.getHeight() ? viewport.getHeight() : rect.getBottom();
        return ByteSource.create(left, top, right, bottom);
    }

    private Viewport applyAngle(Viewport properties) {
        // An angle of 0 keeps the detected viewport; any other angle builds a rotated one, passing
        // the angle both as a double and as an int.
        if (getAngle() == 0) {
            return properties;
        } else {
            return Viewport.createRotated(properties.getX(), properties.getY(), properties.getWidth(),
                    properties.getHeight(), (double) getAngle(), getAngle());
        }
    }

    private ScaleSettings findScaleSettings() {
        ScaleSettings settings = null;
        // search from the end of the element list
        for (int idx = getShapeData().getElements().size() - 1; idx >= 0; --idx) {
            // Type 5 marks a scale element; the first match from the end wins, so a later-added
            // element shadows earlier ones.
            if (((ShapeElement) getShapeData().getElements().get(idx)).getType() == 5) {
                settings = (ScaleSettings) getShapeData().getElements().get(idx);
                break;
            }
        }
        return settings;
    }

    private static void applyCenter(Canvas canvas, RenderContext context) {
        // apply centering by page dimensions
        Matrix3 translateM3 = NodeComparerHelper.createTransform(context, FloatBits.of(
                context.getPage().getWidth() / 2.0F,
                context.getPage().getHeight() / 2.0F));
        canvas.getLayers().insert(translateM3, 1);
    }

    final ShapeData getShapeData() {
        // Lazy creation means callers such as render and findScaleSettings never receive null
        // here.
        if (shapeData == null) {
            shapeData = new ShapeData();
        }
        return shapeData;
    }

    final void setShapeData(ShapeData value) {
        shapeData = value;
    }

    final int getAngle() {
        return angle;
    }

    final void setAngle(int value) {
        angle = value;
    }

    final Transform getTransform() {
        if (transform == null) {
            transform = new Transform();
        }

        return transform;
    }

    final void setTransform(Transform value) {
        transform = value;
    }

    final ShapeGeometry getGeometry() {
        if (geometry == null) {
            // StretchFillShape is the default geometry used when none has been set.
            geometry = new StretchFillShape();
        }

        return geometry;
    }

    final void setGeometry(ShapeGeometry value) {
        geometry = value;
    }

    private ShapeRenderer getRenderer() {
        if (renderer == null) {
            renderer = new DefaultShapeRenderer();
        }

        return renderer;
    }
}
