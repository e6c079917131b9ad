/*
 * Applies in-place edits to a raster image's pixels: rotate/flip merged with EXIF orientation,
 * free rotation, crop, resize and scale, grayscale, histogram normalization, brightness, contrast,
 * gamma, dithering, three binarizations, overlay blending and digital signatures. Most edits lock
 * syncRoot inside an exclusive operation, check disposal, report progress, register the image with
 * the EffectPipeline singleton, run a pixel processor over a rectangle, close it, and end with
 * saveBuffered(true) and exitExclusiveOperation. Most public overrides then call notifyDataSaved,
 * which most apply-prefixed and Internal variants skip. A set ImageCache also receives geometric
 * edits, and crop, dithering and uncached pixel writes install a fresh buffer as the data loader.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.shaded.library.imaging.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.shaded.library.imaging.errors.ImageSizeException;
import com.belvovio.comparison.internal.shaded.library.imaging.exif.ExifSource;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.histogram.HistogramCollector;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.sink.ValueSink;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.dithering.DitherProcessor;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.buffers.Argb32PixelBuffer;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.buffers.PixelBuffer;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.buffers.PixelSegment;
import com.belvovio.comparison.internal.imaging2.internal.metadata.MetadataUtils;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.dispatch.ProgressDispatcher;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.signature.SignatureContext;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.signature.SignatureUtils;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.signature.SignatureWriter;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.progress.ProgressReporter;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.buffering.ImageBuffer32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.buffering.ImageBuffer64;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.rotation.RotationCode;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.runtime.BitConverter;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.shaded.library.imaging.filtering.adjustments.BrightnessStep;
import com.belvovio.comparison.internal.shaded.library.imaging.filtering.adjustments.ContrastStep;
import com.belvovio.comparison.internal.shaded.library.imaging.filtering.adjustments.HistogramStretch;
import com.belvovio.comparison.internal.core.graphics.imaging.palette.PaletteQuantizer;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.blend.OverlayBlender;
import com.belvovio.comparison.internal.imaging.effects.ArgumentValidator;
import com.belvovio.comparison.internal.imaging.effects.BlockProcessor;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.BlockRunner;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.DisposableLoader;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.EffectPipeline;
import com.belvovio.comparison.internal.imaging.effects.ImageCache;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.ImageChecker;
import com.belvovio.comparison.internal.imaging.effects.LongPixelLoader;
import com.belvovio.comparison.internal.imaging.effects.LongPixelProcessor;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.PairedProcessor;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.PaletteAware;
import com.belvovio.comparison.internal.imaging.effects.PixelDataLoader;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.PixelProcessor;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.ProcessorAdapter;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.RawDataLoader;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.effects.ShapeRecord;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.AbstractPixelImage;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.ImageFilters;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.PixelBuffer2;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.raster3.PixelBuffer64Image;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.convolution.BradleyThreshold;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.convolution.BrightnessFilter;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.convolution.ContrastFilter;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.convolution.FixedThreshold;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.convolution.GammaFilter;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.convolution.HistogramEqualizer;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.convolution.OtsuThreshold;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.convolution.SignatureProcessor;
import com.belvovio.comparison.internal.pixelcache.ArgbPixelCache;
import com.belvovio.comparison.internal.pixelcache.Argb64PixelCache;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.RotatorArgb32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.RotatorArgb64;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.TransposeArgb32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.TransposeArgb64;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.TransposeFlipArgb32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.TransposeFlipArgb64;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.TransposeRotateArgb32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.TransposeRotateArgb64;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.TransposeFlipRotateArgb32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.TransposeFlipRotateArgb64;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.DirectArgb32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.DirectArgb64;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.FlipArgb32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.FlipArgb64;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.FlipVerticalArgb32;
import com.belvovio.comparison.internal.shaded.library.imaging.internal.pixelcache.FlipVerticalArgb64;

import java.util.Iterator;

/**
 * Raster image whose pixel data can be cached and processed in place.
 */
public abstract class ProcessingImage extends RasterImage {
    /**
     * Optional editing cache. While it is non-null, rotateFlip, resizeWithSettings and cropCore
     * with saveToBuffer, rotateCore with saveToBuffer, and scaleImage all pass the edit to it.
     * rotateFlip and scaleImage then leave the pixel work to the cache alone, while the resize,
     * rotate and crop paths still process this image's own pixels as well.
     */
    private ImageCache cache;
    /**
     * Shared by all six binarization methods, public and apply-prefixed, as the message of the
     * ImageSizeException that wraps their RuntimeExceptions.
     */
    static final String CANT_BINARIZE_MSG = "Can't binarize image.";

    protected ProcessingImage() {
    }

    /**
     * Hands the palette straight to the RasterImage constructor.
     */
    protected ProcessingImage(Palette palette) {
        super(palette);
    }

    /**
     * Get image editing cache.
     *
     * @return Image editing cache.
     */
    public final ImageCache getCache() {
        return cache;
    }

    /**
     * Set image editing cache.
     *
     * @param cache Image editing cache.
     */
    public final void setCache(ImageCache cache) {
        // No check is made. Setting null sends later geometric edits down the paths that work on
        // this image's pixels alone.
        this.cache = cache;
    }

    /**
     * Gets a value indicating whether this image data is cached.
     *
     * @return <c>true</c> if image data is cached; otherwise, <c>false</c>.
     */
    @Override
    public boolean isCached() {
        // Only a PixelDataLoader counts as cached data. blend and applyBlend call cacheData when
        // this is false, and renderWithProcessor writes transformed pixels straight back into this
        // image only when it is true.
        return getDataLoader() instanceof PixelDataLoader;
    }

