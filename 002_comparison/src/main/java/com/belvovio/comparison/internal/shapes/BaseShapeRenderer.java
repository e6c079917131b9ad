/*
 * Renders shapes through a small 3D pipeline and through plain raster helpers, then draws the
 * resulting bitmaps onto a RenderContext. drawDecorated runs computeTransform, moves the segments
 * by the world matrix, builds the rotation with createRotatedTransform, makes a surface with
 * createCanvas, calls FaceMaterials.resolve for each face and finishes with drawBitmap.
 * drawOutline sets up the same camera itself and draws projected triangle edges into its own
 * bitmap. buildMesh produces grid meshes, while renderToBitmap and renderShape rasterize text or
 * filled paths into bitmaps sized by the zoom read from the graphics transform. The state shared
 * across calls is scaleX and the rotationEnabled flag, which picks the parent group's rotation
 * over the shape's own, and several methods hand back results through single-element arrays that
 * the caller reads after the call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.PointF;
import com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Size;
import com.belvovio.comparison.internal.engine.drawing.shapes.graphics.operators.ObjectCast;

import java.util.Iterator;

/**
 * Base class for shape renderers. Provides helpers for 3D projection, mesh building
 * and rendering shapes into bitmaps.
 */
abstract class BaseShapeRenderer {
    /**
     * Model-to-pixel factor. measureSize and drawOutline multiply it by element 0 of the graphics
     * transform and apply the product to both width and height.
     */
    protected float scaleX;
    protected float scaleY;

    /**
     * When true, the rotation transforms built here use the parent group's rotation, and
     * renderToBitmap rotates by the shape's rotation minus the parent's. Those paths call
     * getParentGroup, so it must return a group whenever the flag is set.
     */
    private boolean rotationEnabled;

    /**
     * Initializes a new instance of the <see cref="BaseShapeRenderer" /> class.
     *
     * @param scaleX scale used to convert model sizes to pixels.
     * @param scaleY second scale factor.
     */
    protected BaseShapeRenderer(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // Rotation starts disabled, so until setRotationEnabled(true) is called every transform
        // uses the shape's own rotation and no parent group is read.
        this.setRotationEnabled(false);
    }

    /**
     * Returns the fill source assigned to new render surfaces.
     *
     * @return The fill source, or <c>null</c> by default.
     */
    protected com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.FillSource getFillSource() {
        // createCanvas assigns this value to every surface it builds, so a subclass that overrides
        // this method changes the fill source of all faces drawn by drawDecorated.
        return null;
    }

    /**
     * Projects the faces, renders them into a surface and draws the result onto the graphics.
     *
     * @param graphics target render context.
     * @param shape source shape (drives rotation).
     * @param faces faces to render.
     * @param matrixA world matrix.
     * @param matrixB centre of the shape.
     * @param offset camera offset.
     * @param renderStyle rendering style.
     * @param depth projection parameters.
     * @param segments segments moved into the transformed space.
     */
    protected final void drawDecorated(RenderContext graphics, ImageShape shape, com.belvovio.comparison.internal.engine.drawing.shapes.collections.generic.ObjectList<FaceData> faces, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 matrixA, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 matrixB, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3 offset, int renderStyle, float[] depth, com.belvovio.comparison.internal.engine.drawing.shapes.collections.generic.ObjectList<com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Segment> segments) {
        // mod3DSize is the local copy of the projected 2D size. The one-element array lets
        // computeTransform hand back a value, and the copyTo below reads the slot even if the
        // callee stored a new Size2 in it.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 mod3DSize = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2();
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2[] mod3DSizeOut = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2[] { mod3DSize };
        // offset and matrixA are passed as copies, so computeTransform cannot alter the caller's
        // values. The returned set carries the world, view and projection matrices that
        // FaceMaterials.resolve receives for every face.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.TransformSet topology = this.computeTransform(graphics, depth, offset.copy(), matrixA.copy(), mod3DSizeOut);
        mod3DSizeOut[0].copyTo(mod3DSize);

        // Move the segments into the transformed space.
        Iterator segmentEnum = segments.getEnumerator();
        try {
            while (segmentEnum.hasNext()) {
                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Segment seg = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Segment) segmentEnum.next();
                // Each segment's position is replaced in place by its image under matrixA, so the
                // caller's segment list is changed. A second call with the same list would apply
                // the world matrix a second time.
                seg.setPosition(matrixA.transformPoint(seg.getPosition().copy()).toVector3().copy());
            }
        } finally {
            // An enumerator is disposed only when it implements Disposable. Every enumerator loop
            // in this class closes its enumerator with the same guarded finally block, so this
            // holds even when the loop body throws.
            if (ObjectCast.implementsType(segmentEnum, com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable.class))
                ((com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable) segmentEnum).dispose();
        }

        // Size of the bitmap the faces are rendered into.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 bitmapSize = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2(mod3DSize.getWidth(), mod3DSize.getHeight());
        // The rotation depends only on the shape, the centre and the projected size. It is
        // therefore built before any face is drawn and applied only when the finished surface is
        // copied to the graphics.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix screenTransform = this.createRotatedTransform(shape, matrixB.copy(), bitmapSize.copy());

        // Render faces.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.RenderSurface resultSurface = this.createCanvas(graphics, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2.toVector(bitmapSize).copy(), renderStyle);

        // Both buffers persist across loop iterations. Each face passes in the buffers left by the
        // previous face, and FaceMaterials.resolve may keep them or replace them; both are null
        // for the first face.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.MeshBuffer facesFirstSide = null;
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.MeshBuffer facesSecondSide = null;
        Iterator faceEnum = faces.getEnumerator();
        try {
            while (faceEnum.hasNext()) {
                FaceData face = (FaceData) faceEnum.next();
                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.MeshBuffer[] facesFirstSideOut = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.MeshBuffer[] { facesFirstSide };
                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.MeshBuffer[] facesSecondSideOut = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.MeshBuffer[] { facesSecondSide };
                // resolve receives the transform set and the segments already moved by matrixA,
                // and it writes the front and back buffers through the one-element arrays. These
                // are copied back into the locals before rendering.
                FaceMaterials.resolve(face, topology, segments, facesFirstSideOut, facesSecondSideOut);
                facesFirstSide = facesFirstSideOut[0];
                facesSecondSide = facesSecondSideOut[0];
                // All faces are rendered onto the same surface in list order, each with
                // face.getModel() as geometry and the two resolved buffers for its front and back.
                resultSurface.render(face.getModel(), facesFirstSide, facesSecondSide);
            }
        } finally {
            if (ObjectCast.implementsType(faceEnum, com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable.class))
                ((com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable) faceEnum).dispose();
        }

