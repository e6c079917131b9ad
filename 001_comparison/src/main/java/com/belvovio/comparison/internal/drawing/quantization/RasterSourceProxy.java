/*
 * Passes every contract call straight to a wrapped RasterSource, handing over copies of rectangles
 * so the wrapped source cannot alter the caller's. On release it disposes the wrapped source only
 * when disposeSource is set, then runs the base release.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.contracts.ByteRowCallback;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IBufferHandler;
import com.belvovio.comparison.internal.drawing.quantization.contracts.RasterSourceContract;

/**
 * Encapsulates a RasterSource instance
 */
public class RasterSourceProxy extends PixelDataHandlerBase implements RasterSourceContract {
    private RasterSource source;
    private boolean disposeSource;

    @Override
    public boolean isRawDataAvailable() {
        return this.source.isRawDataAvailable();
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        return this.source.getRawDataSettings();
    }

    @Override
    public void loadRawData(IntRectangle rectangle, RawDataSettings rawDataSettings, ByteRowCallback rawRowCallback) {
        this.source.loadRawData(rectangle.copy(), rawDataSettings, rawRowCallback);
    }

    @Override
    public void loadArgbPixels(IntRectangle rectangle, IBufferHandler rawRowCallback) {
        this.source.loadArgbPixels(rectangle.copy(), rawRowCallback);
    }

    @Override
    protected void releaseManagedResources() {
        // When the flag is clear, the wrapped source is left undisposed.
        if (this.disposeSource) {
            this.source.dispose();
        }

        super.releaseManagedResources();
    }
}
