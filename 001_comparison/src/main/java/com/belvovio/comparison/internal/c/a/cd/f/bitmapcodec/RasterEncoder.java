/*
 * Accumulates a raster image in an in-memory stream. configure sizes the image from the source
 * page and writes a header. encodeBlock then feeds rows through a decoder chosen by mode, or
 * writes blank or repeated rows. collectOutput rebuilds the stream and hands back its bytes. Row
 * bookkeeping rests on bytesWritten, which starts at the header length, so rows produced are
 * (bytesWritten minus the header's data offset) over a row's size, and the row writers stop at
 * height. Planes arrive through addPlane and are flushed on a terminal block or at collection.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

import com.belvovio.comparison.internal.c.a.cd.f.halftone.CustomPalette;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.PixelArrangement;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.RenderSettings;
import com.belvovio.comparison.internal.formatting.codes.SectionCode;
import com.belvovio.comparison.internal.core.engine.imaging.format.compression.BlockDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.PackBitsDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.PaddingStripper;
import com.belvovio.comparison.internal.core.engine.imaging.format.compression.PlaneDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RawDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RleRasterReader;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RunLengthDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.codec.RunLengthDecoder2;
import com.belvovio.comparison.internal.core.engine.imaging.format.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.format.errors.ImagingException;
import com.belvovio.comparison.internal.core.engine.imaging.format.errors.RenderingSettings;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.graphics.model.ColorSpaceType;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.core.engine.imaging.format.raster.BitPacker;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.core.engine.imaging.format.raster.PageScope;
import com.belvovio.comparison.internal.core.engine.imaging.format.raster.StreamWriter;
import com.belvovio.comparison.internal.core.engine.imaging.format.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class RasterEncoder implements LayerSet {

    /**
     * When true, encodeBlock returns -1 once every row of height is produced; configure clears it
     * when it has to derive height itself.
     */
    private boolean stopOnEnd = true;
    protected RasterSource rasterSource;
    protected int dpi = 75;
    /**
     * Page units per raster row or pixel; setHeight, setPosition and the size derivations in
     * configure multiply or divide by it.
     */
    protected float pixelScale;
    protected float initialScale;
    /**
     * -1 means unset: configure then derives width from the source's leading-edge distance and
     * marks widthDerived.
     */
    protected int width = -1;
    /**
     * Bytes per row after computeRowBytes has rounded width up to whole bytes.
     */
    protected int rowBytes;
    protected int height = -1;
    /**
     * -1 means unset; computeScale may store the leading-edge distance here.
     */
    protected float horizontalScale = -1.0f;
    protected float verticalScale = -1.0f;
    /**
     * Set when configure derived width; rebuildStream then recomputes width from flags.
     */
    protected boolean widthDerived = false;
    /**
     * Combined through addFlags; rebuildStream turns it into a width as 8 * flags / channels when
     * width was derived.
     */
    protected int flags = 0;
    /**
     * setColorType keeps only 0 and 3; 3 together with a landscape page makes applyRotation start
     * from 270.
     */
    protected int colorType = 3;
    /**
     * Mode that write passes to encodeBlock; takeEncodedBytes resets it to 0.
     */
    protected int passIndex;
    /**
     * Header bytes plus row bytes in the current stream; remainingRows and getRowsWritten subtract
     * the header's data offset from it.
     */
    protected int bytesWritten = 0;
    protected int planeCount;
    protected Vector2 bounds = new Vector2();
    /**
     * The current row; repeat writes copy it as it is, blank writes zero it first.
     */
    protected byte[] rowBuffer;
    protected int rotation;
    /**
     * Snapshot of the stream bytes; rebuildStream reads its first pass from here and collectOutput
     * returns it.
     */
    protected byte[] encodedData;
    StreamWriter outputStream;
    protected int extraBytes;
    /**
     * Built by initStream; null until configure has run with a nonzero width and height.
     */
    TextRecordData header;
    RenderSettings colorModel;
    /**
     * Per-plane data gathered by addPlane until flushPlanes writes and clears it.
     */
    private ItemList<Plane2> planes;
    /**
     * When false, reset leaves the dimensions as they are.
     */
    boolean autoReset = true;

    /**
     * Called by the constructor, so both scales start from the default dpi and the plane list
     * starts empty.
     */
    private void initialize() {
        this.initialScale = this.pixelScale = MeasureUnits.pointsPer72(dpi);
        passIndex = 0;
        colorModel = new RenderSettings(1);
        planes = new ItemList<Plane2>();
    }

    @Override
    public RasterSource getSource() {
        return rasterSource;
    }

    public int getDpi() {
        return dpi;
    }

    @Override
    public void setDpi(int dpi) {
        // Only pixelScale follows the new dpi; initialScale keeps the constructor's value.
        this.dpi = dpi;
        this.pixelScale = MeasureUnits.pointsPer72(dpi);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int value) {
        width = value;
    }

    @Override
    public int getStride() {
        return getRowBytes();
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Clips height so the rows fit between the bounds' Y, or the source clip Y when bounds are
     * empty, and the page top. Example: pixelScale 0.96 and value 1000 need 960; with top 800 and
     * Y 80 only 720 is available, so height becomes 720 / 0.96 = 750.
     */
    @Override
    public void setHeight(int value) {
        height = value;
        // A copy is used so that filling it from the clip bounds leaves bounds unchanged.
        Vector2 clipBounds = bounds.copy();
        if (clipBounds.isEmpty())
            rasterSource.getClipBounds().copyTo(clipBounds);
        float requiredHeight = value * pixelScale;
        float availableHeight = rasterSource.getPageMetrics().getTop() - clipBounds.getY();
        if (requiredHeight > availableHeight) {
            height = TypeUtils.toInt((rasterSource.getPageMetrics().getTop() - clipBounds.getY()) / pixelScale);
        }
    }

    public float getHorizontalScale() {
        return horizontalScale;
    }

    @Override
    public void setHorizontalScale(float value) {
        horizontalScale = value;
    }

    public float getVerticalScale() {
        return verticalScale;
    }

    @Override
    public void setVerticalScale(float value) {
        verticalScale = value;
    }

    @Override
    public int getColorType() {
        return colorType;
    }

    @Override
    public void setColorType(int value) {
        // Any other value is ignored and the previous color type stays.
        if (value == 0 || value == 3)
            this.colorType = value;
    }

    @Override
    public void setPassIndex(int value) {
        passIndex = value;
    }

    @Override
    public void addFlags(int value) {
        flags = MathUtils.combine(flags, value);
    }

    public int getPlaneCount() {
        return planeCount;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public byte[] getRowBuffer() {
        return rowBuffer;
    }

    @Override
    public void setRowBuffer(byte[] value) {
        rowBuffer = value;
    }

    @Override
    public Vector2 getBounds() {
        return bounds;
    }

    @Override
    public void copyBounds(Vector2 source) {
        source.copyTo(bounds);
    }

    /**
     * A field greater than -10 counts as present. The settings' width sets the color type, left
     * the height, height the vertical scale and right the plane count passed to configure.
     * configure comes last, so it sees the values set before it.
     */
    @Override
    public final void applySettings(SectionCode settings) {
        if (settings.getWidth() > -10)
            setColorType(settings.getWidth());
        if (settings.getLeft() > -10)
            setHeight(settings.getLeft());
        if (settings.getHeight() > -10)
            setVerticalScale(settings.getHeight());
        if (settings.getRight() > -10)
            configure(settings.getRight());
    }

    public TextRecordData getHeader() {
        return header;
    }

    @Override
    public float getScale() {
        return pixelScale;
    }

    public RenderSettings getColorModel() {
        return colorModel;
    }

    public void setColorModel(RenderSettings value) {
        colorModel = value;
    }

    /**
     * Rows still to produce. Example: 8 bits per sample and width 100 give 100 bytes a row; 5000
     * bytes past the data offset are 50 rows, so height 200 leaves 150. Needs the header that
     * configure creates.
     */
    protected final int remainingRows() {
        int producedRows = (bytesWritten - header.getDataOffset()) / ((getBitsPerSample() * width) / 8);
        return height - producedRows;
    }

    protected final boolean isExhausted() {
        return remainingRows() < 1;
    }

    /**
     * The source is read by setHeight, configure and applyRotation, so it must be given here.
     */
    public RasterEncoder(RasterSource source) {
        initialize();
        rasterSource = source;
    }

    /**
     * Feeds the buffer from offset 0, using the current passIndex as the mode.
     */
    public void write(byte[] buf, int count, boolean terminal) {
        encodeBlock(buf, 0, count, passIndex, terminal);
    }

    @Override
    public int encodeBlock(byte[] input, int offset, int length, int mode, boolean terminal) {
        if (isExhausted() && stopOnEnd) {
            return -1;
        }

        int bytesProcessed = 0;
        try {
            // An empty block, or a single byte with a positive mode other than 8, only repeats the
            // current row. With mode 0 an empty block clears the row first, so a blank row is
            // written. The cursor then moves by the rows written.
            if (length == 0 || (length == 1 && mode > 0 && mode != 8)) {
                if (length == 0 && mode == 0)
                    resetBuffer();
                bytesProcessed = advanceOneRow();
                setPosition(bytesProcessed / rowBytes);
                return bytesProcessed;
            }

            switch(mode) {
                case 0:
                    bytesProcessed = RawDecoder.decode(this, input, offset, length, outputStream);
                    break;
                case 1:
                    bytesProcessed = RunLengthDecoder2.decodeRunLength(this, input, offset, length, outputStream);
                    break;
                case 2:
                    bytesProcessed = PackBitsDecoder.decode(this, input, offset, length, outputStream);
                    break;
                case 3:
                    bytesProcessed = BlockDecoder.decode(this, input, offset, length, outputStream);
                    break;
                case 4:
                    // Here length is a row count, not a byte count.
                    bytesProcessed = writeBlankRows(length);
                    break;
                case 5:
                    // The row buffer is cleared first; an input array shorter than 3 bytes yields
                    // one blank row, otherwise PlaneDecoder runs and bytesProcessed stays 0.
                    resetBuffer();
                    if (input.length < 3)
                        bytesProcessed = writeBlankRows(1);
                    else {
                        PlaneDecoder.decode(this, input, length, outputStream, terminal);
                    }
                    break;
                case 6:
                    // length is the number of times the current row is repeated.
                    bytesProcessed = writeBufferedRows(length);
                    break;
                case 8:
                    bytesProcessed = PaddingStripper.stripPadding(this, input, offset, length, outputStream);
                    break;
                case 9:
                    bytesProcessed = RleRasterReader.decodeRleRaster(this, input, length, outputStream, terminal);
                    break;
                case 10:
                    RunLengthDecoder.decodeRuns(this, input, length, outputStream, terminal);
                    break;
                default:
                    // Unlisted modes, 7 among them, consume the rest of the input and clear the
                    // row buffer without writing.
                    bytesProcessed = input.length - offset;
                    resetBuffer();
                    break;
            }

            // With at most one plane, each call counts exactly one row, whatever the decoder
            // returned.
            if (header.getPlaneCount() <= 1)
                bytesProcessed = rowBytes;

            bytesWritten += bytesProcessed;
            // A terminal block writes any buffered planes and moves the cursor by the rows counted
            // in this call.
            if (terminal && planes.size() > 0) {
                flushPlanes();
                setPosition(bytesProcessed / rowBytes);
            }

            return bytesProcessed;
        } catch (RuntimeException ex) {
            throw new ImagingException(ex.getMessage(), ex);
        }
    }

    /**
     * Writes the current row once and counts it; returns 0 when all rows already exist.
     */
    public int advanceOneRow() {
        int ret = writeBufferedRows(1);
        bytesWritten += ret;
        return ret;
    }

    /**
     * Starts a new image with planeCount planes: recomputes rotation and scale, derives any unset
     * width or height from the source, then creates the header and stream. If width or height
     * comes out 0, no header or stream is created and the earlier ones stay.
     */
    public void configure(int planeCount) {
        this.planeCount = planeCount;
        // Cleared first because applyRotation adds the source rotation to it.
        rotation = 0;
        applyRotation();

        // Paired with PageScope.leave and release in collectOutput.
        PageScope.enter(this, planeCount);
        bytesWritten = 0;
        widthDerived = false;
        this.flags = 0;

        try {
            // Several planes take their scale from computeScale; one plane uses 72 / resolution,
            // e.g. 0.24 at 300.
            if (planeCount > 1)
                computeScale();
            else
                pixelScale = 72.0f / rasterSource.getResolution();

            if (width == -1) {
                // Unset width is the leading-edge distance over pixelScale, rounded.
                setWidth(TypeUtils.toInt(MathUtils.round(MeasureUnits.distanceToLeadingEdge(rasterSource, this) / pixelScale)));
                widthDerived = true;
            }

            // Runs before the header is built, so the header gets the width rounded to whole
            // bytes.
            computeRowBytes();

            // An unset height is derived and stopOnEnd is cleared, so encodeBlock keeps accepting
            // blocks past the end instead of returning -1; the row writers still stop at height.
            if (height == -1) {
                stopOnEnd = false;
                setHeight(TypeUtils.toInt(MeasureUnits.distanceToTopEdge(rasterSource, this) / pixelScale));
            }

            if (width != 0 && height != 0) {
                initStream();
                outputStream = new StreamWriter(new MemoryStream(header.getCapacity()));
                // bytesWritten starts at the header length, which the row counters subtract back
                // out as the data offset.
                bytesWritten += header.writeTo(outputStream);
                resetBuffer();
                planes = new ItemList<Plane2>(header.getPlaneCount());
            }
        } catch (RuntimeException ex) {
            throw new ImagingException(ex.getMessage(), ex);
        }
    }

    /**
     * Collects with reset, then clears passIndex and planeCount.
     */
    public byte[] takeEncodedBytes() {
        byte[] result = takeOutput(true);
        passIndex = 0;
        planeCount = 0;
        return result;
    }

    /**
     * Always runs the rebuild step of collectOutput.
     */
    public byte[] takeOutput(boolean reset) {
        return collectOutput(true, reset);
    }

    /**
     * Finishes the image and returns its bytes. A partial set of planes, fewer than the header
     * expects, is flushed first and the cursor moves one row. With scale, the stream is rebuilt
     * from what was written. If no stream exists, the bytes of the previous collection are
     * returned.
     */
    public byte[] collectOutput(boolean scale, boolean reset) {
        if (planes.size() != 0 && planes.size() < header.getPlaneCount()) {
            try {
                flushPlanes();
                setPosition(1);
            } catch (RenderingSettings.AccessorAnnotation ex) {
                throw new ImagingException(ex.getMessage(), ex);
            }
        }

        if (scale) {
            rebuildStream(reset);
        }

        if (reset) {
            rowBuffer = null;
        }

        if (outputStream != null) {
            encodedData = ((MemoryStream)outputStream.getStream()).toArray();
            outputStream = null;
            PageScope.leave(this);
            PageScope.release(this);
        }

        // Without reset, height goes back to -1 so the next configure derives it again.
        if (!reset) {
            height = -1;
        }

        return encodedData;
    }

    /**
     * Rounds the row to whole bytes and widens width to fill it. Example: 4 bits and width 5 give
     * 2 bytes, which hold only 4 pixels, so rowBytes becomes 3 and width 6. Model kind
     * PixelArrangement 0 uses one bit per pixel.
     */
    void computeRowBytes() {
        int bits = 1;
        if (!EnumHelper.matches(PixelArrangement.class, getModelKind(), PixelArrangement.class, 0L))
            bits = getBitsPerSample();

        rowBytes = bits * width / 8;

        // round up if image width rounds up
        if (rowBytes * 8 / bits < width)
            rowBytes += 1;

        // recalculate width after 8-bit round up
        width = (rowBytes * 8) / bits;
    }

    @Override
    public final int getRowBytes() {
        return rowBytes;
    }

    @Override
    public int writeRows(int count) {
        int ret = writeBlankRows(count);
        bytesWritten += ret;
        return ret;
    }

    /**
     * The sum is not wrapped: 270 plus a source rotation of 180 gives 450.
     */
    protected void applyRotation() {
        if (this.colorType == 3 && rasterSource.getPageMetrics().isLandscape()) {
            rotation = 270;
        }

        this.rotation += rasterSource.getRotation();
    }

    @Override
    public void addPlane(Object plane) {
        planes.addItem((Plane2)plane);
    }

    /**
     * Whole rows of rowBytes past the header's data offset.
     */
    public int getRowsWritten() {
        return (bytesWritten - header.getDataOffset()) / rowBytes;
    }

    /**
     * Builds a header for the current width, height and dpi. A color buffer adds a palette; with 3
     * entries it gets eight black entries and 4 channels. setCompression receives the bits per
     * sample for model kind 0, 3 for kind 2 and 1 otherwise.
     */
    protected void initStream() {
        header = new TextRecordData();
        header.setRows(height);
        header.setWidth(width);
        header.setXResolution(dpi);
        header.setYResolution(dpi);
        header.setChannels(1);

        if (colorModel.getColorBuffer() != null) {
            header.setPalette(adjustPalette(colorModel.getColorBuffer().getEntryCount(), colorModel.getColorBuffer()));
            header.setChannels(padChannels(colorModel.getColorBuffer().getEntryCount()));
        }

        if (EnumHelper.matches(PixelArrangement.class, getModelKind(), PixelArrangement.class, 0L))
            header.setCompression(getBitsPerSample());
        else if (EnumHelper.matches(PixelArrangement.class, getModelKind(), PixelArrangement.class, 2L))
            header.setCompression(3);
        else
            header.setCompression(1);

        header.setPaletteSize(header.getPaletteHolder().getPalette().length);
        header.prepare();
    }

    /**
     * Holds one plane's bytes together with the LayerSet that supplied them; mergePlanes replaces
     * the data with its unpacked form.
     */
    static public class Plane2 {
        private LayerSet owner;
        byte[] data;

        private void setOwner(LayerSet value) {
            owner = value;
        }

        byte[] getData() {
            return this.data;
        }

        void setData(byte[] value) {
            this.data = value;
        }

        public Plane2(LayerSet owner, byte[] data) {
            setOwner(owner);
            this.data = data;
        }
    }

    /**
     * Replaces the row buffer rather than clearing it, so an array handed out earlier by
     * getRowBuffer keeps its contents.
     */
    private void resetBuffer() {
        rowBuffer = new byte[rowBytes];
        ArrayFill.fill(rowBuffer, 0, rowBytes, (byte)0);
    }

    @Override
    public final void setPosition(int rowsAdvance) {
        MeasureUnits.shiftCursorHorizontal(rasterSource, rowsAdvance * pixelScale);
    }

    /**
     * Writes up to requested zero rows, clamped to the rows left: 10 requested with 3 left writes
     * 3 and returns 3 * rowBytes. The row buffer is zeroed, so its earlier content is lost, and
     * bytesWritten is left for the caller to update.
     */
    public int writeBlankRows(int requested) {
        if (isExhausted()) {
            return 0;
        }

        int remaining = remainingRows();
        if (requested > remaining) {
            requested = remaining;
        }

        ArrayFill.fill(rowBuffer, 0, rowBuffer.length, (byte)0);
        int index = 0;
        try {
            for (; index < requested; index++) {
                outputStream.write(rowBuffer, 0, rowBytes);
            }
        } catch (RenderingSettings.AccessorAnnotation ex) {
            throw new ImagingException(ex.getMessage(), ex);
        }

        return rowBytes * requested;
    }

    /**
     * Fills the distance between the source origin Y and the clip bounds Y with blank rows,
     * converted to rows with pixelScale.
     */
    public final void padToEnd() {
        int advance = TypeUtils.toInt((rasterSource.getClipBounds().getY() - rasterSource.getOrigin().getY()) / pixelScale);
        bytesWritten += writeBlankRows(advance);
    }

    /**
     * Clamps like writeBlankRows but repeats the row buffer unchanged; the caller adds the result
     * to bytesWritten.
     */
    private int writeBufferedRows(int requested) {
        if (isExhausted()) {
            return 0;
        }

        int remaining = remainingRows();
        if (requested > remaining) {
            requested = remaining;
        }

        try {
            for (int rowIndex = 0; rowIndex < requested; rowIndex++) {
                outputStream.write(rowBuffer, 0, rowBytes);
            }
        } catch (RenderingSettings.AccessorAnnotation ex) {
            throw new ImagingException(ex.getMessage(), ex);
        }

        return requested * rowBytes;
    }

    /**
     * Rewrites the image into a fresh stream under a new header. Height is trimmed to the rows
     * actually produced, and rows are padded to 4 bytes and written from the last to the first.
     */
    private void rebuildStream(boolean shouldRebuild) {
        if (bytesWritten == header.getDataOffset()) {
            // nothing written!
            width = height = 0;
            rowBytes = 0;
            return;
        }

        int rows = remainingRows();
        // setHeight applies the page clipping again to the trimmed height.
        setHeight(height - rows);

        int channels = 1;
        if (!EnumHelper.matches(PixelArrangement.class, getModelKind(), PixelArrangement.class, 0L))
            channels = getBitsPerSample();

        // total row bytes on all vertical planes
        int totalBytes = (rowBytes / channels) * padChannels(getBitsPerSample());
        // A derived width becomes 8 * flags / channels, so flags 30 with 24 bits per sample gives
        // width 10; row bytes are then recomputed.
        if (widthDerived) {
            setWidth(8 * flags / channels);
            computeRowBytes();
        }

        try {
            int index;
            // The first pass is snapshotted before outputStream is replaced; the row copies below
            // read from it.
            if (outputStream != null)
                encodedData = ((MemoryStream)outputStream.getStream()).toArray();

            bytesWritten = 0;
            initStream();
            // Overrides the compression value that initStream chose.
            header.setCompression(1);

            outputStream = new StreamWriter(new MemoryStream(header.getCapacity()));
            bytesWritten += header.writeTo(outputStream);

            int pad = 0;
            // Row length uses the new header's stride and is padded to a multiple of 4: a 30-byte
            // row gets 2 zero bytes.
            int rowLen = (rowBytes / channels) * header.getStride();
            if (rowLen % 4 > 0)
                pad = 4 - rowLen % 4;

            // Copying from the last row down reverses the row order in the output.
            for (index = height - 1; index > -1; index--) {
                byte[] row = new byte[rowLen + pad];
                ArrayUtils.copy(encodedData, header.getDataOffset() + (index * totalBytes), row, 0, rowLen);
                outputStream.write(row, 0, row.length);
                bytesWritten += rowLen + pad;
            }
        } catch (RuntimeException ex) {
            throw new ImagingException(ex.getMessage(), ex);
        }
    }

    /**
     * Writes buffered planes, one plane directly and several through mergePlanes. The list is
     * cleared even if writing throws.
     */
    private int flushPlanes() {
        try {
            int byteCount = 0;
            if (planes.size() > 0) {
                if (planes.size() == 1) {
                    Plane2 plane = planes.get_Item(0);
                    byte[] packed = plane.getData();

                    // A packed color buffer with model kind 3 and a depth other than
                    // ColorSpaceType 7 is expanded to rowBytes before writing; the returned count
                    // is still the original data length.
                    if (colorModel.getColorBuffer().isPacked() && EnumHelper.matches(PixelArrangement.class, getModelKind(), PixelArrangement.class, 3L) && !EnumHelper.matches(ColorSpaceType.class, colorModel.getDepth(), ColorSpaceType.class, 7L))
                        packed = BitPacker.expand(packed, rowBytes);

                    outputStream.write(packed, 0, packed.length);
                    byteCount = plane.getData().length;
                } else {
                    byteCount = mergePlanes();
                }
            }

            return byteCount;
        } finally {
            planes.clear();
        }
    }

    /**
     * Unpacks every plane in place and requires each length divided by 8 to equal rowBytes;
     * otherwise it throws, listing each plane's size. The planes are then interleaved pixel by
     * pixel.
     */
    public int mergePlanes() {
        int rawBytes = 0;
        int index;
        boolean rowMismatch = false;
        for (index = 0; index < planes.size(); index++) {
            byte[] unpacked = BitPacker.unpack(planes.get_Item(index).getData());
            planes.get_Item(index).setData(unpacked);
            if (unpacked.length / 8 != rowBytes)
                rowMismatch = true;
        }

        if (rowMismatch) {
            TextBuilder errorBuilder = new TextBuilder("Raster planes data is inconsistent:");
            for (index = 0; index < planes.size(); index++) {
                errorBuilder.append(" plane");
                errorBuilder.appendInt(index);
                errorBuilder.append(" = ");
                errorBuilder.appendInt(planes.get_Item(index).getData().length / 8);
                errorBuilder.append(",");
            }

            errorBuilder.append(", image width = ");
            errorBuilder.appendInt(rowBytes);
            throw new ImagingException(errorBuilder.toString());
        }

        // Three planes get a fourth slot, filled with zero.
        int channels = padChannels(planes.size());
        if (channels < planes.size())
            channels = planes.size();

        byte[] interleaved = new byte[width * channels];
        // Padding slots come first, then the planes in reverse order: with planes A, B and C, each
        // pixel becomes 0, C[x], B[x], A[x].
        for (int x = 0; x < width; x++) {
            for (int col = 0; col < channels; col++) {
                int padding = channels - planes.size();
                if (col < padding)
                    interleaved[x * channels + col] = 0;
                else
                    interleaved[x * channels + col] = planes.get_Item(planes.size() - 1 - (col - padding)).getData()[x];
            }
        }

        byte[] data = BitPacker.interleave(interleaved, interleaved.length, 1);
        outputStream.write(data, 0, data.length);
        // Counts only the real planes' share: with 4 slots and 3 planes, three quarters of the
        // written length.
        rawBytes = (data.length / channels) * planes.size();
        return rawBytes;
    }

    /**
     * Per axis: with neither scale nor size set the factor is 1. With only the size set, the edge
     * distance is stored as the scale and size / distance is used, so width 600 over 300 gives 2.
     * With only the scale set, distance / scale is used; with both set, scale / size.
     */
    protected final void computeScale() {
        float rawHorizontalScale, rawVerticalScale;
        if (horizontalScale == -1) {
            if (width == -1) {
                rawHorizontalScale = 1;
            } else {
                horizontalScale = MeasureUnits.distanceToLeadingEdge(rasterSource, this);
                rawHorizontalScale = width / horizontalScale;
            }
        }
        else if (width == -1) {
            rawHorizontalScale = MeasureUnits.distanceToLeadingEdge(rasterSource, this) / horizontalScale;
        } else {
            rawHorizontalScale = horizontalScale / width;
        }

        if (verticalScale == -1) {
            if (height == -1) {
                rawVerticalScale = 1;
            } else {
                verticalScale = MeasureUnits.distanceToTopEdge(rasterSource, this);
                rawVerticalScale = height / verticalScale;
            }
        }
        else if (height == -1) {
            rawVerticalScale = MeasureUnits.distanceToTopEdge(rasterSource, this) / verticalScale;
        } else {
            rawVerticalScale = verticalScale / height;
        }

        setScale(rawHorizontalScale, rawVerticalScale);
    }

    protected void setScale(float horizontal, float vertical) {
        pixelScale = MathUtils.combineScales(horizontal, vertical);
    }

    protected int getModelKind() {
        return colorModel.getOffset();
    }

    /**
     * Uses the model's horizontal scale, unless it is 0 or the model kind is PixelArrangement 3.
     * In that case it is vertical scale times 3 channels, or 1 channel for ColorSpaceType 7, so 8
     * gives 24.
     */
    protected int getBitsPerSample() {
        int result = colorModel.getHorizontalScale();
        if (result == 0 || EnumHelper.matches(PixelArrangement.class, getModelKind(), PixelArrangement.class, 3L)) {
            int channelCount = 3;
            if (EnumHelper.matches(ColorSpaceType.class, colorModel.getDepth(), ColorSpaceType.class, 7L))
                channelCount = 1;

            result = colorModel.getVerticalScale() * channelCount;
        }

        return result;
    }

    @Override
    public int getRowCount() {
        return getRowsWritten();
    }

    /**
     * Sets width and height back to -1 so the next configure derives them.
     */
    public final void reset() {
        if (!autoReset)
            return;

        width = -1;
        height = -1;
        rowBytes = 0;
    }

    /**
     * Only 3 is changed, to 4; every other count passes through.
     */
    public final int padChannels(int bitDepth) {
        if (bitDepth == 3)
            return 4;

        return bitDepth;
    }

    /**
     * With 3 entries, returns a copy extended by eight black colors as a CustomPalette built with
     * 4; any other count returns the palette unchanged.
     */
    private GraphicsObject adjustPalette(int planeCount, GraphicsObject palette) {
        if (planeCount == 3) {
            ItemList<Color2> paddedPalette = new ItemList<Color2>(ArrayUtils.toList(palette.getPalette()));
            for (int k = 0; k < 8; k++)
                paddedPalette.addItem(new Color2(0, 0, 0));

            return new CustomPalette(paddedPalette.toArray(new Color2[0]), 4);
        }

        return palette;
    }
}