        // bitmapSize is in model units. createCanvas turned it into pixels, and drawBitmap draws
        // the pixel surface back at this model size, centred on matrixB under screenTransform.
        this.drawBitmap(graphics, resultSurface, screenTransform, matrixB.copy(), bitmapSize.copy());
    }

    /**
     * Allocates a render surface sized to the given model size scaled to pixels.
     *
     * @param graphics render context used to discover the current zoom.
     * @param points size in model space.
     * @param renderStyle render style.
     * @return A new render surface.
     */
    protected final com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.RenderSurface createCanvas(RenderContext graphics, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 points, int renderStyle) {
        // The pixel size comes from measureSize, so the surface grows with scaleX and with the
        // current zoom of the graphics.
        Size sz = this.measureSize(points.copy(), graphics).copy();
        // The third argument tells whether renderStyle is one of the codes 2 to 6 accepted by
        // isSupportedStyle. Codes 0 and 1 from getStyleCode give false.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.RenderSurface res = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.RenderSurface(sz.getWidth(), sz.getHeight(), isSupportedStyle(renderStyle));
        // The background is set before any face is rendered. The fill source is read on each call,
        // so an overriding getFillSource is consulted for every new surface.
        res.setBackground(0L);
        res.setFillSource(this.getFillSource());
        return res;
    }

    /**
     * Copies the render surface into an image and draws it onto the graphics.
     *
     * @param graphics target render context.
     * @param canvas rendered surface.
     * @param transform optional transform; null draws without one.
     * @param points centre of the drawn image.
     * @param size size of the drawn image.
     */
    protected final void drawBitmap(RenderContext graphics, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.RenderSurface canvas, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix transform, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 points, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 size) {
        // The image from createSurface is disposed in the finally block even when drawing throws,
        // so the temporary copy never outlives this call.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Image surface = this.createSurface(canvas);
        try {
            this.drawSurface(graphics, surface, transform, points.copy(), size.copy());
        } finally {
            if (surface != null)
                surface.dispose();
        }
    }

    /**
     * Copies the pixels of a render surface into a new bitmap.
     *
     * @param canvas rendered surface.
     * @return The new bitmap.
     */
    protected final com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Image createSurface(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.RenderSurface canvas) {
        // The bitmap takes the canvas's pixel size, which is the size the byte count below is
        // derived from.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap bmp = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap(canvas.getSize().getWidth(), canvas.getSize().getHeight());
        // The whole bitmap is locked so its pixel memory can be written directly. It is unlocked
        // again before the bitmap is returned.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.pixels.BitmapData data = bmp.lockBits(new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Rectangle(0, 0, bmp.getWidth(), bmp.getHeight()), 2, 2498570);
        // The stride may be reported as negative, so its absolute value is used. For example, a
        // stride of 400 bytes and a height of 50 rows give 20000 bytes to copy.
        int byteCount = com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.abs(data.getStride()) * bmp.getHeight();
        // Copies byteCount bytes from offset 0 of the canvas pixels into the locked memory, so the
        // canvas buffer must hold at least that many bytes.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.interop.NativeMemory.copy(canvas.getPixels(), 0, data.getScan0(), byteCount);
        bmp.unlockBits(data);
        return bmp;
    }

    /**
     * Draws an image centred on the given point, optionally under a transform.
     *
     * @param graphics target render context.
     * @param surface image to draw.
     * @param transform optional transform; null draws without one.
     * @param points centre of the drawn image.
     * @param size size of the drawn image.
     */
    protected final void drawSurface(RenderContext graphics, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Image surface, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix transform, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 points, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 size) {
        // The transform is pushed only when one is given, and the matching pop below uses the same
        // test, which keeps push and pop paired on this path.
        if (transform != null)
            graphics.pushTransform(transform);
        // The left edge is the integer form of the centre X minus half the width, and the top edge
        // is the integer form of the centre Y minus half the height. For centre (50, 40) and size
        // 20 x 10, that gives left 50 - 10 = 40 and top 35, so the image is centred on points.
        graphics.drawImage(surface, ObjectCast.castToInt(Float.valueOf(points.getX()), 13) - size.getWidth() / 2.0F, ObjectCast.castToInt(Float.valueOf(points.getY() - size.getHeight() / 2.0F), 13), size.getWidth(), size.getHeight());
        if (transform != null)
            graphics.popTransform();
    }

    /**
     * Disposes the textures bound to faces.
     *
     * @param faces face list to clean up.
     */
    protected final void disposeAll(com.belvovio.comparison.internal.engine.drawing.shapes.collections.generic.ObjectList<FaceData> faces) {
        Iterator faceEnum = faces.getEnumerator();
        try {
            while (faceEnum.hasNext()) {
                FaceData face = (FaceData) faceEnum.next();
                // Equality is checked by reference before anything is disposed, so a texture
                // shared by front and back is disposed once. Two null textures also compare equal,
                // and then nothing is disposed.
                boolean firstEqualsSecond = face.getFrontTexture() == face.getBackTexture();
                if (face.getFrontTexture() != null)
                    face.getFrontTexture().dispose();
                if (face.getBackTexture() != null && !firstEqualsSecond)
                    face.getBackTexture().dispose();
            }
        } finally {
            if (ObjectCast.implementsType(faceEnum, com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable.class))
                ((com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable) faceEnum).dispose();
        }
    }

    /**
     * Accepts the codes 2 to 6, which getStyleCode returns when line properties of type 0 or 13
     * are present. The values 0 and 1 and any other value give false.
     */
    static boolean isSupportedStyle(int style) {
        switch (style) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
        }
        return false;
    }

    /**
     * Computes a size in pixels.
     *
     * @param cent size in model space.
     * @param graphics render context used to discover the current zoom.
     * @return Width and height in pixels.
     */
    protected final Size measureSize(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 cent, RenderContext graphics) {
        // Element 0 of the graphics transform is read as the zoom. Without a graphics object the
        // zoom is 1.
        float zoomX = graphics.getGraphics() != null ? graphics.getGraphics().getTransform().getElements()[0] : 1;
        float actualScaleX = this.scaleX * zoomX;
        // Both dimensions use the horizontal factor. With scaleX 2, zoom 1.5 and cent (10, 20),
        // the factor is 3 and the values passed to castToInt are 30 and 60.
        int w = ObjectCast.castToInt((cent.getX() * actualScaleX), 13);
        int h = ObjectCast.castToInt((cent.getY() * actualScaleX), 13);

        return new Size(w, h);
    }

    /**
     * Creates the rotation transform from either the parent group rotation or the shape's own rotation.
     *
     * @param shape source shape.
     * @param center geometry centre.
     * @param size 2D bounding size.
     * @return Rotation transform.
     */
    private com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix createRotatedTransform(ImageShape shape, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 center, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 size) {
        // The branches are tried in order. With rotation enabled the parent group's rotation is
        // used; shape type 89 uses the shape's rotation around the given centre; any other shape
        // rotates around the centre of its own bounds.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix screenTransform = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix();
        if (this.isRotationEnabled()) {
            // The pivot X is the integer form of centre X minus half the width, plus that half
            // again, and the pivot Y is the integer form of centre Y. For centre (50, 40) and size
            // 20 x 10, the pivot is (40 + 10, 40) = (50, 40).
            screenTransform.rotateAt(shape.getParentGroup().getRotation(), new PointF((ObjectCast.castToInt(Float.valueOf((center.getX() - size.getWidth() / 2.0F)), 13)) + (size.getWidth() / 2.0F), (ObjectCast.castToInt(Float.valueOf(((center.getY() - size.getHeight() / 2.0F) + (size.getHeight() / 2.0F))), 13))));
        } else if (this.isSpecialShape(shape)) {
            // Same pivot as the rotation-enabled case, but the angle is the shape's own rotation,
            // so no parent group is needed.
            screenTransform.rotateAt(shape.getRotation(), new PointF((ObjectCast.castToInt(Float.valueOf((center.getX() - size.getWidth() / 2.0F)), 13)) + (size.getWidth() / 2.0F), (ObjectCast.castToInt(Float.valueOf(((center.getY() - size.getHeight() / 2.0F) + (size.getHeight() / 2.0F))), 13))));
        } else {
            // The pivot is the centre of the shape's own bounds, its X plus half its width and its
            // Y plus half its height. The centre and size passed in are not used on this path.
            screenTransform.rotateAt(shape.getRotation(), new PointF((shape.getX() + shape.getWidth() / 2.0F), (shape.getY() + shape.getHeight() / 2.0F)));
        }
        return screenTransform;
    }

    /**
     * Builds the world, view and projection matrices for rendering.
     *
     * @param graphics render context (supplies the viewport size).
     * @param viewportSize projection parameters.
     * @param center camera offset.
     * @param mod3DIn world matrix.
     * @param size receives the projected 2D size.
     * @return The composed transform set.
     */
    protected final com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.TransformSet computeTransform(RenderContext graphics, float[] viewportSize, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3 center, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 mod3DIn, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2[] size) {
        float distance = 0.0f;
        // createRotation and createProjection receive the same parameter array, which callers pass
        // as their depth argument, so the rotation and the projection are built from one set of
        // values.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 rotate = CameraMath.createRotation(viewportSize).copy();

        float[] distanceOut = new float[] { distance };
        // createProjection also receives the viewport size of graphics. It writes the camera
        // distance into distanceOut and the projected size into size[0]; size is the caller's own
        // array, so the caller reads the result from it after return.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 transform =
            CameraMath.createProjection(viewportSize, rotate.copy(), center.copy(), new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2(graphics.getViewportWidth(), graphics.getViewportHeight()), distanceOut, size).copy();
        distance = distanceOut[0];

        // The camera sits on the Z axis at the returned distance, looks at the origin and keeps Y
        // as up. The view below combines this lookAt matrix with the rotation.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 scale =
            com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4.lookAt(new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(0.0F, 0.0F, distance), new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(0.0F), new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(0.0F, 1.0F, 0.0F)).copy();

        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.TransformSet result = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.TransformSet();
        result.setWorld(mod3DIn.copy());

        // multiply(rotate, scale) places the rotation before the lookAt. drawOutline builds the
        // same product, so for the same inputs both paths use the same view.
        result.setView(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4.multiply(rotate, scale).copy());
        result.setProjection(transform.copy());
        result.setProjectionMode(1);
        return result;
    }

    /**
     * Draws the edges of the flagged sub-meshes of the faces onto the graphics.
     *
     * @param graphics target render context.
     * @param shape source shape (drives line properties and rotation).
     * @param faces faces whose edges are drawn.
     * @param matrixA world matrix.
     * @param matrixB centre of the shape.
     * @param offset camera offset.
     * @param depth projection parameters.
     */
    protected final void drawOutline(RenderContext graphics, ImageShape shape, com.belvovio.comparison.internal.engine.drawing.shapes.collections.generic.ObjectList<FaceData> faces, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 matrixA, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 matrixB, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3 offset, float[] depth) {
        float distance = 0.0f;
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 mod3DSize = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2();
        // Builds the same rotation, projection and lookAt view as computeTransform from the same
        // inputs, but keeps the matrices local so they can be merged into one matrix below.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 rotate = CameraMath.createRotation(depth).copy();
        float[] distanceOut = new float[] { distance };
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2[] sizeOut = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2[] { mod3DSize };
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 transform =
            CameraMath.createProjection(depth, rotate.copy(), offset.copy(), new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2(graphics.getViewportWidth(), graphics.getViewportHeight()), distanceOut, sizeOut).copy();
        distance = distanceOut[0];
        sizeOut[0].copyTo(mod3DSize);
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 scale =
            com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4.lookAt(new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(0.0F, 0.0F, distance), new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(0.0F), new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(0.0F, 1.0F, 0.0F)).copy();
        // matrix3D is matrixA times the view (rotate times lookAt) times the projection. This
        // single matrix takes mesh positions straight to homogeneous coordinates, and matrixA
        // itself is not changed.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4 matrix3D =
            com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4.multiply(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4.multiply(matrixA, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Matrix4.multiply(rotate, scale)), transform).copy();

        // The default pen uses the default pen colour at width 1. It is replaced only when the
        // shape has line properties with a nonzero width and a fill colour.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Pen pen = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Pen(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Color.getDefaultPenColor().toArgb(), 1.0f);
        LineProperties lineProp = LinePropertiesResolver.resolve(shape);
        if (lineProp != null && lineProp.getWidth() != 0 && lineProp.getFill().hasValue()) {
            pen = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Pen(((com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Color) lineProp.getFill().getValue()).toArgb(), lineProp.getWidth());
        }
        // Same pixel sizing as measureSize: the projected size times scaleX and the zoom from
        // element 0 of the graphics transform, with that one factor used for both width and
        // height.
        float zoomX = graphics.getGraphics() != null ? graphics.getGraphics().getTransform().getElements()[0] : 1;
        float actualScaleX = this.scaleX * zoomX;
        int w = ObjectCast.castToInt((mod3DSize.getWidth() * actualScaleX), 13);
        int h = ObjectCast.castToInt((mod3DSize.getHeight() * actualScaleX), 13);

        // The edges are drawn into this offscreen bitmap in pixel space, and the bitmap is later
        // drawn back at model size, so its resolution follows the zoom.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap bmp = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap(w, h);
        com.belvovio.comparison.internal.thirdparty.graphics.imaging.Graphics gHolder = com.belvovio.comparison.internal.thirdparty.graphics.imaging.Graphics.fromImage(bmp);
        // ARGB 0 has zero alpha, so only the drawn edges cover what lies beneath when the bitmap
        // is composited.
        gHolder.clear(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Color.fromArgb(0).toArgb());

        Iterator ie = faces.getEnumerator();
        try {
            while (ie.hasNext()) {
                FaceData face = (FaceData) ie.next();
                Iterator meshIt = face.getModel().iterateSubMeshes();
                try {
                    while (meshIt.hasNext()) {
                        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.SubMesh mesh = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.SubMesh) meshIt.next();
                        // Only sub-meshes whose flags include the bit with value 4 are outlined;
                        // all others are skipped.
                        if ((mesh.getFlags() & 4) == 0)
                            continue;

                        Iterator subIt = mesh.iterateTriangles();
                        try {
                            while (subIt.hasNext()) {
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.MeshBuffer.Triangle subFace = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.MeshBuffer.Triangle) subIt.next();
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4 v1 = matrix3D.transformHomogeneous(subFace.first.position.copy()).copy();
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4 v2 = matrix3D.transformHomogeneous(subFace.second.position.copy()).copy();
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4 v3 = matrix3D.transformHomogeneous(subFace.third.position.copy()).copy();

                                // A triangle is dropped if any of its three transformed corners
                                // has a negative Z. The test runs before the divide by W, so a
                                // triangle that is only partly behind draws no edges at all.
                                if (v1.getZ() < 0)
                                    continue;
                                if (v2.getZ() < 0)
                                    continue;
                                if (v3.getZ() < 0)
                                    continue;

                                // Each corner is divided by its own W, and ScreenMapper then maps
                                // the result into the w by h bitmap.
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4 v11 =
                                    com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4.divide(v1, v1.getW()).copy();
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4 v22 =
                                    com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4.divide(v2, v2.getW()).copy();
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4 v33 =
                                    com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector4.divide(v3, v3.getW()).copy();

                                // The mapped points come back as Size2 values, read through
                                // getWidth as the screen X and getHeight as the screen Y.
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 point1 =
                                    com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.ScreenMapper.toScreen(v11, w, h).copy();
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 point2 =
                                    com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.ScreenMapper.toScreen(v22, w, h).copy();
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Size2 point3 =
                                    com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.ScreenMapper.toScreen(v33, w, h).copy();

                                // A fresh path is made for each triangle and holds two segments,
                                // from the first corner to the second and from the second to the
                                // third. It is disposed even if drawing throws.
                                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath path = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath();
                                try {
                                    path.addLine(point1.getWidth(), point1.getHeight(), point2.getWidth(), point2.getHeight());
                                    path.addLine(point2.getWidth(), point2.getHeight(), point3.getWidth(), point3.getHeight());
                                    gHolder.drawPath(pen, path);
                                } finally {
                                    if (path != null)
                                        path.dispose();
                                }
                            }
                        } finally {
                            if (ObjectCast.implementsType(subIt, com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable.class))
                                ((com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable) subIt).dispose();
                        }
                    }
                } finally {
                    if (ObjectCast.implementsType(meshIt, com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable.class))
                        ((com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable) meshIt).dispose();
                }
            }
        } finally {
            if (ObjectCast.implementsType(ie, com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable.class))
                ((com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.Disposable) ie).dispose();
        }

        // Unlike createRotatedTransform, this has no shape-type case. With rotation enabled it
        // uses the parent group rotation around a point derived from matrixB and the projected
        // size; otherwise it uses the shape's rotation around the centre of its own bounds.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix screenTransform = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix();
        if (this.isRotationEnabled()) {
            screenTransform.rotateAt(shape.getParentGroup().getRotation(), new PointF((ObjectCast.castToInt(Float.valueOf((matrixB.getX() - mod3DSize.getWidth() / 2.0F)), 13)) + (mod3DSize.getWidth() / 2.0F), (ObjectCast.castToInt(Float.valueOf(((matrixB.getY() - mod3DSize.getHeight() / 2.0F) + (mod3DSize.getHeight() / 2.0F))), 13))));
        } else {
            screenTransform.rotateAt(shape.getRotation(), new PointF((shape.getX() + shape.getWidth() / 2.0F), (shape.getY() + shape.getHeight() / 2.0F)));
        }
        graphics.pushTransform(screenTransform);
        
        // The bitmap, w by h pixels, is drawn at the projected model size with its top-left at
        // matrixB minus half that size, so it is centred on matrixB under the pushed rotation.
        graphics.drawImage(bmp, (ObjectCast.castToInt(Float.valueOf((matrixB.getX() - mod3DSize.getWidth() / 2F)), 13)), ObjectCast.castToInt((matrixB.getY() - mod3DSize.getHeight() / 2f), 13), mod3DSize.getWidth(), mod3DSize.getHeight());

        graphics.popTransform();
        // The transform is popped before disposal, and the graphics holder is disposed before the
        // bitmap it was created from.
        gHolder.dispose();
        bmp.dispose();
    }

    /**
     * Checks whether the shape is of type 89.
     *
     * @param shape source shape.
     * @return <c>true</c> when the shape type is 89.
     */
    protected final boolean isSpecialShape(ImageShape shape) {
        // True only for shape type 89, which makes createRotatedTransform rotate around the
        // projected centre instead of the shape's bounds.
        return shape.getShapeType() == 89;
    }

    /**
     * Renders the shape into a bitmap covering its bounds inflated by the given amount.
     *
     * @param graphics render context used to discover the current zoom.
     * @param presentationDoc document context passed to the shape renderer.
     * @param shape source shape.
     * @param paragraphs paragraphs passed to the shape renderer.
     * @param shapeRect shape rectangle.
     * @param slideScale inflate amount, limited by the smaller shape side.
     * @param options options passed to the shape renderer.
     * @param inflateResult receives the inflated bounds.
     * @return Rendered bitmap.
     */
    protected final com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap renderToBitmap(RenderContext graphics, DocumentContext presentationDoc, ImageShape shape, Paragraph[] paragraphs, ShapeRectangle shapeRect, float slideScale, byte options, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.RectangleF[] inflateResult) {
        float offsetX = shape.getX();
        float offsetY = shape.getY();
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix screenTransform = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix();
        // With rotation enabled, the origin comes from shapeRect, and the content is rotated by
        // the shape's rotation relative to its parent group around the centre of shapeRect.
        // Otherwise the origin is the shape position and the transform stays the identity.
        if (this.isRotationEnabled()) {
            offsetX = shapeRect.getX();
            offsetY = shapeRect.getY();
            screenTransform.rotateAt(shape.getRotation() - shape.getParentGroup().getRotation(), new PointF(shapeRect.getCenterX(), shapeRect.getCenterY()));
        }
        // The inflate amount is the larger of slideScale and the shorter shape side. For a 100 x
        // 40 shape with slideScale 10 it is 40, giving bounds at (x - 40, y - 40) of size 180 x
        // 120.
        float inflateRect = com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.max(slideScale, com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.min(shape.getWidth(), shape.getHeight()));
        inflateResult[0] = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.RectangleF(offsetX - inflateRect, offsetY - inflateRect, shape.getWidth() + inflateRect * 2, shape.getHeight() + inflateRect * 2);

        com.belvovio.comparison.internal.thirdparty.graphics.imaging.Graphics zoomGraphics = graphics.getGraphics();
        // Elements 0 and 3 of the graphics transform are read as the horizontal and vertical zoom.
        // Without a graphics object both are 1.
        float zoomX = zoomGraphics != null ? zoomGraphics.getTransform().getElements()[0] : 1;
        float zoomY = zoomGraphics != null ? zoomGraphics.getTransform().getElements()[3] : 1;
        // 0.5 is added before the integer conversion. With the 180 x 120 bounds and a zoom of 2,
        // the values converted are 360.5 and 240.5.
        int pixelW = ObjectCast.castToInt((inflateResult[0].getWidth() * zoomX + 0.5f), 13);
        int pixelH = ObjectCast.castToInt((inflateResult[0].getHeight() * zoomY + 0.5f), 13);
        // The bitmap is created at the pixel size with a fixed resolution of 96 by 96.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap bmp = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap(pixelW, pixelH, 2498570);
        bmp.setResolution(96.0F, 96.0F);
        // A temporary graphics clears the bitmap to the clear colour and is disposed at once,
        // before BitmapCanvas takes over the same bitmap.
        com.belvovio.comparison.internal.thirdparty.graphics.imaging.Graphics bitmapGraphics = com.belvovio.comparison.internal.thirdparty.graphics.imaging.Graphics.fromImage(bmp);
        try {
            bitmapGraphics.clear(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Color.getClearColor().toArgb());
        } finally {
            if (bitmapGraphics != null)
                bitmapGraphics.dispose();
        }
        // The canvas wraps the bitmap together with the inflated size in model units, not in
        // pixels.
        BitmapCanvas res = new BitmapCanvas(bmp, inflateResult[0].getWidth(), inflateResult[0].getHeight());
        try {
            // The translation moves the inflated rectangle's top-left corner to the canvas origin,
            // and the rotation is combined with it. Text placed in shapeRect therefore lands
            // inside the bitmap, with the inflate margin around the shape.
            com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix transformRelativeParent =
                new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, -inflateResult[0].getX(), -inflateResult[0].getY());
            transformRelativeParent.multiply(screenTransform, 0);
            res.setTransform(transformRelativeParent);

            // The text renderer draws the paragraphs into shapeRect using the text frame's format.
            // The canvas is disposed afterwards even if rendering throws, but the bitmap is
            // returned, and the caller then owns it.
            shape.getTextRenderer().render(res, presentationDoc, paragraphs, shapeRect, shape.getTextFrame().getFormat(), options);
        } finally {
            if (res != null)
                res.dispose();
        }
        return bmp;
    }

    /**
     * Builds a grid mesh over a rectangle.
     *
     * @param pos position subtracted from the rectangle origin.
     * @param mod3DSize z coordinate of the vertices.
     * @param rect rectangle covered by the mesh.
     * @param rot2D whether to add a back side.
     * @param portraitBlurPos grid cell size.
     */
    protected final com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Mesh buildMesh(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 pos, float mod3DSize, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.RectangleF rect, boolean rot2D, float portraitBlurPos) {
        // Delegates with no vertex transform, so the vertex X and Y are the grid positions
        // themselves.
        return buildMesh(pos, mod3DSize, rect, rot2D, portraitBlurPos, null);
    }

    /**
     * Builds a grid mesh over a rectangle with an optional transform of the vertex positions.
     *
     * @param pos position subtracted from the rectangle origin.
     * @param mod3DSize z coordinate of the vertices.
     * @param rect rectangle covered by the mesh.
     * @param rot2D whether to add a back side.
     * @param portraitBlurPos grid cell size.
     * @param uvMapping optional transform applied to the vertex XY; null leaves them unchanged.
     */
    protected final com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Mesh buildMesh(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 pos, float mod3DSize, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.RectangleF rect, boolean rot2D, float portraitBlurPos, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.geometry.AffineMatrix uvMapping) {
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3 nrm1 = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(0.0F, 0.0F, 1.0F);
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3 nrm2 = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(0.0F, 0.0F, -1.0F);
        // X runs rightward from the rectangle's left edge, measured relative to pos. Y is flipped:
        // it starts at pos.Y minus the rectangle top and decreases downward. With pos (10, 10) and
        // rect (20, 30, 100, 50), X runs from 10 to 110 and Y from -20 to -70.
        float startPosX = rect.getX() - pos.getX();
        float startPosY = pos.getY() - rect.getY();
        
        float endPosX = startPosX + rect.getWidth();
        float endPosY = startPosY - rect.getHeight();

        // The number of cells on each axis is the side divided by portraitBlurPos, plus 0.5,
        // converted to int and never below 1. A tiny or zero-size rectangle therefore still gets
        // one cell, and the divisions by (count - 1) below stay nonzero.
        int xStep = com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.maxInt(1, ObjectCast.castToInt(((rect.getWidth() / portraitBlurPos) + 0.5f), 13));
        int yStep = com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.maxInt(1, ObjectCast.castToInt(((rect.getHeight() / portraitBlurPos) + 0.5f), 13));

        // There is one more vertex than there are cells on each axis. All four per-vertex arrays
        // have xCountMesh * yCountMesh slots, filled row by row at index y * xCountMesh + x.
        int xCountMesh = xStep + 1;
        int yCountMesh = yStep + 1;
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3[] verts = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3[]) com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.ArrayHelper.unwrap(com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.ArrayHelper.createInstance(ObjectCast.typeOf(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3.class), xCountMesh * yCountMesh));
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3[] nrms1 = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3[]) com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.ArrayHelper.unwrap(com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.ArrayHelper.createInstance(ObjectCast.typeOf(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3.class), xCountMesh * yCountMesh));
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3[] nrms2 = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3[]) com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.ArrayHelper.unwrap(com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.ArrayHelper.createInstance(ObjectCast.typeOf(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3.class), xCountMesh * yCountMesh));
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2[] texCoord = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2[]) com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.ArrayHelper.unwrap(com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.ArrayHelper.createInstance(ObjectCast.typeOf(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2.class), xCountMesh * yCountMesh));
        int verticesCount = 0;
        // Two triangles (six indices) per grid cell
        int t = xStep * yStep * 6;

        PointF v1 = new PointF();
        // yt and xt run from 0 to 1 across the grid, so the first and last rows and columns lie
        // exactly on the rectangle's edges.
        for (int y = 0; y < yCountMesh; y++) {
            float yt = (float) y / (yCountMesh - 1);
            v1.setY(startPosY + (endPosY - startPosY) * yt);
            for (int x = 0; x < xCountMesh; x++) {
                float xt = (float) x / (xCountMesh - 1);
                v1.setX(startPosX + (endPosX - startPosX) * xt);

                // With a mapping, only X and Y pass through it; every vertex keeps the Z given as
                // mod3DSize, so the mesh stays flat.
                if (uvMapping != null) {
                    PointF tmp = uvMapping.transformPoint(v1.copy()).copy();
                    verts[verticesCount] = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(tmp.getX(), tmp.getY(), mod3DSize);
                } else {
                    verts[verticesCount] = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector3(v1.getX(), v1.getY(), mod3DSize);
                }

                // Texture coordinates are the untransformed grid fractions, so they span 0 to 1
                // across the grid whatever uvMapping does to the positions.
                texCoord[verticesCount] = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2(xt, yt);

                // For every vertex, nrms1 holds the front normal (0, 0, 1) and nrms2 holds the
                // back normal (0, 0, -1).
                nrm1.copyTo(nrms1[verticesCount]);
                nrm2.copyTo(nrms2[verticesCount]);
                verticesCount++;
            }
        }

        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Mesh mesh3D = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Mesh();
        // Each cell takes six indices, so a grid of 2 x 1 cells needs t = 12.
        int[] quads = new int[t];
        int els = 0;
        for (int y = 0; y < yStep; y++) {
            for (int x = 0; x < xStep; x++) {
                // Calculate quad coordinates
                int yPos = y * xCountMesh;
                // These are the corner indices of cell (x, y) in the row-major vertex array. With
                // xStep 2 and yStep 1, xCountMesh is 3, and the cell at x = 1 has corners 1, 2, 4
                // and 5.
                int x0y0 = x + yPos;
                int x1y0 = (x + 1) + yPos;
                int x0y1 = x + yPos + xCountMesh;
                int x1y1 = x + yPos + xCountMesh + 1;

                // Save info about quad
                quads[els + 0] = x0y0;
                // Each cell becomes two triangles that share the x0y0 to x1y1 diagonal. For the
                // example cell, the six indices are 1, 4, 5, 5, 2, 1.
                quads[els + 1] = x0y1;
                quads[els + 2] = x1y1;
                quads[els + 3] = x1y1;
                quads[els + 4] = x1y0;
                quads[els + 5] = x0y0;
                els += 6;
            }
        }

        // The front sub-mesh shares verts and texCoord with the optional back sub-mesh, so both
        // sides match point for point.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.SubMesh m1 = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.SubMesh(2);
        m1.setVertices(verts);
        m1.setNormals(nrms1);
        m1.setTextureCoordinates(texCoord);
        m1.setIndices(quads);
        mesh3D.addSubMesh(m1);

        // The back side reverses each six-index group, turning 1, 4, 5, 5, 2, 1 into 1, 2, 5, 5,
        // 4, 1, which flips the winding. It uses the back normals and is added after the front.
        if (rot2D) {
            int[] reversedIndices = new int[t];
            for (int i = 0; i < t; i += 6) {
                reversedIndices[i + 5] = quads[i + 0];
                reversedIndices[i + 4] = quads[i + 1];
                reversedIndices[i + 3] = quads[i + 2];
                reversedIndices[i + 2] = quads[i + 3];
                reversedIndices[i + 1] = quads[i + 4];
                reversedIndices[i + 0] = quads[i + 5];
            }
            com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.SubMesh m2 = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.SubMesh(2);
            m2.setVertices(verts);
            m2.setNormals(nrms2);
            m2.setTextureCoordinates(texCoord);
            m2.setIndices(reversedIndices);
            mesh3D.addSubMesh(m2);
        }

        return mesh3D;
    }

    /**
     * Computes an extent from the path bounds, chosen by the effect index and limited by the given size.
     *
     * @param path path whose bounds are used.
     * @param effectIndex effect index selecting the formula.
     * @param rectSize upper limit of the result.
     */
    protected static com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 computeBounds(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath path, byte effectIndex, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 rectSize) {
        // A null path returns this new Vector2 with no component set. An effectIndex not handled
        // below also sets nothing before the clamp at the end.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2 portraitRect = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.render3d.Vector2();

        if (path == null)
            return portraitRect;

        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.RectangleF min = path.toPathData().getBounds();

        // For path bounds of 40 x 20: effects 3 and 4 give a quarter of the larger side, 10;
        // effect 5 gives half the height, 10; effects 1 and 2 give 0.4 of the height plus 0.1 of
        // the width, 8 + 4 = 12. X and Y always receive the same value.
        if (effectIndex == 3 || effectIndex == 4) {
            portraitRect.setX(com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.max(min.getWidth(), min.getHeight()) * 0.25f);
            portraitRect.setY(com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.max(min.getWidth(), min.getHeight()) * 0.25f);
        } else if (effectIndex == 5) {
            portraitRect.setX((min.getHeight() * 0.5f));
            portraitRect.setY((min.getHeight() * 0.5f));
        } else if (effectIndex == 1 || effectIndex == 2) {
            portraitRect.setX((min.getHeight() * 0.4f) + (min.getWidth() * 0.1f));
            portraitRect.setY((min.getHeight() * 0.4f) + (min.getWidth() * 0.1f));
        }

        // Each component is capped by rectSize, so with rectSize (5, 20) the value 12 above
        // becomes (5, 12).
        portraitRect.setX(com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.min(portraitRect.getX(), rectSize.getX()));
        portraitRect.setY(com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.min(portraitRect.getY(), rectSize.getY()));

        return portraitRect;
    }

    /**
     * Maps the line properties to a render style code.
     *
     * @param lineProperty line properties of the shape; may be null.
     * @param hasReflection selects the alternative code of each pair.
     * @return Style code.
     */
    static int getStyleCode(LineProperties lineProperty, boolean hasReflection) {
        // Null line properties go straight to the final return, giving 1 or 0.
        if (lineProperty != null) {
            // Style 2 with type 13 is tested first and returns 6 whatever hasReflection is.
            if (lineProperty.getStyle() == 2 && lineProperty.getType() == 13) {
                return 6;
            }

            // Type 0 gives 4 with reflection and 2 without, and type 13 gives 5 or 3. Any other
            // type falls through to 1 or 0, which isSupportedStyle rejects.
            switch (lineProperty.getType()) {
            case 0:
                return hasReflection ? 4 : 2;
            case 13:
                return hasReflection ? 5 : 3;
            }
        }

        return hasReflection ? 1 : 0;
    }

    /**
     * Computes the scale needed for the path bounds to reach 32 units.
     *
     * @param pathClip path whose bounds are used.
     */
    static float computeBlurRadius(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath pathClip) {
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.RectangleF rec = pathClip.toPathData().getBounds();
        float blurValue = 32;
        // For example, bounds of 8 x 16 give max(32 / 8, 32 / 16) = 4, which is then rounded up. A
        // zero width or height is left out of the comparison.
        float zoom = com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.max((rec.getWidth() > 0 ? blurValue / rec.getWidth() : 0), (rec.getHeight() > 0 ? blurValue / rec.getHeight() : 0));
        // The ceiling makes the result a whole number, so renderShape enlarges paths by integer
        // factors. Bounds with both sides zero give 0.
        return (float) com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.ceiling(zoom);
    }

    /**
     * Rasterizes a filled path into a bitmap that fits its bounds.
     *
     * @param pathClip path to render.
     * @param solidBrush fill of the path.
     */
    static com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap renderShape(RenderContext graphics, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath pathClip, FillFormat solidBrush) {
        // Uses no outline, no path transform and a minimum scale of 1, so only computeBlurRadius
        // can enlarge the path.
        return renderShape(graphics, pathClip, solidBrush, null, null, 1.0F);
    }

    /**
     * Rasterizes a filled path, with optional outline, into a bitmap that fits its bounds.
     *
     * @param pathClip path to render.
     * @param brush fill of the path.
     * @param shadow optional outline effect.
     * @param portraitRescale optional transform applied to the path.
     * @param zoom minimum scale of the path.
     */
    static com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap renderShape(RenderContext graphics, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath pathClip, FillFormat brush, OutlineEffect shadow, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.Matrix portraitRescale, float zoom) {
        // requireSize is the larger of the caller's zoom and the blur scale. A path whose sides
        // are both 32 units or more gets at most 1 from computeBlurRadius, which leaves zoom in
        // charge.
        float requireSize = com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.max(zoom, computeBlurRadius(pathClip));
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.Matrix translate = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.Matrix();
        // The path is enlarged only when requireSize is above 1 and the fill type is 4 or 3 or an
        // enabled outline effect is present. Otherwise requireSize is reset to 1 and translate
        // stays the identity, so combining it with the brush later leaves the brush as it was.
        if (requireSize > 1 && (brush.getFillType() == 4 || brush.getFillType() == 3 || ((shadow != null) && shadow.isEnabled()))) {
            // Scale a copy of the path around its origin
            pathClip = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath) pathClip.deepClone();

            com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.RectangleF rectPath = pathClip.toPathData().getBounds();
            // The scale matrix is kept in translate because the same matrix is later combined with
            // the brush.
            translate.translate(rectPath.getX(), rectPath.getY());
            translate.scale(requireSize, requireSize);
            translate.translate(-rectPath.getX(), -rectPath.getY());

            pathClip.transform(translate);
        } else {
            // No scaling
            requireSize = 1;
        }

        // This flattened copy, with portraitRescale applied, is used only to measure bounds. The
        // fill and the outlines below draw pathClip and apply portraitRescale through the graphics
        // transform instead.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath path = (com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GraphicsPath) pathClip.deepClone();
        if (portraitRescale != null)
            path.transform(portraitRescale);

        path.flatten();

        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.RectangleF rec = path.toPathData().getBounds();
        com.belvovio.comparison.internal.thirdparty.graphics.imaging.Graphics graphFormat = graphics.getGraphics();
        
        float zoomX = graphFormat != null ? graphFormat.getTransform().getElements()[0] : 1;
        float zoomY = graphFormat != null ? graphFormat.getTransform().getElements()[3] : 1;

        // The outline extent at the current scale is added to the bitmap size; without an outline
        // it is 0.
        float fullRadius = shadow != null ? shadow.getExtent(requireSize) : 0;
        // For bounds of 50 x 30, an extent of 4 and a zoom of 2, the values are 54 * 2 + 0.5 =
        // 108.5 and 34 * 2 + 0.5 = 68.5 before the integer conversion. The next lines keep each
        // side at least one pixel, so an empty path still yields a bitmap.
        int pixelW = (ObjectCast.castToInt((rec.getWidth() + fullRadius) * zoomX + 0.5f, 13));
        int pixelH = (ObjectCast.castToInt((rec.getHeight() + fullRadius) * zoomY + 0.5f, 13));
        pixelW = com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.maxInt(pixelW, 1);
        pixelH = com.belvovio.comparison.internal.engine.drawing.shapes.platform.system.MathHelper.maxInt(pixelH, 1);
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap resImage = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap(pixelW, pixelH, 2498570);
        resImage.setResolution(96.0F, 96.0F);
        com.belvovio.comparison.internal.thirdparty.graphics.imaging.Graphics g = com.belvovio.comparison.internal.thirdparty.graphics.imaging.Graphics.fromImage(resImage);
        try {
            // The graphics transform reproduces the zoom and then moves the bounds' top-left to
            // half the extent from the bitmap corner, leaving half of the outline room on each
            // side.
            g.setTransform(new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.Matrix(zoomX, 0.0F, 0.0F, zoomY, 0.0F, 0.0F));
            g.translateTransform(-rec.getX() + fullRadius * 0.5f, -rec.getY() + fullRadius * 0.5f);
            if (portraitRescale != null)
                g.multiplyTransform(portraitRescale, 0);

            // The steps below apply the path's enlargement to the brush as well, each chosen by
            // the brush's runtime type.
            com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Brush brsh = BrushFactory.create(brush);
            if (ObjectCast.isType(brsh, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.ImageBrush.class)) {
                // Fill type 3 with an ImageFillFormat tile mode other than -1 is scaled by
                // requireSize over the zoom on each axis; with requireSize 4 and zoom 2, the
                // factor is 2.
                if (brush.getFillType() == 3 && ((ImageFillFormat) brush).getTileMode() != -1) {
                    ((com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.ImageBrush) brsh).scaleTransform(requireSize / zoomX, requireSize / zoomY);
                }

                // Fill type 4 takes the path's scale matrix with order argument 1. Path brushes
                // and gradient brushes also receive translate below.
                if (brush.getFillType() == 4) {
                    ((com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.ImageBrush) brsh).multiplyTransform(translate, 1);
                }
            } else if (ObjectCast.isType(brsh, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.PathBrush.class)) {
                brsh.applyTransform(translate);
            }

            if (ObjectCast.isType(brsh, com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GradientBrush.class)) {
                ((com.belvovio.comparison.internal.engine.drawing.shapes.graphics.drawing2d.GradientBrush) brsh).multiplyTransform(translate, 1);
            }

            // pathClip, possibly enlarged, is filled under the zoom and offset transform set
            // above.
            g.fillPath(brsh, pathClip);

            if (shadow != null) {
                // Draw outline
                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Pen frontSide = shadow.createFrontPen(requireSize);
                // The front pen and then the back pen are drawn over the fill, each only when the
                // outline effect returns a pen for the current scale.
                if (frontSide != null)
                    g.drawPath(frontSide, pathClip);
                com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Pen backSide = shadow.createBackPen(requireSize);
                if (backSide != null)
                    g.drawPath(backSide, pathClip);
            }
        } finally {
            if (g != null)
                g.dispose();
        }

        // The effect runs on the finished bitmap after its graphics is disposed, and the caller
        // receives and owns resImage.
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.effects.ImageEffects.apply(resImage, 4);

        return resImage;
    }

    /**
     * Returns a 1 x 1 bitmap whose only pixel is backColor; the caller owns it and must dispose
     * it.
     */
    static com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap createBlankBitmap(com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Color backColor) {
        com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap ret = new com.belvovio.comparison.internal.engine.drawing.shapes.graphics.imaging.Bitmap(1, 1, 2498570);
        ret.setPixel(0, 0, backColor.toArgb());
        return ret;
    }

    /**
     * Gets a value indicating whether [rotation enabled].
     *
     * @return <c>true</c> if [rotation enabled]; otherwise, <c>false</c>.
     */
    public final boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Sets a value indicating whether [rotation enabled].
     *
     * @param value <c>true</c> if [rotation enabled]; otherwise, <c>false</c>.
     */
    public final void setRotationEnabled(boolean value) {
        // Each drawing method reads the flag when it runs, so a change affects only later calls.
        rotationEnabled = value;
    }
}
