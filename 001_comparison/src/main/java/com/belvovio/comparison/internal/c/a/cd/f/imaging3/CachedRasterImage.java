/*
 * Holds raster pixels either in the image's own storage or in cached pixel buffers, and runs pixel
 * operations (dithering, brightness, contrast, rotate/flip, cropping, resizing, scaling) over
 * them. Every operation on the image except scale takes the syncRoot lock, and every operation
 * except applyRotateFlip with a delegate brackets its work with beginUpdate/endUpdate. Most
 * operations register the image with CacheRegistry and stream a region through a processor or
 * renderer; those that rebuild the pixels fill a new CachedPixelBuffer bound to this image and
 * install it through applyPixels, which sets storage and size and calls afterUpdate. An optional
 * CacheHandler delegate is told about resize, crop, rotate/flip and scale. Runtime failures inside
 * dither, brightness, contrast and cropping are rethrown as CodecException, and any newly built
 * buffer is disposed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.core.graphics.imaging.DisposableObject;
import com.belvovio.comparison.internal.imaging.DitherMode;
import com.belvovio.comparison.internal.imaging.Palette;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.graphics.imaging.errors.CodecException;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.lang.TypeUtils;
import com.belvovio.comparison.internal.core.shared.platform.system.progress.ProgressHelper;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.buffers.CachedPixelBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.buffers.PixelNormalizer;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.dithering.DitheringProcessor;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.conversion.ArrayPointerConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.transforms.FlipHorizontalTransform;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.transforms.FlipVerticalTransform;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.transforms.Rotate180Transform;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.transforms.Rotate270FlipTransform;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.transforms.Rotate270Transform;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.transforms.Rotate90FlipTransform;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.transforms.Rotate90Transform;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.transforms.RotateFlipTransform;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.adjustments.BrightnessAdjustment;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.adjustments.ContrastAdjustment;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Base class for cached raster images.
 */
public abstract class CachedRasterImage extends ImageBase {


    /**
     * Inner cache delegate
     */
    private CacheHandler cacheDelegate;

    protected CachedRasterImage() {
    }

    /**
     * The palette is handed to the base class; subclasses without one use the no-argument
     * constructor.
     */
    protected CachedRasterImage(Palette palette) {
        super(palette);
    }

    /**
     * Gets the cache delegate.
     *
     * @return Cache delegate
     */
    public final CacheHandler getCacheDelegate() {
        return cacheDelegate;
    }

    /**
     * Setting null stops forwarding: applyRotateFlip then rotates locally, scale resizes locally,
     * and resize and clip skip the delegate call.
     */
    public final void setCacheDelegate(CacheHandler value) {
        cacheDelegate = value;
    }

    /**
     * Check whether current raster image data is cached or not
     *
     * @return Cached state
     * {@code True} if data is cached;otherwise, {@code false}.
     * @see #cacheData()
     */
    @Override
    public boolean isCached() {
        // Storage type is the only test. Every PixelBuffer is accepted as CachedData here, so
        // after any operation that installs a new buffer through applyPixels this returns true.
        return getPixelStorage() instanceof CachedData;
    }

    /**
     * Caches raster image data in internal cache.
     */
    @Override
    public void cacheData() {
        // Streaming the whole bounds through a TranslatedSink over this image goes through the
        // registry, so it is done under the lock and inside an update bracket.
        synchronized (syncRoot) {
            try {
                beginUpdate(true);
                registerSelf();
            } finally {
                endUpdate(true);
            }
        }
    }

