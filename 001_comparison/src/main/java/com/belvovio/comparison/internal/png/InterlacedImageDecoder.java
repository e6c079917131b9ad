/*
 * Accepts decoded pixel data as whole images, whole rows, row fragments or arbitrary rectangles,
 * and passes it on row by row to a ContentSource that shares this decoder's ScanlineCache. When
 * the header's interlace byte is 1, the rows are regrouped into the seven interlace passes before
 * they are emitted. Pieces that are not whole rows are copied at their position into a full-image
 * PixelSource. From there, a non-interlaced row is emitted as soon as a piece reaches the right
 * edge, and an interlaced image is emitted pass by pass once every byte has arrived. Samples
 * narrower than 8 bits are held one per byte here and are sent through an LzwEncoder placed in
 * front of the ContentSource. The running byte count and the ScanlineCache state together make up
 * the state that saveState and restoreState carry.
 */
package com.belvovio.comparison.internal.png;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.header.ImageHeader;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.readers.RowReader;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.content.ContentSource;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.interlace.InterlacePasses;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.pixels.PixelCopier;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.pixels.PixelSource;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.targets.ByteArrayTarget;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.processing.ScanlineProcessor;
import com.belvovio.comparison.internal.imaging.support.OperationChecks;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.AbortSignal;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.ThreadAbortSignal;

public class InterlacedImageDecoder extends ResourceOwner implements RawDataCallback, ScanlineProcessor {
    private final ImageHeader fileSettings;
    /**
     * Built on the input stream; its state is captured by saveState, cleared by reset and disposed
     * on release.
     */
    private final ScanlineCache lineCodec;
    private final BufferSizeHint bufferSizeHint;
    private final Rectangle2 bounds = new Rectangle2();
    /**
     * Full-image pixel buffer, either supplied through setReader or allocated by decodeRegion with
     * rowStride × height bytes.
     */
    private PixelSource reader;
    /**
     * Running count of bytes copied into reader across decodeRegion calls; an interlaced image is
     * decoded when it reaches the image's total byte size.
     */
    private long bytesWritten;
    // Used to pass the rows as a byte[].
    private byte[] rowBytes = null;
    // Area of the current row collected so far from partial rows.
    private final Rectangle2 pending = new Rectangle2();
    /**
     * Shared by decodePass (one pass row) and repackPass (the largest whole pass); ensureBuffer
     * replaces it whenever the requested length changes.
     */
    private byte[] scratch = null;
    private ContentSource sink;
    private LzwEncoder lzwEncoder;
    private int bytesPerPixel;
    private int rowStride;

    public InterlacedImageDecoder(DataStream dataStream, ImageHeader fileSettings, BufferSizeHint bufferSizeHint) {
        this.fileSettings = fileSettings;
        this.bufferSizeHint = bufferSizeHint;
        this.fileSettings.getLayout().setBounds(bounds);
        this.lineCodec = new ScanlineCache(dataStream, fileSettings.getColorModel());

        this.bytesPerPixel = fileSettings.getBytesPerPixel();
        this.rowStride = fileSettings.getRowBytes(bounds.getWidth());
        // Below 8 bits each sample gets its own byte, so a 2-bit image 100 pixels wide uses 1 byte
        // per pixel and 100-byte rows; LzwEncoder packs the samples back into bits.
        if ((fileSettings.getBitDepth() & 0xff) < 8) {
            bytesPerPixel = 1;
            rowStride = bounds.getWidth();
        }
    }

    public final void setReader(RowReader value) {
        // The reader must cover all of bounds because every pass is decoded from it before this
        // method returns.
        if (Rectangle2.isInsufficient(value.getSize(), bounds)) {
            throw new ArgumentOutOfRangeException("reader", "Insufficient image data.");
        }
        if ((fileSettings.getInterlace() & 0xff) != 1)
            throw new InvalidOperationException("fileSettings.Interlace is 0.");
        this.reader = value;

        decodeInterlaced();
    }

