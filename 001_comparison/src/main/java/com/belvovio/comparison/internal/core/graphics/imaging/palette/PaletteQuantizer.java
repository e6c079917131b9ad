/*
 * Reduces raw ARGB pixels or whole images to a palette of limited size through a ContentSource
 * quantizer chosen by method number. The pixel-array path builds the palette in one call. The
 * image paths either load the whole image at once or split it into parts and make two passes over
 * one part list. The first pass feeds every part to a PaletteCollector; once the palette is built
 * from all collected pixels, the second pass maps every part through a PaletteWriter and saves it
 * back. Collector and writer share one quantizer, so collecting must finish before writing starts.
 */
package com.belvovio.comparison.internal.core.graphics.imaging.palette;

import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.core.graphics.imaging.DitheringMethod;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.graphics.imaging.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.buffers.BufferSize;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.buffers.BufferSizeHints;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.dispatch.ProgressDispatcher;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.helpers.ProcessingMode;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.helpers.RectangleSplitter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.quantization.ContentSource;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.quantization.Data;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;

import java.util.Iterator;

/**
 * This class allows to adjust image palette according to desired max color constraint.
 */
public final class PaletteQuantizer {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private PaletteQuantizer() {
    }

    /**
     * Builds a color palette for the given ARGB pixels using the default
     * quantization and dithering methods.
     *
     * @param colorCount        Maximum number of colors in the palette.
     * @return Returns the quantized color palette.
     */
    public static Palette quantize(int[] paletteArgb32Pixels, Rectangle2 rect,
                                   final int colorCount) {
        // Fixes method 1 and dither 0, and normalizes colorCount through Data.normalizeColorCount
        // first.
        return quantizeWithMethod(paletteArgb32Pixels, rect, Data.normalizeColorCount(colorCount),
                1, 0);
    }

    static Palette quantizeWithMethod(int[] paletteArgb32Pixels, Rectangle2 rect,
                                      int colorCount, int method, int dither) {
        ContentSource quantizer = ContentSource
                .create(method);
        if (quantizer == null)
            throw new IllegalArgumentException(
                    "Unsupported "
                            + "ColorQuantizationMethod: " + DitheringMethod.toString(DitheringMethod.class, dither));

        try {
            // When requiresRemap holds, the pixels are remapped and the palette is rebuilt as an
            // ArgbPalette from entries read before the remap. Otherwise, or when buildPalette
            // gives null, the palette is returned as built.
            Palette palette = quantizer.buildPalette(paletteArgb32Pixels,
                    colorCount);
            if (palette != null) {
                int[] newImgPixels = palette.getArgb32Entries();
                if (ContentSource
                        .requiresRemap(palette)) {
                    quantizer.remapPixels(paletteArgb32Pixels,
                            palette, dither);
                    palette = new ArgbPalette(newImgPixels);
                }
            }

            return palette;
        } catch (OutOfMemoryError oom) {
            // Running out of memory is rethrown as InvalidOperationWrapper, with the error kept as
            // its cause.
            throw new InvalidOperationWrapper(
                    "Not enough memory for color palette adjustment. ", oom);
        }
    }

    public static Palette quantizeImage(RasterImage image,
                                        final int colorCount) {
        // Fixes method 1 and dither 0; unlike quantize, it passes colorCount on without
        // normalizing it.
        return adjustPalette(image, colorCount,
                1, 0);
    }