    /**
     * Resizes the image
     *
     * @param newWidth   New width
     * @param newHeight  New height
     * @param resizeType Resize type
     */
    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        // Passes notify=true, so a delegate, if set, resizes before the local resize;
        // resizeWithoutDelegate skips that call.
        resizeInternal(newWidth, newHeight, resizeType, true);
    }

    /**
     * Apply rotation and/or flip operation defined by RotateFlipType and update raster data
     *
     * @param rotateFlipType RotateFlipType
     */
    @Override
    public void applyRotateFlip(int rotateFlipType) {
        // With a delegate, the rotation is left to it entirely and the local rotateFlip is not
        // run; markModified still runs if the delegate throws.
        if (cacheDelegate != null) {
            synchronized (syncRoot) {
                try {
                    cacheDelegate.rotateFlip(rotateFlipType);
                } finally {
                    markModified(true);
                }
            }
        } else {
            rotateFlip(rotateFlipType);
        }
    }

    /**
     * Clips image data
     *
     * @param rectangle Rectangle to extract
     */
    @SuppressWarnings("Duplicates")
    @Override
    public void clip(Rect rectangle) {
        // Unlike cloneRectangle, this notifies the delegate's crop. It passes a copy of the
        // rectangle.
        cloneRectangleInternal(rectangle.copy(), true);
    }

    /**
     * Dither image data
     *
     * @param ditherType Dither type
     * @param colorCount Color count
     * @param palette    Target palette, to use
     */
    @Override
    public void dither(DitherMode ditherType, int colorCount, Palette palette) {
        synchronized (syncRoot) {
            try {
                beginUpdate(true);
                verifyNotDisposed();
                // Kept outside the inner try so the catch block can dispose a buffer that was
                // built before the failure.
                PixelBuffer pixels = null;

                try {
                    // Three progress steps are announced; advanceProgress is then called with
                    // stages 2, 4 and 5.
                    ProgressHelper.addProgress(this, 3);
                    ProgressHelper.advanceProgress(this, 2);
                    // Full-size target buffer with no palette; the dithering processor writes into
                    // it through the sink built below.
                    pixels = new CachedPixelBuffer(getWidth(), getHeight(), null, getProcessingContext());
                    pixels = ((CachedPixelBuffer) pixels).bindTo(this);

                    TranslatedSink sink = new TranslatedSink(pixels);
                    DualBufferHolder holder = new DualBufferHolder(pixels, sink);
                    // The holder gives the processor both the raw buffer and the translated sink
                    // to write through.
                    DitheringProcessor dithering = DitheringProcessor.create(ditherType, colorCount, palette, getWidth(), getHeight(), getBounds(), holder);

                    try {
                        dithering.process(getProcessingContext());

                        ProgressHelper.advanceProgress(this, 4);
                        CacheRegistry registry = CacheRegistry.getInstance();
                        registry.register(this, registry.hashCode() ^ this.hashCode());
                        // After process runs, the image's bounds are streamed through the
                        // dithering processor via the registry.
                        CacheRegistry.process(this, getBounds(), dithering);
                    } finally {
                        // The processor is disposed whether or not processing throws.
                        dithering.dispose();
                    }

                    this.markModified(true);

                    ProgressHelper.advanceProgress(this, 5);

                    // The dithered buffer becomes the image's storage at the current size; after
                    // this the image reports isCached() as true.
                    applyPixels(pixels, getWidth(), getHeight());
                } catch (RuntimeException ex) {
                    // The partly filled buffer is released so it is not left orphaned when the
                    // operation fails.
                    if (TypeUtils.isInstanceOf(pixels, Disposable.class)) {
                        ((Disposable) pixels).dispose();
                    }

                    throw new CodecException("Can't perform dithering.", ex);
                }
            } finally {
                endUpdate(true);
            }
        }
    }

    /**
     * Adjust image brightness
     *
     * @param brightness Brightness value
     */
    @Override
    public void adjustBrightness(int brightness) {
        synchronized (syncRoot) {
            try {
                beginUpdate(true);
                verifyNotDisposed();

                try {
                    // Brightness is applied in place: the adjustment targets this image itself,
                    // and no new buffer is built or installed.
                    BrightnessAdjustment brightnessAdjustable = new BrightnessAdjustment(this, getBounds(), brightness);

                    try {
                        ProgressHelper.addProgress(this, 1);
                        ProgressHelper.advanceProgress(this, 4);
                        CacheRegistry registry = CacheRegistry.getInstance();
                        registry.register(this, registry.hashCode() ^ this.hashCode());
                        // The adjustment sees the full bounds as pixels are streamed through the
                        // registry; it is disposed in the finally block even on failure.
                        CacheRegistry.process(this, getBounds(), brightnessAdjustable);
                    } finally {
                        brightnessAdjustable.dispose();
                    }

                    this.markModified(true);
                } catch (RuntimeException ex) {
                    throw new CodecException("Can't change brigthness.", ex);
                }
            } finally {
                endUpdate(true);
            }
        }
    }

    /**
     * Adjust image contrast
     *
     * @param contrast Contrast value
     */
    @Override
    public void adjustContrast(float contrast) {
        synchronized (syncRoot) {
            try {
                beginUpdate(true);
                verifyNotDisposed();

                try {
                    // Like brightness, contrast works in place over the full bounds and installs
                    // no new buffer.
                    ContrastAdjustment contrastAdjustment = new ContrastAdjustment(this, getBounds(), contrast);

                    try {
                        ProgressHelper.addProgress(this, 1);
                        ProgressHelper.advanceProgress(this, 4);

                        CacheRegistry registry = CacheRegistry.getInstance();
                        registry.register(this, registry.hashCode() ^ this.hashCode());
                        CacheRegistry.process(this, getBounds(), contrastAdjustment);
                    } finally {
                        contrastAdjustment.dispose();
                    }

                    this.markModified(true);
                } catch (RuntimeException ex) {
                    throw new CodecException("Can't change contrast.", ex);
                }
            } finally {
                endUpdate(true);
            }
        }
    }

    /**
     * The tile's buffer is bound to this image; its flush installs the buffer as this image's
     * storage at the tile's width and height.
     */
    public TileBuffer createBuffer(int width, int height) {
        return new CachedTile(this, width, height);
    }

    public final void resizeWithoutDelegate(int newWidth, int newHeight, int resizeType) {
        resizeInternal(newWidth, newHeight, resizeType, false);
    }

    /**
     * Unlike most operations, the update bracket is opened before the lock is taken. When notify
     * is set, the delegate resizes first and the local ImageResizer then runs as well.
     */
    final void resizeInternal(int newWidth, int newHeight, int resizeType, boolean notify) {
        try {
            beginUpdate(true);
            synchronized (syncRoot) {
                try {
                    if (notify && getCacheDelegate() != null) {
                        getCacheDelegate().resize(newWidth, newHeight, resizeType);
                    }
                    ImageResizer.resize(this, newWidth, newHeight, resizeType);
                    markModified(true);
                } finally {
                    markModified(true);
                }
            }
        } finally {
            endUpdate(true);
        }
    }

    /**
     * Applies rotate flip type and updates image data
     *
     * @param type Type of the flip rotation
     */
    @SuppressWarnings("ConstantConditions")
    public final void rotateFlip(int type) {
        // Declared outside the try so the finally block can dispose whichever transform the switch
        // built.
        RotateFlipTransform transform = null;
        synchronized (syncRoot) {
            try {
                beginUpdate(true);
                // Types 0 and 14 are no-ops; the return still passes through the finally, so
                // endUpdate runs.
                if (14 == type || 0 == type) {
                    return;
                }

                ProgressHelper.addProgress(this, 3);
                ProgressHelper.advanceProgress(this, 2);

                try {
                    // Each transform serves a pair of type codes; for example 1 and 15 both rotate
                    // by 90. Transforms that exchange the axes are built with height and width
                    // swapped and also swap the resolutions.
                    switch (type) {
                        case 1:
                        case 15: {
                            transform = new Rotate90Transform(getHeight(), getWidth());
                            swapResolution();
                            break;
                        }

                        case 2:
                        case 12:
                            transform = new Rotate180Transform(getWidth(), getHeight());
                            break;

                        case 3:
                        case 13: {
                            transform = new Rotate270Transform(getHeight(), getWidth());
                            swapResolution();
                            break;
                        }

                        case 4:
                        case 10: {
                            transform = new FlipHorizontalTransform(getWidth(), getHeight());
                            break;
                        }

                        case 6:
                        case 8: {
                            transform = new FlipVerticalTransform(getWidth(), getHeight());
                            break;
                        }

                        // rotate 90 degrees, and then flip it over horizontally
                        case 5:
                        case 11: {
                            transform = new Rotate90FlipTransform(getHeight(), getWidth());
                            swapResolution();
                            break;
                        }

                        // rotate 270 degrees, and then flip it over horizontally
                        case 7:
                        case 9: {
                            transform = new Rotate270FlipTransform(getHeight(), getWidth());
                            swapResolution();
                            break;
                        }
                        default:
                            // An unknown type is thrown as is, not wrapped; the finally blocks
                            // still mark the image modified and close the update. No transform
                            // exists to dispose.
                            throw new CodecException("Unsupported rotate flip operation.");
                    }

                    CacheRegistry registry = CacheRegistry.getInstance();
                    // The transform is prepared before the image's bounds are streamed through it
                    // by the registry.
                    transform.apply(getProcessingContext());

                    ProgressHelper.advanceProgress(this, 4);

                    registry.register(this, registry.hashCode() ^ this.hashCode());
                    // A copy of the bounds is passed so the image's own rectangle is not handed to
                    // the processing.
                    CacheRegistry.process(this, getBounds().copy(), transform);

                    ProgressHelper.advanceProgress(this, 5);

                    // The new storage takes the transform's target size, so a 90 or 270 rotation
                    // exchanges the image's width and height.
                    applyTransform(transform.getTargetSize().getWidth(), transform.getTargetSize().getHeight(), transform);
                } finally {
                    // The transform is disposed even when applying it fails.
                    markModified(true);
                    if (transform != null) {
                        transform.dispose();
                    }
                }
            } finally {
                endUpdate(true);
            }
        }
    }

    /**
     * Clone part of raster image data
     *
     * @param rectangle Rectangle to extract
     */
    public final void cloneRectangle(Rect rectangle) {
        // Same crop as clip but with the delegate's crop skipped.
        cloneRectangleInternal(rectangle, false);
    }

    @SuppressWarnings("Duplicates")
    final void cloneRectangleInternal(Rect rectangle, boolean notify) {
        synchronized (syncRoot) {
            try {
                beginUpdate(true);
                verifyNotDisposed();
                ProgressHelper.addProgress(this, 4);

                // These checks run before the inner try, so an ArgumentException reaches the
                // caller unwrapped. A zero-area rectangle, a negative origin or a negative size is
                // rejected.
                if (rectangle.isEmpty() || rectangle.getX() < 0 || rectangle.getY() < 0 || rectangle.getWidth() < 0 || rectangle.getHeight() < 0) {
                    throw new ArgumentException("Rectangle incorrect.", "rectangle");
                }

                // The rectangle must fit inside the image; for a 100x100 image, (90, 0, 20, 10)
                // fails because it reaches x=110.
                if (!getBounds().contains(rectangle.copy())) {
                    throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
                }

                PixelBuffer pixels = null;
                try {
                    ProgressHelper.advanceProgress(this, 2);

                    // The target buffer is only the rectangle's size and uses the image's palette.
                    pixels = new CachedPixelBuffer(rectangle.getWidth(), rectangle.getHeight(), getPalette(), getProcessingContext());
                    pixels = ((CachedPixelBuffer) pixels).bindTo(this);

                    // The negated origin shifts each streamed region back to the buffer's origin;
                    // with a rectangle at (10, 20), image pixel (10, 20) lands at (0, 0) in the
                    // buffer.
                    OffsetPixelWriter writer = new OffsetPixelWriter(pixels, new Point2(-rectangle.getX(), -rectangle.getY()));
                    ProgressHelper.advanceProgress(this, 3);

                    // The delegate is told about the crop before the local copy is made.
                    if (notify && getCacheDelegate() != null) {
                        getCacheDelegate().crop(rectangle.copy());
                    }

                    ProgressHelper.advanceProgress(this, 4);

                    CacheRegistry registry = CacheRegistry.getInstance();

                    registry.register(this, registry.hashCode() ^ this.hashCode());
                    CacheRegistry.process(this, rectangle.copy(), writer);
                    ProgressHelper.advanceProgress(this, 5);

                    // Installing the cropped buffer makes the image the rectangle's size through
                    // setSize.
                    applyPixels(pixels, rectangle.getWidth(), rectangle.getHeight());
                    this.markModified(true);
                } catch (RuntimeException ex) {
                    if (TypeUtils.isInstanceOf(pixels, Disposable.class)) {
                        ((Disposable) pixels).dispose();
                    }

                    throw new CodecException("Can't clone cache image.", ex);
                }
            } finally {
                endUpdate(true);
            }
        }
    }

    /**
     * Scale and update image size
     *
     * @param w              Divisor applied to the width
     * @param h              Divisor applied to the height
     * @param interpolations Interpolation mode
     */
    public final void scale(double w, double h, int interpolations) {
        // The divisors shrink the image: a 200x100 image with w=2 and h=4 becomes 100x25. Each
        // side is rounded and kept at least 1, so 200 divided by 1000 gives 1, not 0. With a
        // delegate set, only the delegate scales and no local resize runs.
        try {
            beginUpdate(true);
            synchronized (syncRoot) {
                try {
                    if (getCacheDelegate() != null) {
                        getCacheDelegate().scale(w, h, interpolations);
                    } else {
                        int scaledWidth = MathUtils.max(TypeUtils.toInt(MathUtils.round(getWidth() / w)), 1);
                        int scaledHeight = MathUtils.max(TypeUtils.toInt(MathUtils.round(getHeight() / h)), 1);
                        resizeWithoutDelegate(scaledWidth, scaledHeight, interpolations);
                    }
                } finally {
                    markModified(true);
                }
            }
        } finally {
            endUpdate(true);
        }
    }


    /**
     * Called by applyPixels only when the new storage is not null.
     */
    protected abstract void setSize(int width, int height);

    /**
     * Hook run after every applyPixels call, whether or not storage was set; empty here.
     */
    protected void afterUpdate() {
    }

    @Override
    protected void writePixels(Rect rectangle, int[] pixels) {
        // When storage is not yet cached, a write covering the exact bounds may also be kept as
        // raw data first. In both cases the pixels then go into a new full-size buffer that
        // replaces the storage. When storage is already cached, the pixels are saved into it
        // directly, and a null array is ignored.
        if (!(getPixelStorage() instanceof CachedData)) {
            if (Rect.areEqual(rectangle, getBounds()) && canStoreRawData()) {
                storeRawData(ArrayPointerConverter.convertPointer(pixels, rectangle, 8));
            }
            writePixelsToBuffer(rectangle, pixels);
        } else if (pixels != null) {
            ((CachedData) getPixelStorage()).savePixels(rectangle, pixels);
        }
    }

    /**
     * The dispose flag is cleared only once the buffer has been installed, so the finally block
     * releases it only when something failed.
     */
    private void writePixelsToBuffer(Rect rectangle, int[] pixels) {
        PixelBuffer buffer = null;
        boolean dispose = true;
        try {
            buffer = new CachedPixelBuffer(getWidth(), getHeight(), getPalette(), getProcessingContext());
            buffer = ((CachedPixelBuffer) buffer).bindTo(this);
            // A write covering the whole image overwrites the new buffer directly; a partial write
            // must first bring the existing pixels across.
            if (Rect.areEqual(rectangle, getBounds())) {
                buffer.savePixels(rectangle, pixels);
            } else {
                writeToCache(buffer, rectangle, pixels);
            }
            applyPixels(buffer, getWidth(), getHeight());
            dispose = false;
        } finally {
            if (dispose && buffer instanceof Disposable) {
                ((Disposable) buffer).dispose();
            }
        }
    }

    /**
     * The whole image is copied into the buffer through a TranslatedSink, then the given rectangle
     * is overlaid, so pixels outside the rectangle keep their old values.
     */
    private void writeToCache(CachedData buffer, Rect rect, int[] pixels) {
        CacheRegistry registry = CacheRegistry.getInstance();
        registry.register(this, registry.hashCode() ^ this.hashCode());
        CacheRegistry.process(this, getBounds(), new TranslatedSink(buffer));
        buffer.savePixels(rect, pixels);
    }

    @Override
    protected void onPaletteChanged(Palette oldPalette, Palette newPalette) {
        // Palette-aware storage is given the new palette before the base class handles the change;
        // other storage is left alone.
        PaletteAwareStorage storage = TypeUtils.safeCast(getPixelStorage(), PaletteAwareStorage.class);
        if (storage != null) {
            storage.setPalette(newPalette);
        }
        super.onPaletteChanged(oldPalette, newPalette);
    }

    /**
     * Streams the full bounds through a sink over this image via the registry; cacheData runs it
     * inside its lock and update bracket.
     */
    private void registerSelf() {
        CacheRegistry registry = CacheRegistry.getInstance();
        registry.register(this, registry.hashCode() ^ this.hashCode());
        CacheRegistry.process(this, getBounds(), new TranslatedSink(this));
    }

    /**
     * A null storage skips setSize but still runs afterUpdate; the image is marked modified even
     * if either step throws.
     */
    private void applyPixels(PixelStorage newPixels, int newWidth, int newHeight) {
        try {
            setPixelStorage(newPixels);
            if (newPixels != null) {
                setSize(newWidth, newHeight);
            }
            afterUpdate();
        } finally {
            this.markModified(true);
        }
    }


    /**
     * The delete flag works as in writePixelsToBuffer: the buffer is disposed only if it was never
     * installed.
     */
    private void applyTransform(int width, int height, RotateFlipTransform transform) {
        PixelBuffer buffer = null;
        boolean delete = true;
        try {
            buffer = new CachedPixelBuffer(width, height, getPalette(), getProcessingContext());
            buffer = ((CachedPixelBuffer) buffer).bindTo(this);
            // Renders the full target rectangle, with the transform job filling the new buffer
            // from this image.
            RenderDispatch.run(new Rect(0, 0, width, height), new TransformJob(transform, buffer, width, height), this);

            // Storage is cleared before the filled buffer is installed as the new storage.
            setPixelStorage((PixelStorage) null);
            applyPixels(buffer, width, height);
            delete = false;
        } finally {
            if (delete && buffer instanceof Disposable) {
                ((Disposable) buffer).dispose();
            }
        }
    }

    /**
     * Resolutions are exchanged only when they differ; 72 horizontal and 96 vertical become 96 and
     * 72.
     */
    private void swapResolution() {
        double horizontal = getHorizontalResolution();
        double vertical = getVerticalResolution();
        if (horizontal != vertical) {
            setHorizontalResolution(vertical);
            setVerticalResolution(horizontal);
        }
    }


    /**
     * Defines cache mode
     */
    public static final class CacheMode extends EnumBase {

        /**
         * The private constructor blocks instantiation; the values exist only as constants
         * registered with EnumBase.
         */
        private CacheMode() {
        }

        static {
            // Three named constants (0, 1 and 2) are registered on an Integer base type.
            EnumBase.register(new EnumBase.EnumDefinition(CacheMode.class, Integer.class) {
                {

                    addConstant("RegularMode", 0x0000L);

                    addConstant("ByteArrayMode", 0x0001L);

                    addConstant("StreamMode", 0x0002L);

                }
            });
        }
    }

    private static class PixelWriteAdapter implements Renderer {

        private ImageBase target;

        @Override
        public void render(Rect region, int[] pixels, Point2 srcPoint, Point2 destPoint) {
            // The pixel array is normalized in place before it is saved to the target image.
            PixelNormalizer.normalize(pixels);
            target.savePixels(region, pixels);
        }
    }

    private static class OffsetPixelWriter implements Renderer {

        private final CachedData target;
        private final Point2 offset = new Point2();

        OffsetPixelWriter(CachedData target, Point2 offset) {
            this.target = target;
            // The offset is copied into its own Point2, so later changes to the caller's point do
            // not move the writes.
            offset.copyTo(this.offset);
        }

        @Override
        public void render(Rect region, int[] pixels, Point2 srcPoint, Point2 destPoint) {
            // The region passed in is shifted in place before saving, so the caller sees the
            // offset region afterwards.
            region.offset(offset);
            target.savePixels(region, pixels);
        }
    }

    private static class CachedTile extends DisposableObject implements TileBuffer {

        private final CachedRasterImage owner;
        private PixelBuffer buffer;
        private int width;
        private int height;

        /**
         * The buffer is allocated at construction, so a tile is writable as soon as it exists.
         */
        CachedTile(CachedRasterImage owner, int width, int height) {
            this.owner = owner;
            this.height = height;
            this.width = width;
            this.allocateBuffer();
        }

        /**
         * On failure the half-built buffer is disposed and the field stays null.
         */
        private void allocateBuffer() {
            PixelBuffer buffer = null;
            boolean delete = true;
            try {
                buffer = new CachedPixelBuffer(this.width, this.height, null, owner.getProcessingContext());
                buffer = ((CachedPixelBuffer) buffer).bindTo(owner);
                this.buffer = buffer;
                delete = false;
            } finally {
                if (delete) {
                    if (TypeUtils.isInstanceOf(buffer, Disposable.class)) {
                        ((Disposable) buffer).dispose();
                    }
                }
            }
        }

        @Override
        public void writePixels(int[] pixels, Rect region, Point2 srcPoint, Point2 destPoint) {
            // The source and destination points are ignored; the region alone places the pixels.
            buffer.savePixels(region, pixels);
        }

        @Override
        public void flush() {
            // Ownership of the buffer passes to the image. Dropping the reference keeps
            // releaseManagedResources from disposing storage that the image now uses, and a second
            // flush passes null, which applyPixels treats as no new size.
            this.owner.applyPixels(buffer, this.width, this.height);
            buffer = null;
        }

        @Override
        protected void releaseManagedResources() {
            // Only a buffer that was never flushed is still owned by the tile and released here.
            if (buffer instanceof Disposable) {
                ((Disposable) buffer).dispose();
            }
            super.releaseManagedResources();
        }
    }
}
