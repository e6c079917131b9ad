/*
 * Base for images that keep their pixels in a PixelBuffer built by a subclass and link to a raster
 * image. Each constructor asks the subclass's createPixelData for the buffer, and palette and
 * raw-data queries read through that buffer. The raster image is held only through a weak
 * reference set by setBitmap, so raw loads and partial loads reach it only while it is still
 * reachable. A partial ARGB load builds a subclass renderer over the buffer and runs its converter
 * block by block through PartialProcessing. Releasing managed resources disposes the buffer before
 * the base class cleans up.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster3;

import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging.effects.ArgbPixelLoader;
import com.belvovio.comparison.internal.imaging.effects.Argb64PixelLoader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.MarkupNode;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PixelProcessor;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PixelConversionProcessor;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PartialProcessing;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pixels.PixelDataProvider;
import com.belvovio.comparison.internal.core.graphics.imaging.lifecycle.Disposable;
import com.belvovio.comparison.internal.core.graphics.imaging.ContextHost;
import com.belvovio.comparison.internal.core.graphics.imaging.KeyKind;
import com.belvovio.comparison.internal.core.graphics.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;

import java.lang.ref.WeakReference;

public abstract class AbstractPixelImage extends ResourceOwner implements PixelDataProvider<Number>, MarkupNode, PixelProcessor {
    private final int bitsPerPixel;
    private final PixelBuffer<Number> data;
    /**
     * Starts as an empty weak reference, so getBitmap returns null until setBitmap is called, and
     * again once the raster image has been garbage collected; nothing here keeps the raster image
     * alive.
     */
    private WeakReference<RasterImage> bitmapRef = new WeakReference<>(null);

    public AbstractPixelImage(int width, int height, Palette palette, BufferSizeHint bufferSizeHint, int bitsPerPixel) {
        this.bitsPerPixel = bitsPerPixel;
        // createPixelData is abstract and is called from this constructor before any subclass
        // field initializer has run, so an override must not depend on subclass state. This form
        // passes no pixel array.
        this.data = createPixelData(width, height, bufferSizeHint, palette, null);
    }

    public AbstractPixelImage(int width, int height, BufferSizeHint bufferSizeHint, int[] argb32Pixels) {
        // This form always records 32 bits per pixel and passes the ARGB array with no palette.
        bitsPerPixel = 32;
        this.data = createPixelData(width, height, bufferSizeHint, null, argb32Pixels);
    }

    public final int getBitsPerPixel() {
        return bitsPerPixel;
    }

    @Override
    public final Palette getPalette() {
        return data.getPalette();
    }

    @Override
    public final void setPalette(Palette palette) {
        data.setPalette(palette);
    }

    @Override
    public final boolean isRawDataAvailable() {
        // Raw access needs an allocated, contiguous buffer with exactly 4 bytes per pixel, which
        // is the layout getRawDataSettings describes.
        return data.hasBuffer() && data.isContiguous() && data.getBytesPerPixel() == 4;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        // Only 4-byte pixels can be described as ARGB32; any other size throws.
        if (data.getBytesPerPixel() != 4) {
            throw new NotImplementedException();
        }

        final RawDataSettings settings = new RawDataSettings();
        settings.setPixelDataFormat(PixelFormat.getArgb32());
        // Rows are 4 bytes per pixel with no padding, so a width of 100 gives a line size of 400.
        settings.setLineSize(4 * data.getWidth());
        return settings;

    }

    @Override
    public final PixelBuffer<Number> getDataBuffer() {
        return data;
    }

    /**
     * Returns the same buffer as getDataBuffer, typed as a raw PixelBuffer.
     */
    public final PixelBuffer getData() {
        return data;
    }

    protected final RasterImage getBitmap() {
        return bitmapRef.get();
    }

    protected final void setBitmap(RasterImage bitmap) {
        bitmapRef = new WeakReference<>(bitmap);
    }

    @Override
    public abstract void saveArgb32Pixels(Rectangle2 rectangle, int[] argbData);

    @Override
    public final void loadRawData(Rectangle2 rectangle, RawDataSettings rawDataSettings, KeyKind key) {
        // The weak reference is read once into a local, so the raster image cannot be collected
        // between the null check and the call. When it is gone, the request does nothing.
        RasterImage bitmap = bitmapRef.get();
        if (bitmap != null)
            bitmap.getDefaultRawData(rectangle, key, rawDataSettings);

    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 rectangle, ContextHost loadOptions) {
        // The renderer is created with keepOriginal set to false, and only its converter is used
        // below.
        final Renderer<?> renderer = createRenderer(false, this.data);

        ArgbPixelLoader effectLoaderOptions;
        // When tryCast returns null, the plain ARGB loader is used; LoadOptions2 options get the
        // 64-bit ARGB loader instead.
        LoadOptions2 loadOptions2 = TypeCaster.tryCast(loadOptions, LoadOptions2.class);
        if (loadOptions2 == null)
            effectLoaderOptions = new ArgbPixelLoader(bitmapRef.get(), rectangle, loadOptions);
        else
            effectLoaderOptions = new Argb64PixelLoader(bitmapRef.get(), rectangle, loadOptions2);
        try {
            // The loader is disposed in finally, so it is released even when processing throws.
            PartialProcessing.process(rectangle, new PixelConversionProcessor(renderer.getConverter(), effectLoaderOptions), bitmapRef.get());
        } finally {
            ((Disposable) effectLoaderOptions).dispose();
        }

    }

    protected abstract Renderer<?> createRenderer(boolean keepOriginal, PixelBuffer<?> pixelData);

    protected abstract PixelBuffer createPixelData(int width, int height, BufferSizeHint direct, Palette palette, int[] argb32Pixels);

    @Override
    protected void releaseManagedResources() {
        // The buffer is disposed before the base class releases its own resources.
        data.dispose();
        super.releaseManagedResources();
    }

}
