/*
 * Draws a shadow for a slide shape by rendering the shape into an offscreen bitmap and showing
 * that bitmap as the texture of a flat four-vertex quad. renderShadow hands the bounds to
 * buildShadow, which reads shadow properties from the shape's fill source and returns false when
 * there are none. Otherwise createShadowBitmap renders the shape and reports its rotation-enlarged
 * size, and the quad is built around the bounds center. Rotation, a clamped center offset, skew
 * and look-at matrices follow, and applyShadowTransform composes them and draws the effect output
 * through the render parent.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.ranges.Transform2D;

/**
 * Applies shadow effects by rendering a copy of the shape into a bitmap
 * and placing it on a textured quad.
 */
class ShadowRenderer extends LinkBuilder {

    /**
     * The render parent supplies the slide context, dpi, zoom and scale used throughout, and it
     * receives the finished effect in drawEffect.
     */
    public ShadowRenderer(RenderParent renderParent) {
        super(renderParent);
    }
    /**
     * Renders a shadow effect for the given shape.
     * @param bounds The bounds of the shape.
     * @param shape The shape for shadow to be generated.
     * @param zDepth The depth of the shape.
     * @return Whether the shadow can be generated or not.
     */
    public final boolean renderShadow(com.belvovio.comparison.internal.shapes.core.drawing.RectangleF bounds, SlideShape shape, float zDepth) {
        // Works on cloneRect of the bounds rather than the caller's reference, and returns
        // buildShadow's result unchanged.
        return buildShadow(bounds.cloneRect(), shape, zDepth);
    }