    public static Palette adjustPalette(RasterImage image,
                                        final int colorCount, int method, int dither) {
        try {
            Rectangle2 desired = new Rectangle2(0, 0,
                    image.getWidth(), image.getHeight());

            // Only a ProcessingImage that has a palette is adjusted; any other image yields null
            // and its pixels stay untouched.
            Palette paletteResult = getImagePalette(image);
            if (paletteResult == null) {
                return null;
            }
            final BufferSizeHint bufferSizes = image
                    .getBufferSizeHint();
            ContentSource quantizer = ContentSource
                    .create(method);
            // With no quantizer for the method, the current palette is returned and nothing
            // changes.
            if (quantizer == null)
                return paletteResult;


            // whole image at once first; on out of memory fall back to part-wise processing
            if (ProcessingMode.current() == 0 && !bufferSizes.isLimited()) {
                // The whole-image path runs only when ProcessingMode.current() is 0 and the buffer
                // hint is not limited.
                try {
                    int[] argb32 = image.loadArgb32Pixels(desired);
                    Palette quantized = quantizer.buildPalette(argb32,
                            colorCount);
                    if (quantized != null) {

                        int[] newImgPixels = quantized.getArgb32Entries();
                        if (ContentSource
                                .requiresRemap(quantized)) {
                            argb32 = quantizer
                                    .remapPixels(argb32, quantized, dither);
                            setImagePalette(image,
                                    new ArgbPalette(newImgPixels));
                        }
                    }
                    // Pixels are written back over the full image area whether or not they were
                    // remapped; the image palette is replaced only when requiresRemap holds.
                    image.saveArgb32Pixels(new Rectangle2(Point2.empty(),
                                    desired.getSize()),
                            argb32);

                    // Returns the built palette, which may be null, and skips the part-wise path.
                    return quantized;
                } catch (OutOfMemoryError ignored) {
                }
            }

            // A limited hint supplies the part size; otherwise toPixelBounds sizes the parts from
            // the default buffer hint.
            Rectangle2 partSize = bufferSizes.isLimited()
                    ? bufferSizes.getPartBounds(int.class, image.getBounds(),
                    image)
                    : toPixelBounds(image.getBounds());

            // One part list drives both passes, so the writer sees the same parts, in the same
            // order, as the collector.
            ObjectList<Rectangle2> indeces = RectangleSplitter
                    .split(image.getBounds(), partSize);

            PaletteCollector collector = new PaletteCollector(quantizer, colorCount);

            Iterator<Rectangle2> collectIterator = indeces.iterator();
            try {
                while (collectIterator.hasNext()) {
                    image.loadPartialArgb32Pixels(collectIterator.next(), collector);
                    // partProcessed runs once per part in each pass, so twice per part overall.
                    bufferSizes.partProcessed();
                }
            } finally {
                // A Disposable iterator is released even if loading a part throws.
                if (TypeCaster.isInstance(collectIterator, Disposable.class)) {
                    ((Disposable) collectIterator).dispose();
                }
            }

            // collector.getPalette builds from every part's pixels, so it is read only after the
            // collect loop ends.
            PaletteWriter writer = new PaletteWriter(quantizer,
                    image, collector.getPalette(), dither);

            Iterator<Rectangle2> writeIterator = indeces.iterator();
            try {
                while (writeIterator.hasNext()) {
                    image.loadPartialArgb32Pixels(writeIterator.next(), writer);
                    bufferSizes.partProcessed();
                }
            } finally {
                if (TypeCaster.isInstance(writeIterator, Disposable.class)) {
                    ((Disposable) writeIterator).dispose();
                }
            }

            // As in the whole-image path, the image palette is replaced only when requiresRemap
            // holds.
            if (writer.getPalette() != null) {
                int[] newImgPixels = writer.getPalette()
                        .getArgb32Entries();
                if (ContentSource
                        .requiresRemap(writer.getPalette())) {
                    setImagePalette(image,
                            new ArgbPalette(newImgPixels));
                }
            }

            bufferSizes.complete(image);

            return writer.getPalette();

        } catch (RuntimeException rex) {
            // RuntimeExceptions are wrapped; an OutOfMemoryError outside the whole-image attempt
            // is an Error, so it passes through unwrapped.
            throw new InvalidOperationWrapper(
                    "Can't perform color palette adjustment.", rex);
        }
    }

