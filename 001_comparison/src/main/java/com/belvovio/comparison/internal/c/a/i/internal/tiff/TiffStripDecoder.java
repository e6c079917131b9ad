/*
 * Decodes a TIFF rectangle into a byte buffer in the settings' pixel format. It reads raw strip
 * bytes, runs them through a RowDecoder and copies the decoded rows into the result with
 * RowWriter. Each loop pass checks the thread's abort signal, flushes pending decoder output and
 * skips rows above firstDataRow. It reopens a strip when the current one is exhausted or a reset
 * is flagged, then reads, decodes and writes. currentRect tracks which source rows the buffered
 * bytes cover, and advances by the rows written.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tiff;

import com.belvovio.comparison.internal.imaging2.KeyKind;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.exceptions.InterruptedException;
import com.belvovio.comparison.internal.c.a.i.internal.math.MathUtils;
import com.belvovio.comparison.internal.c.a.i.internal.memory.MemoryBuffer;
import com.belvovio.comparison.internal.c.a.i.internal.predictors.RowDecoder;
import com.belvovio.comparison.internal.c.a.i.internal.raster.ReadResult;
import com.belvovio.comparison.internal.c.a.i.internal.raster.RowWriter;
import com.belvovio.comparison.internal.c.a.i.internal.readers.StripReader;
import com.belvovio.comparison.internal.c.a.i.io.stream.binary.BinaryStreamReader;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.AbortSignal;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.ThreadAbortSignal;

/**
 * Reads tiff rasters
 */
public class TiffStripDecoder extends StripReader<com.belvovio.comparison.internal.c.a.i.internal.formats.TiffDecodeSettings> {
    /**
     * Survives between decodeStrip calls, so flush can hand over output still pending from the
     * previous strip.
     */
    private RowDecoder rowDecoder;

    /**
     * Initializes a new instance of the {@link TiffStripDecoder} class.
     *
     * @param settings        decode settings
     * @param reader          stream reader
     * @param rawDataSettings raw data settings
     * @param keyKind         key kind
     * @param rect            bounding rectangle
     */
    public TiffStripDecoder(com.belvovio.comparison.internal.c.a.i.internal.formats.TiffDecodeSettings settings, BinaryStreamReader reader, RawDataSettings rawDataSettings, KeyKind keyKind, Rectangle2 rect) {
        super(reader, rawDataSettings, keyKind, settings, rect);
    }

    /**
     * Returns raster for strip.
     *
     * @param rect rectangle restriction
     * @throws InterruptedException
     * @return Strip raster.
     */
    @Override
    protected byte[] decodeStrip(Rectangle2 rect) {
        boolean planar = isPlanar();

        byte[] result = createStripBuffer(rect);

        int[] res = new int[1];
        // A width*height count; it serves as the loop bound and as the limit given to the decoder.
        int predictedRowWriteOffset = 0, byteLength = rect.getWidth() * rect.getHeight();

        if (rowDecoder != null) {
            res[0] = 0;
            rowDecoder.flush(byteLength, res);
            predictedRowWriteOffset = res[0];
        }

        // The raw buffer's length limits how many bytes each read may request.
        byte[] rawData = getBuffer();

        int stripHeight = rawData.length / rowStride;
        MemoryBuffer rawDataStream = new MemoryBuffer(rawData);
        // Describes in source coordinates the rows currently held in the raw buffer; its Y is set
        // at each strip start and its height per read.
        Rectangle2 currentRect = new Rectangle2(0, 0, stripReader.getWidth(), stripHeight);
        AbortSignal abortSignal = ThreadAbortSignal.getCurrent();

        while (predictedRowWriteOffset < byteLength) {
            // Checked once per iteration, so a long decode stops between reads with
            // InterruptedException.
            if (abortSignal.isAborted()) {
                throw new InterruptedException("The operation has been interrupted.");
            }

            if (rowDecoder != null) {
                res[0] = predictedRowWriteOffset;
                rowDecoder.flush(byteLength, res);
                predictedRowWriteOffset = res[0];
            }

            int y = predictedRowWriteOffset / rect.getWidth() + rect.getTop();
            // Rows above the data start are skipped one whole row at a time and left as
            // createStripBuffer produced them; the reset makes the next data row open its strip.
            if (y < firstDataRow) {
                this.resetRequired = true;
                predictedRowWriteOffset += rect.getWidth();
                continue;
            }

            if (predictedRowWriteOffset < byteLength) {
                if (rowDecoder == null || rowDecoder.getBytesProcessed() == stripByteCount || resetRequired) {
                    int pos = stripLocator.getStripStartRow(y);
                    currentRect.setY(pos);
                    stripReader.seek(stripLocator);
                    // The last strip may hold fewer than rowsPerStrip rows, so the byte count is
                    // capped by the rows remaining after pos.
                    stripByteCount = MathUtils.min(stripReader.getRowCount() - pos, rowsPerStrip) * rowStride;

                    rowDecoder = stripReader.createRowDecoder(codecInfo, getSettings(), predictorParameters);
                    rowDecoder.setStartRow(pos);
                    resetRequired = false;
                }

                // Requests the rest of the strip, capped at the buffer length, converted to a raw
                // byte count through the band layout.
                int rawBytesWithoutDecoding = (int) getBandLayout().toRawSize(Math.min(stripByteCount - rowDecoder.getBytesProcessed(), rawData.length));
                ReadResult readerResult = stripReader.read(rawData, rawBytesWithoutDecoding);
                if (planar) {
                    if (readerResult.isComplete()) {
                        // Each band is decoded and written separately, and currentRect moves down
                        // by that band's row count.
                        Iterable<byte[]> bandsBytes = getBandLayout().splitBands(rawData);
                        MemoryBuffer bandsStream = new MemoryBuffer(rawData);

                        res[0] = predictedRowWriteOffset;
                        for (byte[] bandBytes : bandsBytes) {
                            rowDecoder.decode(bandBytes, bandBytes.length, byteLength, res);
                            bandsStream.setData(bandBytes);
                            // Band rows come from its length; 4096 bytes at a rowStride of 1024
                            // gives 4 rows.
                            currentRect.setHeight(bandBytes.length / rowStride);
                            RowWriter.writeRows(bandsStream, currentRect, result, rect, getSettings().pixelFormat);
                            currentRect.setY(currentRect.getY() + currentRect.getHeight());
                        }

                        predictedRowWriteOffset = res[0];
                    }
                } else if (readerResult.getBytesRead() > 0) {
                    res[0] = predictedRowWriteOffset;
                    rowDecoder.decode(rawData, readerResult.getBytesRead(), byteLength, res);
                    predictedRowWriteOffset = res[0];
                    // Chunky data: the rows actually read become the height of the region copied
                    // into result.
                    currentRect.setHeight(readerResult.getBytesRead() / rowStride);
                    RowWriter.writeRows(rawDataStream, currentRect, result, rect, getSettings().pixelFormat);
                    currentRect.setY(currentRect.getY() + currentRect.getHeight());
                }

                // Called after every read, whether planar or chunky, with the incomplete flag, the
                // row and the state.
                handleReadResult(!readerResult.isComplete(), y, readerResult.getState());
            }
        }

        return result;
    }
}
