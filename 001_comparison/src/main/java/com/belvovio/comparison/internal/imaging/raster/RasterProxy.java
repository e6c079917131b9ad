/*
 * Wraps a source image as a fixed-size 32-bit ImageBase whose pixels live in a RasterBuffer. The
 * constructor stores the size, then initialize builds a buffer attached to the source, installs it
 * as delegate and base buffer, and for a non-null source calls setSource, which wraps the source
 * via ImageSourceFactory and passes it to setTag; setTag then builds a second buffer attached to
 * this proxy and makes it the delegate. Pixel writes and source changes go to the delegate, while
 * caching, quantizing, scaling and the other image operations throw CadFormatException.
 */
package com.belvovio.comparison.internal.imaging.raster;

import com.belvovio.comparison.internal.imaging.DitherMode;
import com.belvovio.comparison.internal.ext.lib.imaging.Palette;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.ext.lib.imaging.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelBuffer;
import com.belvovio.comparison.internal.ext.lib.imaging.core.sources.ImageSourceFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.ext.lib.imaging.core.util.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/// <summary>
/// Provides <c>RasterBuffer</c> operations that are based on an underlying source image of type <c>ImageBase</c>.
/// </summary>
public final class RasterProxy extends ImageBase {
    private final int width;
    private final int height;
    private PixelBuffer delegate;

    public RasterProxy(ImageBase source, int width, int height) {
        // Width and height are set before initialize because the RasterBuffer constructor reads
        // them.
        this.width = width;
        this.height = height;
        initialize(source);
    }

    private void initialize(ImageBase paletteField) {
        {
            PixelBuffer buffer = null;
            // The flag turns false only after the buffer is installed; if any step throws, finally
            // disposes the half-built buffer and the exception propagates.
            boolean hasError = true;
            try {
                buffer = new RasterBuffer(width, height, getSourceBinding(), getBufferOptions());
                buffer = ((RasterBuffer) buffer).attach(paletteField);
                this.delegate = buffer;
                setBuffer(buffer);
                // With a null source no tag is set and the buffer built here stays the delegate.
                if (paletteField != null) {
                    setSource(paletteField);
                }

                hasError = false;
                return;
            } finally {
                if (hasError && buffer instanceof Disposable) {
                    ((Disposable) buffer).dispose();
                }
            }

        }
    }

    /// <returns>Width value of image</returns>
    @Override
    public int getWidth() {
        return this.width;
    }

    /// <returns>Height value of image</returns>
    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getBitDepth() {
        // A fixed 32 bits, whatever the source's depth.
        return 32;
    }

    @Override
    public boolean isCached() {
        // Even this query throws; so do all other overrides down to onStreamAttached, leaving
        // size, depth, pixel writes, source changes and tags as the usable operations.
        throw new CadFormatException();
    }

    @Override
    public void quantize(DitherMode ditheringMode, int flags, Palette palette) {
        throw new CadFormatException();
    }

    @Override
    public void cacheData() {
        throw new CadFormatException();
    }

    @Override
    public void applyQuality(int maxChartPoint) {
        throw new CadFormatException();
    }

    @Override
    public void applyOperation(int rotateFlip, int flags, int maxFrame) {
        throw new CadFormatException();
    }

    @Override
    public void applyEffect(int value) {
        throw new CadFormatException();
    }

    @Override
    public final void applyBounds(Rect areaRect) {
        throw new CadFormatException();
    }

    @Override
    public void applyScale(float scale) {
        throw new CadFormatException();
    }

    @Override
    protected void onStreamAttached(InputSource2 inputSource) {
        throw new CadFormatException();
    }

    @Override
    protected void writePixels(Rect area, int[] source) {
        this.delegate.setPixels(area.toRectangle2(), source);
    }

    @Override
    protected void onSourceChanging(Palette oldSource, Palette newSource) {
        // The delegate is rebound to the new source before the base class handles the change.
        this.delegate.setSourceBinding(newSource);
        super.onSourceChanging(oldSource, newSource);
    }

    @Override
    public void setTag(Object value) {
        // A DocumentNode is unwrapped to its own tag before storing.
        if (TypeUtils.isInstance(value, DocumentNode.class)) {
            value = ((DocumentNode) value).getTag();
        }

        super.setTag(value);

        // Here result true marks failure, as hasError does in initialize; each call replaces
        // delegate and base buffer with a new buffer attached to this proxy.
        boolean result = true;
        PixelBuffer buffer = null;
        try {
            buffer = new RasterBuffer(width, height, getSourceBinding(), getBufferOptions());
            buffer = ((RasterBuffer) buffer).attach(this);
            this.delegate = buffer;
            setBuffer(buffer);
            result = false;
        } finally {
            if (result && buffer instanceof Disposable)
                ((Disposable) buffer).dispose();
        }
    }

    /// <summary>
    /// Sets the image source
    /// </summary>
    /// <param name="imageImpl">The image that provides the source</param>
    private void setSource(Image imageImpl) {
        setTag(ImageSourceFactory.create(imageImpl));
    }
}