    /**
     * Applies a color palette, built with the given methods, to an image part by part.
     *
     * @param image                the image to change
     * @param colorCount           maximum number of colors in the palette
     * @param colorSelectionMethod color quantization method
     * @param ditheringMethod      dithering method
     * @return the applied palette
     */
    public static Palette applyPalette(RasterImage image,
                                       final int colorCount, int colorSelectionMethod, int ditheringMethod) {
        // Always runs the two-pass part-wise flow of adjustPalette, without the whole-image
        // attempt or the palette replacement step.
        final BufferSizeHint bufferSizes = image.getBufferSizeHint();
        Rectangle2 partSize = bufferSizes.isLimited()
                ? bufferSizes.getPartBounds(int.class, image.getBounds(), image)
                : toPixelBounds(image.getBounds());
        ObjectList<Rectangle2> indeces = RectangleSplitter.split(image.getBounds(), partSize);

        ContentSource quantizer = ContentSource
                .create(colorSelectionMethod);

        PaletteCollector collector = new PaletteCollector(quantizer, colorCount);

        Iterator<Rectangle2> collectIterator = indeces.iterator();
        try {
            while (collectIterator.hasNext()) {
                image.loadPartialArgb32Pixels(collectIterator.next(), collector);
                bufferSizes.partProcessed();
            }
        } finally {
            if (TypeCaster.isInstance(collectIterator, Disposable.class)) {
                ((Disposable) collectIterator).dispose();
            }
        }

        PaletteWriter writer = new PaletteWriter(quantizer,
                image, collector.getPalette(), ditheringMethod);

        Iterator<Rectangle2> writeIterator = indeces.iterator();
        try {
            while (writeIterator.hasNext()) {
                image.loadPartialArgb32Pixels(writeIterator.next(), writer);
                bufferSizes.partProcessed();
            }
        } finally {
            if (TypeCaster.isInstance(writeIterator, Disposable.class)) {
                ((Disposable) writeIterator).dispose();
            }
        }

        bufferSizes.complete(image);

        // After both passes, a progress event is raised with ProgressDispatcher.current().
        image.raiseEvent(ProgressDispatcher.current());

        return writer.getPalette();
    }

    /**
     * Returns null for any image that is not a ProcessingImage, which adjustPalette treats as
     * nothing to adjust.
     */
    static Palette getImagePalette(RasterImage image) {
        if (image instanceof ProcessingImage) {
            return image.getPaletteIfPresent();
        }
        return null;
    }

    /**
     * Does nothing for an image that is not a ProcessingImage.
     */
    static void setImagePalette(RasterImage image, Palette palette) {
        if (image instanceof ProcessingImage) {
            image.replacePaletteIfPresent(palette);
        }
    }

    /**
     * Keeps the source origin but takes width and height from BufferSizeHints.get(0) computed for
     * int pixels, so a part may be smaller than the whole image.
     */
    private static Rectangle2 toPixelBounds(Rectangle2 source) {
        BufferSize bufferSizes = (BufferSizeHints.get(0)).computeSize(int.class,
                source.getWidth(), source.getHeight());
        return new Rectangle2(source.getLeft(), source.getTop(),
                bufferSizes.getWidth(), bufferSizes.getHeight());
    }

    /**
     * Second pass: maps each part's pixels through the built palette and saves them back at that
     * part's bounds.
     */
    private static class PaletteWriter implements PixelProcessor {

        private final ContentSource quantizer;
        private final Palette palette;
        private final Image target;
        private final int quantizeMode;

        public PaletteWriter(ContentSource quantizer, Image target,
                             Palette palette, int colorQuantizationDithering) {
            this.quantizer = quantizer;
            this.palette = palette;
            this.target = target;
            quantizeMode = colorQuantizationDithering;
        }

        public Palette getPalette() {
            return palette;
        }

        @Override
        public void process(Rectangle2 bounds, int[] pixels, Point2 start,
                            Point2 end) {
            // Sets the palette on the shared quantizer before each part's mapPixels call, so
            // mapping uses the palette built by the collect pass.
            quantizer.setPalette(palette);
            int[] newPixels = quantizer.mapPixels(pixels, quantizeMode);
            // The target must be a ProcessingImage; in adjustPalette, getImagePalette has already
            // confirmed this before any writing.
            ProcessingImage procImg = TypeCaster
                    .castTo(target, ProcessingImage.class);
            procImg.saveArgb32Pixels(bounds, newPixels);
        }
    }

    /**
     * First pass: feeds each part's pixels into the shared quantizer without changing the image.
     */
    private static class PaletteCollector implements PixelProcessor {
        private final ContentSource quantizer;
        private final int colorCount;

        public PaletteCollector(ContentSource quantizer, final int colorCount) {
            this.quantizer = quantizer;
            this.colorCount = colorCount;
        }

        /**
         * Builds the palette from all pixels collected so far, limited to colorCount.
         */
        public Palette getPalette() {
            return quantizer.getPalette(colorCount);
        }

        @Override
        public void process(Rectangle2 bounds, int[] pixels, Point2 start,
                            Point2 end) {
            quantizer.collectPixels(pixels);
        }
    }

}
