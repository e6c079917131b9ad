/*
 * Queues image rows as chunks on top of a raster decoder and turns them into one bitmap byte array
 * when output is requested. begin binds the image settings, folds page and stream scale factors
 * into the scales, starts the page and empties the queue. readRows and addChunk then queue chunks
 * and total their rows in pendingLength. flushData drains the queue through resetPlaneState: in
 * decode mode 7 the first chunk's raw bytes become savedData, otherwise each chunk is run through
 * decode into the output sink, and the base result may then have the first and third byte of each
 * pixel swapped.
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
import com.belvovio.comparison.internal.external.engine.graphics.core.support.ByteConverter;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class BitmapLinearStream extends RasterDecoder implements EncodingHelper {
    /**
     * Bound by begin; setupDecoder, getBitsPerSample and flushData outside mode 7 read it without
     * a null check, so begin must run before them.
     */
    private DocumentStyles imageSource;
    /**
     * Counts rows, not bytes: set to height when appendData adopts a whole image, zeroed when it
     * allocates a fresh one, and raised by pendingLength on each flush; getCurrentRow reports it
     * in mode 7.
     */
    private int writtenBytes = 0;
    private boolean hasPendingRows = false;
    /**
     * Sum of getRowCount over the chunks queued since the last resetBuffer.
     */
    private int pendingLength;
    private ItemList<RasterChunk> pendingChunks;

    public BitmapLinearStream(StreamContext source) {
        super(source);
    }

    public void begin(DocumentStyles imageSource) {
        this.imageSource = imageSource;
        rotation = 0;
        // Re-applies the current width now that imageSource is set, so the truncation in setWidth
        // can take effect; both scales below are multiplied into their existing values, so a
        // second begin compounds them.
        setWidth(width);
        horizontalScale = horizontalScale * imageSource.getPageSettings().getHorizontalScale() * ((ScaleSource) stream).getScaleFactor();
        verticalScale = verticalScale * imageSource.getPageSettings().getVerticalScale() * ((ScaleSource) stream).getScaleFactor();
        if (imageSource.getColorModel() == 1 && imageSource.getPalette() != null && TypeUtils.isInstanceOf(imageSource.getPalette(), CustomPalette.class)) {
            ((CustomPalette) imageSource.getPalette()).setBitDepth(BitDepthTable.getBitDepth(imageSource.getSampleFormat()));
        }
        beginPage(3);
        MeasureUnits.rotatePointForward((ScaleSource) stream, imageSource, imageSource.getPageSettings().getOrigin().getX(), imageSource.getPageSettings().getOrigin().getY()).copyTo(bounds);
        bounds.setY(-bounds.getY());

        resetBuffer();
    }

    /**
     * Collects raw bytes only in decode mode 7. With z true a new image starts: for stride 12 and
     * height 5 a 60-byte array is adopted whole with both counters at full, while any other length
     * gets a fresh 60-byte buffer and zeroed counters. Bytes are copied at offset bytesRead, which
     * this method does not advance; resetPlaneState does.
     */
    public final void appendData(byte[] data, boolean z) {
        if (decodeMode != 7) return;
        if (flags != 1) flags = 1;
        outputSink = null;
        if (z) {
            // Take the array as is when it already holds the whole image
            if (data.length == stride * height) {
                savedData = data;
                bytesRead = data.length;
                writtenBytes = height;
                return;
            }
            savedData = new byte[stride * height];
            bytesRead = 0;
            writtenBytes = 0;
        }
        ArrayUtils.copy(data, 0, savedData, bytesRead, data.length);
    }

    @Override
    public byte[] flushData(boolean z) {
        resetPlaneState();
        if (decodeMode == 7) {
            buffer = null;
            ByteConverter.flush(this);
            ByteConverter.complete(this);
            return savedData;
        }
        byte[] bArr = super.flushData(z);
        if (imageSource.getColorModel() == 3 && ColorLookupTables.getPrimaryValue(imageSource.getColorSpace()) == 3) {
            return dumpData(bArr);
        }
        return bArr;
    }

    @Override
    protected void setupDecoder() {
        // Palette choice: an indexed image with a palette uses it and its entry count; otherwise
        // samples of 8 bits or fewer get a gray palette for color space 7 or a linear 0 to 255
        // palette, and wider samples get no palette and a color count of 0.
        lineDecoder = new TextRecordData();

        lineDecoder.setHeight(height);
        lineDecoder.setWidth(width);
        lineDecoder.setHorizontalResolution(dpi);
        lineDecoder.setVerticalResolution(dpi);

        if (imageSource.getColorModel() == 1 && imageSource.getPalette() != null) {
            lineDecoder.setPalette(imageSource.getPalette());
            lineDecoder.setColorCount(lineDecoder.getColorTable().getPalette().length);
        } else if (getBitsPerSample() <= 8) {
            CustomPalette palette = null;
            if (imageSource.getColorSpace() == 7) {
                palette = PclImageDecoder.createGrayPalette(getBitsPerSample());
            } else {
                palette = PclImageDecoder.createLinearPalette(getBitsPerSample(), 0.0f, 255.0f, 0.0f, 255.0f, 0.0f, 255.0f);
            }
            if (palette != null) {
                lineDecoder.setPalette(palette);
                lineDecoder.setColorCount(palette.getPalette().length);
            }
        } else {
            lineDecoder.setPalette((GraphicsObject) null);
            lineDecoder.setColorCount(0);
        }

        lineDecoder.setBitsPerPixel(getBitsPerSample());
        lineDecoder.setPlanes(1);

        lineDecoder.complete();
    }

    @Override
    protected int getPlaneCount() {
        return imageSource.getColorModel();
    }

    @Override
    protected int getBitsPerSample() {
        return getPlaneCount() == 1 ? imageSource.getPalette().getBitCount() : BitDepthTable.getBitDepth(imageSource.getSampleFormat()) * ColorLookupTables.getPrimaryValue(imageSource.getColorSpace());
    }

    @Override
    public int getCurrentRow() {
        return decodeMode == 7 ? writtenBytes : super.getCurrentRow();
    }

    @Override
    public int readRows(int rowCount) {
        if (isExhausted()) return 0;
        int remaining = availableRows();
        if (rowCount > remaining) rowCount = remaining;

        // Every queued chunk shares this one buffer, so it is cleared once before they are made;
        // each takes pendingLength as it stands at that moment.
        ArrayFill.fill(buffer, 0, buffer.length, (byte) 0);
        for (int i = 0; i < rowCount; i++) {
            addChunk(new RasterChunk(buffer, 1, 0, pendingLength));
        }

        return stride * rowCount;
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
    public int getRowPosition() {
        return pendingLength;
    }

    /**
     * Runs in every mode, even with an empty queue, and ends by emptying it; outside mode 7
     * writtenBytes grows by the queued row count.
     */
    private void resetPlaneState() {
        // Only the first chunk's bytes are taken. Unless that chunk is adopted whole, both
        // counters advance by all pending rows.
        if (decodeMode == 7) {
            if (pendingChunks.size() > 0) {
                byte[] first = pendingChunks.get_Item(0).getData();
                appendData(first, true);
                // When the first chunk was adopted as the whole image, appendData has already set
                // both counters to full.
                if (first.length != stride * height) {
                    bytesRead += stride * pendingLength;
                    writtenBytes += pendingLength;
                }
            }
        } else {
            // A single chunk is decoded straight into the current sink; the shared RasterLayout
            // row count and pad multiple come from the chunk and go back to 0 and 4 afterwards.
            if (pendingChunks.size() == 1) {
                RasterChunk chunk = pendingChunks.get_Item(0);
                setDecodeMode(chunk.getMode());
                RasterLayout.setRowCount(chunk.getRowCount());
                RasterLayout.setPadMultiple(chunk.getPadMultiple());
                decode(chunk.getData(), chunk.getData().length, true);
                RasterLayout.setRowCount(0);
                RasterLayout.setPadMultiple(4);
            } else {
                // With several chunks, each is decoded into its own memory stream whose bytes
                // replace the chunk's data, and the original sink is restored before those bytes
                // are copied to it.
                BinaryOutput oldOutputSink = outputSink;
                ItemList chunks = new ItemList<>();
                // Decode each chunk into its own memory stream first
                for (int i = 0; i < pendingChunks.size(); i++) {
                    RasterChunk chunk = pendingChunks.get_Item(i);
                    setDecodeMode(chunk.getMode());
                    outputSink = new BinaryOutput(new MemoryStream());
                    RasterLayout.setRowCount(chunk.getRowCount());
                    RasterLayout.setPadMultiple(chunk.getPadMultiple());
                    decode(chunk.getData(), chunk.getData().length, true);
                    chunk.setData(((MemoryStream) outputSink.getBaseStream()).toArray());
                    chunks.addItem(chunk);
                    RasterLayout.setRowCount(0);
                    RasterLayout.setPadMultiple(4);
                }
                outputSink = oldOutputSink;
                int n = 0;
                try {
                    // Mode 10 writes bottom-up, chunks and rows both from last to first: chunks A
                    // and B of two rows each come out as B1, B0, A1, A0. Rows are whole stride
                    // slices, so with stride 12 a 30-byte chunk yields 2 rows.
                    if (decodeMode == 10) {
                        for (int i2 = pendingChunks.size() - 1; i2 > -1; i2--) {
                            byte[] bArr = ((RasterChunk) chunks.get_Item(i2)).getData();
                            for (int i3 = (bArr.length / stride) - 1; i3 > -1; i3--) {
                                outputSink.write(bArr, i3 * stride, stride);
                            }
                            n += bArr.length;
                        }
                    } else {
                        for (int i4 = 0; i4 < pendingChunks.size(); i4++) {
                            byte[] bArr2 = ((RasterChunk) chunks.get_Item(i4)).getData();
                            int rowCount = bArr2.length / stride;
                            for (int i5 = 0; i5 < rowCount; i5++) {
                                outputSink.write(bArr2, i5 * stride, stride);
                            }
                            n += bArr2.length;
                        }
                    }
                } catch (StreamException ex) {
                    throw new ParseException2("Exception caught: ", ex);
                }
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
    protected void adjustRotation() {
        if (imageSource != null) angle += imageSource.getPageSettings().getRotation();
    }

    // Swaps the first and third byte of every pixel after the 54-byte header
    private static byte[] dumpData(byte[] bArr) {
        // The 54 header bytes are copied unchanged; pixels then step by getPrimaryValue(0) bytes
        // while a whole pixel remains. With a step of 3, bytes 54, 55, 56 take the originals from
        // 56, 55, 54; any trailing bytes stay zero.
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
