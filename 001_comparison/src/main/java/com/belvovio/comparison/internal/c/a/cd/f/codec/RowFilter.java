/*
 * Converts an image to a one-byte-per-pixel indexed bitmap. The image is first drawn into a
 * 4-byte-per-pixel bitmap whose pixels are read as ARGB ints, and that bitmap is locked. Unless
 * skipScan is set, every pixel is passed through collectColor. The subclass then builds the
 * palette, and each pixel is mapped to its index byte with predictByte. Subclasses supply
 * predictByte and buildPalette and may override collectColor to gather the colors the palette is
 * built from.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.core.api.imaging.graphics.canvas.Bounds;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.core.api.imaging.graphics.canvas.Canvas;
import com.belvovio.comparison.internal.core.api.imaging.graphics.canvas.CanvasBitmap;
import com.belvovio.comparison.internal.core.api.imaging.graphics.canvas.CanvasImage;
import com.belvovio.comparison.internal.core.api.imaging.graphics.memory.MemoryAccess;
import com.belvovio.comparison.internal.core.api.imaging.graphics.pixels.ColorPalette;
import com.belvovio.comparison.internal.core.api.imaging.graphics.pixels.LockedPixels;
import com.belvovio.comparison.internal.core.api.imaging.graphics.runtime.Pointer;

abstract class RowFilter {
    /**
     * When true, collectColor is never called, so buildPalette has to work without scanned colors.
     */
    private boolean skipScan;
    /**
     * Fixed at 4 to match the 32-bit reads used for every pixel.
     */
    private int bytesPerPixel;

    RowFilter(boolean skipScan) {
        this.skipScan = skipScan;
        this.bytesPerPixel = 4;
    }

    public final CanvasBitmap toIndexed(CanvasImage bitmapRowData) {
        int height = bitmapRowData.getHeight();
        int width = bitmapRowData.getWidth();
        Bounds rectangle = new Bounds(0, 0, width, height);
        CanvasBitmap argbBitmap = new CanvasBitmap(width, height, 2498570);
        CanvasBitmap indexedBitmap = new CanvasBitmap(width, height, 198659);
        Canvas canvas = Canvas.fromImage(argbBitmap);
        // The canvas is disposed before the drawn bitmap is locked for reading.
        try {
            canvas.setMode(2);
            canvas.drawImage(bitmapRowData, rectangle.copy());
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
        LockedPixels pixels = null;
        try {
            pixels = argbBitmap.lockBits(rectangle.copy(), 1, 2498570);
            if (!this.skipScan) {
                scanPixels(pixels, width, height);
            }
            // The palette is built after the scan, so it can use the collected colors, and is set
            // before any index bytes are written.
            indexedBitmap.setPalette(buildPalette(indexedBitmap.getPalette()));
            writeIndices(pixels, indexedBitmap, width, height, rectangle.copy());
        } finally {
            // Unlocked in finally, so the bitmap is released even if scanning or writing throws.
            argbBitmap.unlockBits(pixels);
        }
        return indexedBitmap;
    }

    /**
     * Moves down the rows by stride, because a row can be longer than width * 4 bytes.
     */
    protected void scanPixels(LockedPixels pixelDataSource, int width, int height) {
        Pointer row = pixelDataSource.getScan0();
        for (int y = 0; y < height; y++) {
            Pointer pixel = row;
            for (int x = 0; x < width; x++) {
                collectColor(CadColor.fromArgb(MemoryAccess.readInt32(pixel)).normalized());
                pixel = new Pointer(Pointer.address(pixel) + this.bytesPerPixel);
            }
            row = new Pointer(Pointer.address(row) + pixelDataSource.getStride());
        }
    }

    /**
     * Writes one index byte per pixel and advances each bitmap by its own stride.
     */
    protected void writeIndices(LockedPixels source, CanvasBitmap compressedImage, int width, int height, Bounds rectangle) {
        LockedPixels target = null;
        try {
            target = compressedImage.lockBits(rectangle.copy(), 2, 198659);
            Pointer sourceRow = source.getScan0();
            Pointer firstPixel = sourceRow;
            Pointer lastPixel = firstPixel;
            Pointer targetRow = target.getScan0();
            Pointer firstTarget = targetRow;
            // Seeds the cache from the first pixel, with lastPixel pointing at it, so the first
            // loop comparison matches and reuses this index.
            byte predictByte = predictByte(CadColor.fromArgb(MemoryAccess.readInt32(firstPixel)).normalized());
            MemoryAccess.writeByte(firstTarget, predictByte);
            for (int y = 0; y < height; y++) {
                Pointer pixel = sourceRow;
                Pointer targetPixel = targetRow;
                for (int x = 0; x < width; x++) {
                    // The index is looked up again only when the pixel differs from the last one looked up
                    if (MemoryAccess.readInt32(lastPixel) != MemoryAccess.readInt32(pixel)) {
                        predictByte = predictByte(CadColor.fromArgb(MemoryAccess.readInt32(pixel)).normalized());
                        lastPixel = pixel;
                    }
                    MemoryAccess.writeByte(targetPixel, predictByte);
                    pixel = new Pointer(Pointer.address(pixel) + this.bytesPerPixel);
                    targetPixel = new Pointer(Pointer.address(targetPixel) + 1L);
                }
                sourceRow = new Pointer(Pointer.address(sourceRow) + source.getStride());
                targetRow = new Pointer(Pointer.address(targetRow) + target.getStride());
            }
        } finally {
            compressedImage.unlockBits(target);
        }
    }

    /**
     * Maps a normalized color to its index byte in the palette built by buildPalette.
     */
    protected abstract byte predictByte(CadColor cadColor);

    protected abstract ColorPalette buildPalette(ColorPalette palette);

    /**
     * Does nothing by default; a subclass overrides it to record colors before buildPalette runs.
     */
    protected void collectColor(CadColor cadColor) {
    }
}
