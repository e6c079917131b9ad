/*
 * Re-renders a raster image with a list of effects applied, one rectangular pixel block at a time.
 * apply chooses the pixel writer, records the target bounds in the shared RenderStrategy and
 * passes an EffectsProcessor to TaskRunner for that rectangle. For each block, process copies the
 * pixels into an ARGB canvas, sets up a Painter from the strategy's clip, transform and page unit,
 * runs the effects in list order and writes the canvas back into the pixel array. The strategy
 * carries the clip and transform left by one block into the next.
 */
package com.belvovio.comparison.internal.imaging.effects;

import com.belvovio.comparison.internal.core.drawing.imaging.api.generic.collections.GenericEnumerable;
import com.belvovio.comparison.internal.core.drawing.imaging.api.generic.collections.ReadOnlyList;
import com.belvovio.comparison.internal.core.drawing.imaging.api.Disposable;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.core.drawing.imaging.Rectangle;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.filters.ContentEffect;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.filters.PixelMath;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.Canvas;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.Painter;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.RenderState;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.geometry.Transform;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.pixels.BitmapPixels;

import java.awt.image.BufferedImage;

/**
 * Provides image rendering on the specified device context using the supplied set of image effects.
 */
public class EffectsRenderer implements BlockProcessor {
    /**
     * The image to re-render with image effects applied.
     */
    private final RasterImage image;
    /**
     * The image effects to be applied.
     */
    private final ReadOnlyList<Effect> effects;
    /**
     * The rendering settings (bounds, clip, transform and unit) shared across processed blocks.
     */
    private final RenderStrategy strategy;