    /**
     * Renders a shadow effect for the given shape.
     * @param bounds The bounds of the shape.
     * @param shape The shape for shadow to be generated.
     * @param zDepth The depth of the shape.
     * @return Whether the shadow can be generated or not.
     */
    private boolean buildShadow(com.belvovio.comparison.internal.shapes.core.drawing.RectangleF bounds, SlideShape shape, float zDepth)
    {
        SlideContext ctx = getRenderParent().getSlideContext();

        // Get the shadow effect properties
        FillSource format = ctx.getShapeProperties().getFillSource();
        // A null result from getShadowProperties ends the work here: no bitmap is made, nothing is
        // drawn and the caller gets false.
        float[] shadowProperties = getShadowProperties(getShadowEffect(format));
        if (shadowProperties == null) {
            return false;
        }

        // Get world/rotation matrix of the shape
        com.belvovio.comparison.internal.shapes.core.scene.Matrix world = getWorldMatrix(format).cloneMatrix();
        // The rotation matrix comes from the shadow properties, not from the shape. It is later
        // used both to measure the rotated quad and as the first factor of the local transform.
        com.belvovio.comparison.internal.shapes.core.scene.Matrix rotation = getRotationMatrix(shadowProperties).cloneMatrix();

        // Get the bitmap and dimension of the shadow
        com.belvovio.comparison.internal.shapes.core.drawing.RectangleF rectf = new com.belvovio.comparison.internal.shapes.core.drawing.RectangleF();
        // createShadowBitmap puts a new rectangle into element 0, so the copy back into rectf on
        // the next line is what makes the enlarged width and height visible here; without it rectf
        // would keep its default values.
        com.belvovio.comparison.internal.shapes.core.drawing.RectangleF[] tempRef_rectf = new com.belvovio.comparison.internal.shapes.core.drawing.RectangleF[] {
                rectf };
        com.belvovio.comparison.internal.shapes.core.drawing.Bitmap image = createShadowBitmap(ctx, shape, tempRef_rectf);
        tempRef_rectf[0].copyTo(rectf);

        // Calculate the quad corners relative to the shape center
        float z = 0;
        com.belvovio.comparison.internal.shapes.core.scene.Vector2 sc = new com.belvovio.comparison.internal.shapes.core.scene.Vector2(bounds.getX() + bounds.getWidth() / 2.0f,
                bounds.getY() + bounds.getHeight() / 2.0f);
        // Corners are relative to the bounds center with y pointing up, so top lies above bottom.
        // Example: bounds (0, 0, 200, 100) give center (100, 50), and a shape at (20, 10) with
        // enlarged size 110 by 90 gives left -80, right 30, top 40 and bottom -50.
        float left = shape.getX() - sc.getX();
        float right = shape.getX() + rectf.getWidth() - sc.getX();
        float top = sc.getY() - shape.getY();
        float bottom = sc.getY() - (shape.getY() + rectf.getHeight());
        // Vertex order is top-left, top-right, bottom-left, bottom-right, and the normals, texture
        // coordinates and indices below all depend on this order.
        com.belvovio.comparison.internal.shapes.core.scene.Vector3[] positions = {
                new com.belvovio.comparison.internal.shapes.core.scene.Vector3(left, top, zDepth),
                new com.belvovio.comparison.internal.shapes.core.scene.Vector3(right, top, zDepth),
                new com.belvovio.comparison.internal.shapes.core.scene.Vector3(left, bottom, zDepth),
                new com.belvovio.comparison.internal.shapes.core.scene.Vector3(right, bottom, zDepth) };

        com.belvovio.comparison.internal.shapes.core.scene.Vector3 normal = new com.belvovio.comparison.internal.shapes.core.scene.Vector3(0, 0, 1);
        com.belvovio.comparison.internal.shapes.core.scene.Vector3[] normals = { normal, normal, normal, normal };
        // Each texture coordinate pins one bitmap corner to the matching vertex, so the whole
        // image covers the quad with its top row along the top edge.
        com.belvovio.comparison.internal.shapes.core.scene.Vector2[] uvs = {
                new com.belvovio.comparison.internal.shapes.core.scene.Vector2(0, 0),
                new com.belvovio.comparison.internal.shapes.core.scene.Vector2(1, 0),
                new com.belvovio.comparison.internal.shapes.core.scene.Vector2(0, 1),
                new com.belvovio.comparison.internal.shapes.core.scene.Vector2(1, 1) };
        // The quad is split into two triangles: 0, 2, 1 (top-left, bottom-left, top-right) and 1,
        // 2, 3 (top-right, bottom-left, bottom-right).
        int[] indices = { 0, 2, 1, 1, 2, 3 };

        com.belvovio.comparison.internal.shapes.core.scene.Mesh mesh = new com.belvovio.comparison.internal.shapes.core.scene.Mesh(2);
        mesh.setVertices(positions);
        mesh.setNormals(normals);
        mesh.setTextureCoordinates(uvs);
        mesh.setIndices(indices);

        ShadowEffect shadow = new ShadowEffect();
        // The same bitmap serves as both image and mask.
        shadow.setImage(image);
        shadow.setMask(image);
        shadow.setGeometry(new com.belvovio.comparison.internal.shapes.core.scene.MeshShape(mesh));
        shadow.setRenderMode(2);
        shadow.setFilterMode(0);

        // Calculate shadow translation
        com.belvovio.comparison.internal.shapes.core.scene.Vector3 toCenter = new com.belvovio.comparison.internal.shapes.core.scene.Vector3(bounds.getWidth() / 2.0f,
                bounds.getHeight() / 2.0f, 0);
        com.belvovio.comparison.internal.shapes.core.scene.Vector3 shadowTranslateXYMin = new com.belvovio.comparison.internal.shapes.core.scene.Vector3();
        com.belvovio.comparison.internal.shapes.core.scene.Vector3 shadowTranslateXYMax = new com.belvovio.comparison.internal.shapes.core.scene.Vector3();
        com.belvovio.comparison.internal.shapes.core.scene.Vector3[] tempRef_shadowTranslateXYMin = new com.belvovio.comparison.internal.shapes.core.scene.Vector3[] {
                shadowTranslateXYMin };
        com.belvovio.comparison.internal.shapes.core.scene.Vector3[] tempRef_shadowTranslateXYMax = new com.belvovio.comparison.internal.shapes.core.scene.Vector3[] {
                shadowTranslateXYMax };
        // computeBounds fills the min and max corners of the quad after rotation, passed through
        // one-element arrays that are copied back on the next two lines.
        shadow.getGeometry().computeBounds(rotation.cloneMatrix(), tempRef_shadowTranslateXYMin, tempRef_shadowTranslateXYMax);
        tempRef_shadowTranslateXYMin[0].copyTo(shadowTranslateXYMin);
        tempRef_shadowTranslateXYMax[0].copyTo(shadowTranslateXYMax);
        // Limit the center offset by the absolute extents of the rotated geometry
        toCenter.setX(com.belvovio.comparison.internal.shapes.core.scene.VectorMath.clamp(toCenter.getX(),
                com.belvovio.comparison.internal.system.array.MathUtil.absFloat(shadowTranslateXYMin.getX()),
                com.belvovio.comparison.internal.system.array.MathUtil.absFloat(shadowTranslateXYMax.getX())));
        toCenter.setY(com.belvovio.comparison.internal.shapes.core.scene.VectorMath.clamp(toCenter.getY(),
                com.belvovio.comparison.internal.system.array.MathUtil.absFloat(shadowTranslateXYMin.getY()),
                com.belvovio.comparison.internal.system.array.MathUtil.absFloat(shadowTranslateXYMax.getY())));
        // toCenter starts with z at 0, so its z is also forced into the range given by the rotated
        // quad's z extents.
        toCenter.setZ(com.belvovio.comparison.internal.shapes.core.scene.VectorMath.clamp(toCenter.getZ(),
                com.belvovio.comparison.internal.system.array.MathUtil.absFloat(shadowTranslateXYMin.getZ()),
                com.belvovio.comparison.internal.system.array.MathUtil.absFloat(shadowTranslateXYMax.getZ())));

        // Get the shadow scale
        com.belvovio.comparison.internal.shapes.core.scene.SizeF shadowScale = new com.belvovio.comparison.internal.shapes.core.scene.SizeF(ctx.getRenderState().getScaleX(),
                ctx.getRenderState().getScaleY());
        float theta = 0;
        com.belvovio.comparison.internal.shapes.core.scene.SizeF shadowSize = new com.belvovio.comparison.internal.shapes.core.scene.SizeF();
        float[] tempRef_theta = new float[] {
                theta };
        com.belvovio.comparison.internal.shapes.core.scene.SizeF[] tempRef_shadowSize = new com.belvovio.comparison.internal.shapes.core.scene.SizeF[] {
                shadowSize };
        // computeSkew returns the skew matrix and reports the angle theta and the shadow size
        // through one-element arrays; both are read back on the next two lines before use.
        com.belvovio.comparison.internal.shapes.core.scene.Matrix skewMatrix = ShadowPipeline.computeSkew(shadowProperties,
                world.cloneMatrix(), toCenter.cloneVector3(), shadowScale.cloneSize(), tempRef_theta,
                tempRef_shadowSize).cloneMatrix();
        // theta must be read back here because it becomes the eye distance of the look-at matrix
        // built next, which views the origin from (0, 0, theta) with y as up.
        theta = tempRef_theta[0];
        tempRef_shadowSize[0].copyTo(shadowSize);

        // Get matrix for applying skew to shadow
        com.belvovio.comparison.internal.shapes.core.scene.Matrix preSkew = com.belvovio.comparison.internal.shapes.core.scene.Matrix.createLookAt(
                new com.belvovio.comparison.internal.shapes.core.scene.Vector3(0, 0, theta),
                new com.belvovio.comparison.internal.shapes.core.scene.Vector3(0, 0, 0),
                new com.belvovio.comparison.internal.shapes.core.scene.Vector3(0, 1, 0)).cloneMatrix();

        // Translation component
        com.belvovio.comparison.internal.shapes.core.scene.Vector3 shadowTranslateXY = new com.belvovio.comparison.internal.shapes.core.scene.Vector3(
                shape.getX() + rectf.getWidth() / 2.0f - sc.getX(), sc.getY() - (shape.getY() + rectf.getHeight() / 2.0f),
                zDepth - z);
        // shadowTranslateXY is the offset from the bounds center to the center of the enlarged
        // shape image, with y flipped and depth zDepth because z is 0. With the example above it
        // is (20 + 55 - 100, 50 - (10 + 45)) = (-25, -5).
        applyShadowTransform(shadow, rotation.cloneMatrix(), world.cloneMatrix(), preSkew.cloneMatrix(), skewMatrix.cloneMatrix(), sc.cloneVector2(),
                shadowSize.cloneSize(), shadowTranslateXY.cloneVector3());
        return true;
    }

