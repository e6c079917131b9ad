/*
 * Abstract image source that reads pixels and raw bytes by region and writes pixels back, routing
 * every load through a replaceable RasterSourceContract held in source. ARGB loads go from
 * loadArgbPixels to loadPixels (clip, optional dither wrapper), then to invokeRegionLoad, which
 * passes the region to RegionWalker.walk with a handler that calls source.loadArgbPixels for each
 * rectangle it receives. Raw loads go from loadBytes to loadBytesInto, then to source.loadRawData.
 * The default source sends both back to loadRegion and loadRegionBytes, which build buffers with
 * readPixels and readRawBytes and hand them to the caller's callback. Writes are clipped and end
 * in the abstract storeRegion. After releaseManagedResources the source is null, so the public
 * entry points call verifyNotDisposed first.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.ValueConverter.ArgumentNullException2;
import com.belvovio.comparison.internal.drawing.ValueConverter.Disposable;
import com.belvovio.comparison.internal.drawing.ValueConverter.ImageSizeException;
import com.belvovio.comparison.internal.drawing.ValueConverter.NotSupportedException2;
import com.belvovio.comparison.internal.drawing.ValueConverter.OutOfMemoryException;
import com.belvovio.comparison.internal.drawing.runtime.TypeUtils;
import com.belvovio.comparison.internal.dithering.DitherSettings;
import com.belvovio.comparison.internal.dithering.Ditherer;
import com.belvovio.comparison.internal.drawing.quantization.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.drawing.quantization.contracts.ByteRowCallback;
import com.belvovio.comparison.internal.drawing.quantization.contracts.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IBufferHandler;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IColorMap;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IFinishHandler;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IPalette;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IntRowSink;
import com.belvovio.comparison.internal.drawing.quantization.contracts.RasterSourceContract;

public abstract class RasterSource extends ImageSource implements RasterSourceContract {
    /**
     * Starts as a DefaultRawSource bound to this object; setSource swaps it and disposal sets it
     * to null.
     */
    private RasterSourceContract source = new DefaultRawSource(this);
    private int ditheringMethod;
    private IPalette palette;
    private IColorMap colorMap;
    private int fallbackIndex;
    private DitherSettings ditherSettings;

    protected RasterSource() {
    }

    protected RasterSource(ColorPalette colorPalette) {
        super(colorPalette);
    }

    @Deprecated
    public int getDitheringMethod() {
        return ditheringMethod;
    }

    public IPalette getPalette() {
        return palette;
    }

    public IColorMap getColorMap() {
        return colorMap;
    }

    public int getRawFallbackIndex() {
        return fallbackIndex;
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        // Takes the settings the source reports and overwrites palette, fallback index, dithering
        // method and colour map with this instance's values, so anything the source put in those
        // four is replaced. Pixel format and line size stay as the source set them.
        RawDataSettings rawDataSettings = this.source.getRawDataSettings();
        rawDataSettings.setPalette(this.palette);
        rawDataSettings.setFallbackIndex(this.fallbackIndex);
        rawDataSettings.setDitheringMethod(this.ditheringMethod);
        rawDataSettings.setColorMap(this.colorMap);
        return rawDataSettings;
    }

    public PixelFormat getDefaultPixelFormat() {
        return PixelFormat.getDefault();
    }

    @Override
    public boolean isRawDataAvailable() {
        verifyNotDisposed();
        return this.source.isRawDataAvailable();
    }

    @Deprecated
    public DitherSettings getColorTransform() {
        return this.ditherSettings;
    }

    /**
     * Gets a value indicating whether this instance has got transparent color.
     *
     * @return <code>true</code> if this instance has a transparent color; otherwise, <code>false</code>.
     */
    public boolean hasTransparentColor() {
        return false;
    }


    public void setTransparentColor(boolean value) {
    }

    /**
     * Gets the size of the internal color palette
     */
    public int getPaletteCount() {
        return 0;
    }

    public RasterSourceContract getSource() {
        return this.source;
    }

    public void setSource(RasterSourceContract value) {
        // Rejecting null keeps the field non-null until disposal.
        if (value == null) {
            throw new ArgumentNullException2("value");
        }

        // Setting the current instance again does nothing. Otherwise the old source is disposed,
        // if it implements Disposable, before it is replaced, so it must not be used afterwards.
        if (value != this.source) {
            Disposable disposable = TypeUtils.tryCast(this.source, Disposable.class);
            if (disposable != null) {
                disposable.dispose();
            }

            this.source = value;
        }
    }

    public void loadRegion(IntRectangle region, IBufferHandler bufferHandler) {
        IFinishHandler loadAction = new IntRegionLoader(this, bufferHandler);
        // The walker gets a copy, so any change it makes to the rectangle does not reach the
        // caller's.
        RegionWalker.walk(region.copy(), loadAction);
    }

    public void loadRegionBytes(IntRectangle region, ByteRowCallback rowCallback, RawDataSettings rawDataSettings) {
        IFinishHandler loadAction = new ByteRegionLoader(this, rowCallback, rawDataSettings);
        RegionWalker.walk(region.copy(), loadAction);
    }

    /**
     * Returns a width × height buffer with every entry set to the ARGB value of colour-model index
     * 0, or to 0 when there is no colour model; a 3 × 2 rectangle gives six equal entries.
     */
    public int[] readPixels(IntRectangle rectangle) {
        int fillColor = 0;
        if (getColorModel() != null) {
            fillColor = getColorModel().getArgb32Color(0);
        }

        int[] pixelBuffer;
        try {
            // An OutOfMemoryException during allocation is reported as ImageSizeException.
            pixelBuffer = new int[(int) (TypeUtils.toLong(rectangle.getWidth(), 9) * rectangle.getHeight())];
        } catch (OutOfMemoryException e) {
            throw new ImageSizeException();
        }

        for (int i = 0; i < pixelBuffer.length; i++) {
            pixelBuffer[i] = fillColor;
        }
        return pixelBuffer;
    }

    public byte[] readRawBytes(IntRectangle rectangle, RawDataSettings rawDataSettings) {
        if (rawDataSettings == null) {
            throw new ArgumentNullException2("rawDataSettings");
        }

        long lineSize;
        // Full-width rows use the line size from the settings; partial rows take the bytes spanned
        // by their bits. At 4 bits per pixel with left 3 and right 8, startBit is 12 and endBit is
        // 32, so (32 + 7) / 8 − 12 / 8 = 4 − 1 = 3 bytes per row, and 15 bytes for a height of 5.
        if (rectangle.getLeft() == 0 && rectangle.getRight() == getWidth()) {
            lineSize = rawDataSettings.getLineSize();
        } else {
            int bitsPerPixel = rawDataSettings.getPixelFormat().getBitsPerPixel();
            int startBit = bitsPerPixel * rectangle.getLeft();
            int endBit = bitsPerPixel * rectangle.getRight();
            lineSize = (endBit + 7) / 8 - startBit / 8;
        }

        long bufferSize = lineSize * rectangle.getHeight();
        try {
            return new byte[(int) bufferSize];
        } catch (OutOfMemoryException ex) {
            throw new ImageSizeException();
        }
    }

    @Override
    public void loadArgbPixels(IntRectangle rectangle, IBufferHandler bufferHandler) {
        verifyNotDisposed();
        // Works on a copy so that clipping inside loadPixels does not change the caller's
        // rectangle.
        loadPixels(rectangle.copy(), true, bufferHandler);
    }

    public int[] readPixelsCopy(IntRectangle rectangle) {
        verifyNotDisposed();
        // Collects every delivered piece into one array covering the requested rectangle; the
        // result stays null if no piece matches or overlaps it.
        PixelCollector bufferHolder = new PixelCollector(rectangle.copy());
        loadPixels(rectangle.copy(), true, bufferHolder);
        return bufferHolder.getPixels();
    }

    public int[] readPixelsClone(IntRectangle region) {
        return readPixelsCopy(region.copy());
    }

    @Override
    public void loadRawData(IntRectangle rectangle, RawDataSettings rawDataSettings, ByteRowCallback rowCallback) {
        verifyNotDisposed();
        loadBytes(rectangle.copy(), true, rawDataSettings, rowCallback);
    }

    public void writePixels(IntRectangle rectangle, int[] pixels) {
        verifyNotDisposed();
        // The copy keeps clipping in storePixels from resizing the caller's rectangle.
        storePixels(rectangle.copy(), pixels, true);
    }

    public void writeRegion(IntRectangle region, int[] pixels) {
        writePixels(region.copy(), pixels);
    }

    protected void invokeRegionLoad(IntRectangle region, IBufferHandler rawRowCallback) {
        // Loads go through source rather than straight to loadRegion, so a source installed by
        // setSource serves them. The default source still ends in loadRegion, whose
        // IntRegionLoader does not call back here, so the chain terminates.
        IFinishHandler loadAction = new RegionLoadAction(this.source, rawRowCallback);
        RegionWalker.walk(region.copy(), loadAction);
    }

    protected abstract void storeRegion(IntRectangle region, int[] pixels);

    @Override
    protected void releaseManagedResources() {
        // Disposes the source if it implements Disposable and drops the reference before the base
        // cleanup runs.
        Disposable disposable = TypeUtils.tryCast(this.source, Disposable.class);
        if (disposable != null) {
            disposable.dispose();
        }

        this.source = null;

        super.releaseManagedResources();
    }

    private int[] loadPixels(IntRectangle bounds, boolean correctBounds, IBufferHandler rowCallback) {
        verifyNotDisposed();
        // Clips a copy and writes the result back into bounds, so later steps see the clipped
        // rectangle. The caller's object is untouched because loadArgbPixels passed a copy.
        getClippedBounds(bounds.copy()).copyTo(bounds);

        // With dither settings, the callback is wrapped in a Ditherer built from the method, bits,
        // palette, image size and the clipped bounds. The load is then widened to the whole image
        // via getBounds, so full-image rows go to the wrapper rather than straight to the caller's
        // callback.
        if (this.ditherSettings != null) {
            rowCallback = Ditherer.create(this.ditherSettings.getMethod(), this.ditherSettings.getBits(),
                    this.ditherSettings.getPalette(), getWidth(), getHeight(), bounds.copy(), rowCallback);
            getBounds().copyTo(bounds);
        }

        return loadPixelsInto(bounds.copy(), null, correctBounds, rowCallback);
    }

    private void storePixels(IntRectangle bounds, int[] pixels, boolean correctBounds) {
        verifyNotDisposed();
        // Only the rectangle is replaced by the result of clipPixels; the pixel array reaches
        // storeRegion unchanged.
        clipPixels(bounds.copy(), pixels).copyTo(bounds);
        storeRegion(bounds.copy(), pixels);
    }

    private int[] loadPixelsInto(IntRectangle bounds, int[] pixels, boolean correctBounds, IBufferHandler rawRowCallback) {
        // Pixels are delivered through the callback; nothing is returned here.
        int[] result = null;
        invokeRegionLoad(bounds.copy(), rawRowCallback);

        return result;
    }

    private byte[] loadBytes(IntRectangle bounds, boolean correctBounds, RawDataSettings dataOptions, ByteRowCallback rowCallback) {
        verifyNotDisposed();
        getClippedBounds(bounds.copy()).copyTo(bounds);
        // Placeholder buffer; the data itself is delivered through the callback.
        byte[] data = new byte[8];
        loadBytesInto(bounds.copy(), data, correctBounds, dataOptions, rowCallback);
        return data;
    }

    private byte[] loadBytesInto(IntRectangle bounds, byte[] data, boolean correctBounds, RawDataSettings dataOptions, ByteRowCallback rowCallback) {
        byte[] result = null;
        // Raw loads also go through source, so the default source routes them to loadRegionBytes.
        this.source.loadRawData(bounds.copy(), dataOptions, rowCallback);

        return result;
    }

    /**
     * Default contract: raw data is reported as available in 32-bit ARGB, and both load methods
     * call back into the owner's region loaders.
     */
    private static class DefaultRawSource implements RasterSourceContract {
        private final RasterSource owner;

        public DefaultRawSource(RasterSource rasterSource) {
            this.owner = rasterSource;
        }

        @Override
        public boolean isRawDataAvailable() {
            return true;
        }

        @Override
        public RawDataSettings getRawDataSettings() {
            RawDataSettings settings = new RawDataSettings();
            settings.setPixelFormat(PixelFormat.getArgb32Format());
            // Four bytes per ARGB pixel, so a 640-pixel-wide image gives a 2560-byte line.
            settings.setLineSize(this.owner.getWidth() * 4);
            return settings;
        }

        @Override
        public void loadArgbPixels(IntRectangle rectangle, IBufferHandler rawRowCallback) {
            this.owner.loadRegion(rectangle.copy(), rawRowCallback);
        }

        @Override
        public void loadRawData(IntRectangle rectangle, RawDataSettings rawDataSettings, ByteRowCallback rawRowCallback) {
            this.owner.loadRegionBytes(rectangle.copy(), rawRowCallback, rawDataSettings);
        }
    }

    /**
     * Bridges the walker's handler interface to a contract: each rectangle handed to it is loaded
     * as ARGB pixels into the stored callback.
     */
    private static class RegionLoadAction implements IFinishHandler {
        private final RasterSourceContract target;
        private final IBufferHandler callback;

        public RegionLoadAction(RasterSourceContract rasterSourceContract, IBufferHandler actionRawRowCallback) {
            this.target = rasterSourceContract;
            this.callback = actionRawRowCallback;
        }

        @Override
        public void handle(IntRectangle rectangle) {
            this.target.loadArgbPixels(rectangle.copy(), this.callback);
        }
    }

    private static class IntRegionLoader implements IFinishHandler {
        private final IBufferHandler callback;
        private final RasterSource owner;

        public IntRegionLoader(RasterSource rasterSource, IBufferHandler rowCallback) {
            owner = rasterSource;
            callback = rowCallback;
        }

        @Override
        public void handle(IntRectangle rectangle) {
            // The start point is the top-left corner and the end point is the exclusive
            // bottom-right corner, so (2, 3, 4, 5) gives (2, 3) and (6, 8).
            int[] pixels = this.owner.readPixels(rectangle.copy());
            this.callback.onPixels(rectangle.copy(), pixels, rectangle.toPoint().copy(), new Dimensions(rectangle.getRight(),
                    rectangle.getBottom()));
        }
    }

    private static class ByteRegionLoader implements IFinishHandler {
        private final ByteRowCallback callback;
        private final RasterSource owner;
        private final RawDataSettings settings;

        public ByteRegionLoader(RasterSource rasterSource, ByteRowCallback byteRowCallback, RawDataSettings rawDataSettings) {
            owner = rasterSource;
            callback = byteRowCallback;
            settings = rawDataSettings;
        }

        @Override
        public void handle(IntRectangle rectangle) {
            // Uses the same corner convention as IntRegionLoader, with a buffer sized by
            // readRawBytes for these settings.
            byte[] bytes = this.owner.readRawBytes(rectangle.copy(), this.settings);
            callback.onBytes(rectangle.copy(), bytes, rectangle.toPoint().copy(), new Dimensions(rectangle.getRight(),
                    rectangle.getBottom()));
        }
    }

    /**
     * Assembles pieces into one row-major array the size of bounds, indexed as (row − top) × width
     * + (column − left).
     */
    private static class PixelCollector implements IBufferHandler {
        private int[] result;
        private IntRectangle bounds;

        public PixelCollector(IntRectangle rectangle) {
            this.bounds = new IntRectangle();
            rectangle.copyTo(this.bounds);
        }

        public int[] getPixels() {
            return this.result;
        }

        @Override
        public void onPixels(IntRectangle part, int[] pixels, Dimensions startPoint, Dimensions endPoint) {
            // A piece matching the whole bounds is kept as the result without copying, replacing
            // anything gathered before.
            if (part.equals(TypeUtils.box(this.bounds))) {
                this.result = pixels;
            } else {
                // Only pieces that overlap bounds with positive width and height are copied;
                // touching or disjoint pieces are ignored.
                if (IntRectangle.intersect(this.bounds.copy(), part.copy()).copy().getWidth() > 0 && IntRectangle.intersect(this.bounds.copy(), part.copy()).copy().getHeight() > 0) {
                    if (this.result == null) {
                        try {
                            // Allocated lazily on the first partial piece; both out-of-memory
                            // types become InvalidOperationException2.
                            this.result = new int[(int) (TypeUtils.toLong(this.bounds.getWidth(), 9) * this.bounds.getHeight())];
                        } catch (OutOfMemoryError error) {
                            throw new InvalidOperationException2("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        } catch (OutOfMemoryException ex) {
                            throw new InvalidOperationException2("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        }
                    }

                    int resStartIndex;
                    // Pieces whose left or right edge differs from the bounds are copied row by
                    // row; pieces with the same horizontal extent are copied as one contiguous
                    // block.
                    if (part.getLeft() != this.bounds.getLeft() || part.getRight() != this.bounds.getRight()) {
                        resStartIndex = 0;
                        // resStartIndex is the offset of the first piece pixel to copy, and
                        // partTop and partLeft are the destination row and column. With bounds
                        // (10, 10, 4, 4) and piece (8, 12, 4, 2): partTop is 2, partLeft is −2 and
                        // becomes 0 with resStartIndex 2, and the overlap is 2 × 2. Row 0 then
                        // copies 2 pixels from index 2 to index 8, and row 1 from index 6 to index
                        // 12.
                        int partTop = part.getTop() - this.bounds.getTop();
                        if (partTop < 0) {
                            // A piece starting above the bounds skips its outside rows, counted as
                            // whole piece-width rows.
                            resStartIndex = (this.bounds.getTop() - part.getTop()) * part.getWidth();
                            partTop = 0;
                        }

                        int partLeft = part.getLeft() - this.bounds.getLeft();
                        if (partLeft < 0) {
                            resStartIndex += partLeft * -1;
                            partLeft = 0;
                        }

                        for (int y = 0; y < IntRectangle.intersect(this.bounds.copy(), part.copy()).copy().getHeight(); ++y) {
                            int partStartIndex = resStartIndex + y * part.getWidth();
                            int destIndex = partTop++ * this.bounds.getWidth() + partLeft;
                            System.arraycopy(pixels, partStartIndex, this.result, destIndex, IntRectangle.intersect(this.bounds.copy(), part.copy()).copy().getWidth());
                        }
                    } else {
                        resStartIndex = 0;
                        // Offset of the piece's first row in the result. With bounds (0, 10, 5, 4)
                        // and piece (0, 8, 5, 4) it is −10, so copying starts 10 elements into the
                        // piece, at result index 0, and moves 5 × 2 = 10 pixels.
                        int sizeY = (part.getTop() - this.bounds.getTop()) * this.bounds.getWidth();
                        if (sizeY < 0) {
                            resStartIndex = sizeY * -1;
                            sizeY = 0;
                        }

                        System.arraycopy(pixels, resStartIndex, this.result, sizeY, IntRectangle.intersect(this.bounds.copy(), part.copy()).copy().getWidth() * IntRectangle.intersect(this.bounds.copy(), part.copy()).copy().getHeight());
                    }
                }

            }
        }
    }

    /**
     * Forwards each row to target with copies of the rectangle and points, so the receiver cannot
     * change the sender's objects.
     */
    private static class RowCallbackForwarder implements IBufferHandler {
        private IBufferHandler target;

        @Override
        public void onPixels(IntRectangle rectangle, int[] pixels, Dimensions startPoint, Dimensions endPoint) {
            target.onPixels(rectangle.copy(), pixels, startPoint.copy(), endPoint.copy());
        }
    }

    /**
     * Forwards byte rows with copied geometry; onRawBytes always throws NotSupportedException2.
     */
    private static class ByteCallbackAdapter implements ByteRowCallback {
        private ByteRowCallback target;

        @Override
        public void onBytes(IntRectangle bufferRectangle, byte[] buffer, Dimensions startPoint, Dimensions endPoint) {
            this.target.onBytes(bufferRectangle.copy(), buffer, startPoint.copy(), endPoint.copy());
        }

        @Override
        public void onRawBytes(IntRectangle rawRectangle, byte[] rawBuffer, Dimensions startPoint, Dimensions endPoint, ImageSettings rawDataSettings) {
            throw new NotSupportedException2();
        }
    }

    /**
     * Adapts a buffer-handler call to IntRowSink.process, passing copies of the rectangle and
     * points.
     */
    private static class RowCallbackAdapter implements IBufferHandler {
        private IntRowSink sink;

        @Override
        public void onPixels(IntRectangle bufferRectangle, int[] buffer, Dimensions startPoint, Dimensions endPoint) {
            sink.process(bufferRectangle.copy(), buffer, startPoint.copy(), endPoint.copy());
        }
    }

    /**
     * Writes each received row buffer back into this source through storeRegion.
     */
    private static class SelfLoadRowCallback implements IBufferHandler {
        private RasterSource owner;

        @Override
        public void onPixels(IntRectangle bufferRectangle, int[] buffer, Dimensions startPoint, Dimensions endPoint) {
            owner.storeRegion(bufferRectangle.copy(), buffer);
        }
    }
}