    /**
     * Cache an image data.
     */
    @Override
    public void cacheData() {
        // Re-reads the whole image through a ProcessorAdapter that wraps the image itself, so the
        // pixels flow back in through the image's own save path. The work runs under syncRoot
        // inside an exclusive operation. Palette auto-adjustment is switched off for the run and
        // restored in the finally block, even when the pipeline throws; writePixelBlock rebuilds
        // the palette only for full-bounds writes when shouldAutoAdjustPalette() agrees.
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                ProcessingImage image = this;
                boolean autoAdjustPalette = image.isAutoAdjustPalette();
                try {
                    image.setAutoAdjustPalette(false);
                    EffectPipeline pipeline = EffectPipeline.getInstance();
                    // Every pipeline run in this class is preceded by register with the key
                    // pipeline.hashCode() XOR image.hashCode(). The same image therefore gets the
                    // same key on each call, for as long as neither hash changes.
                    pipeline.register(image, pipeline.hashCode() ^ image.hashCode());
                    pipeline.run(image, image.getBounds(), new ProcessorAdapter(image));
                } finally {
                    image.setAutoAdjustPalette(autoAdjustPalette);
                }
            } finally {
                // Runs even when the palette restore or the pipeline fails, which ends the
                // exclusive operation opened above.
                exitExclusiveOperation(true);
            }
        }
    }

    /**
     * Force image blending.
     *
     * @param position  The position to start blending.
     * @param image     The image to blend with.
     * @param rectangle The rectangle bounds to get from blending image.
     * @param alpha     The alpha transparency.
     */
    @Override
    public void blend(Point2 position, RasterImage image, Rectangle2 rectangle, byte alpha) {
        // Copies the arguments into locals and works through target, which is this image. canBlend
        // decides whether anything happens; when it refuses, only the final notification runs.
        byte alpha1 = alpha;
        Rectangle2 rectangle1 = rectangle;
        RasterImage image1 = image;
        Point2 position1 = position;
        ProcessingImage target = this;
        if (OverlayBlender.canBlend(target, position1, image1, rectangle1)) {
            OverlayBlender processor = new OverlayBlender(target, position1, image1, rectangle1, alpha1);
            try {
                // Blending reads through the partial ARGB32 loader, so an uncached image is first
                // cached via cacheData. That call takes the lock and its own exclusive operation.
                if (!target.isCached()) {
                    target.cacheData();
                }

                synchronized (target.syncRoot) {
                    // The destination region is the source rectangle's size placed at position.
                    // Position (10,20) with a 50x30 source rectangle gives the region
                    // (10,20,50,30) of this image, and its pixels are handed to the
                    // OverlayBlender.
                    target.loadPartialArgb32Pixels(new Rectangle2(position1, rectangle1.getSize()), processor);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }

            // Saved and notified outside the lock, after the finally block has ended the exclusive
            // operation.
            target.saveBuffered(true);
            target.notifyDataSaved(ProgressDispatcher.current());
        }

        // Runs on both paths, so a blend that happened is followed by a second notification after
        // the one inside the if.
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Resize the image without preserving aspect ratio.
     *
     * @param width  New image width.
     * @param height New image height.
     * @param mode   Resize mode.
     */
    @Override
    public void resize(int width, int height, int mode) {
        // Wraps the mode in ResizeSettings. The notification follows even when the size was
        // unchanged and the delegate returned early.
        resize(width, height, new ResizeSettings(mode));
        notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Resize the image without preserving aspect ratio.
     *
     * @param width    New image width.
     * @param height   New image height.
     * @param settings Resize settings.
     */
    @Override
    public void resize(int width, int height, ResizeSettings settings) {
        // Same size means no work. This early return also skips the null check on settings that
        // resizeWithSettings performs.
        if (getWidth() == width && getHeight() == height) {
            return;
        }
        // saveToBuffer is true, so an attached cache is resized together with the pixels.
        resizeWithSettings(width, height, settings, true);
    }

    /**
     * Rotates, flips, or rotates and flips the image.
     *
     * @param mode The rotate/flip operation.
     */
    @Override
    public void rotateFlip(int mode) {
        // With a cache, the rotation is delegated to it under the lock, and saveBuffered runs even
        // if the cache throws; the pixels themselves are not touched here. Without a cache,
        // rotateFlipAutoOrient merges the mode with the EXIF orientation and rewrites the pixels.
        int operation = mode;
        ProcessingImage target = this;
        if (target.cache != null) {
            synchronized (target.syncRoot) {
                try {
                    target.cache.rotateFlip(operation);
                } finally {
                    target.saveBuffered(true);
                }
            }
        } else {
            target.rotateFlipAutoOrient(operation);
        }

        notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Rotate the image on the specified angle.
     *
     * @param angle      The angle of rotation in degrees.
     * @param expand     Indicates whether image should be expanded if rotated image couldn't fit into original image size.
     * @param background Color to fill image background.
     */
    @Override
    public void rotate(float angle, boolean expand, ArgbColor background) {
        // The expand flag travels as rotateCore's keepSize argument. saveToBuffer is true, so an
        // attached cache is rotated too.
        rotateCore(angle, expand, background, true);
        notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Crop image to the specified rectangle.
     *
     * @param rectangle The crop rectangle.
     */
    @Override
    public void crop(Rectangle2 rectangle) {
        // saveToBuffer is true, so an attached cache is cropped before the pixels are copied.
        cropCore(rectangle, true);
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Dither image with specified palette.
     *
     * @param method  Dithering method.
     * @param levels  Work palette level.
     * @param palette Work palette.
     */
    @Override
    public void dither(int method, int levels, Palette palette) {
        // Builds a PixelBuffer2 of the current size, bound to this image, and lets a
        // DitherProcessor write into it through a PairedProcessor of the buffer and its adapter
        // while the pipeline feeds the source pixels. The buffer then replaces the data loader.
        Palette palette2 = palette;
        int levels2 = levels;
        int method2 = method;
        ProcessingImage target = this;
        synchronized (target.syncRoot) {
            try {
                target.enterExclusiveOperation(true);
                target.verifyNotDisposed();
                PixelProcessor pixelProcessor1 = null;

                try {
                    // Three stages are reported: Initialization while the buffers are built,
                    // Processing for the dithering run, and Finalization before the buffer is
                    // installed.
                    ProgressReporter.setTotalSteps(target, 3);
                    ProgressReporter.reportStage(target, ProgressStage.Initialization);
                    // The buffer is given null for its palette, whereas the crop path passes
                    // getPalette().
                    pixelProcessor1 = new PixelBuffer2(target.getWidth(), target.getHeight(), null
                            , target.getProcessingContext());
                    // bindTo's result replaces the variable, so the disposal in the outer catch
                    // acts on the bound object.
                    pixelProcessor1 = ((AbstractPixelImage) pixelProcessor1).bindTo(target);
                    ProcessorAdapter processorAdapter = new ProcessorAdapter(pixelProcessor1);
                    PairedProcessor processor = new PairedProcessor(pixelProcessor1, processorAdapter);
                    Rectangle2 processingBounds = target.getBounds();
                    // Method, levels and palette choose the dithering. Width, height and bounds
                    // describe the full image, and processor receives the dithered output.
                    DitherProcessor ditherProcessor = DitherProcessor.create(method2, levels2, palette2
                            , target.getWidth(), target.getHeight(), processingBounds, processor);

                    // Expands a try-with-resources. A failure in the body is rethrown after close,
                    // with any close failure attached as suppressed; on success, a close failure
                    // propagates on its own. The same pattern repeats for most closable processors
                    // in this class.
                    Throwable throwable4 = null;
                    try {
                        ditherProcessor.setProcessingContext(target.getProcessingContext());
                        ProgressReporter.reportStage(target, ProgressStage.Processing);
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                        // The pipeline supplies the source pixels over the full bounds, and the
                        // dithered output goes to the paired buffer.
                        pipeline.run(target, processingBounds, ditherProcessor);
                    } catch (Throwable throwable) {
                        throwable4 = throwable;
                        throw throwable;
                    } finally {
                        if (ditherProcessor != null) {
                            if (throwable4 != null) {
                                try {
                                    ditherProcessor.close();
                                } catch (Throwable throwable2) {
                                    throwable4.addSuppressed(throwable2);
                                }
                            } else {
                                ditherProcessor.close();
                            }
                        }

                    }

                    // Saved before the buffer is installed. setDataLoaderWithOptions then saves
                    // again, since it receives a non-null size.
                    target.saveBuffered(true);
                    ProgressReporter.reportStage(target, ProgressStage.Finalization);
                    // Installing the buffer with the current size replaces the previous loader and
                    // fires onCached.
                    target.setDataLoaderWithOptions(pixelProcessor1, new Size2(target.getWidth(), target
                            .getHeight()));
                } catch (Throwable throwable) {
                    // Any failure, including errors, because Throwable is caught, disposes the new
                    // buffer when it is Disposable and is rethrown as ImageSizeException.
                    if (TypeCaster.is(pixelProcessor1, Disposable.class)) {
                        ((Disposable) pixelProcessor1).dispose();
                    }

                    throw new ImageSizeException("Can't perform dithering.", throwable);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }
        }

        // Notifies only after the lock has been released.
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Make original image grayscale.
     */
    @Override
    public void grayscale() {
        // Two stages. The pipeline feeds every block of the image to PixelSaver, which converts it
        // to gray and saves it back. An indexed palette, if present, then gets the same
        // conversion, so colours looked up through it are gray as well.
        ProcessingImage target = this;
        synchronized (target.syncRoot) {
            try {
                target.enterExclusiveOperation(true);
                target.verifyNotDisposed();

                try {
                    ProgressReporter.setTotalSteps(target, 2);
                    ProgressReporter.reportStage(target, ProgressStage.Processing);
                    // Built from 0,0 and the current width and height rather than from
                    // getBounds().
                    Rectangle2 newRect = new Rectangle2(0, 0, target.getWidth(), target.getHeight());
                    EffectPipeline pipeline = EffectPipeline.getInstance();
                    pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                    pipeline.run(target, newRect, new PixelSaver(target));
                    ProgressReporter.reportStage(target, ProgressStage.Finalization);
                    // Null for images without a palette; such images skip the palette step.
                    Palette palette = target.getPaletteIfPresent();
                    if (palette != null) {
                        int[] palEntries = palette.getArgb32Entries();
                        ImageFilters.toGrayscale(palEntries);
                        target.replacePaletteIfPresent(new ArgbPalette(palEntries));
                    }

                    target.saveBuffered(true);
                } catch (RuntimeException e) {
                    // Only RuntimeExceptions are wrapped here, and errors pass through unchanged.
                    // dither, normalizeHistogram and adjustContrast differ: they catch Throwable.
                    throw new ImageSizeException("Can't make image grayscale.", e);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }
        }
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Normalizes histogram of the current image.
     */
    @Override
    public void normalizeHistogram() {
        // Two pipeline passes over the full bounds: HistogramCollector gathers the histogram, then
        // HistogramEqualizer remaps the pixels with it. The equalizer is built only after the
        // collector is closed, and a failure in the first pass skips the second.
        ProcessingImage target = this;
        synchronized (target.syncRoot) {
            try {
                target.enterExclusiveOperation(true);
                target.verifyNotDisposed();

                try {
                    // One step in total, although two pipeline passes run within the Processing
                    // stage.
                    ProgressReporter.setTotalSteps(target, 1);
                    ProgressReporter.reportStage(target, ProgressStage.Processing);
                    HistogramCollector collector = new HistogramCollector(target);
                    Throwable tex1 = null;
                    int[][] whc;
                    try {
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                        pipeline.run(target, target.getBounds(), collector);
                        // Read inside the try, so the histogram is taken before the collector is
                        // closed in the finally block.
                        whc = collector.getHistogram();
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (collector != null) {
                            if (tex1 != null) {
                                try {
                                    collector.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                collector.close();
                            }
                        }
                    }

                    // The equalizer receives the histogram array from the first pass together with
                    // the same bounds.
                    HistogramEqualizer equalizer = new HistogramEqualizer(target, target.getBounds(),
                            whc);
                    Throwable tex3 = null;
                    try {
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                        pipeline.run(target, target.getBounds(), equalizer);
                    } catch (Throwable tex) {
                        tex3 = tex;
                        throw tex;
                    } finally {
                        if (equalizer != null) {
                            if (tex3 != null) {
                                try {
                                    equalizer.close();
                                } catch (Throwable tex2) {
                                    tex3.addSuppressed(tex2);
                                }
                            } else {
                                equalizer.close();
                            }
                        }
                    }

                    // Saved only after both processors have been closed.
                    target.saveBuffered(true);
                } catch (Throwable throwable) {
                    // Throwable is caught, so errors are wrapped as well.
                    throw new ImageSizeException("Can't normalize histogram of the image.", throwable);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }

        }
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Adjust brightness and contrast of the current image automatically.
     */
    @Override
    public void autoBrightnessContrast() {
        // Three filters run one after another through RasterImage.filter on bounds read once at
        // the start: HistogramStretch, then BrightnessStep, then ContrastStep. No lock is taken
        // here.
        ProcessingImage target = this;
        Rectangle2 bounds = target.getBounds();
        target.filter(bounds, new HistogramStretch());
        target.filter(bounds, new BrightnessStep());
        target.filter(bounds, new ContrastStep());
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Apply fixed-level binarization to the current image.
     *
     * @param threshold The threshold level to apply.
     */
    @Override
    public void binarizeFixed(byte threshold) {
        // byte is signed in Java, so a threshold written as 200 arrives as -56. FixedThreshold
        // decides how the value is read.
        byte level = threshold;
        ProcessingImage target = this;
        synchronized (target.syncRoot) {
            try {
                target.enterExclusiveOperation(true);
                target.verifyNotDisposed();

                try {
                    ProgressReporter.setTotalSteps(target, 1);
                    ProgressReporter.reportStage(target, ProgressStage.Processing);
                    // Full-bounds processor. getBounds() is read again for the run below.
                    FixedThreshold thresholdProcessor = new FixedThreshold(target, target.getBounds(), level);
                    Throwable tex1 = null;
                    try {
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                        pipeline.run(target, target.getBounds(), thresholdProcessor);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (thresholdProcessor != null) {
                            if (tex1 != null) {
                                try {
                                    thresholdProcessor.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                thresholdProcessor.close();
                            }
                        }
                    }

                    // Saved only after the processor has been closed.
                    target.saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException(CANT_BINARIZE_MSG, e);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }

        }
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Apply Otsu binarization to the current image.
     */
    @Override
    public void binarizeOtsu() {
        // OtsuThreshold picks the level itself. The bounds are read once and shared by the
        // processor and the run.
        ProcessingImage target = this;
        synchronized (target.syncRoot) {
            try {
                target.enterExclusiveOperation(true);
                target.verifyNotDisposed();

                try {
                    ProgressReporter.setTotalSteps(target, 1);
                    ProgressReporter.reportStage(target, ProgressStage.Processing);
                    Rectangle2 bounds = target.getBounds();
                    OtsuThreshold thresholdProcessor = new OtsuThreshold(target, bounds);
                    Throwable tex1 = null;
                    try {
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                        pipeline.run(target, bounds, thresholdProcessor);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (thresholdProcessor != null) {
                            if (tex1 != null) {
                                try {
                                    thresholdProcessor.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                thresholdProcessor.close();
                            }
                        }
                    }

                    target.saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException(CANT_BINARIZE_MSG, e);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }
        }

        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Apply Bradley binarization to the current image.
     *
     * @param l           Level.
     * @param patchRadius Patch radius.
     */
    @Override
    public void binarizeBradley(double l, int patchRadius) {
        // Unlike the fixed and Otsu paths, the processor is constructed before progress is set up,
        // so a constructor failure reports no stage. It is still wrapped as ImageSizeException
        // when it is a RuntimeException.
        int patchRadius1 = patchRadius;
        double l1 = l;
        ProcessingImage target = this;
        synchronized (target.syncRoot) {
            try {
                target.enterExclusiveOperation(true);
                target.verifyNotDisposed();

                try {
                    BradleyThreshold thresholdProcessor = new BradleyThreshold(target, target.getBounds(), l1,
                            patchRadius1);
                    Throwable tex1 = null;
                    try {
                        ProgressReporter.setTotalSteps(target, 1);
                        ProgressReporter.reportStage(target, ProgressStage.Processing);
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                        pipeline.run(target, target.getBounds(), thresholdProcessor);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (thresholdProcessor != null) {
                            if (tex1 != null) {
                                try {
                                    thresholdProcessor.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                thresholdProcessor.close();
                            }
                        }
                    }

                    target.saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException(CANT_BINARIZE_MSG, e);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }
        }

        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Apply the Bradley binarization method to the image.
     *
     * @param l Level.
     */
    @Override
    public void binarizeBradley(double l) {
        // Passes -1 as the patch radius; its meaning is left to BradleyThreshold.
        this.binarizeBradley(l, -1);
    }

    /**
     * Adjust brightness of the current image.
     *
     * @param brightness Brightness value to adjust.
     */
    @Override
    public void adjustBrightness(int brightness) {
        // Failures are wrapped at three levels: inside the locked work, around the whole
        // synchronized block, and around the final notification. Each message is formatted with
        // the error line and source that ArgumentValidator extracts from the exception, so a
        // failing notification is reported separately, after the new pixels have already been
        // saved.
        int brightness1 = brightness;
        ProcessingImage target = this;

        try {
            synchronized (target.syncRoot) {
                try {
                    target.enterExclusiveOperation(true);
                    target.verifyNotDisposed();

                    try {
                        Rectangle2 bounds = target.getBounds();
                        BrightnessFilter filter = new BrightnessFilter(target, bounds, brightness1);
                        Throwable tex1 = null;
                        try {
                            ProgressReporter.setTotalSteps(target, 1);
                            ProgressReporter.reportStage(target, ProgressStage.Processing);
                            EffectPipeline pipeline = EffectPipeline.getInstance();
                            pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                            pipeline.run(target, bounds, filter);
                        } catch (Throwable tex) {
                            tex1 = tex;
                            throw tex;
                        } finally {
                            if (filter != null) {
                                if (tex1 != null) {
                                    try {
                                        filter.close();
                                    } catch (Throwable tex2) {
                                        tex1.addSuppressed(tex2);
                                    }
                                } else {
                                    filter.close();
                                }
                            }
                        }

                        target.saveBuffered(true);
                    } catch (RuntimeException e) {
                        // {0} and {1} are filled with the error line and source returned by
                        // ArgumentValidator for the caught exception.
                        throw new ImageSizeException(StringFormatter.format("Can't change brightness at {0} of {1}",
                                new Object[]{Integer.valueOf(ArgumentValidator.getErrorLine(e)), ArgumentValidator.getErrorSource(e)}), e);
                    }
                } finally {
                    target.exitExclusiveOperation(true);
                }

            }
        } catch (RuntimeException e) {
            // Catches RuntimeExceptions from the whole locked section, including those from
            // entering or exiting the exclusive operation.
            throw new ImageSizeException(StringFormatter.format("Change brightness failed at {0} of {1}",
                    new Object[]{Integer.valueOf(ArgumentValidator.getErrorLine(e)), ArgumentValidator.getErrorSource(e)}), e);
        }

        try {
            this.notifyDataSaved(ProgressDispatcher.current());
        } catch (RuntimeException e) {
            throw new ImageSizeException(StringFormatter.format("Can't hook brightness call at {0} of {1}",
                    new Object[]{Integer.valueOf(ArgumentValidator.getErrorLine(e)), ArgumentValidator.getErrorSource(e)}), e);
        }
    }

    /**
     * Adjust contrast of the current image.
     *
     * @param contrast Contrast to adjust.
     */
    @Override
    public void adjustContrast(float contrast) {
        // Throwable is caught around the filter work, so even errors reach the caller as
        // ImageSizeException.
        float level = contrast;
        ProcessingImage target = this;
        synchronized (target.syncRoot) {
            try {
                target.enterExclusiveOperation(true);
                target.verifyNotDisposed();

                try {
                    Rectangle2 bounds = target.getBounds();
                    ContrastFilter filter = new ContrastFilter(target, bounds, level);
                    Throwable tex1 = null;
                    try {
                        ProgressReporter.setTotalSteps(target, 1);
                        ProgressReporter.reportStage(target, ProgressStage.Processing);
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                        pipeline.run(target, bounds, filter);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (filter != null) {
                            if (tex1 != null) {
                                try {
                                    filter.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }

                            } else {
                                filter.close();
                            }
                        }
                    }

                    target.saveBuffered(true);
                } catch (Throwable throwable) {
                    throw new ImageSizeException("Can't change contrast.", throwable);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }

        }
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Perform gamma-correction of the image.
     *
     * @param gammaRed   The gamma-correction value of the red channel.
     * @param gammaGreen The gamma-correction value of the green channel.
     * @param gammaBlue  The gamma-correction value of the blue channel.
     */
    @Override
    public void adjustGamma(float gammaRed, float gammaGreen, float gammaBlue) {
        // Each channel has its own gamma value for GammaFilter. Only RuntimeExceptions are
        // wrapped.
        float blue = gammaBlue;
        float green = gammaGreen;
        float red = gammaRed;
        ProcessingImage target = this;

        synchronized (target.syncRoot) {
            try {
                target.enterExclusiveOperation(true);
                target.verifyNotDisposed();

                try {
                    Rectangle2 bounds = target.getBounds();
                    GammaFilter filter = new GammaFilter(target, bounds, red, green, blue);
                    Throwable tex1 = null;
                    try {
                        ProgressReporter.setTotalSteps(target, 1);
                        ProgressReporter.reportStage(target, ProgressStage.Processing);
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(target, pipeline.hashCode() ^ target.hashCode());
                        pipeline.run(target, bounds, filter);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (filter != null) {
                            if (tex1 != null) {
                                try {
                                    filter.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }

                            } else {
                                filter.close();
                            }
                        }
                    }

                    target.saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException("Can't perform gamma-correction.", e);
                }
            } finally {
                target.exitExclusiveOperation(true);
            }

        }
        this.notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Perform gamma-correction of the image.
     *
     * @param gamma The gamma-correction value for all the channels.
     */
    @Override
    public void adjustGamma(float gamma) {
        // Uses the one value for red, green and blue.
        this.adjustGamma(gamma, gamma, gamma);
    }

    /**
     * Embed digital signature in the image.
     *
     * @param text The text to embed to image.
     */
    @Override
    public void embedDigitalSignature(String text) {
        // Embeds via processDigitalSignature with quality 100 and no threshold check, and drops
        // the returned value.
        signWithDefaultQuality(text, true);
        notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Get percentage of the embedded digital signature in the image.
     *
     * @param input The string to check for the signature in the image.
     * @return Percentage of match.
     */
    @Override
    public int analyzePercentageDigitalSignature(String input) {
        // With embed false, this analyzes at quality 100. Because checkSignature is false, it
        // returns SignatureProcessor's score unchanged.
        int percentage = signWithDefaultQuality(input, false);
        notifyDataSaved(ProgressDispatcher.current());
        return percentage;
    }

    /**
     * Checks is the image contains signature.
     *
     * @param input   The string to check for the signature in the image.
     * @param quality The quality of digital signature; values outside 0..100 are replaced with 75.
     * @return <c>true</c> if the image contains the given input; otherwise, <c>false</c>.
     */
    @Override
    public boolean isDigitalSigned(String input, int quality) {
        // Compares the analysis score with quality. For example, quality -5 becomes 75: a score of
        // 80 gives 80 >= 75, result 1, so true; a score of 60 gives 0, so false.
        int result = this.processDigitalSignature(input, false, true, quality);
        this.notifyDataSaved(ProgressDispatcher.current());
        return result != 0;
    }

    /**
     * Resize the image without preserving aspect ratio and without touching the editing cache.
     *
     * @param width  New image width.
     * @param height New image height.
     * @param mode   Resize mode.
     */
    public void resizeInternal(int width, int height, int mode) {
        // saveToBuffer is false, so only this image's pixels are resized and an attached cache is
        // left alone. scaleImage relies on this when no cache is set.
        if (getWidth() == width && getHeight() == height) {
            return;
        }
        resizeWithSettings(width, height, new ResizeSettings(mode), false);
    }

    /**
     * Resize the image without preserving aspect ratio.
     *
     * @param width        New image width.
     * @param height       New image height.
     * @param settings     New image resize settings.
     * @param saveToBuffer Set to <c>true</c> to also apply the resize to the editing cache.
     */
    public final void resizeWithSettings(int width, int height, ResizeSettings settings,
                                         boolean saveToBuffer) {
        // A null settings object fails here, before any locking, under the name
        // imageResizeSettings.
        ArgumentValidator.checkNotNull(settings, "imageResizeSettings");
        if (getWidth() == width && getHeight() == height) {
            return; // the required sizes equal to existing image, nothing to update
        }

        try {
            synchronized (syncRoot) {
                try {
                    // The cache is resized first, so a failure in ShapeRecord.resize leaves the
                    // cache already at the new size.
                    if (saveToBuffer && cache != null) {
                        cache.resize(width, height, settings.getMode());
                    }
                    // ShapeRecord performs the pixel resize with the full settings, not only the
                    // mode the cache receives.
                    ShapeRecord.resize(this, width, height, settings);
                } finally {
                    // Runs whether or not the resize succeeded.
                    saveBuffered(true);
                }
            }
        } finally {
            exitExclusiveOperation(true);
        }
    }

    /**
     * Applies the specified rotation and flipping to the image, through the editing cache when it is set.
     *
     * @param mode The rotate/flip operation.
     */
    private void applyRotateFlipCached(int mode) {
        // Same branching as rotateFlip, but without the notification.
        if (cache != null) {
            synchronized (syncRoot) {
                try {
                    cache.rotateFlip(mode);
                } finally {
                    saveBuffered(true);
                }
            }
        } else {
            rotateFlipAutoOrient(mode);
        }
    }

    /**
     * Applies the specified rotation and flipping to the image, combined with the EXIF orientation. Existing cache
     * isn't processed for this image.
     *
     * @param mode The rotate/flip operation.
     */
    public void rotateFlipAutoOrient(int mode) {
        // Runs under the lock inside an exclusive operation. Every return and exception passes
        // through the finally block that ends it.
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                ProcessingImage target = this;
                int[] orientation = new int[]{0};
                ExifSource exifSource = TypeCaster.as(target, ExifSource.class);
                // -1 marks a missing EXIF source or missing EXIF data, which is then treated as
                // orientation 1.
                int exifOrientation = (exifSource != null && exifSource.getExifData() != null) ? exifSource.getExifData()
                        .getOrientation() : -1;
                orientation[0] =
                        (exifOrientation != -1) ? exifOrientation : 1;
                // The EXIF orientation is converted into the same rotate/flip code space that mode
                // uses.
                int orientationExif = MetadataUtils.toRotateFlipType(orientation[0]);

                // combine the EXIF orientation with the requested operation
                int mode2 = mode;
                int orientationExif2 = orientationExif;
                // Codes 0 and 0x0E are treated as no-op codes throughout. A no-op EXIF code leaves
                // mode as it is, a no-op mode takes the EXIF code, and otherwise rotateWithFlip
                // merges both. For example, EXIF code 0 with mode 3 gives 3, which the switch
                // below maps to a transposing flip.
                int mode1 = orientationExif2 != 0 && orientationExif2 != 0x0E ? ((mode2 == 0) || (mode2 == 0x0E)
                        ? orientationExif2 : rotateWithFlip(orientationExif2, mode2))
                        : mode2;

                int rotationOrientationCode = mode1;
                if ((rotationOrientationCode == 0x0E) || (rotationOrientationCode == 0)) {
                    // nothing to rotate or flip; just finalize current operation
                    ProgressReporter.reportStage(target, ProgressStage.Finalization);
                    // Returns before any progress total is set. The finally block still ends the
                    // exclusive operation.
                    return;
                }

                // create the pixel processor for the rotate/flip operation
                ProgressReporter.setTotalSteps(target, 3);
                ProgressReporter.reportStage(target, ProgressStage.Initialization);

                ArgbPixelCache pc;
                int op = rotationOrientationCode;
                ProcessingImage image = this;
                // Each pair of codes selects the same pixel cache, and a bit depth above 32
                // selects the 64-bit variant. Transposing caches get height and width swapped, and
                // the resolutions are swapped to match. Any other code, reached after progress has
                // been reported, throws.
                switch (op) {
                    case 2:
                    case 12:
                        pc = image.getBitsPerPixel() > 32
                                ? new DirectArgb64(image.getWidth(), image.getHeight())
                                : new DirectArgb32(image.getWidth(), image.getHeight());
                        break;
                    case 3:
                    case 13:
                        pc = image.getBitsPerPixel() > 32
                                ? new TransposeFlipArgb64(image.getHeight(), image.getWidth())
                                : new TransposeFlipArgb32(image.getHeight(), image.getWidth());
                        // Resolutions are swapped at selection time, before rendering, so they
                        // stay swapped if rendering later fails.
                        image.swapResolutions();
                        break;
                    case 1:
                    case 15:
                        pc = image.getBitsPerPixel() > 32
                                ? new TransposeArgb64(image.getHeight(), image.getWidth())
                                : new TransposeArgb32(image.getHeight(), image.getWidth());
                        image.swapResolutions();
                        break;
                    case 4:
                    case 10:
                        pc = image.getBitsPerPixel() > 32
                                ? new FlipArgb64(image.getWidth(), image.getHeight())
                                : new FlipArgb32(image.getWidth(), image.getHeight());
                        break;
                    case 5:
                    case 11:
                        pc = image.getBitsPerPixel() > 32
                                ? new TransposeRotateArgb64(image.getHeight(), image.getWidth())
                                : new TransposeRotateArgb32(image.getHeight(), image.getWidth());
                        image.swapResolutions();
                        break;
                    case 6:
                    case 8:
                        pc = image.getBitsPerPixel() > 32
                                ? new FlipVerticalArgb64(image.getWidth(), image.getHeight())
                                : new FlipVerticalArgb32(image.getWidth(), image.getHeight());
                        break;
                    case 7:
                    case 9:
                        pc = image.getBitsPerPixel() > 32
                                ? new TransposeFlipRotateArgb64(image.getHeight(), image.getWidth())
                                : new TransposeFlipRotateArgb32(image.getHeight(), image.getWidth());
                        image.swapResolutions();
                        break;
                    // Codes 0 and 0x0E returned earlier, so only values outside the listed pairs
                    // reach this point.
                    default:
                        throw new ImageSizeException("Unsupported rotate flip operation.");
                }

                Throwable tex1 = null;
                try {
                    pc.setProcessingContext(getProcessingContext());
                    ProgressReporter.reportStage(this, ProgressStage.Processing);
                    // The surface size is the output size, so transposing caches produce an image
                    // that is height by width.
                    renderWithProcessor(pc.getSurface().getWidth(), pc.getSurface().getHeight(), pc);
                    // Orientation metadata is reset after the rewrite, because the EXIF
                    // orientation was merged into the operation above.
                    MetadataUtils.resetOrientation(this);
                    ProgressReporter.reportStage(this, ProgressStage.Finalization);
                    // saveBuffered runs before pc is closed in the finally block.
                    saveBuffered(true);
                } catch (Throwable tex) {
                    tex1 = tex;
                    throw tex;
                } finally {
                    if (pc != null) {
                        if (tex1 != null) {
                            try {
                                pc.close();
                            } catch (Throwable tex2) {
                                tex1.addSuppressed(tex2);
                            }

                        } else {
                            pc.close();
                        }
                    }
                }

            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    /**
     * Combines two rotate/flip codes: angles are added and flips are toggled.
     */
    private static int rotateWithFlip(int first, int second) {
        RotationCode firstCode = new RotationCode(first);
        RotationCode secondCode = new RotationCode(second);
        RotationCode combined = new RotationCode();
        // Angles are summed modulo 360 and flips XORed. For example, codes for 90 and 270 degrees,
        // both flipped on X, give 360 % 360 = 0 and flipX true XOR true = false, so the merge
        // undoes both the turn and the flip.
        combined.setAngle((firstCode.getAngle() + secondCode.getAngle()) % 360);
        combined.setFlipX(firstCode.isFlipX() ^ secondCode.isFlipX());
        combined.setFlipY(firstCode.isFlipY() ^ secondCode.isFlipY());
        return combined.toCode();
    }

    // image filtering
    private void applyBinarizeFixed(byte threshold) {
        // Same as binarizeFixed, without the notification.
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                try {
                    ProgressReporter.setTotalSteps(this, 1);
                    ProgressReporter.reportStage(this, ProgressStage.Processing);
                    FixedThreshold thresholdProcessor = new FixedThreshold(this, getBounds(), threshold);
                    Throwable tex1 = null;
                    try {
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(this, pipeline.hashCode() ^ hashCode());
                        pipeline.run(this, getBounds(), thresholdProcessor);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (thresholdProcessor != null) {
                            if (tex1 != null) {
                                try {
                                    thresholdProcessor.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                thresholdProcessor.close();
                            }
                        }
                    }

                    saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException(CANT_BINARIZE_MSG, e);
                }
            } finally {
                exitExclusiveOperation(true);
            }

        }
    }

    /**
     * Otsu binarization.
     */
    public final void applyBinarizeOtsu() {
        // Same as binarizeOtsu, without notifyDataSaved.
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                try {
                    ProgressReporter.setTotalSteps(this, 1);
                    ProgressReporter.reportStage(this, ProgressStage.Processing);
                    Rectangle2 bounds = getBounds();
                    OtsuThreshold thresholdProcessor = new OtsuThreshold(this, bounds);
                    Throwable tex1 = null;

                    try {
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(this, pipeline.hashCode() ^ hashCode());
                        pipeline.run(this, bounds, thresholdProcessor);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (thresholdProcessor != null) {
                            if (tex1 != null) {
                                try {
                                    thresholdProcessor.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                thresholdProcessor.close();
                            }
                        }

                    }

                    saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException(CANT_BINARIZE_MSG, e);
                }
            } finally {
                exitExclusiveOperation(true);
            }

        }
    }

    /**
     * Apply the Bradley binarization method to the image.
     *
     * @param l           Level.
     * @param patchRadius Patch radius.
     */
    public final void applyBinarizeBradley(double l, int patchRadius) {
        // Same as binarizeBradley, without the notification. Here too the processor is built
        // before progress is set up.
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                try {
                    BradleyThreshold thresholdProcessor = new BradleyThreshold(this, getBounds(), l, patchRadius);
                    Throwable tex1 = null;

                    try {
                        ProgressReporter.setTotalSteps(this, 1);
                        ProgressReporter.reportStage(this, ProgressStage.Processing);
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(this, pipeline.hashCode() ^ hashCode());
                        pipeline.run(this, getBounds(), thresholdProcessor);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (thresholdProcessor != null) {
                            if (tex1 != null) {
                                try {
                                    thresholdProcessor.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                thresholdProcessor.close();
                            }
                        }

                    }

                    saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException(CANT_BINARIZE_MSG, e);
                }
            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    /**
     * Same mapping as the switch in rotateFlipAutoOrient. Calling it has a side effect: for
     * transposing codes the image resolutions are swapped at once, before any pixels move, so it
     * should be called only when the returned cache will actually be rendered.
     */
    private ArgbPixelCache createRotateFlipProcessor(int operation) {
        ArgbPixelCache pc;
        switch (operation) {
            case 2:
            case 12:
                pc = getBitsPerPixel() > 32
                        ? new DirectArgb64(getWidth(), getHeight())
                        : new DirectArgb32(getWidth(), getHeight());
                break;
            case 3:
            case 13:
                pc = getBitsPerPixel() > 32
                        ? new TransposeFlipArgb64(this.getHeight(), getWidth())
                        : new TransposeFlipArgb32(this.getHeight(), getWidth());
                swapResolutions();
                break;
            case 1:
            case 15:
                pc = getBitsPerPixel() > 32
                        ? new TransposeArgb64(this.getHeight(), getWidth())
                        : new TransposeArgb32(this.getHeight(), getWidth());
                swapResolutions();
                break;
            case 4:
            case 10:
                pc = getBitsPerPixel() > 32
                        ? new FlipArgb64(getWidth(), getHeight())
                        : new FlipArgb32(getWidth(), getHeight());
                break;
            case 5:
            case 11:
                pc = getBitsPerPixel() > 32
                        ? new TransposeRotateArgb64(this.getHeight(), getWidth())
                        : new TransposeRotateArgb32(this.getHeight(), getWidth());
                swapResolutions();
                break;
            case 6:
            case 8:
                pc = getBitsPerPixel() > 32
                        ? new FlipVerticalArgb64(getWidth(), getHeight())
                        : new FlipVerticalArgb32(getWidth(), getHeight());
                break;
            case 7:
            case 9:
                pc = getBitsPerPixel() > 32
                        ? new TransposeFlipRotateArgb64(this.getHeight(), getWidth())
                        : new TransposeFlipRotateArgb32(this.getHeight(), getWidth());
                swapResolutions();
                break;
            default:
                throw new ImageSizeException("Unsupported rotate flip operation.");
        }
        return pc;
    }

    //Rotate
    public final void rotateWithoutCacheSync(float angle, boolean keepSize, ArgbColor backgroundColor) {
        // saveToBuffer is false, so an attached cache is left unrotated.
        rotateCore(angle, keepSize, backgroundColor, false);
    }

    /**
     * Rotates through a RotatorArgb32 or RotatorArgb64 pixel cache chosen by bit depth and renders
     * the result via renderWithProcessor. keepSize and background go to the rotator and, when
     * saveToBuffer is true, to the cache as well.
     */
    public final void rotateCore(float angle, boolean keepSize, ArgbColor background, boolean saveToBuffer) {
        float angl = RotatorArgb32.normalizeAngle(angle);
        // Float.MIN_VALUE is the smallest positive float, so this returns for any normalized angle
        // that is a multiple of 360 or not above zero. The range that normalizeAngle produces
        // therefore decides which requests rotate. The early return takes no lock and reports only
        // Finalization.
        if (MathUtils.abs(angl) % 360 == 0 || angl < Float.MIN_VALUE) {
            // nothing to rotate; just finalize current operation
            ProgressReporter.reportStage(this, ProgressStage.Finalization);
            return;
        }

        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                // create the pixel processor for the rotation
                ProgressReporter.setTotalSteps(this, 3);
                ProgressReporter.reportStage(this, ProgressStage.Initialization);
                ArgbPixelCache pc = null;
                try {
                    // background.toArgb() supplies the fill colour for the area the rotated image
                    // does not cover.
                    pc = getBitsPerPixel() > 32
                            ? RotatorArgb64.create(getWidth(), getHeight(), angl, keepSize, background.toArgb())
                            : RotatorArgb32.create(getWidth(), getHeight(), angl, keepSize, background.toArgb());

                    // The processing context is handed to the rotator before any pixels flow.
                    pc.setProcessingContext(getProcessingContext());
                    ProgressReporter.reportStage(this, ProgressStage.PreProcessing);
                    // execute pre-processing steps
                    if (saveToBuffer && cache != null) {
                        // The cache is rotated in the PreProcessing stage, before the pixels.
                        cache.rotate(angl, keepSize, background);
                    }

                    ProgressReporter.reportStage(this, ProgressStage.Processing);
                    renderWithProcessor(pc.getSurface().getWidth(), pc.getSurface().getHeight(), pc);
                    ProgressReporter.reportStage(this, ProgressStage.Finalization);
                    saveBuffered(true);
                } finally {
                    // A plain finally: an exception from close replaces one from the body instead
                    // of being added as suppressed.
                    if (pc != null) {
                        pc.close();
                    }
                }

            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    public void cropWithoutCache(Rectangle2 rectangle2) {
        // saveToBuffer is false, so an attached cache keeps its size.
        this.cropCore(rectangle2, false);
    }

    //Crop
    public void cropCore(Rectangle2 rectangle, boolean saveToBuffer) {
        // Copies the crop rectangle into a new buffer of the crop size and installs it as the data
        // loader, so the image takes the rectangle's size. Four stages are reported:
        // Initialization, PreProcessing, Processing and Finalization.
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                // Four steps, matching the four stages reported below.
                ProgressReporter.setTotalSteps(this, 4);

                // Empty rectangles and negative coordinates or sizes are rejected. These
                // ArgumentExceptions are thrown outside the inner try, so they are not wrapped,
                // while the finally still ends the exclusive operation.
                if (rectangle.isEmpty() || (rectangle.getX() < 0) || (rectangle.getY() < 0) || (rectangle.getWidth() < 0)
                        || (rectangle.getHeight() < 0)) {
                    throw new ArgumentException("Rectangle incorrect.", "rectangle");
                }
                // Containment is checked after the shape checks, so both failures surface as
                // ArgumentException before any buffer is made.
                if (!getBounds().contains(rectangle)) {
                    throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
                }

                PixelProcessor dataImage = null;
                try {
                    ProgressReporter.reportStage(this, ProgressStage.Initialization);
                    ShiftedProcessor saver;
                    // Images above 32 bits per pixel get a PixelBuffer64Image and a
                    // ShiftedLongProcessor; all others get a PixelBuffer2 and a ShiftedProcessor.
                    if (getBitsPerPixel() > 32) {
                        dataImage = new PixelBuffer64Image(rectangle.getWidth(), rectangle.getHeight()
                                , getPalette(), getProcessingContext());
                        dataImage = ((PixelBuffer64Image) dataImage).bindTo(this);
                        // The negative origin shift maps image coordinates into the new buffer.
                        // Cropping (10,20,100,50) moves a block at (10,20) to (0,0) and one at
                        // (60,45) to (50,25).
                        saver = new ShiftedLongProcessor((LongPixelProcessor) dataImage, new Point2(-rectangle.getX()
                                , -rectangle.getY()));
                    } else {
                        // Unlike dithering, this path passes the image's palette to the new
                        // buffer.
                        dataImage = new PixelBuffer2(rectangle.getWidth(), rectangle.getHeight(), getPalette(), getProcessingContext());
                        dataImage = ((AbstractPixelImage) dataImage).bindTo(this);
                        saver = new ShiftedProcessor(dataImage, new Point2(-rectangle.getX(), -rectangle.getY()));
                    }

                    ProgressReporter.reportStage(this, ProgressStage.PreProcessing);
                    // execute pre-processing steps
                    if (saveToBuffer && cache != null) {
                        // The cache is cropped in PreProcessing, before the pixels are copied.
                        cache.crop(rectangle);
                    }
                    ProgressReporter.reportStage(this, ProgressStage.Processing);
                    EffectPipeline pipeline = EffectPipeline.getInstance();
                    pipeline.register(this, pipeline.hashCode() ^ hashCode());
                    // The pipeline runs over the crop rectangle only, so the processor receives
                    // just the pixels that survive.
                    pipeline.run(this, rectangle, saver);
                    ProgressReporter.reportStage(this, ProgressStage.Finalization);
                    // Installing with the rectangle's size updates the image dimensions and fires
                    // onCached.
                    setDataLoaderWithOptions(dataImage, rectangle.getSize());
                    saveBuffered(true);
                } catch (RuntimeException e) {
                    // On a RuntimeException, the unused buffer is disposed and the failure is
                    // wrapped. Errors pass through without that disposal.
                    if (TypeCaster.is(dataImage, Disposable.class)) {
                        ((Disposable) dataImage).dispose();
                    }
                    throw new ImageSizeException("Can't clone cache image.", e);
                }

            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    /**
     * Same as grayscale, without the notification.
     */
    public final void applyGrayscale() {
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                try {
                    ProgressReporter.setTotalSteps(this, 2);
                    ProgressReporter.reportStage(this, ProgressStage.Processing);
                    Rectangle2 rect = new Rectangle2(0, 0, getWidth(), getHeight());
                    EffectPipeline pipeline = EffectPipeline.getInstance();
                    pipeline.register(this, pipeline.hashCode() ^ hashCode());
                    pipeline.run(this, rect, new PixelSaver(this));
                    ProgressReporter.reportStage(this, ProgressStage.Finalization);
                    Palette palette = getPaletteIfPresent();
                    if (palette != null) {
                        int[] palEntries = palette.getArgb32Entries();
                        ImageFilters.toGrayscale(palEntries);
                        replacePaletteIfPresent(new ArgbPalette(palEntries));
                    }

                    saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException("Can't make image grayscale.", e);
                }
            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    /**
     * Scale the image by dividing its width and height by the corresponding scale values.
     *
     * @param scaleValueX The scale along the X-axis.
     * @param scaleValueY The scale along the Y-axis.
     * @param mode        Resize mode.
     */
    public final void scaleImage(double scaleValueX, double scaleValueY, int mode) {
        // Runs under the lock. saveBuffered follows whichever branch is taken, and the exclusive
        // operation is ended afterwards.
        try {
            synchronized (syncRoot) {
                try {
                    // With a cache, only cache.scale runs and this method does not resize the
                    // pixels.
                    if (cache != null) {
                        cache.scale(scaleValueX, scaleValueY, mode);
                    } else {
                        // Each side is divided by its scale, rounded and held at 1 or more. Width
                        // 1000 with scale 3 gives 333; width 1 with scale 4 gives round(0.25) = 0,
                        // which is raised to 1.
                        resizeInternal(MathUtils.max(TypeCaster.toInt(MathUtils.round(getWidth() / scaleValueX)), 1),
                                MathUtils.max(TypeCaster.toInt(MathUtils.round(getHeight() / scaleValueY)), 1), mode);
                    }

                } finally {
                    // Runs whichever branch was taken and whether or not it failed.
                    saveBuffered(true);
                }
            }
        } finally {
            exitExclusiveOperation(true);
        }
    }

    //Apply image effects
    public final void applyNormalizeHistogram() {
        // Same two-pass histogram normalization as normalizeHistogram, without the notification.
        // Throwable is wrapped here as well.
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                try {
                    ProgressReporter.setTotalSteps(this, 1);
                    ProgressReporter.reportStage(this, ProgressStage.Processing);
                    HistogramCollector collector = new HistogramCollector(this);
                    Throwable tex1 = null;
                    int[][] whc;

                    try {
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(this, pipeline.hashCode() ^ hashCode());
                        pipeline.run(this, getBounds(), collector);
                        whc = collector.getHistogram();
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (collector != null) {
                            if (tex1 != null) {
                                try {
                                    collector.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                collector.close();
                            }
                        }

                    }

                    HistogramEqualizer equalizer = new HistogramEqualizer(this, getBounds(), whc);
                    Throwable tex3 = null;

                    try {
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(this, pipeline.hashCode() ^ hashCode());
                        pipeline.run(this, getBounds(), equalizer);
                    } catch (Throwable tex) {
                        tex3 = tex;
                        throw tex;
                    } finally {
                        if (equalizer != null) {
                            if (tex3 != null) {
                                try {
                                    equalizer.close();
                                } catch (Throwable tex2) {
                                    tex3.addSuppressed(tex2);
                                }
                            } else {
                                equalizer.close();
                            }
                        }

                    }

                    saveBuffered(true);
                } catch (Throwable throwable) {
                    throw new ImageSizeException("Can't normalize histogram of the image.", throwable);
                }
            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    /**
     * Same three filters as autoBrightnessContrast, without notifying.
     */
    public final void applyAutoBrightnessContrast() {
        Rectangle2 bounds = this.getBounds();
        this.filter(bounds, new HistogramStretch());
        this.filter(bounds, new BrightnessStep());
        this.filter(bounds, new ContrastStep());
    }

    /**
     * Same as adjustContrast, without the notification.
     */
    private void applyContrast(float contrast) {
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                try {
                    Rectangle2 bounds = getBounds();
                    ContrastFilter filter = new ContrastFilter(this, bounds, contrast);
                    Throwable tex1 = null;
                    try {
                        ProgressReporter.setTotalSteps(this, 1);
                        ProgressReporter.reportStage(this, ProgressStage.Processing);
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(this, pipeline.hashCode() ^ hashCode());
                        pipeline.run(this, bounds, filter);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (filter != null) {
                            if (tex1 != null) {
                                try {
                                    filter.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                filter.close();
                            }
                        }

                    }

                    saveBuffered(true);
                } catch (Throwable throwable) {
                    throw new ImageSizeException("Can't change contrast.", throwable);
                }
            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    /**
     * Same two wrapping layers as adjustBrightness. There is no notification here to wrap.
     */
    public final void applyBrightness(int brightness) {
        try {
            synchronized (syncRoot) {
                try {
                    enterExclusiveOperation(true);
                    verifyNotDisposed();

                    try {
                        Rectangle2 bounds = getBounds();
                        BrightnessFilter filter = new BrightnessFilter(this, bounds, brightness);
                        Throwable tex1 = null;
                        try {
                            ProgressReporter.setTotalSteps(this, 1);
                            ProgressReporter.reportStage(this, ProgressStage.Processing);
                            EffectPipeline pipeline = EffectPipeline.getInstance();
                            pipeline.register(this, pipeline.hashCode() ^ hashCode());
                            pipeline.run(this, bounds, filter);
                        } catch (Throwable tex) {
                            tex1 = tex;
                            throw tex;
                        } finally {
                            if (filter != null) {
                                if (tex1 != null) {
                                    try {
                                        filter.close();
                                    } catch (Throwable tex2) {
                                        tex1.addSuppressed(tex2);
                                    }
                                } else {
                                    filter.close();
                                }
                            }
                        }

                        saveBuffered(true);
                    } catch (RuntimeException e) {
                        throw new ImageSizeException(StringFormatter.format("Can't change brightness at {0} of {1}",
                                new Object[]{Integer.valueOf(ArgumentValidator.getErrorLine(e)), ArgumentValidator.getErrorSource(e)}), e);
                    }
                } finally {
                    exitExclusiveOperation(true);
                }

            }
        } catch (RuntimeException e) {
            throw new ImageSizeException(StringFormatter.format("Change brightness failed at {0} of {1}",
                    new Object[]{Integer.valueOf(ArgumentValidator.getErrorLine(e)), ArgumentValidator.getErrorSource(e)}), e);
        }
    }

    /**
     * Same as adjustGamma with separate channel values, without the notification.
     */
    private void applyGamma(float gammaRed, float gammaGreen, float gammaBlue) {
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                try {
                    Rectangle2 bounds = getBounds();
                    GammaFilter filter = new GammaFilter(this, bounds, gammaRed, gammaGreen, gammaBlue);
                    Throwable tex1 = null;
                    try {
                        ProgressReporter.setTotalSteps(this, 1);
                        ProgressReporter.reportStage(this, ProgressStage.Processing);
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(this, pipeline.hashCode() ^ hashCode());
                        pipeline.run(this, bounds, filter);
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (filter != null) {
                            if (tex1 != null) {
                                try {
                                    filter.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                filter.close();
                            }
                        }
                    }

                    saveBuffered(true);
                } catch (RuntimeException e) {
                    throw new ImageSizeException("Can't perform gamma-correction.", e);
                }
            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    // Dithering
    public final void applyDither(int method, int levels, Palette palette) {
        // Same flow as dither, without the notification.
        synchronized (syncRoot) {
            try {
                enterExclusiveOperation(true);
                verifyNotDisposed();

                PixelProcessor dataImage = null;
                try {
                    ProgressReporter.setTotalSteps(this, 3);
                    ProgressReporter.reportStage(this, ProgressStage.Initialization);
                    // As in dither, the new buffer is given no palette.
                    dataImage = new PixelBuffer2(getWidth(), getHeight(), null, getProcessingContext());
                    dataImage = ((AbstractPixelImage) dataImage).bindTo(this);
                    ProcessorAdapter adapter = new ProcessorAdapter(dataImage);
                    PairedProcessor processor = new PairedProcessor(dataImage, adapter);
                    Rectangle2 bounds = getBounds();
                    DitherProcessor disposable = DitherProcessor.create(method, levels, palette,
                            getWidth(), getHeight(), bounds, processor);
                    Throwable tex2 = null;
                    try {
                        disposable.setProcessingContext(getProcessingContext());
                        ProgressReporter.reportStage(this, ProgressStage.Processing);
                        EffectPipeline pipeline = EffectPipeline.getInstance();
                        pipeline.register(this, pipeline.hashCode() ^ hashCode());
                        pipeline.run(this, bounds, disposable);
                    } catch (Throwable tex) {
                        tex2 = tex;
                        throw tex;
                    } finally {
                        if (disposable != null) {
                            if (tex2 != null) {
                                try {
                                    disposable.close();
                                } catch (Throwable tex3) {
                                    tex2.addSuppressed(tex3);
                                }
                            } else {
                                disposable.close();
                            }
                        }
                    }

                    saveBuffered(true);
                    ProgressReporter.reportStage(this, ProgressStage.Finalization);
                    // Installing the buffer makes the dithered pixels the image's data.
                    setDataLoaderWithOptions(dataImage, new Size2(getWidth(), getHeight()));
                } catch (Throwable throwable) {
                    if (TypeCaster.is(dataImage, Disposable.class)) {
                        ((Disposable) dataImage).dispose();
                    }
                    throw new ImageSizeException("Can't perform dithering.", throwable);
                }
            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    // Blending
    public final void applyBlend(Point2 position, RasterImage image, Rectangle2 rectangle, byte alpha) {
        // Unlike blend, a refused blend returns without notifying, and a completed one notifies
        // once.
        if (!OverlayBlender.canBlend(this, position, image, rectangle)) {
            return;
        }
        OverlayBlender processor = new OverlayBlender(this, position, image, rectangle, alpha);
        try {
            if (!isCached()) {
                cacheData();
            }
            synchronized (syncRoot) {
                // The region is position plus the source rectangle's size, as in blend.
                loadPartialArgb32Pixels(new Rectangle2(position, rectangle.getSize()), processor);
            }
        } finally {
            exitExclusiveOperation(true);
        }
        // Saved and notified after the exclusive operation has ended.
        saveBuffered(true);
        notifyDataSaved(ProgressDispatcher.current());
    }

    /**
     * Set the image data loader and its size.
     *
     * @param loader  The new data loader.
     * @param newSize Size (dimensions) of the new image.
     */
    @Override
    public void setDataLoaderWithOptions(DataLoader loader, Size2 newSize) {
        // After the superclass installs the loader, a non-null size updates the dimensions and a
        // non-null loader triggers onCached. saveBuffered runs in the finally block with true only
        // when a size was given: a null size gives saveBuffered(false), even when the superclass
        // throws.
        try {
            super.setDataLoaderWithOptions(loader, newSize);

            if (newSize != null) {
                updateDimensions(newSize.getWidth(), newSize.getHeight());
            }

            if (loader != null) {
                onCached();
            }
        } finally {
            saveBuffered(newSize != null);
        }
    }

    @Override
    public <T extends Number> void acceptNumber(T number) {
        // Checks the image with ImageChecker first. A ValueSink loader takes the number through
        // its writer. Any other loader is replaced by a new PixelBuffer2 of the current size and
        // palette, which receives the number and is then bound and installed.
        ImageChecker.verify(this);

        RawDataLoader loader = getOrCreateRawDataLoader();
        if (loader instanceof ValueSink)
            ((ValueSink) loader).getWriter().write(number);
        else {
            AbstractPixelImage dataImage = new PixelBuffer2(getWidth(), getHeight(), getPalette()
                    , getProcessingContext());
            dataImage.getData().write(number);
            // Installing with the current size also calls onCached and saveBuffered(true).
            this.setDataLoaderWithOptions(dataImage.bindTo(this), new Size2(getWidth(), getHeight()));
        }
    }

    private int signWithDefaultQuality(String signature, boolean embed) {
        // Quality is fixed at 100 and no threshold check is made, so callers get the raw result.
        return processDigitalSignature(signature, embed, false, 100);
    }

    //Process digital signature
    public final int processDigitalSignature(String signature, boolean embedSignature, boolean checkSignature,
                                             int quality) {
        // Quality outside 0..100 falls back to 75 before anything else happens.
        if (quality < 0 || quality > 100) {
            quality = 75;
        }
        // The result starts as quality, and the embed path never changes it. Embedding therefore
        // returns the quality, or 1 when checkSignature is set, since quality >= quality.
        int result = quality;
        try {
            synchronized (syncRoot) {
                try {
                    enterExclusiveOperation(true);
                    verifyNotDisposed();

                    if (embedSignature) {
                        String signature1 = signature;
                        ProcessingImage target = this;
                        // The signature text is validated and converted to bytes, then written
                        // into the image through a SignatureWriter over a SignatureContext for
                        // this image.
                        SignatureUtils.validate(signature1);

                        byte[] signaBytes = SignatureUtils.toBytes(signature1);
                        SignatureContext context = new SignatureContext(target);
                        SignatureWriter sw = new SignatureWriter(context);
                        sw.write(signaBytes);
                    } else {
                        // The analysis score is compared with quality only when checkSignature is
                        // set.
                        result = SignatureProcessor.analyze(this, signature,
                                quality);
                    }

                    // Saved on both paths, including analysis, which only reads.
                    saveBuffered(true);
                    if (checkSignature) {
                        // Returning from inside the try still runs the finally that ends the
                        // exclusive operation.
                        return result >= quality ? 1 : 0;
                    }
                    return result;
                } finally {
                    exitExclusiveOperation(true);
                }
            }
        } catch (RuntimeException e) {
            // Every RuntimeException, from analysis as well as from embedding, is reported with
            // the embed message and the line and source from ArgumentValidator.
            throw new ImageSizeException(StringFormatter.format("Embed digital signature failed at {0} of {1}",
                    new Object[]{Integer.valueOf(ArgumentValidator.getErrorLine(e)), ArgumentValidator.getErrorSource(e)}), e);
        }
    }

    /**
     * Invokes action when cache created.
     */
    protected void onCached() {
    }

    /**
     * Writes color cache for specified rectangle area.
     *
     * @param rectangle The rectangle to write pixels to.
     * @param pixels    Pixels to set for rectangle.
     */
    @Override
    protected void writePixelBlock(Rectangle2 rectangle, int[] pixels) {
        // Takes one of two routes depending on the loader. A PixelDataLoader is written in place,
        // and a null pixel array is skipped. Any other loader is replaced by a new full-size
        // PixelBuffer2 that holds the current image with the rectangle written over it.
        DataLoader loader = getDataLoader();
        if (loader instanceof PixelDataLoader) {
            if (pixels != null) {
                // A write covering the whole image may rebuild the palette from the new pixels
                // before saving. setPalette also reaches the loader through onPaletteChanged.
                if (Rectangle2.areEqual(rectangle, getBounds()) && shouldAutoAdjustPalette()) {
                    setPalette(PaletteQuantizer.createPalette(pixels, rectangle, 8));
                }

                ((PixelDataLoader) loader).saveArgb32Pixels(rectangle, pixels);
            }
        } else {
            // The palette is replaced before the buffer is built, so the new buffer is created
            // with the new palette from getPalette().
            if (Rectangle2.areEqual(rectangle, getBounds()) && shouldAutoAdjustPalette()) {
                setPalette(PaletteQuantizer.createPalette(pixels, rectangle, 8));
            }
            int[] pxl = pixels;
            Rectangle2 rect = rectangle;
            ProcessingImage image = this;
            PixelProcessor dataImage = null;

            boolean completed = false;
            try {
                dataImage = new PixelBuffer2(image.getWidth(), image.getHeight(), image.getPalette(),
                        image.getProcessingContext());
                // Bound to the image before any pixels are saved into it.
                dataImage = ((AbstractPixelImage) dataImage).bindTo(image);

                // save image pixels
                if (Rectangle2.areEqual(rect, image.getBounds())) {
                    // A full-bounds write fills the buffer directly. A partial write first copies
                    // the whole current image into the buffer and then writes the rectangle over
                    // that copy.
                    dataImage.saveArgb32Pixels(rect, pxl);
                } else {
                    this.savePixelsToLoader(dataImage, rect, pxl);
                }

                image.setDataLoaderWithOptions(dataImage, new Size2(image.getWidth(), image.getHeight()));
                // completed is set only after installation, so the finally block disposes the
                // buffer only when something failed before it became the loader.
                completed = true;
            } finally {
                if (!completed && dataImage instanceof Disposable) {
                    ((Disposable) dataImage).dispose();
                }
            }
        }
    }

    /**
     * Writes 32-bit ARGB pixels to the specified rectangular area.
     *
     * @param rectangle The rectangle to write pixels to.
     * @param pixels    Pixels to write into the rectangle of the image.
     */
    private void writeArgb32PixelsInternal(Rectangle2 rectangle, int[] pixels) {
        // Same replacement path as the non-PixelDataLoader branch of writePixelBlock, without the
        // palette step.
        PixelProcessor dataImage = null;

        boolean completed = false;


        try {
            dataImage = new PixelBuffer2(getWidth(), getHeight(), getPalette(), getProcessingContext());
            dataImage = ((AbstractPixelImage) dataImage).bindTo(this);

            // save image pixels
            if (Rectangle2.areEqual(rectangle, getBounds())) {
                dataImage.saveArgb32Pixels(rectangle, pixels);
            } else {
                savePixelsToLoader(dataImage, rectangle, pixels);
            }

            setDataLoaderWithOptions(dataImage, new Size2(getWidth(), getHeight()));
            completed = true;
        } finally {
            if (!completed && dataImage instanceof Disposable) {
                ((Disposable) dataImage).dispose();
            }
        }
    }

    /**
     * Pipeline callback for cropping: each 32-bit block is moved by the stored shift and saved
     * into the target loader. The shift is copied into its own Point2 at construction.
     */
    private static class ShiftedProcessor implements ContextHost {
        private final PixelDataLoader target;
        private final Point2 offset = new Point2();

        ShiftedProcessor(PixelDataLoader loader, Point2 shift) {
            target = loader;
            shift.copyTo(offset);
        }

        @Override
        public void process(Rectangle2 bounds, int[] pixels, Point2 position, Point2 size) {
            // Offsets the passed bounds, then saves. With shift (-10,-20), a 16x16 block at
            // (26,36) lands at (16,16) in the crop buffer.
            bounds.offset(offset);
            target.saveArgb32Pixels(bounds, pixels);
        }
    }


    /**
     * Adds the 64-bit callback used for crops of images above 32 bits per pixel, while 32-bit
     * blocks still go through the inherited process. It keeps a second copy of the shift for the
     * 64-bit path.
     */
    private static class ShiftedLongProcessor extends ShiftedProcessor
            implements LoadOptions2 {
        private final LongPixelLoader longTarget;
        private final Point2 offset2 = new Point2();

        public ShiftedLongProcessor(LongPixelLoader loader, Point2 shift) {
            super(loader, shift);
            longTarget = loader;
            shift.copyTo(offset2);
        }

        @Override
        public final void process64(Rectangle2 bounds, long[] pixels, Point2 position, Point2 size) {
            bounds.offset(offset2);
            // Saves 64-bit pixels after the same shift as the 32-bit path.
            longTarget.saveArgb64Pixels(bounds, pixels);
        }
    }

    /**
     * Order matters. The whole current image is first copied into the loader through a
     * ProcessorAdapter, and then the new pixels are written over the rectangle; the reverse order
     * would overwrite the new pixels with the old ones.
     */
    private void savePixelsToLoader(PixelDataLoader loader, Rectangle2 rectangle, int[] pixels) {
        EffectPipeline pipeline = EffectPipeline.getInstance();
        pipeline.register(this, pipeline.hashCode() ^ hashCode());
        pipeline.run(this, getBounds(), new ProcessorAdapter(loader));
        loader.saveArgb32Pixels(rectangle, pixels);
    }

    /**
     * Updates internal palette when it is changed.
     *
     * @param oldPalette Old palette.
     * @param newPalette New palette.
     */
    @Override
    protected void onPaletteChanged(Palette oldPalette, Palette newPalette) {
        // Keeps a palette-aware loader in step with the image palette before the superclass
        // handles the change. Other loaders are left alone.
        PaletteAware paletteAware = TypeCaster.as(getDataLoader(), PaletteAware.class);
        if (paletteAware != null) {
            paletteAware.updatePalette(newPalette);
        }

        super.onPaletteChanged(oldPalette, newPalette);
    }

    /**
     * Same palette-suppressed self-copy as cacheData, without the lock or the exclusive operation.
     */
    private void applyWithoutPaletteAdjust() {
        boolean autoAdjust = isAutoAdjustPalette();
        try {
            setAutoAdjustPalette(false);
            EffectPipeline pipeline = EffectPipeline.getInstance();
            pipeline.register(this, pipeline.hashCode() ^ hashCode());
            pipeline.run(this, getBounds(), new ProcessorAdapter(this));
        } finally {
            setAutoAdjustPalette(autoAdjust);
        }
    }

    /**
     * First runs the pixel cache over the full image so it collects the transformed pixels.
     * TileWriter then copies them, block by block, into a write target.
     */
    private void renderWithProcessor(int width, int height, ArgbPixelCache processor) {
        EffectPipeline pipeline = EffectPipeline.getInstance();
        pipeline.register(this, pipeline.hashCode() ^ hashCode());
        // The run covers getBounds(), the input size. width and height describe the output, which
        // may be transposed.
        pipeline.run(this, getBounds(), processor);
        // write the resulting pixels to the image
        PixelDataLoader loader = null;
        Size2 size = new Size2(width, height);
        // The image itself is the target only when it is cached, already has the output size, and
        // its loader's depth matches the processor's 32 or 64 bits. For example, a cached 32-bit
        // 200x100 image under a transposing cache gives a 100x200 output, so a new ImageBuffer32
        // is used, while a plain flip keeps 200x100 and writes into the image.
        if (isCached() && Size2.areEqual(getSize(), size)) {
            boolean longLoader =
                    TypeCaster.is(getOrCreateRawDataLoader(), LongPixelLoader.class);
            if ((longLoader && processor.getBitsPerPixel() == 64) ||
                    (!longLoader && processor.getBitsPerPixel() == 32)) {
                loader = this;
            }
        }
        if (loader == null) {
            // A 64-bit processor gets an ImageBuffer64; any other depth gets an ImageBuffer32.
            loader = processor.getBitsPerPixel() == 64
                    ? new ImageBuffer64(this, width, height)
                    : new ImageBuffer32(this, width, height);
        }
        // Finalization is reported here, and again by the callers after this returns.
        ProgressReporter.reportStage(this, ProgressStage.Finalization);
        try {
            TileWriter writer = new TileWriter(processor, loader, width, height);
            BlockRunner.run(new Rectangle2(0, 0, width, height), writer, this);
        } finally {
            // A DisposableLoader target is disposed even when the block run fails.
            if (loader instanceof DisposableLoader) {
                ((DisposableLoader) loader).dispose();
            }
        }

    }

    /**
     * Swaps only differing values: 300 by 150 dpi becomes 150 by 300, and equal values are left
     * untouched.
     */
    private void swapResolutions() {
        double horizontal = getHorizontalResolution();
        double vertical = getVerticalResolution();
        if (horizontal != vertical) {
            setHorizontalResolution(vertical);
            setVerticalResolution(horizontal);
        }
    }

    /**
     * Pipeline callback for grayscale: converts each delivered block in place and saves it back
     * into the same image at the same bounds.
     */
    private static class PixelSaver implements ContextHost {
        private final RasterImage image;

        PixelSaver(RasterImage source) {
            image = source;
        }

        @Override
        public void process(Rectangle2 bounds, int[] pixels, Point2 position, Point2 size) {
            ImageFilters.toGrayscale(pixels);
            image.saveArgb32Pixels(bounds, pixels);
        }
    }

    /**
     * Copies a pixel cache's output into a PixelDataLoader, one block per processBlock call from
     * BlockRunner. It takes the 64-bit path only when the cache is an Argb64PixelCache and the
     * target is a LongPixelLoader; otherwise it writes 32-bit pixels.
     */
    private static class TileWriter implements BlockProcessor {
        private final ArgbPixelCache processor;
        private final PixelDataLoader target;
        private final int imageWidth;
        private final int imageHeight;

        TileWriter(ArgbPixelCache pixelProcessor, PixelDataLoader loader, int width, int height) {
            processor = pixelProcessor;
            target = loader;
            imageWidth = width;
            imageHeight = height;
        }

        @Override
        public void processBlock(Rectangle2 rectangle) {
            int rectWidth = rectangle.getWidth();
            int rectHeight = rectangle.getHeight();
            int left = rectangle.getLeft();
            int top = rectangle.getTop();

            int imgWidth = imageWidth;
            int imgHeight = imageHeight;

            // Both casts must succeed for the 64-bit path to be taken.
            Argb64PixelCache c64 = TypeCaster.as(processor,
                    Argb64PixelCache.class);
            LongPixelLoader target64 = TypeCaster.as(target, LongPixelLoader.class);
            // A block that covers the whole output is written segment by segment as the buffer
            // supplies the segments. left and top are both 0 in that case, so the segment bounds
            // are used as they are.
            boolean writeDirect = (left == 0) && (top == 0) && (rectWidth == imgWidth) && (rectHeight == imgHeight);
            if ((c64 == null) || (target64 == null)) {
                Argb32PixelBuffer pixelBuffer = processor.getPixels();
                // A null pixel buffer sends the copy to the byte-stream branch.
                if (pixelBuffer != null) {
                    if (writeDirect) {
                        // write the buffer directly
                        Iterator dataIterator = pixelBuffer.getSegments(true).iterator();
                        try {
                            while (dataIterator.hasNext()) {
                                PixelSegment segment = (PixelSegment) dataIterator.next();
                                // save the pixels from the current segment
                                target.saveArgb32Pixels(new Rectangle2(left + segment.bounds.getLeft(),
                                        top + segment.bounds.getTop(), segment.bounds.getWidth(), segment.bounds.getHeight()),
                                        segment.getArgb32Pixels());

                            }
                        } finally {
                            // The segment iterator is disposed when it is Disposable, even if a
                            // save throws.
                            if (TypeCaster.canCast(dataIterator, Disposable.class)) {
                                ((Disposable) dataIterator).dispose();
                            }
                        }
                    } else {
                        // take only part of the pixels
                        int resultingPixels[] = new int[rectWidth * rectHeight];
                        // Copies the block row by row from the flat buffer, where output pixel (x,
                        // y) sits at y * width + x. For example, with output width 100 and a block
                        // at left 10, top 5, width 20, row 0 reads indices 510 to 529 into
                        // positions 0 to 19.
                        for (int y = 0; y < rectHeight; y++) {
                            int destOffset = y * rectWidth;
                            int baseOffset = (y + top) * imgWidth;
                            for (int x = 0; x < rectWidth; x++)
                                resultingPixels[x + destOffset] = pixelBuffer.getPixel(x + left + baseOffset);
                        }

                        target.saveArgb32Pixels(rectangle, resultingPixels);
                    }
                } else {
                    // Without a pixel buffer, each pixel is read from the cache's stream as 4
                    // bytes at byte offset index * 4 and converted with BitConverter.toInt32;
                    // index 510, for example, is read at offset 2040.
                    byte[] buf = new byte[4];
                    int resultingPixels[] = new int[rectWidth * rectHeight];
                    OffsetStream stream = new OffsetStream(
                            new MemoryStream(processor.getStream().toBytes()), true);
                    Throwable tex1 = null;
                    try {
                        for (int y = 0; y < rectHeight; y++) {
                            int destOffset = y * rectWidth;
                            int baseOffset = (y + top) * imgWidth;
                            for (int x = 0; x < rectWidth; x++) {
                                stream.seek((x + left + baseOffset) * 4, 0);
                                // A short read means the stream lacks the requested pixel, and the
                                // block is aborted.
                                if (stream.read(buf) != buf.length) {
                                    throw new ImageSizeException("Cannot read color data. Unable to continue execution.");
                                }

                                resultingPixels[x + destOffset] = BitConverter.toInt32(buf, 0);
                            }
                        }
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (stream != null) {
                            if (tex1 != null) {
                                try {
                                    stream.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                stream.close();
                            }
                        }
                    }

                    // The collected block is saved in one call.
                    target.saveArgb32Pixels(rectangle, resultingPixels);
                }
            } else {
                // The 64-bit branch mirrors the 32-bit one, using ensureInitialized, long arrays
                // and saveArgb64Pixels.
                PixelBuffer pixelBuffer = c64.ensureInitialized();
                if (pixelBuffer != null) {
                    if (writeDirect) {
                        // write the buffer directly
                        Iterator dataIterator = pixelBuffer.getSegments(true).iterator();
                        try {
                            while (dataIterator.hasNext()) {
                                PixelSegment segment = (PixelSegment) dataIterator.next();
                                // save the pixels from the current segment
                                target64.saveArgb64Pixels(new Rectangle2(left + segment.bounds.getLeft(), top + segment.bounds.getTop(),
                                        segment.bounds.getWidth(), segment.bounds.getHeight()),
                                        segment.getArgb64Pixels());

                            }
                        } finally {
                            if (TypeCaster.canCast(dataIterator, Disposable.class)) {
                                ((Disposable) dataIterator).dispose();
                            }
                        }
                    } else {
                        // take only part of the pixels
                        long resultingPixels[] = new long[rectWidth * rectHeight];
                        for (int y = 0; y < rectHeight; y++) {
                            int destOffset = y * rectWidth;
                            int baseOffset = (y + top) * imgWidth;
                            for (int x = 0; x < rectWidth; x++) {
                                // Same row-major indexing as the 32-bit copy.
                                resultingPixels[x + destOffset] = pixelBuffer.getPixel(x + left + baseOffset);
                            }
                        }

                        target64.saveArgb64Pixels(rectangle, resultingPixels);
                    }
                } else {
                    // Stream fallback for 64-bit pixels uses 8 bytes per pixel, so index 510 is
                    // read from byte offset 4080 and converted with BitConverter.toInt64.
                    byte[] buf = new byte[8];
                    long resultingPixels[] = new long[rectWidth * rectHeight];

                    OffsetStream offsetStream = new OffsetStream(
                            new MemoryStream(c64.getStream().toBytes()), true);
                    Throwable tex1 = null;
                    try {
                        for (int y = 0; y < rectHeight; y++) {
                            int destOffset = y * rectWidth;
                            int baseOffset = (y + top) * imgWidth;
                            for (int x = 0; x < rectWidth; x++) {
                                offsetStream.seek((x + left + baseOffset) * 8, 0);
                                if (offsetStream.read(buf) != buf.length) {
                                    throw new ImageSizeException("Cannot read color data. Unable to continue execution.");
                                }

                                resultingPixels[x + destOffset] = BitConverter.toInt64(buf, 0);
                            }
                        }
                    } catch (Throwable tex) {
                        tex1 = tex;
                        throw tex;
                    } finally {
                        if (offsetStream != null) {
                            if (tex1 != null) {
                                try {
                                    offsetStream.close();
                                } catch (Throwable tex2) {
                                    tex1.addSuppressed(tex2);
                                }
                            } else {
                                offsetStream.close();
                            }
                        }
                    }

                    // set the block of pixels to data loader
                    target64.saveArgb64Pixels(rectangle, resultingPixels);
                }
            }
        }
    }
}