    @Override
    public final void process(Rectangle2 rect, byte[] data, Point2 offset, Point2 size) {
        ImageHeader fileSettings = this.fileSettings;
        int bpp = this.bytesPerPixel;
        int rowStride = this.rowStride;
        boolean interlaced = (fileSettings.getInterlace() & 0xff) == 1;

        // A rectangle as large as the image is handled in one step: interlaced data is regrouped
        // pass by pass straight from data, and other data goes out unchanged.
        if (rect.getWidth() == bounds.getWidth() && rect.getHeight() == bounds.getHeight()) {
            if (interlaced) {
                for (int pass = 0; pass < 7; pass++) {
                    repackPass(pass, bpp, bounds.getWidth(), bounds.getHeight(), rowStride, data);
                }
            } else {
                emitRow(rect, data);
            }
        } else if (!interlaced && (rect.getWidth() == (fileSettings.getWidth() & 0xffffffffL) || rect.getHeight() == 1)) {
            if (rect.getWidth() != (fileSettings.getWidth() & 0xffffffffL)) {
                emitPartialRow(rect, data);
            } else {
                emitRow(rect, data);
            }
        } else {
            // All other input, including any partial data of an interlaced image, is buffered by
            // decodeRegion.
            decodeRegion(rect, this.bytesPerPixel, data);
        }

    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 offset, Point2 size, LoadOptions2 options) {
        // The load options play no part in the result.
        process(rect, data, offset, size);
    }

    public void reset() {
        lineCodec.reset();
    }

    @Override
    public final Object saveState() {
        SavedState state = new SavedState();
        state.position = bytesWritten;
        state.state = lineCodec.saveState();
        return state;
    }

