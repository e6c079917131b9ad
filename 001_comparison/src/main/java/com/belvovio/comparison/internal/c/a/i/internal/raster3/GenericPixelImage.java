/*
 * Generic base for images that wrap a typed PixelBuffer together with the raster image it came
 * from, the raster image being held in an ObjectHolder. Palette and raw-data queries read the
 * buffer. Raw loads and partial ARGB loads go through the wrapped raster image. A subclass
 * supplies the renderer whose converter PartialProcessing applies block by block. The reported bit
 * depth comes from the raster image but never drops below 32.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster3;

import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.ObjectHolder;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PixelProcessor;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PixelConversionProcessor;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PartialProcessing;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.images.BaseImage;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pixels.PixelDataProvider;
import com.belvovio.comparison.internal.core.graphics.imaging.lifecycle.Disposable;
import com.belvovio.comparison.internal.core.graphics.imaging.ContextHost;
import com.belvovio.comparison.internal.core.graphics.imaging.KeyKind;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public abstract class GenericPixelImage<T extends Number> implements Disposable, PixelDataProvider<T>, PixelProcessor {
    private final ObjectHolder wrapper;
    private int bitsPerPixel;
    protected final PixelBuffer<T> data;

    public GenericPixelImage(PixelBuffer<T> data, RasterImage raster) {
        this.data = data;
        this.wrapper = new ObjectHolder(raster);
        // Runs after data and wrapper are set, though it reads only the raster argument.
        initBitsPerPixel(raster);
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
        return data.hasBuffer() && data.getBytesPerPixel() == 4 && data.isContiguous();
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        RawDataSettings settings = new RawDataSettings();
        settings.setPixelDataFormat(PixelFormat.getArgb32());
        // The row size is width times the buffer's bytes per pixel, so 100 pixels of 4 bytes give
        // 400.
        settings.setLineSize(data.getWidth() * data.bytesPerPixel);
        return settings;

    }

    @Override
    public final PixelBuffer<T> getDataBuffer() {
        return data;
    }

    public final ObjectHolder getWrapper() {
        return wrapper;
    }

    @Override
    public final void loadRawData(Rectangle2 rectangle, RawDataSettings rawDataSettings, KeyKind key) {
        ((RasterImage) wrapper.getValue()).getDefaultRawData(rectangle, key, rawDataSettings);
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 rectangle, ContextHost loadOptions) {
        // The renderer is created with exactColors set to true. The wrapped value is cast to
        // BaseImage, so the wrapper must hold one or the cast throws.
        final Renderer renderer = this.createRenderer(true, data);
        PartialProcessing.process(rectangle, new PixelConversionProcessor(renderer.getConverter(), loadOptions), (BaseImage) wrapper.getValue());
    }

    protected abstract Renderer createRenderer(boolean exactColors, PixelBuffer<?> pixelBuffer);

    @Override
    public void dispose() {
        // Closes only the buffer; the wrapped raster image is not released here.
        if (data != null)
            data.close();
    }

    protected final void initBitsPerPixel(RasterImage raster) {
        try {
            // A null raster, any depth below 32 and any RuntimeException while reading the depth
            // all give 32. A 24-bit raster therefore reports 32, while a 48-bit one keeps 48.
            if (raster == null) {
                bitsPerPixel = 32;
            } else {
                bitsPerPixel = raster.getBitsPerPixel();
                if (bitsPerPixel < 32) {
                    bitsPerPixel = 32;
                }
            }
        } catch (RuntimeException ex) {
            bitsPerPixel = 32;
        }
    }
}