    /**
     * Creates the shadow image using the given shape instance.
     * @param ctx The current slide shape renderer context.
     * @param shape The shape for shadow to be generated.
     * @param bounds Receives the shape bounds enlarged by the rotation.
     * @return The shadow image in bitmap format.
     */
    private com.belvovio.comparison.internal.shapes.core.drawing.Bitmap createShadowBitmap(SlideContext ctx, SlideShape shape,
            com.belvovio.comparison.internal.shapes.core.drawing.RectangleF[] bounds)
    {
        // Create a new bitmap and draw shape on it
        bounds[0] = new com.belvovio.comparison.internal.shapes.core.drawing.RectangleF(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
        // Without graphics both factors default to 1; otherwise elements 0 and 3 of the current
        // transform are taken as the horizontal and vertical scale.
        com.belvovio.comparison.internal.shapes.core.drawing.Graphics2 graphics = ctx.getRenderState().getGraphics();
        float scaleX = graphics != null ? graphics.getTransform().getElements()[0] : 1.0f;
        float scaleY = graphics != null ? graphics.getTransform().getElements()[3] : 1.0f;
        // Only the size of the angle matters here: degrees become radians, and sine and cosine are
        // made positive.
        double angle = com.belvovio.comparison.internal.system.array.MathUtil.absFloat(shape.getRotation()) / 180.0
                * 3.141592653589793;
        float sinAngle = (float) com.belvovio.comparison.internal.system.array.MathUtil.absDouble(
                com.belvovio.comparison.internal.system.array.MathUtil.sin(angle));
        float cosAngle = (float) com.belvovio.comparison.internal.system.array.MathUtil.absDouble(
                com.belvovio.comparison.internal.system.array.MathUtil.cos(angle));

        // The enlarged size is the bounding box of the rotated shape. Example: 100 by 50 at 30
        // degrees, with sin 0.5 and cos about 0.866, gives x about 86.6 + 25 = 111.6 and y 50 +
        // 43.3 = 93.3. At 0 degrees the size is unchanged, and at 90 degrees width and height
        // swap.
        float x = bounds[0].getWidth() * cosAngle
                + bounds[0].getHeight() * sinAngle;
        float y = bounds[0].getWidth() * sinAngle
                + bounds[0].getHeight() * cosAngle;
        // Writing the size into bounds[0] is how the caller receives the enlarged size; the origin
        // stays at the shape position.
        bounds[0].setWidth(x);
        bounds[0].setHeight(y);

        float dpi = getRenderParent().getDpi();
        // Pixel size is the enlarged size times transform scale, zoom and dpi, and the added 0.5
        // rounds to the nearest pixel. For example, 111.6 with every factor at 1 gives 112.1,
        // which becomes 112 pixels.
        float scaledWidth = x * scaleX * getRenderParent().getZoom() * dpi + 0.5f;
        int width = TypeChecks.castToInt(scaledWidth, 13);
        float scaledHeight = y * scaleY * getRenderParent().getZoom() * dpi + 0.5f;
        int height = TypeChecks.castToInt(scaledHeight, 13);

        com.belvovio.comparison.internal.shapes.core.drawing.Bitmap image = new com.belvovio.comparison.internal.shapes.core.drawing.Bitmap(width, height,
                2498570);
        image.setResolution(96, 96);
        com.belvovio.comparison.internal.shapes.core.drawing.Graphics2 g = com.belvovio.comparison.internal.shapes.core.drawing.Graphics2.fromImage(image);
        // The new bitmap is cleared to transparent so only the drawn shape shows in the shadow,
        // and the temporary graphics is disposed even if clearing fails.
        try {
            com.belvovio.comparison.internal.shapes.core.drawing.ColorRef clearColor = com.belvovio.comparison.internal.shapes.core.drawing.ColorRef
                    .getTransparent().cloneColor();
            g.clear(clearColor);
        } finally {
            if (g != null) {
                g.dispose();
            }
        }

        // Draw shape to image
        RenderCanvas imageRenderer = new RenderCanvas(image, x, y);
        try {
            float rotation = shape.getRotation();
            Transform2D transform = null;
            // A rotation that is a multiple of 90, including 0, gets only a translation that moves
            // the shape origin to the bitmap origin, and the shape keeps its rotation value while
            // it renders.
            if (rotation % 90 == 0) {
                transform = new Transform2D(1, 0, 0, 1, -bounds[0].getX(), -bounds[0].getY());
            }
            else {
                // For other angles the shape is shifted to stay inside the enlarged bitmap. Up to
                // 180 degrees it moves along x by height times sine, and above that along y by
                // width times sine; in the 30 degree example the x shift is 50 × 0.5 = 25.
                if (rotation <= 180) {
                    transform = new Transform2D(1, 0, 0, 1, -bounds[0].getX() + shape.getHeight() * sinAngle,
                            -bounds[0].getY());
                }
                else {
                    transform = new Transform2D(1, 0, 0, 1, -bounds[0].getX(),
                            -bounds[0].getY() + shape.getWidth() * sinAngle);
                }
                // The rotation is moved into the transform, about the bounds origin, and the
                // shape's own value is set to 0 for the render.
                transform.rotateAt(shape.getRotation(), new com.belvovio.comparison.internal.shapes.core.drawing.PointF(bounds[0].getX(), bounds[0].getY()));
                shape.setRotation(0);
            }

            imageRenderer.setTransform(transform);
            shape.getShapeRenderer().render(imageRenderer, ctx.getDrawOptions(), SafeAccessGuard.getDefault());
            // Restores the rotation saved before the render.
            shape.setRotation(rotation);
        } finally {
            // The canvas is disposed here while the bitmap itself is returned to the caller.
            if (imageRenderer != null) {
                imageRenderer.dispose();
            }
        }
        return image;
    }

    /**
     * Applies transforms to shadow.
     * @param shadow The shadow effect instance.
     * @param rotation The rotation matrix.
     * @param worldShape The world matrix of the shape.
     * @param preSkew The transform to be performed before skewing.
     * @param skew The skew matrix.
     * @param center The center of shape.
     * @param shadowSize The shadow dimension.
     * @param shadowTranslateXY The shadow translation.
     */
    private void applyShadowTransform(ShadowEffect shadow, com.belvovio.comparison.internal.shapes.core.scene.Matrix rotation, com.belvovio.comparison.internal.shapes.core.scene.Matrix worldShape,
            com.belvovio.comparison.internal.shapes.core.scene.Matrix preSkew, com.belvovio.comparison.internal.shapes.core.scene.Matrix skew, com.belvovio.comparison.internal.shapes.core.scene.Vector2 center,
            com.belvovio.comparison.internal.shapes.core.scene.SizeF shadowSize, com.belvovio.comparison.internal.shapes.core.scene.Vector3 shadowTranslateXY)
    {
        // Composes rotation × (world × preSkew) × skew and then adds the shadow translation. The
        // order of the products shapes the result, since matrix multiplication does not commute.
        com.belvovio.comparison.internal.shapes.core.scene.Transform localTransform = com.belvovio.comparison.internal.shapes.core.scene.Matrix
                .multiply(com.belvovio.comparison.internal.shapes.core.scene.Matrix.multiply(rotation,
                        com.belvovio.comparison.internal.shapes.core.scene.Matrix.multiply(worldShape, preSkew)), skew)
                .cloneMatrix().translate(shadowTranslateXY.cloneVector3()).cloneTransform();
        // pivotSize is the shadow size passed through the local transform shifted by its own
        // origin. The draw center is then moved from the shape center back by half the shadow size
        // and forward by this pivot.
        com.belvovio.comparison.internal.shapes.core.scene.SizeF pivotSize = com.belvovio.comparison.internal.shapes.core.scene.VectorMath.transformSize(
                com.belvovio.comparison.internal.shapes.core.scene.Transform.translateBy(localTransform, localTransform.getOrigin()).cloneTransform().cloneTransform(),
                shadowSize.getWidth(), shadowSize.getHeight()).cloneSize();
        center = new com.belvovio.comparison.internal.shapes.core.scene.Vector2(center.getX() - shadowSize.getWidth() / 2.0f + pivotSize.getWidth(),
                center.getY() - shadowSize.getHeight() / 2.0f + pivotSize.getHeight());
        // The output size is divided by scale and dpi, and 0.5 is added before the integer cast.
        // For example, 192 at dpi 2 and scale 1 gives 96.5, which becomes 96.
        float inverseScale = 1.0f / getRenderParent().getScale();
        float inverseDpi = 1.0f / getRenderParent().getDpi();
        int intEffectWidth = TypeChecks.castObjectToInt(Float.valueOf(shadow.getOutput().getWidth() * inverseScale * inverseDpi + 0.5f),
                13);
        int intEffectHeight = TypeChecks.castObjectToInt(Float.valueOf(shadow.getOutput().getHeight() * inverseScale * inverseDpi + 0.5f),
                13);
        com.belvovio.comparison.internal.shapes.core.scene.SizeF actualSize = new com.belvovio.comparison.internal.shapes.core.scene.SizeF(intEffectWidth, intEffectHeight);
        // drawEffect gets dpi times scale as its last argument, the same factor the size was just
        // divided by.
        getRenderParent().drawEffect(shadow.getOutput(), center.cloneVector2(), actualSize.cloneSize(),
                getRenderParent().getDpi() * getRenderParent().getScale());
    }
}