    @Override
    public final void restoreState(Object state) {
        // Any object other than a SavedState is ignored and the current state stays unchanged.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            bytesWritten = savedState.position;
            lineCodec.restoreState(savedState.state);
        }
    }

    @Override
    protected void releaseManagedResources() {
        // reader is still null when no region was ever buffered and setReader was never called.
        if (reader != null)
            this.reader.dispose();
        this.lineCodec.dispose();
        super.releaseManagedResources();
    }

    private void decodeRegion(Rectangle2 srcRect, int bytesPerPixel, byte[] srcArray) {
        final int fullWidth = bounds.getWidth();
        byte interlace = fileSettings.getInterlace();

        int rowWidth = srcRect.getWidth() * bytesPerPixel;
        long position = bytesWritten;
        long rowStride = this.rowStride;
        // Total byte size of the image, reduced to 32 bits; for example, rowStride 30 and height 4
        // give 120.
        long last = rowStride * (fileSettings.getHeight() & 0xffffffffL) & 0xffffffffL;

        if (this.reader == null) {
            // Allocated once, on the first buffered region, large enough for the whole image.
            this.reader = bufferSizeHint.allocate(last, true);
        }

        long source = 0;
        // Byte offset of the rectangle's top-left pixel in the full buffer: x 2, y 1, 3 bytes per
        // pixel and stride 30 give 6 + 30 = 36.
        long target = (long) srcRect.getX() * bytesPerPixel + srcRect.getY() * rowStride;
        // True when the rectangle reaches the right edge, for example x 4, width 6 and 3 bytes per
        // pixel give 30 >= 30; the screen row then counts as complete after this copy.
        boolean screenRowAligned = (long) (srcRect.getX() + srcRect.getWidth()) * bytesPerPixel >= rowStride;

        AbortSignal signal = ThreadAbortSignal.getCurrent();
        for (int y = srcRect.getY(), limit = srcRect.getBottom(); y < limit; y++) {
            // Checked once per row so that a long region can be cancelled.
            OperationChecks.check(signal);

            PixelCopier.copy(srcArray, source, reader, target, rowWidth);
            target += rowStride;
            position += rowWidth;
            if ((interlace & 0xff) == 0) // Non-interlaced
            {
                if (screenRowAligned) {
                    // Already received rows (all columns)
                    byte[] rowBytes = ensureBuffer(this.rowStride, this.rowBytes);
                    this.rowBytes = rowBytes;

                    long offset = (long) y * rowStride;
                    // Copy a single screen row
                    PixelCopier.copy(this.reader, offset, rowBytes, 0, rowStride);
                    emitRow(new Rectangle2(0, y, fullWidth, 1), rowBytes);
                }
            } else if (((interlace & 0xff) == 1) && (position == last)) // Interlaced
            {
                decodeInterlaced();
            }

            source += rowWidth;
        }

        // Kept so that the next call, or a restored state, continues the count.
        this.bytesWritten = position;
    }

    private void decodeInterlaced() {
        for (int pass = 0; pass < 7; pass++) {
            decodePass(pass);
        }
    }

    private void decodePass(int pass) {
        AbortSignal signal = ThreadAbortSignal.getCurrent();

        int bpp = this.bytesPerPixel;
        int fullWidth = (int) this.fileSettings.getWidth();
        int fullHeight = (int) this.fileSettings.getHeight();
        int rowStride = this.rowStride;

        int passWidth = InterlacePasses.passWidth(fullWidth, pass);

        int rowIncrement = InterlacePasses.rowStep(pass);
        int colIncrement = InterlacePasses.colStep(pass);
        int startRow = InterlacePasses.rowStart(pass);
        int startCol = InterlacePasses.colStart(pass);

        // Byte step between the pixels of this pass, and byte offset of its first pixel within a
        // row.
        int skipX = colIncrement * bpp;
        int offsetX = startCol * bpp;

        // Reuse the scratch buffer when it already has the size of one pass row.
        prepareSink(true);
        byte[] passBuffer = ensureBuffer(passWidth * bpp, this.scratch);
        this.scratch = passBuffer;
        // Pass rows are numbered from 0; the Y of this single rectangle is advanced after each
        // emit.
        Rectangle2 rectangle = new Rectangle2(0, 0, passWidth, 1);
        final PixelSource source = this.reader;
        // First, repack each row so that it contains only pixels part of this interlace pass.
        for (int i = startRow; i < fullHeight; i += rowIncrement) {
            OperationChecks.check(signal);

            int sx = offsetX;
            int dx = 0;
            long sy = (long) i * rowStride;
            // RowReader takes int offsets, so the row start is narrowed here.
            int sourceStart = (int) sy;

            if (source instanceof RowReader) {
                RowReader reader = (RowReader) source;
                // X iterator moves horizontally across the source row without repeated multiplication.
                for (int x = startCol; x < fullWidth; x += colIncrement) {
                    // Copies the bytes of one pixel into the next slot of the pass row.
                    reader.readRow(sourceStart + sx, passBuffer, dx, bpp);
                    sx += skipX;
                    dx += bpp;
                }
            } else {
                // X iterator moves horizontally across the source row without repeated multiplication.
                for (int x = startCol; x < fullWidth; x += colIncrement) {
                    PixelCopier.copy(source, sy + sx, new ByteArrayTarget(passBuffer), dx, bpp);
                    sx += skipX;
                    dx += bpp;
                }
            }

            emitRow(rectangle, passBuffer);
            rectangle.setY(rectangle.getY() + 1);
        }
    }

    // Repacks the full image into the pixels of one interlace pass and emits them.
    private void repackPass(int pass, int bpp, int fullWidth, int fullHeight, int rowStride, byte[] data) {
        // Pass dimensions
        int passWidth = InterlacePasses.passWidth(fullWidth, pass);
        int passHeight = InterlacePasses.passHeight(fullHeight, pass);

        int rowIncrement = InterlacePasses.rowStep(pass);
        int colIncrement = InterlacePasses.colStep(pass);
        int startRow = InterlacePasses.rowStart(pass);
        int startCol = InterlacePasses.colStart(pass);

        // Bytes skipped between two pixels of the pass; with 3 bytes per pixel and a step of 8
        // this is 21, so slot moves 24 bytes per pixel.
        int skipX = bpp * colIncrement - bpp;
        int srcOffset = bpp * startCol;

        // Size the scratch buffer for the largest pass so it can be reused.
        int maxSize = 0;
        // Using the largest of the seven sizes gives every call the same length, so one scratch
        // array serves all seven passes.
        for (int i = 0; i < 7; i++) {
            int size2 = InterlacePasses.passWidth(fullWidth, i) * InterlacePasses.passHeight(fullHeight, i) * bpp;
            if (size2 > maxSize) {
                maxSize = size2;
            }
        }

        byte[] passBuffer = ensureBuffer(maxSize, scratch);
        scratch = passBuffer;

        // First, repack each row so that it contains only pixels part of this interlace pass.
        int dstOffset = 0;
        for (int y = startRow; y < fullHeight; y += rowIncrement) {
            // Byte index of the pass's first pixel in row y of the full image.
            int slot = y * rowStride + srcOffset;
            // X iterator moves horizontally across the source row without repeated multiplication.
            for (int x = startCol; x < fullWidth; x += colIncrement) {
                // And copy one pixel to the scratch buffer
                System.arraycopy(data, slot, passBuffer, dstOffset, bpp);
                dstOffset += bpp;
                slot += bpp + skipX;
            }
        }

        this.prepareSink(true); /*reset*/
        // The whole pass goes out as one passWidth × passHeight rectangle; passBuffer can be
        // longer, and only its leading bytes belong to this pass.
        emitRow(new Rectangle2(0, 0, passWidth, passHeight), passBuffer);
    }

    private void emitRow(Rectangle2 rect, byte[] line) {
        // Goes through prepareSink so that sub-8-bit data passes through the LzwEncoder.
        RawDataCallback sink = prepareSink(false);
        sink.process(rect, line, rect.getLocation(), rect.getSize());
    }

    private void emitPartialRow(Rectangle2 rect, byte[] data) {
        if (rect.getHeight() != 1)
            throw new InvalidOperationException("Height must be 1");
        // A piece outside the image is dropped without output.
        if (!bounds.contains(rect))
            return;

        // Changes are made on a copy and written back with copyTo.
        Rectangle2 pending = this.pending.copy();
        // A new run starts at the piece's position with zero width.
        if (pending.isEmpty()) {
            if (rect.isEmpty())
                throw new ArgumentNullException("rectangle");
            pending.setLocation(rect.getLocation().copy());
            pending.setHeight(1);
        }

        // The piece is joined only when it starts right after the pending run on the same row.
        boolean combine = pending.getRight() + 1 == rect.getX() && pending.getY() == rect.getY();
        if (!combine) {
            if (pending.getWidth() > 0) {
                // The bytes collected so far are flushed from rowBytes before the unjoined piece
                // is buffered on its own.
                decodeRegion(pending, this.bytesPerPixel, this.rowBytes);
                pending.setWidth(0);
                pending.copyTo(this.pending);
            }

            decodeRegion(rect, this.bytesPerPixel, data);
            return;
        }

        int rowWidth = rowStride;
        byte[] line = ensureBuffer(rowWidth, rowBytes);
        rowBytes = line;

        // Bytes of the current row already collected.
        int left = pending.getWidth() * bytesPerPixel;
        if (left < rowWidth) {
            // Example: stride 30, 3 bytes per pixel and pending width 4 give left 12; a 10-pixel
            // piece copies min(18, 30) = 18 bytes and fills the row, and its remaining bytes are
            // not copied.
            int n = Math.min(rowWidth - left, rect.getWidth() * bytesPerPixel);
            System.arraycopy(data, 0, line, left, n);
            left += n;
        }

        pending.setWidth(left / bytesPerPixel);
        // A full row is emitted, and the run moves to the next row with zero width.
        if (left == rowWidth) {
            emitRow(pending, line);
            pending.setY(pending.getY() + 1);
            pending.setWidth(0);
        }

        pending.copyTo(this.pending);
    }

    protected final RawDataCallback sink() {
        return prepareSink(false);
    }

    /**
     * Creates the ContentSource on first use and optionally resets it; for bit depths below 8 the
     * returned callback is the LzwEncoder that wraps it.
     */
    private RawDataCallback prepareSink(boolean reset) {
        ImageHeader fileSettings = this.fileSettings;
        ContentSource sink = this.sink;
        if (sink == null) {
            sink = new ContentSource(this.lineCodec, fileSettings);
            this.sink = sink;
        }
        if (reset) {
            sink.reset();
        }

        if ((fileSettings.getBitDepth() & 0xff) < 8) {
            if (lzwEncoder == null) {
                this.lzwEncoder = new LzwEncoder(fileSettings, sink);
            }

            return lzwEncoder;
        }

        return sink;
    }

    /**
     * Reallocates when the length differs in either direction; the new array is zero-filled and
     * the old contents are not carried over.
     */
    private static byte[] ensureBuffer(int length, byte[] buffer) {
        if (buffer == null || buffer.length != length) {
            buffer = new byte[length];
        }
        return buffer;
    }

    /**
     * Snapshot returned by saveState: the running byte count and the ScanlineCache state.
     */
    private static final class SavedState {
        private long position;
        private Object state;
    }
}
