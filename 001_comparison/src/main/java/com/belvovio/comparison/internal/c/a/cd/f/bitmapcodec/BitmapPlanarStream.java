/*
 * Queues image rows as chunks on top of a raster encoder and assembles them into one output byte
 * array. begin binds the image settings, folds page and source scale factors into the scales,
 * starts the page and empties the queue; writeRows and addChunk then queue chunks and total their
 * rows. takeOutput, finishBytes and collectOutput flush the queue through flushPending: in mode 7
 * the first chunk's raw bytes become encodedData, otherwise each chunk is written into its own
 * memory stream and its rows copied to outputStream, bottom-up and padded to 4 bytes when mode 10
 * or the flush flag asks for it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

import com.belvovio.comparison.internal.external.engine.graphics.core.codec.RasterChunk;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RasterLayout;
import com.belvovio.comparison.internal.graphics.model.ColorLookupTables;
import com.belvovio.comparison.internal.external.engine.graphics.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.external.engine.graphics.core.exceptions.io.StreamException;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.BitDepthTable;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.CustomPalette;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.PclImageDecoder;
import com.belvovio.comparison.internal.external.engine.graphics.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.external.engine.graphics.core.support.BinaryOutput;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.external.engine.graphics.core.support.PlanarByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class BitmapPlanarStream extends RasterEncoder implements EncodingHelper {
    /**
     * Bound by begin; initStream, getBitsPerSample and collectOutput outside mode 7 read it
     * without a null check, so begin must run first.
     */
    private DocumentStyles imageSource;
    /**
     * Counts rows, not bytes: set to height when writeBytes adopts a whole image and raised by
     * pendingLength on each flush; getRowsWritten reports it in mode 7.
     */
    private int writtenBytes = 0;
    private boolean hasPendingRows = false;
    private int pendingLength;
    private ItemList<RasterChunk> pendingChunks;

    public BitmapPlanarStream(StreamContext context) {
        super(context);
    }

    public void begin(DocumentStyles imageSource) {
        this.imageSource = imageSource;
        colorType = 0;
        // Re-applies the width now that imageSource is set so setWidth can truncate it; the scales
        // below multiply into their current values, so a second begin compounds them.
        setWidth(width);
        horizontalScale = horizontalScale * imageSource.getPageSettings().getHorizontalScale() * ((ScaleSource) rasterSource).getScaleFactor();
        verticalScale = verticalScale * imageSource.getPageSettings().getVerticalScale() * ((ScaleSource) rasterSource).getScaleFactor();
        if (imageSource.getColorModel() == 1 && imageSource.getPalette() != null && TypeUtils.isInstanceOf(imageSource.getPalette(), CustomPalette.class)) {
            ((CustomPalette) imageSource.getPalette()).setBitDepth(BitDepthTable.getBitDepth(imageSource.getSampleFormat()));
        }
        beginPage(3);
        MeasureUnits.rotatePointForward((ScaleSource) rasterSource, imageSource, imageSource.getPageSettings().getOrigin().getX(), imageSource.getPageSettings().getOrigin().getY()).copyTo(bounds);
        bounds.setY(bounds.getY());

        resetBuffer();
    }

    /**
     * Stores raw bytes only in decode mode 7. With z true a new image starts: for rowBytes 8 and
     * height 4 a 32-byte array is adopted whole, any other length gets a fresh 32-byte buffer and
     * zeroed counters. Bytes land at offset bytesWritten, which flushPending advances.
     */
    public final void writeBytes(byte[] data, boolean z) {
        if (decodeMode != 7) return;
        if (flags != 1) flags = 1;
        outputStream = null;
        if (z) {
            // Take the array as is when it already holds the whole image
            if (data.length == rowBytes * height) {
                encodedData = data;
                bytesWritten = data.length;
                writtenBytes = height;
                return;
            }
            encodedData = new byte[rowBytes * height];
            bytesWritten = 0;
            writtenBytes = 0;
        }
        ArrayUtils.copy(data, 0, encodedData, bytesWritten, data.length);
    }

    /**
     * Takes the final output with the bottom-up, padded row layout and then resets decodeMode and
     * pageNumber to 0, so a later call no longer takes the mode 7 path.
     */
    public final byte[] finishBytes(boolean z) {
        byte[] bytes = collectOutput(true, true);
        decodeMode = 0;
        pageNumber = 0;
        return bytes;
    }

    @Override
    public byte[] takeOutput(boolean z) {
        return collectOutput(false, z);
    }

    @Override
    public byte[] collectOutput(boolean z, boolean z2) {
        flushPending(z);
        if (decodeMode == 7) {
            rowBuffer = null;
            PlanarByteConverter.flush(this);
            PlanarByteConverter.complete(this);
            return encodedData;
        }
        byte[] bytes = super.collectOutput(false, z2);
        if (imageSource.getColorModel() == 3 && ColorLookupTables.getPrimaryValue(imageSource.getColorSpace()) == 3) {
            return swapChannels(bytes);
        }
        return bytes;
    }

    @Override
    protected void initStream() {
        header = new TextRecordData();

        header.setHeight(height);
        header.setWidth(width);
        header.setHorizontalResolution(dpi);
        header.setVerticalResolution(dpi);

        if (imageSource.getColorModel() == 1 && imageSource.getPalette() != null) {
            header.setPalette(imageSource.getPalette());
            header.setColorCount(header.getColorTable().getPalette().length);
        } else if (getBitsPerSample() <= 8) {
            CustomPalette palette = null;
            if (imageSource.getColorSpace() == 7) {
                palette = PclImageDecoder.createGrayPalette(getBitsPerSample());
            } else {
                palette = PclImageDecoder.createLinearPalette(getBitsPerSample(), 0.0f, 255.0f, 0.0f, 255.0f, 0.0f, 255.0f);
            }
            if (palette != null) {
                header.setPalette(palette);
                header.setColorCount(palette.getPalette().length);
            }
        } else {
            header.setPalette((GraphicsObject) null);
            header.setColorCount(0);
        }

        header.setBitsPerPixel(getBitsPerSample());
        header.setPlanes(1);

        header.complete();
    }

    @Override
    protected int getModelKind() {
        return imageSource.getColorModel();
    }

    @Override
    protected int getBitsPerSample() {
        return getModelKind() == 1 ? imageSource.getPalette().getBitCount() : BitDepthTable.getBitDepth(imageSource.getSampleFormat()) * ColorLookupTables.getPrimaryValue(imageSource.getColorSpace());
    }

    @Override
    public int getRowsWritten() {
        return decodeMode == 7 ? writtenBytes : super.getRowsWritten();
    }

    @Override
    public int writeRows(int rowCount) {
        if (isExhausted()) return 0;
        int remaining = remainingRows();
        if (rowCount > remaining) rowCount = remaining;

        ArrayFill.fill(rowBuffer, 0, rowBuffer.length, (byte) 0);
        for (int i = 0; i < rowCount; i++) {
            addChunk(new RasterChunk(rowBuffer, 1, 0, pendingLength));
        }

        return rowBytes * rowCount;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int newWidth) {
        this.width = newWidth;
        // Samples wider than 8 bits need a width that is a multiple of 4
        if (imageSource != null && getBitsPerSample() > 8 && this.width % 4 > 0) {
            this.width = 4 * (this.width / 4);
        }
    }

    private void resetBuffer() {
        pendingChunks = new ItemList<>();
        pendingLength = 0;
    }

    @Override
    public final void addChunk(RasterChunk chunk) {
        pendingChunks.addItem(chunk);
        pendingLength += chunk.getRowCount();
    }

    @Override
    public int getRowCount() {
        return pendingLength;
    }

    /**
     * Empties the queue in every mode, even when nothing was queued; outside mode 7 writtenBytes
     * then grows by the queued row count.
     */
    private void flushPending(boolean z) {
        if (decodeMode == 7) {
            // Only the first chunk's bytes are used. Unless that chunk is adopted whole, counters
            // advance by every pending row.
            if (pendingChunks.size() > 0) {
                byte[] first = pendingChunks.get_Item(0).getData();
                writeBytes(first, true);
                // An array adopted as the whole image already left both counters at full.
                if (first.length != rowBytes * height) {
                    bytesWritten += rowBytes * pendingLength;
                    writtenBytes += pendingLength;
                }
            }
        } else {
            BinaryOutput oldOutputStream = outputStream;
            ItemList chunks = new ItemList<>();
            // Even a single chunk goes through its own memory stream, so its written bytes replace
            // its data just as in the loop; RasterLayout row count and pad multiple are set per
            // chunk and restored to 0 and 4.
            if (pendingChunks.size() == 1) {
                RasterChunk chunk = pendingChunks.get_Item(0);
                setPassIndex(chunk.getMode());
                outputStream = new BinaryOutput(new MemoryStream());
                RasterLayout.setRowCount(chunk.getRowCount());
                RasterLayout.setPadMultiple(chunk.getPadMultiple());
                write(chunk.getData(), chunk.getData().length, true);
                chunk.setData(((MemoryStream) outputStream.getBaseStream()).toArray());
                chunks.addItem(chunk);
                RasterLayout.setRowCount(0);
                RasterLayout.setPadMultiple(4);
            } else {
                for (int i = 0; i < pendingChunks.size(); i++) {
                    RasterChunk chunk = pendingChunks.get_Item(i);
                    setPassIndex(chunk.getMode());
                    outputStream = new BinaryOutput(new MemoryStream());
                    RasterLayout.setRowCount(chunk.getRowCount());
                    RasterLayout.setPadMultiple(chunk.getPadMultiple());
                    write(chunk.getData(), chunk.getData().length, true);
                    chunk.setData(((MemoryStream) outputStream.getBaseStream()).toArray());
                    chunks.addItem(chunk);
                    RasterLayout.setRowCount(0);
                    RasterLayout.setPadMultiple(4);
                }
            }
            // The original stream is restored before the buffered rows are copied to it.
            outputStream = oldOutputStream;
            int n = 0;
            // Padding that brings each row up to a multiple of 4 bytes
            int n2 = 0;
            // For rowBytes 6 this is 2, so each padded row takes 8 bytes; a multiple of 4 needs no
            // padding.
            if (rowBytes % 4 > 0) n2 = 4 - (rowBytes % 4);
            try {
                // Chunks are always taken last to first. Without mode 10 and with the flag false,
                // rows keep their order: chunks A and B of two rows each give B0, B1, A0, A1.
                // Otherwise rows also reverse, giving B1, B0, A1, A0, each followed by zero
                // padding.
                if (decodeMode != 10 && !z) {
                    for (int i = pendingChunks.size() - 1; i > -1; i--) {
                        byte[] bArr = ((RasterChunk) chunks.get_Item(i)).getData();
                        int rowCount = bArr.length / rowBytes;
                        for (int i2 = 0; i2 < rowCount; i2++) {
                            outputStream.write(bArr, i2 * rowBytes, rowBytes);
                        }
                        n += bArr.length;
                    }
                } else {
                    for (int i = pendingChunks.size() - 1; i > -1; i--) {
                        byte[] bArr = ((RasterChunk) chunks.get_Item(i)).getData();
                        int rowCount = bArr.length / rowBytes;
                        for (int i2 = rowCount - 1; i2 > -1; i2--) {
                            // A fresh array per row, so the padding bytes past rowBytes are zero.
                            byte[] bArr2 = new byte[rowBytes + n2];
                            ArrayUtils.copy(bArr, i2 * rowBytes, bArr2, 0, rowBytes);
                            outputStream.write(bArr2, 0, bArr2.length);
                        }
                        n += bArr.length + (n2 * rowCount);
                    }
                }
            } catch (StreamException ex) {
                throw new ParseException2("Exception caught: ", ex);
            }
            writtenBytes += pendingLength;
        }
        resetBuffer();
    }

    @Override
    protected void setScale(float horizontal, float vertical) {
        pixelScale = horizontal;
        baseScale = vertical;
    }

    @Override
    protected void applyRotation() {
        if (imageSource != null) angle += imageSource.getPageSettings().getRotation();
    }

    // Swaps the first and third byte of every pixel after the 54-byte header
    private static byte[] swapChannels(byte[] bArr) {
        // The 54 header bytes stay as they are; pixels step by getPrimaryValue(0) while a whole
        // pixel remains. With a step of 3, bytes 54, 55, 56 take the originals from 56, 55, 54;
        // trailing bytes stay zero.
        byte[] bArr2 = new byte[bArr.length];
        int n = 54;
        ArrayUtils.copy(bArr, 0, bArr2, 0, n);
        int primaryValue = ColorLookupTables.getPrimaryValue(0);
        for (int i = n; i <= bArr.length - primaryValue; i += primaryValue) {
            bArr2[i] = bArr[i + 2];
            bArr2[i + 1] = bArr[i + 1];
            bArr2[i + 2] = bArr[i];
        }
        return bArr2;
    }
}
