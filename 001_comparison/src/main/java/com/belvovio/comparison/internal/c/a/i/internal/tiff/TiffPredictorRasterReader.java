/*
 * Decodes a rectangle of predictor-coded TIFF strips into an int pixel array, or a long array at
 * high bit depth, and hands it to the image processor. decodeRows first drains output the
 * predictor still holds from an earlier call. It then fills rows above firstDataRow with the
 * background colour. For the remaining rows it reads raw strip bytes and feeds them to the
 * predictor, which it recreates whenever a strip is used up or a reset is flagged. Once the array
 * is full, the optional colour transform and the pixel filter run before process or process64.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tiff;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.ContextHost;
import com.belvovio.comparison.internal.imaging2.ContextHost64;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.tiff.codecs.BufferSizing;
import com.belvovio.comparison.internal.c.a.i.internal.color.ColorTransform;
import com.belvovio.comparison.internal.c.a.i.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.internal.math.MathUtils;
import com.belvovio.comparison.internal.c.a.i.internal.predictors.Predictor;
import com.belvovio.comparison.internal.imaging.effects.PixelUtils;
import com.belvovio.comparison.internal.c.a.i.internal.raster.ReadResult;
import com.belvovio.comparison.internal.c.a.i.io.stream.binary.BinaryStreamReader;

/// Decoding tiff raster data which has predictor
public class TiffPredictorRasterReader extends com.belvovio.comparison.internal.c.a.i.internal.readers.RasterReader<com.belvovio.comparison.internal.c.a.i.internal.formats.TiffDecodeSettings> {
    /**
     * Receives the finished pixels; in the high-bit-depth path it is cast to ContextHost64, so it
     * must implement that interface then.
     */
    private final ContextHost imageProcessor;
    /**
     * Kept between decodeRows calls and null until the first strip is opened; it is replaced when
     * its strip's bytes are all consumed or resetRequired is set.
     */
    private Predictor predictor;
    private final ColorTransform colorTransform;
    /**
     * Built once from the settings and passed to every predictor created for a new strip.
     */
    private final int[][] lookupTable;

    /**
     * Initializes a new instance of the {@link TiffPredictorRasterReader} class.
     *
     * @param settings       The settings.
     * @param reader         The reader.
     * @param imageProcessor The image processor.
     * @param rect           The rectangle.
     * @param sizeHint       The buffer size hint.
     */
    public TiffPredictorRasterReader(com.belvovio.comparison.internal.c.a.i.internal.formats.TiffDecodeSettings settings, BinaryStreamReader reader,
                                     ContextHost imageProcessor, Rectangle2 rect, BufferSizeHint sizeHint) {
        super(settings, reader, rect, sizeHint);
        this.imageProcessor = imageProcessor;
        lookupTable = BufferSizing.createLookupTable(getSettings());

        // A transform exists only when there are no load options or ICC conversion is enabled;
        // otherwise it stays null and no colour conversion is done.
        colorTransform = loadOptions == null || loadOptions.getUseIccProfileConversion() ? createColorTransform(getSettings(), rect, this.loadOptions) : null;
    }

    /**
     * Depends on both the processor and the strip reader, and selects long[] versus int[] pixels
     * and 8 versus 4 bytes per sample.
     */
    private boolean isHighBitDepth() {
        return requiresHighBitDepth(imageProcessor, this.stripReader);
    }

    /**
     * Decodes row values
     *
     * @param rect rectangle
     */
    @Override
    public void decodeRows(Rectangle2 rect) {
        boolean highBitDepth = isHighBitDepth();
        boolean planar = isPlanar();

        // Rejected before any buffer is allocated, because the planar path has no 64-bit decode.
        if (highBitDepth && planar)
            throw new NotSupportedException("Upsampling 16-bit TIFF image data is not supported at the moment.");

        int predictedRowWriteOffset = 0;
        int[] res = new int[1];

        // This counts pixels, not bytes: a 100x20 rectangle gives 2000 array slots, and
        // endPosition is the exclusive end offset.
        int byteLength = rect.getWidth() * rect.getHeight(), startPosition = 0, endPosition = byteLength;

        Object values = highBitDepth ? new long[byteLength] : new int[byteLength];

        // Writes output left over from the previous strip into values from offset 0; flush reports
        // the next free offset back through res[0].
        if (predictor != null) {
            res[0] = startPosition;
            predictor.flush(values, byteLength, res);
            predictedRowWriteOffset = res[0];
        }

        if (predictedRowWriteOffset < endPosition) {
            // Without load options the background is the known colour at index 35; a 64-bit form
            // is derived for the long path.
            int dataBackgroundColor = loadOptions != null ? loadOptions.getDataBackgroundColor().toArgb() : ArgbColor.ofKnownIndex35().toArgb();
            long dataBackgroundColorLong = PixelUtils.toArgb64(dataBackgroundColor);

            while (predictedRowWriteOffset < endPosition) {
                if (predictor != null) {
                    res[0] = predictedRowWriteOffset;
                    predictor.flush(values, byteLength, res);
                    predictedRowWriteOffset = res[0];
                }

                // Maps the write offset to a source row; for example, width 100, top 40 and offset
                // 250 give y = 42.
                int y = predictedRowWriteOffset / rect.getWidth() + rect.getTop();
                // rows above the first data row are filled with the background color
                if (y < firstDataRow) {
                    // Fills up to the start of firstDataRow, capped at the rectangle end; with
                    // firstDataRow 45, top 40, width 100 and offset 250 this is 5*100-250 = 250
                    // pixels, ending at offset 500.
                    int length = MathUtils.min((firstDataRow - rect.getTop()) * rect.getWidth() - predictedRowWriteOffset, endPosition - predictedRowWriteOffset);
                    if (highBitDepth) {
                        long[] longPixels = TypeCaster.cast(values, long[].class);
                        for (int i = 0; i < length; i++) {
                            longPixels[predictedRowWriteOffset++] = dataBackgroundColorLong;
                        }
                    } else {
                        int[] pixels = TypeCaster.cast(values, int[].class);
                        for (int i = 0; i < length; i++) {
                            pixels[predictedRowWriteOffset++] = dataBackgroundColor;
                        }
                    }

                    // Forces a fresh predictor at the first real data row, so the reader seeks to
                    // the strip containing it.
                    resetRequired = true;
                    continue;
                }

                if (predictedRowWriteOffset < endPosition) {
                    // Opens the strip that contains row y: it seeks the reader and sets the
                    // strip's byte count.
                    if (predictor == null || predictor.getBytesProcessed() == stripByteCount || resetRequired) {
                        int pos = stripLocator.getStripStartRow(y);
                        this.stripReader.seek(this.stripLocator);
                        // The last strip may be short; with rowCount 100, pos 96 and rowsPerStrip
                        // 8, only 4 rows times rowStride bytes remain.
                        stripByteCount = MathUtils.min(this.stripReader.getRowCount() - pos, rowsPerStrip) * rowStride;
                        predictor = stripReader.createPredictor(getSettings(), lookupTable, predictorParameters, highBitDepth);
                        predictor.setStartRow(pos);

                        resetRequired = false;
                    }

                    byte[] sourceBytes = getBuffer();

                    // Planar data reads a whole strip at once; chunky data reads what is left of
                    // the strip, capped at the buffer size.
                    int stripBytesCount = planar ? (int) getBandLayout().getStripSize() : Math.min(stripByteCount - predictor.getBytesProcessed(), sourceBytes.length);

                    ReadResult readerResult = this.stripReader.read(sourceBytes, stripBytesCount);

                    // Planar bytes are decoded only after a complete read, while chunky bytes are
                    // decoded as soon as any arrive.
                    if (planar) {
                        if (readerResult.isComplete()) {
                            int processed = decodePlanar(sourceBytes, predictor, values, predictedRowWriteOffset);
                            predictedRowWriteOffset += processed;
                        }
                    } else if (readerResult.getBytesRead() > 0) {
                        res[0] = predictedRowWriteOffset;
                        predictor.decode(sourceBytes, readerResult.getBytesRead(), values, byteLength, res);
                        predictedRowWriteOffset = res[0];
                    }

                    // The incomplete flag, the current row and the reader state go to the base
                    // class after every read attempt.
                    handleReadResult(!readerResult.isComplete(), y, readerResult.getState());
                }
            }
        }


        if (highBitDepth) {
            long[] longPixels = TypeCaster.cast(values, long[].class);
            if (this.stripReader.hasPixelFilter())
                this.stripReader.applyPixelFilter(longPixels, 0, longPixels.length);

            ((ContextHost64) imageProcessor).process64(rect, longPixels, rect.getLocation(),
                    new Point2(rect.getRight(), rect.getBottom()));
        } else {
            int[] pixels = TypeCaster.cast(values, int[].class);
            // The colour transform applies only to 32-bit pixels, and the target is notified
            // because the pixels were changed in place.
            if (colorTransform != null && colorTransform.isActive()) {
                colorTransform.apply(pixels, rect);
                getTarget().notifyChanged();
            }

            if (stripReader.hasPixelFilter())
                stripReader.applyPixelFilter(pixels, 0, pixels.length);

            imageProcessor.process(rect, pixels, rect.getLocation(),
                    new Point2(rect.getRight(), rect.getBottom()));
        }
    }

    @Override
    public long getBytesPerSample() {
        // One long per sample at high bit depth and one int otherwise.
        return isHighBitDepth() ? 8 : 4;
    }

    @Override
    protected void releaseManagedResources() {
        // The transform is disposed before the base class releases its own resources.
        if (this.colorTransform != null)
            this.colorTransform.dispose();
        super.releaseManagedResources();
    }
}