    /**
     * Initializes a new instance of the {@link EffectsRenderer} class.
     *
     * @param image   The image to re-render with image effects applied.
     * @param effects The image effects to be applied.
     * @param strategy The rendering settings shared across processed blocks.
     */
    public EffectsRenderer(RasterImage image, ReadOnlyList<Effect> effects, RenderStrategy strategy) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (effects == null) {
            throw new ArgumentNullException("effects");
        }
        this.image = image;
        this.effects = effects;
        this.strategy = strategy;
    }

    @Override
    public void apply(Rectangle rect) {
        // Indexed images other than 1 bit per pixel use QuantizationOptions as the writer; all
        // others, including 1-bit indexed ones, use RectangleKind.
        boolean alternate = StyleNode.isIndexed(image) && image.getBitsPerPixel() != 1;
        final Placeholder renderer = alternate ? new QuantizationOptions(image) : new RectangleKind(image);

        // Set before processing so process can tell whether a block covers exactly these bounds.
        this.strategy.setBounds(rect);

        final EffectsProcessor processor = new EffectsProcessor(this.image, this.effects, renderer, this);
        try {
            TaskRunner scheduler = TaskRunner.instance();
            // The image is registered under a key combining the scheduler's and the image's hash
            // codes before run is called.
            scheduler.register(this.image, scheduler.hashCode() ^ this.image.hashCode());
            scheduler.run(this.image, rect, processor);
        } finally {
            // Releases the processor's canvas even when run throws.
            processor.dispose();
        }
    }

    private static class EffectsProcessor implements Disposable, PixelProcessor {
        /**
         * The image to re-render with image effects applied.
         */
        private final RasterImage image;
        /**
         * The image effects to be applied.
         */
        private final GenericEnumerable<Effect> effects;
        /**
         * The renderer that writes the processed bitmap back to the pixel buffer.
         */
        private final Placeholder renderer;
        /**
         * Gives the processor access to the outer renderer's strategy.
         */
        private final EffectsRenderer owner;
        /**
         * The backing object used for the effects processing.
         */
        private Canvas bitmap;

        public EffectsProcessor(final RasterImage image, final GenericEnumerable<Effect> effects, final Placeholder renderer, final EffectsRenderer owner) {
            this.image = image;
            this.effects = effects;
            this.renderer = renderer;

            this.owner = owner;
        }

        @Override
        public void dispose() {
            // Clearing the field makes ensureBitmap allocate a new canvas and makes a second
            // dispose do nothing.
            if (this.bitmap != null) {
                this.bitmap.getImage().flush();
                this.bitmap.dispose();

                this.bitmap = null;
            }
        }

        /**
         * Ensures the backing object is created and has sufficient space for image processing.
         *
         * @param w The width of the image for processing, in pixels.
         * @param h The height of the image for processing, in pixels.
         */
        private void ensureBitmap(int w, int h) {
            boolean invalid = false;
            // The canvas is kept across blocks and rebuilt only when it is missing or the block
            // size differs.
            if (this.bitmap == null) {
                invalid = true;
            } else if (this.bitmap.getWidth() != w || this.bitmap.getHeight() != h) {
                this.dispose();
                invalid = true;
            }

            if (invalid) {
                try {
                    this.bitmap = Canvas.fromImage(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
                    this.bitmap.setResolution(96.0F, 96.0F);
                } catch (ArgumentException ex) {
                    // A failure with positive dimensions is reported as OutOfMemoryError; for zero
                    // or negative sizes the original ArgumentException is rethrown.
                    if (w > 0 && h > 0) {
                        throw new OutOfMemoryError();
                    }
                    throw ex;
                }
            } else {
                this.bitmap.getImage().flush();
            }
        }
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point2 destination, Point2 moveToNextRow) {
            if (pixelsRectangle.getWidth() <= 0 || pixelsRectangle.getHeight() <= 0 || pixels == null) {
                throw new ArgumentException("Can not be null!", "pixelsRectangle");
            }

            final float dx = pixelsRectangle.getX();
            final float dy = pixelsRectangle.getY();

            // True only when this block is exactly the bounds set in apply.
            boolean final_isSingleOffset = Rectangle.areEqual(pixelsRectangle, this.owner.strategy.getBounds());

            this.ensureBitmap(pixelsRectangle.getWidth(), pixelsRectangle.getHeight());

            // True for any block not starting at 0,0; only these blocks need the drawing shifted
            // back.
            final boolean shrinkClip = dx != 0 || dy != 0;

            final Canvas canvas = this.bitmap;
            // Copies the block's pixels into the canvas at 0,0, using the image palette.
            BitmapPixels.write(canvas, pixels, new Rectangle(0, 0, pixelsRectangle.getWidth(), pixelsRectangle.getHeight()), this.image.getPalette());

            Painter painter = Painter.create(canvas);
            try {
                boolean transformed = false;

                // The starting clip and transform come from the strategy, so they reflect what the
                // previous block stored there.
                RenderState state = this.owner.strategy.getClip().copy();
                Transform transform = this.owner.strategy.getTransform().copy();
                painter.setPageUnit(this.owner.strategy.getPageUnit());
                painter.setTransform(transform.copy());
                painter.setClip(state.copy());

                for (Effect effect : this.effects) {
                    if (effect instanceof ContentEffect) {
                        ContentEffect contentEffect = (ContentEffect) effect;

                        // On a shifted block, the unshifted transform and clip are restored before
                        // a content effect, so it does not see the block translation.
                        if (transformed && shrinkClip) {
                            painter.setTransform(transform.copy());
                            painter.setClip(state.copy());
                        }

                        contentEffect.apply(painter);

                        // The content effect's result becomes the new baseline; on shifted blocks
                        // transformed turns false so the next key effect reapplies the shift.
                        transform = painter.getTransform();
                        state = painter.getClip();
                        transformed = !shrinkClip;
                    } else {
                        // Any effect that is not a ContentEffect must be a KeyKind, or this cast
                        // throws ClassCastException.
                        KeyKind keyEffect = (KeyKind) effect;

                        int enlargedPadding = keyEffect.getUnit();

                        painter.setPageUnit(enlargedPadding);
                        painter.setCompositingMode(keyEffect.getCompositingMode());
                        painter.setInterpolationMode(keyEffect.getInterpolationMode());
                        painter.setSmoothingMode(keyEffect.getSmoothingMode());
                        painter.setPixelOffsetMode(keyEffect.getPixelOffsetMode());

                        // Shift the drawing so the block's offset within the image is compensated.
                        if (!transformed && shrinkClip) {
                            // Converts the negated block origin from unit 2 into the effect's unit
                            // at 96 dpi, so a block at X 256 is translated by -256 in that unit.
                            float offsetX = (float) PixelMath.convertUnits(2, enlargedPadding, -dx, (float) 96, (float) 96);
                            float offsetY = (float) PixelMath.convertUnits(2, enlargedPadding, -dy, (float) 96, (float) 96);
                            Transform m = new Transform();
                            m.translate(offsetX, offsetY);

                            RenderState clip = null;
                            // A non-infinite clip is captured before the new transform is
                            // installed and set again afterwards.
                            if (!state.isInfinite(painter)) {
                                clip = state.copy();
                            }

                            // The translation is combined with the baseline transform instead of
                            // replacing it.
                            m.multiply(transform);

                            painter.setTransform(m);

                            if (clip != null) {
                                painter.setClip(clip);
                            }

                            transformed = true;
                        }

                        // When the block equals the bounds, the source bounds become the block
                        // relative to the bounds origin; bounds at 10,20 of size 100 by 50 give
                        // 0,0,100,50.
                        if (final_isSingleOffset && (keyEffect instanceof Offsetable)) {
                            Offsetable offsetable = (Offsetable) keyEffect;

                            Rectangle clip = pixelsRectangle.copy();
                            Rectangle bounds = this.owner.strategy.getBounds();
                            clip.offset(-bounds.getX(), -bounds.getY());

                            offsetable.setSourceBounds(clip);
                            offsetable.setOffsetApplied(true);
                        }

                        keyEffect.render(this.image, canvas, painter);
                    }
                }

                // Only the baseline transform and clip are stored, not the block translation, so
                // the next block starts unshifted.
                this.owner.strategy.setTransform(transform);
                this.owner.strategy.setClip(state);
            } finally {
                painter.dispose();
            }

            // After the painter is disposed, the writer copies the canvas back into the caller's
            // pixel array.
            this.renderer.writePixels(pixelsRectangle.copy(), canvas, pixels);
        }
    }
}
