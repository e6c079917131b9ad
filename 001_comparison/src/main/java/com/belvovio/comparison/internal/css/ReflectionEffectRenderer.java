/*
 * Produces a mirrored copy of a shape collection with an alpha gradient, translated vertically
 * from the source. apply rejects unsupported alignments, then applyBlur deep-clones the shapes and
 * optionally blurs them. buildReflection rasterises the clone through renderWithScaling and
 * renderReflectionBitmap, flips it about the source bounds' center and translates it. Render mode
 * 4 flips before rasterising and keeps the top slice; other modes rasterise first and keep the
 * bottom slice. Several steps change the collection's matrix in place, so each one creates a
 * matrix when none exists.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.AngleUtil;
import com.belvovio.comparison.internal.css.Bounds;
import com.belvovio.comparison.internal.crypto.internal.DrawingRunImage;
import com.belvovio.comparison.internal.css.FloatUtils;
import com.belvovio.comparison.internal.crypto.internal.ImageEncoder;
import com.belvovio.comparison.internal.crypto.internal.ImageCanvas;
import com.belvovio.comparison.internal.crypto.internal.ImageInfo;
import com.belvovio.comparison.internal.crypto.internal.ImageTypeDetector;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.PointUtil;
import com.belvovio.comparison.internal.crypto.internal.ShapeBoundsCalculator;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.crypto.internal.ShapeRenderer;
import com.belvovio.comparison.internal.crypto.internal.ShapeTransform;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.TransformStack;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.DrawingRenderer;

import java.util.LinkedHashMap;

final class ReflectionEffectRenderer extends EffectRendererBase {
    private ReflectionFormat reflection;

    public ReflectionEffectRenderer(ReflectionFormat reflection, RenderSettings settings) {
        super(settings);
        this.reflection = reflection;
    }

    @Override
    public final  ShapeCollection2 apply( ShapeCollection2 shapes) throws Exception {
        // Only alignments 6, 7 and 8 are handled; any other value adds a warning and returns null
        // instead of shapes.
        if (this.reflection.getAlignment() != 7 && this.reflection.getAlignment() != 6 && this.reflection.getAlignment() != 8) {
            this.getContext().addWarning(2, "Unexpected alignment of reflection, reflection will not be rendered");
            return null;
        }
        shapes = this.applyBlur( shapes);
        return this.buildReflection( shapes);
    }

    private ShapeCollection2 buildReflection( ShapeCollection2 shapes) throws Exception {
        ShapeBoundsCalculator calculator;
        Bounds bounds = (calculator = new ShapeBoundsCalculator()).calculateBounds((Shape2)shapes);
        ShapeCollection2 result;
        float offset;
        if (this.getContext().getRenderMode() == 4) {
            result = flipReflection(shapes, bounds);
            ShapeTransform.applyFlip(result, true, false, false);
            result = this.renderWithScaling(result);
            offset = bounds.getHeight() + (float)this.reflection.getDistance();
        } else {
            result = this.renderWithScaling(shapes);
            result = flipReflection(result, bounds);
            offset = bounds.getHeight() * (float)this.reflection.getSizeRatio() + (float)this.reflection.getDistance();
        }

        // For example, height 100, size ratio 0.5 and distance 5 give 55 outside mode 4; with a
        // bottom of 120 and a margin bottom of 20 the subtraction removes 200, so the translation
        // is -145.
        offset = offset - (bounds.getBottom() - this.getContext().getMargin().getBottom()) * 2.0F;
        if (result.getMatrix() == null) {
            result.setMatrix(new Matrix3());
        }

        result.getMatrix().translate(0.0F, offset, 1);
        return result;
    }

    /**
     * Mirrors vertically about the bounds' center by composing a move to the origin, a Y scale of
     * -1 and a move back onto the existing matrix; the same collection is returned.
     */
    private static ShapeCollection2 flipReflection( ShapeCollection2 shapes,  Bounds bounds) {
        long center = TypeCast.getCenter(bounds);
        if (shapes.getMatrix() == null) {
            shapes.setMatrix(new Matrix3());
        }

        Matrix3 matrix = shapes.getMatrix();
        matrix.translate(-Float.intBitsToFloat((int)center), -FloatUtils.unpackY(center), 1);
        shapes.getMatrix().scale(1.0F, -1.0F, 1);
        Matrix3 flippedMatrix = shapes.getMatrix();
        flippedMatrix.translate(Float.intBitsToFloat((int)center), FloatUtils.unpackY(center), 1);
        return shapes;
    }

    private ShapeCollection2 applyBlur( ShapeCollection2 shapes) throws Exception {
        // Every later step works on this clone rather than on the collection passed in.
        ShapeCollection2 copy = (ShapeCollection2)shapes.deepClone(new LinkedHashMap<>());
        // A near-zero blur radius returns the unblurred clone. Otherwise blur is applied only in
        // blur mode 2; any other mode adds a warning and still returns the clone.
        if (AngleUtil.isNearZero(this.reflection.getBlurRadius())) {
            return copy;
        } else {
            if (this.getContext().getBlurMode() == 2) {
                BlurFormat blur;
                (blur = new BlurFormat()).setRadius(this.convertRadius(this.reflection.getBlurRadius()));
                BlurEffectRenderer blurRenderer = new BlurEffectRenderer( blur, this.getContext());
                copy = blurRenderer.apply( copy);
            } else {
                getContext().addWarning(2, "Blur is not applied to reflection in simplified DrawingML effects rendering mode.");
            }

            return copy;
        }
    }

    /**
     * When the context scale factor is not 1, the shapes are scaled before rasterising and the
     * resulting image is scaled again with the factor arguments swapped.
     */
    private ShapeCollection2 renderWithScaling( ShapeCollection2 shapes) throws Exception {
        int scaleFactor = this.getContext().getScaleFactor();
        TransformStack transform = new TransformStack();
        if (1 != scaleFactor) {
            transform.scale(shapes, scaleFactor, 1);
        }

        shapes = this.renderReflectionBitmap( shapes);
        if (1 != scaleFactor) {
            transform.reset();
            transform.scale(shapes, 1, scaleFactor);
        }

        if (shapes.getMatrix() == null) {
            shapes.setMatrix(new Matrix3());
        }

        return shapes;
    }

    /**
     * Keeps the size-ratio share of the height: with height 100 and ratio 0.3, cutHeight is 70 and
     * the visible slice is 30 high. The slice is taken from the top in mode 4 and starts 70 down
     * otherwise. A slice narrower or shorter than 0.5 yields an empty collection. The image is
     * placed at the full bounds' origin, with its size read back from the encoded image.
     */
    private  ShapeCollection2 renderReflectionBitmap( ShapeCollection2 shapes) throws Exception {
        Bounds bounds = this.getShapeBounds().calculateBounds((Shape2)shapes);
        float cutHeight = bounds.getHeight() * (float)(1.0D - this.reflection.getSizeRatio());
        Bounds visibleBounds;
        if (this.getContext().getRenderMode() == 4) {
            visibleBounds = new Bounds( bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight() - cutHeight);
        } else {
            visibleBounds = new Bounds( bounds.getX(), bounds.getY() + cutHeight, bounds.getWidth(), bounds.getHeight() - cutHeight);
        }

         ShapeCollection2 result = new ShapeCollection2();
        if (AngleUtil.isAtLeast(visibleBounds.getWidth(), 0.5F) && AngleUtil.isAtLeast(visibleBounds.getHeight(), 0.5F)) {
            byte[] imageBytes;
            ImageInfo imageInfo;
            long imageSize = PointUtil.pack(
                    (float)(imageInfo = ImageTypeDetector.readImageInfo( imageBytes = this.renderToImageBytes( visibleBounds, shapes, 1))).getWidthPoints(),
                    (float)imageInfo.getHeightPoints());
            result.add( new DrawingRunImage(FloatUtils.pack(bounds.getX(), bounds.getY()), imageSize, imageBytes));
        }

        return result;
    }

    /**
     * Pixel size is the rounded point-to-pixel conversion of the bounds. The shapes' matrix is
     * shifted so the bounds' corner lands at the canvas origin, which changes the collection
     * passed in. The renderer is disposed before encoding, and the canvas in the outer finally
     * after the bytes are taken.
     */
    private byte[] renderToImageBytes( Bounds bounds,  ShapeCollection2 shapes, int flags) throws Exception {
        int pixelWidth = AngleUtil.roundToInt(TypeCast.pointToPixel((double)bounds.getWidth()));
        int pixelHeight = AngleUtil.roundToInt(TypeCast.pointToPixel((double)bounds.getHeight()));
        if (shapes.getMatrix() == null) {
            shapes.setMatrix(new Matrix3());
        }

        shapes.getMatrix().translate(-bounds.getX(), -bounds.getY(), 1);
        ImageCanvas canvas = new ImageCanvas(pixelWidth, pixelHeight);

        try {
            ShapeRenderer renderer = new ShapeRenderer(canvas);
            try {
                renderer.clear();
                renderer.enableSmoothing();
                new DrawingRenderer(this.getContext().getRasterOptions().getDrawingOptions()).render(shapes, renderer);
            } finally {
                renderer.dispose();
            }

            ImageEncoder encoder = new ImageEncoder(canvas);
            if (this.getContext().getRenderMode() == 4) {
                // Alpha values are scaled to 0..255 and truncated, so 0.5 becomes 127. Mode 4
                // passes start then end alpha, and other modes pass them in reverse.
                encoder.applyAlphaGradient((int)(this.reflection.getStartAlpha() * 255.0D), (int)(this.reflection.getEndAlpha() * 255.0D), 1);
            } else {
                encoder.applyAlphaGradient((int)(this.reflection.getEndAlpha() * 255.0D), (int)(this.reflection.getStartAlpha() * 255.0D), 1);
            }

            return encoder.getImageBytes();
        } finally {
            canvas.dispose();
        }
    }
}
