/*
 * Decodes compressed raster data for one page at a time into an in-memory image, sizing the image
 * from page geometry and writing rows through a StreamWriter over a MemoryStream. beginPage sets
 * the angle, opens the page, derives any missing width or height, rounds each row to whole bytes,
 * builds a LineDecoder and writes its header. decodeData then sends each chunk to a codec chosen
 * by its compression number, and adds the bytes written to bytesRead, which with the header size
 * tells every writer how many rows remain before height is reached. Planes given to addPlane are
 * held until the last plane arrives, then written or interleaved. flushData trims the image to the
 * rows actually written, rebuilds the output, closes and releases the page and returns the bytes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

import com.belvovio.comparison.internal.engine.core.document.rendering.text.TextBuilder;
import com.belvovio.comparison.internal.engine.core.document.rendering.conversion.TypeUtils;
import com.belvovio.comparison.internal.engine.core.document.rendering.errors.ImageException;
import com.belvovio.comparison.internal.engine.core.document.rendering.errors.io.StreamException;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.PixelArrangement;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.RenderSettings;
import com.belvovio.comparison.internal.engine.core.document.rendering.codec.CompressionMethod;
import com.belvovio.comparison.internal.engine.core.document.rendering.codec.LzwDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.PackBitsDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.PaddingStripper;
import com.belvovio.comparison.internal.engine.core.document.rendering.codec.PredictorDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RawDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RleRasterReader;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RunLengthDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RunLengthDecoder2;
import com.belvovio.comparison.internal.engine.core.document.rendering.util.LogManager;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.formatting.codes.SectionCode;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.engine.core.document.rendering.measure.ByteTransforms;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.engine.core.document.rendering.measure.PageManager;
import com.belvovio.comparison.internal.engine.core.document.rendering.measure.StreamWriter;

public class RasterDecoder implements LayerSet {
    /**
     * Supplies page size, clipper, rotation offset and the cursor that seekRows moves.
     */
    protected ImageSource stream;
    protected int dpi = 75;
    /**
     * Page distance per pixel row; converts rows to cursor movement and page distances to pixel
     * counts, and computeScales may replace it.
     */
    protected float pixelScale;
    protected float baseScale;
    /**
     * -1 means unknown, in which case beginPage derives it from the distance to the leading edge
     * and sets widthComputed.
     */
    protected int width = -1;
    /**
     * Bytes per row, set by computeRowLayout; also the length of rowBuffer after resetBuffer.
     */
    protected int stride;
    protected int height = -1;
    /**
     * -1 is a sentinel that computeScales replaces with the leading-edge distance on first use
     * when width is known.
     */
    protected float horizontalScale = -1.0F;
    protected float verticalScale = -1.0F;
    /**
     * When true, resetPlaneState recomputes width from bitPosition instead of keeping the value
     * derived in beginPage.
     */
    protected boolean widthComputed = false;
    /**
     * Accumulated by appendBits and cleared by beginPage for each page.
     */
    protected int bitPosition = 0;
    /**
     * Only 0 or 3 are kept; 3 on a landscape page makes adjustRotation start the angle at 270.
     */
    protected int rotation = 3;
    protected int decodeMode;
    /**
     * Counts header bytes plus row bytes written to outputSink; availableRows and getCurrentRow
     * subtract the header size from it.
     */
    protected int bytesRead = 0;
    protected int pageNumber;
    protected Vector2 bounds = new Vector2();
    /**
     * The row that fillBuffer repeats and fillRows clears before repeating.
     */
    protected byte[] rowBuffer;
    protected int angle;
    /**
     * Last snapshot of the output stream, returned by flushData even when no sink is open.
     */
    protected byte[] savedData;
    /**
     * Null until beginPage sees a nonzero width and height, and set back to null by flushData.
     */
    StreamWriter outputSink;
    protected int flags;
    LineDecoder lineDecoder;
    RenderSettings parameters;
    /**
     * Plane pieces waiting for the last plane; replaced in beginPage with a list sized by the
     * decoder's row limit.
     */
    private ItemList<PlaneRender.Plane2> planes;

    /**
     * Runs before stream is assigned, so it touches no stream state; the default RenderSettings
     * lets getPlaneCount and getBitsPerSample answer before setParameters is called.
     */
    private void initialize() {
        this.pixelScale = MeasureUnits.pointsPer72(this.dpi);
        this.decodeMode = 0;
        this.parameters = new RenderSettings(1);
        this.planes = new ItemList<PlaneRender.Plane2>();
    }

    @Override
    public ImageSource getStream() {
        return this.stream;
    }

    @Override
    public void setDpi(int dpi) {
        this.dpi = dpi;
        this.pixelScale = MeasureUnits.pointsPer72(dpi);
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getStride() {
        return this.stride;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setHeight(int height) {
        // Clips to the bounds when they are set, then caps height so the rows fit between the
        // margin offset and the page bottom; for example with pixelScale 2 and 700 points
        // available, a height of 400 needs 800 points, so height becomes toPixels(350).
        this.height = height;
        Vector2 margins = this.bounds.copy();
        if (margins.isSet()) {
            this.stream.getClipper().clipTo(margins);
        }

        if ((float) height * this.pixelScale > this.stream.getPageSize().getHeight() - margins.getOffsetY()) {
            this.height = TypeUtils.toPixels((this.stream.getPageSize().getHeight() - margins.getOffsetY()) / this.pixelScale);
        }

    }

    public float getHorizontalScale() {
        return this.horizontalScale;
    }

    @Override
    public void setHorizontalScale(float horizontalScale) {
        this.horizontalScale = horizontalScale;
    }

    public float getVerticalScale() {
        return this.verticalScale;
    }

    @Override
    public void setVerticalScale(float verticalScale) {
        this.verticalScale = verticalScale;
    }

    @Override
    public int getRotation() {
        return this.rotation;
    }

    @Override
    public void setRotation(int rotation) {
        // Any value other than 0 or 3 is ignored and the previous rotation stays.
        if (rotation == 0 || rotation == 3) {
            this.rotation = rotation;
        }

    }

    @Override
    public void setDecodeMode(int decodeMode) {
        this.decodeMode = decodeMode;
    }

    @Override
    public void appendBits(int bits) {
        this.bitPosition = MathUtils.setBits(bitPosition, bits);
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public int getAngle() {
        return this.angle;
    }

    @Override
    public byte[] getBuffer() {
        return this.rowBuffer;
    }

    @Override
    public void setBuffer(byte[] buffer) {
        this.rowBuffer = buffer;
    }

    @Override
    public Vector2 getBounds() {
        return this.bounds;
    }

    @Override
    public void copyBoundsTo(Vector2 target) {
        target.copyFrom(this.bounds);
    }

    @Override
    public final void applyOptions(SectionCode options) {
        // Each option is applied only when above -10, and beginPage comes last so it sees the
        // rotation, height and width just set; note the option getters map crosswise to rotation,
        // height, width and page.
        if (options.getWidth() > -10) {
            this.setRotation(options.getWidth());
        }

        if (options.getLeft() > -10) {
            this.setHeight(options.getLeft());
        }

        if (options.getHeight() > -10) {
            this.setWidth(options.getHeight());
        }

        if (options.getRight() > -10) {
            this.beginPage(options.getRight());
        }

    }

    @Override
    public float getScale() {
        return this.pixelScale;
    }

    public void setParameters(RenderSettings parameters) {
        this.parameters = parameters;
    }

    protected final int availableRows() {
        // Rows written are the row bytes after the header divided by bits per sample times width
        // over 8; for example header 8, 1 bit, width 800 gives 100 bytes a row, so bytesRead 508
        // means 5 rows and height 10 leaves 5.
        int writtenRows = (this.bytesRead - this.lineDecoder.getHeaderSize()) / (this.getBitsPerSample() * this.width / 8);
        return this.height - writtenRows;
    }

    protected final boolean isExhausted() {
        return this.availableRows() < 1;
    }

    public RasterDecoder(ImageSource stream) {
        this.initialize();
        this.stream = stream;
    }

    /**
     * Decodes with the mode last set by setDecodeMode, starting at offset 0.
     */
    public void decode(byte[] data, int length, boolean lastPlane) {
        this.decodeData(data, 0, length, this.decodeMode, lastPlane);
    }

    @Override
    public int decodeData(byte[] data, int offset, int length, int compression, boolean lastPlane) {
        // Once every row of height is written, returns -1 without reading data.
        if (this.isExhausted()) {
            return -1;
        } else {
            int written = 0;
            try {
                // Empty input, or a single byte under a nonzero method, repeats the current row
                // once instead of decoding; only empty raw input clears the buffer first so the
                // repeated row is blank.
                if (length == 0 || length == 1 && compression > 0) {
                    if (length == 0 && compression == 0) {
                        this.resetBuffer();
                    }

                    // readOneRow already adds to bytesRead, so this branch returns before the
                    // shared bytesRead update below to avoid counting the row twice.
                    int rowBytes = this.readOneRow();
                    this.seekRows(rowBytes / this.stride);
                    return rowBytes;
                } else {
                    switch (compression) {
                        // Each codec receives this decoder and outputSink and returns the bytes it
                        // wrote.
                        case 0:
                            written = RawDecoder.decode(this, data, offset, length, this.outputSink);
                            break;
                        case 1:
                            written = RunLengthDecoder2.decodeRunLength(this, data, offset, length, this.outputSink);
                            break;
                        case 2:
                            written = PackBitsDecoder.decode(this, data, offset, length, this.outputSink);
                            break;
                        case 3:
                            written = PredictorDecoder.decode(this, data, offset, length, this.outputSink);
                            break;
                        case 4:
                            // Writes length blank rows, capped at the rows still available.
                            written = this.fillRows(length);
                            break;
                        case 5:
                            // Clears the row buffer; input array shorter than 3 bytes is taken as
                            // one blank row.
                            this.resetBuffer();
                            if (data.length < 3) {
                                written = this.fillRows(1);
                            } else {
                                LzwDecoder.decode(this, data, length, this.outputSink, lastPlane);
                            }
                            break;
                        case 6:
                            // Repeats the current row length times without clearing it.
                            written = this.fillBuffer(length);
                            break;
                        case 8:
                            written = PaddingStripper.stripPadding(this, data, offset, length, this.outputSink);
                            break;
                        case 9:
                            written = RleRasterReader.decodeRleRaster(this, data, length, this.outputSink, lastPlane);
                            break;
                        case 10:
                            RunLengthDecoder.decodeRuns(this, data, length, this.outputSink, lastPlane);
                            break;
                        default:
                            // Unknown methods report the rest of the input as consumed and clear
                            // the row buffer, writing no rows.
                            written = data.length - offset;
                            this.resetBuffer();
                    }

                    // On the last plane, pending planes are written and their byte count replaces
                    // written, and the cursor moves by the rows they fill.
                    if (lastPlane && this.planes.size() > 0) {
                        written = this.flushPlanes();
                        this.seekRows(written / this.stride);
                    }

                    this.bytesRead += written;
                    return written;
                }
            } catch (RuntimeException e) {
                // Logs the method, length and offset, then rethrows as ImageException keeping the
                // cause.
                LogManager.getWriter().writeLine(StringUtils.concat(new String[]{"compressionMethod: ", EnumHelper.toString(CompressionMethod.class, compression)}));
                LogManager.getWriter().writeLine(StringUtils.concat(new String[]{"dataLength: ", NumberParser.format(length)}));
                LogManager.getWriter().writeLine(StringUtils.concat(new String[]{"offset: ", NumberParser.format(offset)}));
                LogManager.getWriter().writeLine("data: ");
                dumpData(data);
                throw new ImageException(e.getMessage(), e);
            }
        }
    }

    public int readOneRow() {
        int written = this.fillBuffer(1);
        this.bytesRead += written;
        return written;
    }

    /**
     * Resets per-page counters before sizing, so bytesRead starts at 0 and then gains the header
     * bytes; a zero width or height leaves the decoder and sink untouched.
     */
    public void beginPage(int page) {
        this.pageNumber = page;
        this.angle = 0;
        // angle is zeroed first so the stream rotation offset added in adjustRotation does not
        // build up across pages.
        this.adjustRotation();
        PageManager.openPage(this, page);
        this.bytesRead = 0;
        this.widthComputed = false;
        this.bitPosition = 0;

        try {
            // Scales are recomputed only from the second page on, using the previous page's width
            // and height.
            if (page > 1) {
                this.computeScales();
            }

            if (this.width == -1) {
                this.setWidth(TypeUtils.toPixels(MeasureUnits.distanceToLeadingEdge(this.stream, this) / this.pixelScale));
                this.widthComputed = true;
            }

            // Runs before the decoder is built so the decoder gets the width rounded to whole
            // bytes.
            this.computeRowLayout();
            if (this.height == -1) {
                this.setHeight(TypeUtils.toPixels(MeasureUnits.distanceToTopEdge(this.stream, this) / this.pixelScale));
            }

            if (this.width != 0 && this.height != 0) {
                this.setupDecoder();
                this.outputSink = new StreamWriter(new MemoryStream(this.lineDecoder.getData()));
                // Header bytes are counted in bytesRead, which is why row counts subtract
                // getHeaderSize.
                this.bytesRead += this.lineDecoder.writeHeader(this.outputSink);
                this.resetBuffer();
                this.planes = new ItemList<PlaneRender.Plane2>(this.lineDecoder.getRowLimit());
            }
        } catch (RuntimeException e) {
            throw new ImageException(e.getMessage(), e);
        }

    }

    public byte[] finishAndGetData() {
        // Resets the mode and page number only after flushing, since flushing still needs the
        // current layout.
        byte[] data = this.flushData(true);
        this.decodeMode = 0;
        this.pageNumber = 0;
        return data;
    }

    public byte[] flushData(boolean releaseBuffer) {
        // Pending planes are flushed only while fewer than the decoder's row limit are held.
        if (this.planes != null && this.planes.size() < this.lineDecoder.getRowLimit()) {
            try {
                int written = this.flushPlanes();
                this.seekRows(written / this.stride);
            } catch (StreamException e) {
                throw new ImageException(e.getMessage(), e);
            }
        }

        // Trims the image before the snapshot below, so the returned bytes hold only rows actually
        // written.
        this.resetPlaneState();
        if (releaseBuffer) {
            this.rowBuffer = null;
        }

        if (this.outputSink != null) {
            this.savedData = ((MemoryStream) this.outputSink.getSink()).toArray();
            this.outputSink = null;
            PageManager.closePage(this);
            PageManager.releasePage(this);
        }

        return this.savedData;
    }

    /**
     * Bits per pixel is 1 when the plane count carries PixelArrangement flag 0, otherwise
     * getBitsPerSample; for example 1 bit and width 801 give stride 100, which holds only 800
     * pixels, so stride becomes 101 and width 808.
     */
    void computeRowLayout() {
        int bitsPerPixel = 1;
        if (!EnumHelper.hasFlag(PixelArrangement.class, this.getPlaneCount(), PixelArrangement.class, 0L)) {
            bitsPerPixel = this.getBitsPerSample();
        }

        // Round the row up to whole bytes and widen the pixel count to match.
        this.stride = bitsPerPixel * this.width / 8;
        if (this.stride * 8 / bitsPerPixel < this.width) {
            this.stride += 1;
        }

        this.width = this.stride * 8 / bitsPerPixel;
    }

    @Override
    public final int getRowBytes() {
        return this.stride;
    }

    @Override
    public int readRows(int count) {
        // Unlike fillRows, adds the bytes written to bytesRead.
        int written = this.fillRows(count);
        this.bytesRead += written;
        return written;
    }

    protected void adjustRotation() {
        // A landscape page under rotation 3 starts at 270 degrees before the stream offset is
        // added.
        if (this.rotation == 3 && this.stream.getPageSize().isLandscape()) {
            this.angle = 270;
        }

        this.angle += this.stream.getRotationOffset();
    }

    public final int getFlags() {
        return this.flags;
    }

    @Override
    public void addPlane(Object plane) {
        // The argument is cast to PlaneRender.Plane2, so any other type throws ClassCastException.
        this.planes.addItem((PlaneRender.Plane2) plane);
    }

    public int getCurrentRow() {
        // Divides by stride, whereas availableRows divides by bits per sample times width over 8.
        return (this.bytesRead - this.lineDecoder.getHeaderSize()) / this.stride;
    }

    protected void setupDecoder() {
        // Builds a new decoder on each call; prepare runs last so it sees every setting.
        this.lineDecoder = new LineDecoder();
        this.lineDecoder.setHeight(this.height);
        this.lineDecoder.setWidth(this.width);
        this.lineDecoder.setHorizontalDpi(this.dpi);
        this.lineDecoder.setVerticalDpi(this.dpi);
        if (this.parameters.getColorBuffer() != null) {
            this.lineDecoder.setColorBuffer(this.parameters.getColorBuffer());
            this.lineDecoder.setColorModel(this.parameters.getColorBuffer().getLength());
        }

        // Samples per pixel is the bits per sample under arrangement flag 0, 3 under flag 2, and 1
        // otherwise.
        if (EnumHelper.hasFlag(PixelArrangement.class, this.getPlaneCount(), PixelArrangement.class, 0L)) {
            this.lineDecoder.setSamplesPerPixel(this.getBitsPerSample());
        } else if (EnumHelper.hasFlag(PixelArrangement.class, this.getPlaneCount(), PixelArrangement.class, 2L)) {
            this.lineDecoder.setSamplesPerPixel(3);
        } else {
            this.lineDecoder.setSamplesPerPixel(1);
        }

        this.lineDecoder.setDataLength(this.lineDecoder.getModelInfo().getCodeBytes().length);
        this.lineDecoder.prepare();
    }

    private void resetBuffer() {
        // Allocates a fresh zeroed row of stride bytes, so a changed stride takes effect here.
        this.rowBuffer = new byte[this.stride];
        ArrayFill.fill(this.rowBuffer, 0, this.stride, (byte) 0);
    }

    @Override
    public final void seekRows(int rows) {
        // Moves the stream cursor by rows times pixelScale.
        MeasureUnits.shiftCursorHorizontal(this.stream, (float) rows * this.pixelScale);
    }

    public int fillRows(int count) {
        // Returns bytes written but leaves bytesRead to the caller; for example with 3 rows
        // available a request for 5 writes 3 rows and returns 3 times stride.
        if (this.isExhausted()) {
            return 0;
        } else {
            int available = this.availableRows();
            if (count > available) {
                count = available;
            }

            // Clears the whole buffer, so later repeats through fillBuffer also write blank rows
            // until the buffer is refilled.
            ArrayFill.fill(this.rowBuffer, 0, this.rowBuffer.length, (byte) 0);

            try {
                for (int row = 0; row < count; ++row) {
                    this.outputSink.write(this.rowBuffer, 0, this.stride);
                }

                return this.stride * count;
            } catch (StreamException e) {
                throw new ImageException(e.getMessage(), e);
            }
        }
    }

    // Repeats the current row buffer without clearing it.
    private int fillBuffer(int count) {
        // Capped at the rows still available, as in fillRows, and leaves bytesRead to the caller.
        if (this.isExhausted()) {
            return 0;
        } else {
            int available = this.availableRows();
            if (count > available) {
                count = available;
            }

            try {
                for (int row = 0; row < count; ++row) {
                    this.outputSink.write(this.rowBuffer, 0, this.stride);
                }

                return count * this.stride;
            } catch (StreamException e) {
                throw new ImageException(e.getMessage(), e);
            }
        }
    }

    private static void dumpData(byte[] data) {
    }

    // Rebuilds the output from the rows written so far, trimming the height to them.
    private void resetPlaneState() {
        // With only the header written, all dimensions become zero and no output is rebuilt.
        if (this.bytesRead == this.lineDecoder.getHeaderSize()) {
            this.height = 0;
            this.width = 0;
            this.stride = 0;
        } else {
            // The rows not written are taken off height, so height becomes the row count reached,
            // further capped by setHeight.
            int remaining = this.availableRows();
            // The old stride is kept so old rows are read back at their original offsets after
            // computeRowLayout may change stride.
            int previousStride = this.stride;
            this.setHeight(this.height - remaining);
            int bitsPerPixel = 1;
            if (!EnumHelper.hasFlag(PixelArrangement.class, this.getPlaneCount(), PixelArrangement.class, 0L)) {
                bitsPerPixel = this.getBitsPerSample();
            }

            if (this.widthComputed) {
                // A derived width is rebuilt from the bits seen; for example bitPosition 100 at 1
                // bit per pixel gives 800 pixels.
                this.setWidth(8 * this.bitPosition / bitsPerPixel);
                this.computeRowLayout();
            }

            try {
                if (this.outputSink != null) {
                    this.savedData = ((MemoryStream) this.outputSink.getSink()).toArray();
                }

                this.bytesRead = 0;
                this.setupDecoder();
                // Forced to one sample per pixel after setupDecoder, overriding the arrangement
                // choice.
                this.lineDecoder.setSamplesPerPixel(1);
                this.outputSink = new StreamWriter(new MemoryStream(this.lineDecoder.getData()));
                this.bytesRead += this.lineDecoder.writeHeader(this.outputSink);
                int planeFactor = 1;
                if (EnumHelper.hasFlag(PixelArrangement.class, this.getPlaneCount(), PixelArrangement.class, 0L)) {
                    planeFactor = this.getBitsPerSample();
                }

                // Copies each kept row from the old snapshot at header plus row times old stride
                // times the plane factor, but bytesRead grows by stride alone.
                for (int row = 0; row < this.height; ++row) {
                    this.outputSink.write(this.savedData, this.lineDecoder.getHeaderSize() + row * previousStride * planeFactor, this.stride * planeFactor);
                    this.bytesRead += this.stride;
                }

            } catch (RuntimeException e) {
                throw new ImageException(e.getMessage(), e);
            }
        }
    }

    private int flushPlanes() {
        int written = 0;
        // A single plane is written as is, several are merged, and the list is cleared either way.
        if (this.planes.size() > 0) {
            if (this.planes.size() == 1) {
                PlaneRender.Plane2 plane = this.planes.get_Item(0);
                this.outputSink.write(plane.getData(), 0, plane.getData().length);
                written = plane.getData().length;
            } else {
                written = this.mergePlanes();
            }
        }

        this.planes.clear();
        return written;
    }

    public int mergePlanes() {
        boolean inconsistent = false;

        int index;
        byte[] reordered;
        // Each plane is reordered by ByteTransforms and stored back, and any plane whose reordered
        // length over 8 differs from stride marks the set inconsistent.
        for (index = 0; index < this.planes.size(); ++index) {
            reordered = ByteTransforms.reorder(this.planes.get_Item(index).getData());
            this.planes.get_Item(index).setData(reordered);
            if (reordered.length / 8 != this.stride) {
                inconsistent = true;
            }
        }

        if (inconsistent) {
            // Lists each plane's length over 8 and the stride in the exception message.
            TextBuilder message = new TextBuilder("Raster planes data is inconsistent:");

            for (index = 0; index < this.planes.size(); ++index) {
                message.appendText(" plane");
                message.appendInt(index);
                message.appendText(" = ");
                message.appendInt(this.planes.get_Item(index).getData().length / 8);
                message.appendText(",");
            }

            message.appendText(", image width = ");
            message.appendInt(this.stride);
            throw new ImageException(message.toString());
        } else {
            // Interleave the planes byte by byte.
            byte[] interleaved = new byte[this.width * this.planes.size()];

            // Byte index of each plane goes to index times plane count plus plane index; two
            // planes a0 a1 and b0 b1 give a0 b0 a1 b1.
            for (index = 0; index < this.width; ++index) {
                for (int planeIndex = 0; planeIndex < this.planes.size(); ++planeIndex) {
                    interleaved[index * this.planes.size() + planeIndex] = this.planes.get_Item(planeIndex).getData()[index];
                }
            }

            reordered = ByteTransforms.reorder(interleaved, interleaved.length, 1);
            this.outputSink.write(reordered, 0, reordered.length);
            // Returns the merged length divided by the plane count.
            return reordered.length / this.planes.size();
        }
    }

    protected final void computeScales() {
        float scaleX;
        // With width known, the first call stores the leading-edge distance as horizontalScale;
        // for example width 600 over distance 300 gives 2, and an unknown width gives 1 or the
        // distance over the stored scale.
        if (this.horizontalScale == -1.0F) {
            if (this.width == -1) {
                scaleX = 1.0F;
            } else {
                this.horizontalScale = MeasureUnits.distanceToLeadingEdge(this.stream, this);
                scaleX = (float) this.width / this.horizontalScale;
            }
        } else if (this.width == -1) {
            scaleX = MeasureUnits.distanceToLeadingEdge(this.stream, this) / this.horizontalScale;
        } else {
            scaleX = (float) this.width / this.horizontalScale;
        }

        float scaleY;
        // Follows the same rule as the horizontal case, using the distance to the top edge.
        if (this.verticalScale == -1.0F) {
            if (this.height == -1) {
                scaleY = 1.0F;
            } else {
                this.verticalScale = MeasureUnits.distanceToTopEdge(this.stream, this);
                scaleY = (float) this.height / this.verticalScale;
            }
        } else if (this.height == -1) {
            scaleY = MeasureUnits.distanceToTopEdge(this.stream, this) / this.verticalScale;
        } else {
            scaleY = (float) this.height / this.verticalScale;
        }

        this.setScale(scaleX, scaleY);
    }

    protected void setScale(float scaleX, float scaleY) {
        // MathUtils.pickScale decides which of the two scales becomes pixelScale.
        this.pixelScale = MathUtils.pickScale(scaleX, scaleY);
    }

    protected int getPlaneCount() {
        // Read from the settings' offset, so replacing settings through setParameters changes the
        // row layout at the next beginPage.
        return this.parameters.getOffset();
    }

    protected int getBitsPerSample() {
        return this.parameters.getHorizontalScale();
    }

    public final float getBaseScale() {
        return this.baseScale;
    }

    @Override
    public int getRowPosition() {
        return this.getCurrentRow();
    }
}
