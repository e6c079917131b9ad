/*
 * Encodes sample planes as a single lossless JPEG scan. The constructor builds the frame header
 * and scan list from the color mode, then allocates one short plane per component. encode runs
 * optional per-component filters and replaces each sample with its prediction residual. It then
 * makes a symbol pass over the residuals and, depending on the color table's mode, attaches the
 * resulting blocks or writes the scan through its coder. Each scan owns a raw stream, a writer
 * over it, a reader over the writer and a coder, and rewindStreams finally copies every writer's
 * bytes into the stream given to the constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.vendor.imaging.core.PropertyWriter;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.buffers.BufferRegion;
import com.belvovio.comparison.internal.buffers.ShortAccessor;
import com.belvovio.comparison.internal.buffers.ShortBuffer;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.common.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.errors.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.errors.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.StreamCache;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.imaging3.TextElement;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.render2.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.render2.LayoutItem;
import com.belvovio.comparison.internal.c.a.cd.f.render2.JpegFrameHeader;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderState;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.render2.ScanBlock;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.render2.ScanStream;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.huffman.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.options.DocumentStyles;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.options.EncodingHelper;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling.ComponentPixelFilters;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling.ShortPixelUpdater;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.pooling.ArrayPool;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.pooling.ArrayPools;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.raster.TopologyRasterizer;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.collections.ByteKeyMap;
import com.belvovio.comparison.internal.vendor.imaging.core.fileformats.jpeg.JpegCompressionColorMode;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class LosslessJpegEncoder extends PropertyWriter {
    public RenderState getScanState() {
        return this.scanState;
    }

    public ShortAccessor[] getSampleBuffers() {
        return this.sampleBuffers;
    }

    /**
     * bounds.copyTo writes into this encoder's own Rect; initScan takes the frame width and height
     * from it, masked to 16 bits.
     */
    private final Rect imageHeader = new Rect();

    public final Rect getImageHeader() {
        return this.imageHeader;
    }

    /**
     * Supplies every short buffer, both the per-component sample planes and the residual planes
     * made by predictSamples.
     */
    private final MemoryScope bufferFactory;
    /**
     * Both arrays hold the same ShortBuffer objects, so a plane is disposed once, through
     * bufferOwners, in releaseManagedResources.
     */
    private ShortAccessor[] sampleBuffers;
    private BufferRegion[] bufferOwners;
    private RenderState scanState;
    /**
     * These four lists stay index-aligned by scan; since initScan allows at most one scan, only
     * index 0 is used.
     */
    private ItemList<AccessorAnnotation> scanCoders = new ItemList<>();
    private ItemList<ScanStream> scanWriters = new ItemList<>();
    private ItemList<BinaryStream> rawStreams = new ItemList<>();
    private ItemList<CadFormat> scanInputs = new ItemList<>();

    /**
     * Order matters: fillSubsampled creates scanState, the frame header and the streams, and
     * allocateBuffers sizes its planes from the row count and height that initScan just computed.
     */
    public LosslessJpegEncoder(Rect bounds, DocumentStyles styles, ScanStream input, MemoryScope factory) {
        bounds.copyTo(this.imageHeader);
        this.bufferFactory = factory;
        fillSubsampled(styles);
        allocateBuffers();
        // rewindStreams later copies the encoded scan bytes into this reader's stream.
        this.scanState.setDecoderState(new CadFormat(input));
    }

    public void encode() {
        // Only scan 0 can exist, because initScan rejects more than one.
        this.scanState.currentIndex = 0;
        LayoutItem scan = (LayoutItem) this.scanState.getPixels().get_Item(this.scanState.currentIndex);
        boolean multiComponent = scan.componentIds.length > 1;
        // Filters run in place on sampleBuffers before prediction, and only when the scan covers
        // several components.
        if (multiComponent) {
            applyPixelFilters(new ComponentPixelFilters(this.scanState));
        }
        // The residual buffers are disposed in the finally block, even if symbol collection or
        // writing throws.
        ShortBuffer[] buffers = predictSamples();
        try {
            ShortAccessor[] samples = new ShortAccessor[buffers.length];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = buffers[i].getUnderlying();
            }
            // This must come before collectSymbols, because gatherBlock reads the depth set here
            // as the MCU length.
            adjustScanSizes();
            ScanBlock[] blocks = collectSymbols(samples);
            // Blocks go into the scan state's line buffer under their own keys; the coders were
            // built with that same scan state.
            for (ScanBlock block : blocks) {
                this.scanState.getLineBuffer().put(block.getKey(), block);
            }
            CadFormat fullReader = this.scanInputs.get_Item(this.scanState.currentIndex);
            // Mode 0 runs both this attach step and the writing step below, mode 2 only the
            // attach, mode 1 only the writing, and any other mode neither.
            if (this.scanState.getColorTable().getMode() == 0 || this.scanState.getColorTable().getMode() == 2) {
                for (ScanBlock block : blocks) {
                    ScanBlock.attachBlocks(fullReader.getScanStream(), new ScanBlock[]{block});
                }
            }
            if (this.scanState.getColorTable().getMode() == 0 || this.scanState.getColorTable().getMode() == 1) {
                AccessorAnnotation encoder = this.scanCoders.get_Item(this.scanState.currentIndex);
                encoder.startScan();
                LayoutItem.writeScanHeader(this.scanWriters.get_Item(this.scanState.currentIndex), this.scanState.getFrameHeader(), scan);
                if (multiComponent) {
                    // This MCU grid and traversal order match collectSymbols, so the writing pass
                    // sees data in the same sequence as the symbol pass.
                    int mcuRows = TopologyRasterizer.blockCount(this.scanState.getFrameHeader().getHeight() & 0xFFFF, this.scanState.getFrameHeader().getMaxVerticalSampling());
                    int mcuCols = TopologyRasterizer.blockCount(this.scanState.getFrameHeader().getWidth() & 0xFFFF, this.scanState.getFrameHeader().getMaxHorizontalSampling());
                    int[] offset = {0};
                    ArrayPool<Short> blockPool = ArrayPools.create(short.class, 1);
                    for (int y = 0; y < mcuRows; y++) {
                        for (int x = 0; x < mcuCols; x++) {
                            short[] mcu = gatherBlock(x, y, samples, blockPool, offset);
                            // offset[0] carries the MCU length that gatherBlock just set from the
                            // scan state's depth.
                            encoder.writeBlock(mcu, offset[0]);
                        }
                    }
                } else {
                    ShortAccessor accessor = samples[0];
                    int length = accessor.getLength();
                    for (int i = 0; i < length; i++) {
                        encoder.writeSample(accessor.getAt(i));
                    }
                }
                encoder.finish();
            }
        } finally {
            for (ShortBuffer buffer : buffers) {
                buffer.dispose();
            }
        }
        // The writers' bytes are copied to the output only after the coder has finished.
        rewindStreams();
    }

    /**
     * Picks the components and scan layout for the requested color mode, then hands both to
     * initScan. All four layouts use predictor 7 and a single scan.
     */
    public void fillSubsampled(DocumentStyles parameters) {
        EncodingHelper ste = TypeUtils.asType(parameters, EncodingHelper.class);
        JpegCompressionColorMode mode = parameters.getColorMode();
        // With encoding options present, an Rgb request is encoded through the YCbCr layout
        // instead.
        if (mode == JpegCompressionColorMode.Rgb && parameters.getEncodingOptions() != null) {
            mode = JpegCompressionColorMode.YCbCr;
        }
        JpegFrameHeader header;
        ItemList<LayoutItem> scans;
        switch (mode) {
            case Grayscale:
                header = new JpegFrameHeader((byte) 0xC3, grayscaleComponents());
                scans = singleComponentScan();
                break;

            case YCbCr:
                // A component table preferred by the EncodingHelper overrides the built-in YCbCr
                // components.
                if (ste != null && ste.getPreferredTable() != null) {
                    header = new JpegFrameHeader((byte) 0xC3, ste.getPreferredTable());
                } else {
                    header = new JpegFrameHeader((byte) 0xC3, ycbcrComponents());
                }
                scans = threeComponentScan();
                break;

            case Rgb:
                header = new JpegFrameHeader((byte) 0xC3, rgbComponents());
                scans = rgbScan();
                break;

            // Cmyk and Ycck share the same four components and scan.
            case Cmyk:
            case Ycck:
                header = new JpegFrameHeader((byte) 0xC3, cmykComponents());
                scans = cmykScan();
                break;

            default:
                throw new ArgumentOutOfRangeException2("ColorType");
        }

        initScan(parameters, header, scans);
    }

    /**
     * Sets up the scan state: color table, frame header and scans, then the symbol map, streams
     * and per-scan coders. It also fills in the frame's precision, size, largest sampling factors
     * and the padded plane dimensions.
     */
    public void initScan(DocumentStyles parameters, JpegFrameHeader components, ItemList<LayoutItem> spans) {
        this.scanState = new RenderState();
        // Parameters that are already an EncodingHelper are used directly; others are wrapped in a
        // new EncodingHelper.
        this.scanState.setColorTable((TypeUtils.asType(parameters, EncodingHelper.class) != null) ? TypeUtils.asType(parameters, EncodingHelper.class) : new EncodingHelper(parameters));
        this.scanState.setFrameHeader(components);
        this.scanState.setPixels(spans);
        int scanCount = this.scanState.getPixels().size();
        if (scanCount > 1) {
            throw new OverflowException2("Only one scan is supported at the moment.");
        }
        // createStreams must run before the loop below, which builds each coder from the reader at
        // the same index.
        initSymbolMap();
        createStreams(scanCount);
        for (int i = 0; i < scanCount; i++) {
            CadFormat reader = this.scanInputs.get_Item(i);
            this.scanCoders.addItem(new AccessorAnnotation(this.scanState, reader));
        }
        JpegFrameHeader frame = this.scanState.getFrameHeader();
        // predictSamples derives its first-sample bias from this precision, 1 << (precision - 1).
        frame.setPrecision(this.scanState.getColorTable().getReservedBits());
        frame.setWidth(this.imageHeader.getWidth() & 0xFFFF);
        frame.setHeight(this.imageHeader.getHeight() & 0xFFFF);
        // Keeps the largest horizontal and vertical sampling over all components; with the
        // built-in 1x1 components both end at 1 if the header starts lower.
        for (ColorComponent comp : frame.getComponents()) {
            if (frame.getMaxHorizontalSampling() < (comp.getHorizontalSampling() & 0xFF)) {
                frame.setMaxHorizontalSampling(comp.getHorizontalSampling() & 0xFF);
            }
            if (frame.getMaxVerticalSampling() < (comp.getVerticalSampling() & 0xFF)) {
                frame.setMaxVerticalSampling(comp.getVerticalSampling() & 0xFF);
            }
        }
        // Only multi-component frames round width and height by the largest sampling factors.
        // rowCount holds the width that predictSamples and gatherBlock use as the row stride.
        if (frame.getComponents().length > 1) {
            this.scanState.setRowCount(TopologyRasterizer.roundUp(frame.getWidth() & 0xFFFF, frame.getMaxHorizontalSampling()));
            this.scanState.setHeight(TopologyRasterizer.roundUp(frame.getHeight() & 0xFFFF, frame.getMaxVerticalSampling()));
        } else {
            this.scanState.setRowCount(frame.getWidth() & 0xFFFF);
            this.scanState.setHeight(frame.getHeight() & 0xFFFF);
        }
    }

    /**
     * Disposes each scan's writer and raw stream unless they are already disposed, and disposes
     * each plane once through bufferOwners. It then clears and nulls every list and array before
     * calling the base class.
     */
    @Override
    protected void releaseManagedResources() {
        int scanCount = this.scanState.getPixels().size();
        for (int i = 0; i < scanCount; i++) {
            ScanStream writer = this.scanWriters.get_Item(i);
            if ((writer != null) && !(writer.getDisposed())) {
                writer.dispose();
            }
            BinaryStream raw = this.rawStreams.get_Item(i);
            if ((raw != null) && !(raw.getDisposed())) {
                raw.dispose();
            }
        }
        int compCount = this.sampleBuffers.length;
        for (int i = 0; i < compCount; i++) {
            this.sampleBuffers[i] = null;
            this.bufferOwners[i].dispose();
            this.bufferOwners[i] = null;
        }
        this.scanInputs.clear();
        this.scanWriters.clear();
        this.rawStreams.clear();
        this.scanCoders.clear();
        this.scanInputs = null;
        this.rawStreams = null;
        this.scanWriters = null;
        this.sampleBuffers = null;
        this.bufferOwners = null;
        this.scanState = null;
        this.scanCoders = null;
        super.releaseManagedResources();
    }

    /**
     * Each scan builder sets predictor 7, averaging left and up, and point transform 0, and lists
     * component ids from 0 upward in order.
     */
    private static ItemList<LayoutItem> singleComponentScan() {
        LayoutItem only = new LayoutItem();
        only.componentIds = new int[]{0};
        only.predictor = 7;
        only.pointTransform = 0;
        ItemList<LayoutItem> items = new ItemList<>();
        items.addItem(only);
        return items;
    }

    /**
     * Identical in content to rgbScan; the two differ only in which mode selects them.
     */
    private static ItemList<LayoutItem> threeComponentScan() {
        LayoutItem scan = new LayoutItem();
        scan.componentIds = new int[]{0, 1, 2};
        scan.predictor = 7;
        scan.pointTransform = 0;
        ItemList<LayoutItem> items = new ItemList<>();
        items.addItem(scan);
        return items;
    }

    private static ItemList<LayoutItem> rgbScan() {
        LayoutItem scan = new LayoutItem();
        scan.componentIds = new int[]{0, 1, 2};
        scan.predictor = 7;
        scan.pointTransform = 0;
        ItemList<LayoutItem> items = new ItemList<>();
        items.addItem(scan);
        return items;
    }

    private static ItemList<LayoutItem> cmykScan() {
        LayoutItem scan = new LayoutItem();
        scan.componentIds = new int[]{0, 1, 2, 3};
        scan.predictor = 7;
        scan.pointTransform = 0;
        ItemList<LayoutItem> items = new ItemList<>();
        items.addItem(scan);
        return items;
    }

    /**
     * In each component table the first argument runs from 1 to n and the fifth from 0 to n-1; the
     * other arguments are the same for all entries.
     */
    private static ColorComponent[] grayscaleComponents() {
        return new ColorComponent[]{
                new ColorComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0)
        };
    }

    private static ColorComponent[] ycbcrComponents() {
        return new ColorComponent[]{
                new ColorComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
                new ColorComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0),
                new ColorComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0)
        };
    }

    private static ColorComponent[] rgbComponents() {
        return new ColorComponent[]{
                new ColorComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
                new ColorComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0),
                new ColorComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0)
        };
    }

    private static ColorComponent[] cmykComponents() {
        return new ColorComponent[]{
                new ColorComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
                new ColorComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0),
                new ColorComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0),
                new ColorComponent((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 3, (byte) 0)
        };
    }

    // Replaces every sample by its difference to the lossless JPEG prediction.
    private ShortBuffer[] predictSamples() {
        // Each component in the scan gets its own residual buffer of (width / vFactor) * (height /
        // hFactor) shorts.
        LayoutItem scan = (LayoutItem) this.scanState.getPixels().get_Item(this.scanState.currentIndex);
        int width = this.scanState.getRowCount();
        int height = this.scanState.getHeight();
        ShortBuffer[] outputs = new ShortBuffer[scan.componentIds.length];
        for (int i = 0; i < scan.componentIds.length; i++) {
            int comp = scan.componentIds[i];
            JpegFrameHeader h = this.scanState.getFrameHeader();
            ColorComponent c = h.getComponents()[comp];
            // vFactor is the column step and hFactor the row step through the full-size plane;
            // with all sampling factors at 1 both are 1, so every sample is visited.
            int vFactor = h.getMaxHorizontalSampling() / (c.getHorizontalSampling() & 0xFF);
            int hFactor = h.getMaxVerticalSampling() / (c.getVerticalSampling() & 0xFF);
            // Outputs are indexed by component id rather than by loop position; the built-in scans
            // list ids 0..n-1 in order, so every slot is filled.
            outputs[comp] = this.bufferFactory.newShortStream((long) (width / vFactor) * (height / hFactor));
            ShortAccessor dst = outputs[comp];
            ShortAccessor src = this.sampleBuffers[comp];
            int row = 0;
            int srow = 0;
            while (row < height) {
                int drow = srow * (width / vFactor);
                int offset = row * width;
                // prevOffset points at the previously visited row, hFactor rows above; it is
                // negative on row 0, where no predictor reads it.
                int prevOffset = offset - ((hFactor) * width);
                int col = 0;
                int scol = 0;
                while (col < width) {
                    short current = src.getAt(offset + col);
                    if ((col == 0) && (row == 0)) {
                        // With precision 8 the bias is 128, so a first sample of 200 becomes the
                        // residual 72.
                        int bias = 1 << ((h.getPrecision() & 0xFF) - 1);
                        dst.setAt(0, (short) (current - (short) bias));
                    } else {
                        // The first row always predicts from the left, the first column from above.
                        byte kind = scan.predictor;
                        if ((col > 0) && (row == 0)) {
                            kind = 1;
                        } else if ((col == 0) && (row > 0)) {
                            kind = 2;
                        }
                        short base = 0;
                        // Java integer division truncates toward zero, so in cases 5 and 6 an odd
                        // difference of -3 contributes -1. Each base is cast to short.
                        switch (kind) {
                            case 1:
                                base = src.getAt(offset + (col - vFactor));
                                break;

                            case 2:
                                base = src.getAt(prevOffset + col);
                                break;

                            case 3:
                                base = src.getAt(prevOffset + (col - vFactor));
                                break;

                            case 4: {
                                short left = src.getAt(offset + (col - vFactor));
                                short up = src.getAt(prevOffset + col);
                                short upLeft = src.getAt(prevOffset + (col - vFactor));
                                base = (short) ((left + up) - upLeft);
                                break;
                            }

                            case 5: {
                                short left = src.getAt(offset + (col - vFactor));
                                short up = src.getAt(prevOffset + col);
                                short upLeft = src.getAt(prevOffset + (col - vFactor));
                                base = (short) (left + ((up - upLeft) / 2));
                                break;
                            }

                            case 6: {
                                short left = src.getAt(offset + (col - vFactor));
                                short up = src.getAt(prevOffset + col);
                                short upLeft = src.getAt(prevOffset + (col - vFactor));
                                base = (short) (up + ((left - upLeft) / 2));
                                break;
                            }

                            case 7: {
                                short left = src.getAt(offset + (col - vFactor));
                                short up = src.getAt(prevOffset + col);
                                // For example, left 100 and up 110 give the base 105, so a current
                                // sample of 108 becomes the residual 3.
                                base = (short) ((left + up) / 2);
                                break;
                            }

                            default:
                                // Only an out-of-range scan.predictor reaches this, since row 0
                                // and column 0 force kinds 1 and 2.
                                throw new OverflowException2("predictor");
                        }
                        // Residuals are written row by row into the compact output, and a
                        // difference outside the short range wraps.
                        dst.setAt(drow + scol, (short) (current - base));
                    }
                    col += vFactor;
                    scol++;
                }
                row += hFactor;
                srow++;
            }
        }
        return outputs;
    }

    /**
     * Rewinds each scan writer's source and appends all its bytes to the stream held by the
     * decoder state, in scan order.
     */
    private void rewindStreams() {
        ScanStream out = this.scanState.getDecoderState().getScanStream();
        int count = this.scanState.getPixels().size();
        for (int i = 0; i < count; i++) {
            ScanStream writer = this.scanWriters.get_Item(i);
            InputSource2 source = writer.getSource();
            source.setPosition(0L);
            TextElement.transferData(source, out);
        }
    }

    /**
     * Copies one MCU into a pooled buffer, component by component in scan order. Each component
     * contributes blkH rows of blkW samples, stepping stride between rows, and offset[0] tells the
     * caller how many entries belong to the MCU.
     */
    private short[] gatherBlock(int column, int row, ShortAccessor[] samples, ArrayPool<Short> pool, int[] offset) {
        offset[0] = this.scanState.getDepth();
        short[] buffer = (short[]) pool.rent(offset[0]);
        LayoutItem scan = (LayoutItem) this.scanState.getPixels().get_Item(this.scanState.currentIndex);
        int stride = this.scanState.getRowCount();
        int k = 0;
        ColorComponent[] components = this.scanState.getFrameHeader().getComponents();
        int density = this.scanState.getFrameHeader().getMaxHorizontalSampling();
        for (int i = 0; i < scan.componentIds.length; i++) {
            int comp = scan.componentIds[i];
            ColorComponent info = components[comp];
            int blkW = info.getBlockWidth();
            int xpos = column * blkW;
            int blkH = info.getBlockHeight();
            // With block width and height 1 and density 1, this reduces to column + row * stride,
            // the same pixel position in every plane.
            int pos = xpos + ((row * blkH) * ((((info.getHorizontalSampling() & 0xFF) * stride) / density)));
            for (int y = 0; y < blkH; y++) {
                for (int x = 0; x < blkW; x++) {
                    buffer[k++] = samples[comp].getAt(pos + x);
                }
                pos += stride;
            }
        }
        return buffer;
    }

    /**
     * Applies the filter chosen by each component's quantization table index to that component's
     * plane in place. It steps over rows up to the height by the largest vertical sampling and
     * over columns up to rowCount by the largest horizontal sampling.
     */
    private void applyPixelFilters(ComponentPixelFilters blockFilters) {
        LayoutItem scan = (LayoutItem) this.scanState.getPixels().get_Item(this.scanState.currentIndex);
        for (int comp = 0; comp < scan.componentIds.length; comp++) {
            int ci = scan.componentIds[comp];
            ColorComponent c = this.scanState.getFrameHeader().getComponents()[ci];
            ShortAccessor plane = this.sampleBuffers[ci];
            ShortPixelUpdater filter = blockFilters.getFilter(c.getQuantTable() & 0xFF);
            int maxX = this.scanState.getHeight();
            int maxY = this.scanState.getRowCount();
            int dx = this.scanState.getFrameHeader().getMaxVerticalSampling();
            int dy = this.scanState.getFrameHeader().getMaxHorizontalSampling();
            for (int y = 0; y < maxX; y += dx) {
                for (int x = 0; x < maxY; x += dy) {
                    filter.update(plane, x, y);
                }
            }
        }
    }

    /**
     * Sets the restart interval, page index, per-component block counts, component order and depth
     * for the current scan. Depth is the MCU length that gatherBlock relies on.
     */
    private void adjustScanSizes() {
        LayoutItem scan = (LayoutItem) this.scanState.getPixels().get_Item(this.scanState.currentIndex);
        if (scan.componentIds.length == 1) {
            this.scanState.getFrameHeader().setRestartInterval(this.scanState.getFrameHeader().getWidth() & 0xFFFF);
            // A single-component scan treats each sample alone: a 1x1 block, a component order
            // holding just that id, and depth 1.
            this.scanState.setPageIndex(this.scanState.getFrameHeader().getComponents()[scan.componentIds[0]].getVerticalSampling() & 0xFF);
            this.scanState.getFrameHeader().getComponents()[scan.componentIds[0]].setHorizontalBlocks(1);
            this.scanState.getFrameHeader().getComponents()[scan.componentIds[0]].setVerticalBlocks(1);
            scan.setComponentOrder(new int[1]);
            scan.getComponentOrder()[0] = scan.componentIds[0];
            this.scanState.setDepth(1);
        } else {
            // The scan's existing component order array receives the ids; it must already have a
            // slot for every id appended below.
            int[] comps = scan.getComponentOrder();
            this.scanState.getFrameHeader().setRestartInterval(TopologyRasterizer.blockCount(this.scanState.getFrameHeader().getWidth() & 0xFFFF, this.scanState.getFrameHeader().getMaxHorizontalSampling()));
            this.scanState.setPageIndex(TopologyRasterizer.blockCount(this.scanState.getFrameHeader().getHeight() & 0xFFFF, this.scanState.getFrameHeader().getMaxVerticalSampling()));
            this.scanState.setDepth(0);
            for (int i = 0; i < scan.componentIds.length; i++) {
                ColorComponent c = this.scanState.getFrameHeader().getComponents()[scan.componentIds[i]];
                c.setHorizontalBlocks(c.getHorizontalSampling() & 0xFF);
                c.setVerticalBlocks(c.getVerticalSampling() & 0xFF);
                c.setBlockCount(c.getBlockHeight() * c.getBlockWidth());
                int rep = c.getHorizontalBlocks();
                // Each component's id is appended once per horizontal block. Three components with
                // horizontal sampling 1 give the order [0, 1, 2] and depth 3.
                while (rep-- > 0) {
                    int index = this.scanState.getDepth();
                    this.scanState.setDepth(index + 1);
                    comps[index] = scan.componentIds[i];
                }
            }
        }
    }

    /**
     * Resets the scan's coder and feeds it the residuals, as MCUs or single samples, in the same
     * order as the writing pass in encode. It returns the blocks the coder builds from them.
     */
    private ScanBlock[] collectSymbols(ShortAccessor[] samples) {
        AccessorAnnotation encoder = this.scanCoders.get_Item(this.scanState.currentIndex);
        encoder.reset();
        boolean isMcu = this.scanState.getCurrentScan().componentIds.length > 1;
        if (isMcu) {
            int rows = TopologyRasterizer.blockCount(this.scanState.getFrameHeader().getHeight() & 0xFFFF, this.scanState.getFrameHeader().getMaxVerticalSampling());
            int cols = TopologyRasterizer.blockCount(this.scanState.getFrameHeader().getWidth() & 0xFFFF, this.scanState.getFrameHeader().getMaxHorizontalSampling());
            int[] offset = {0};
            ArrayPool<Short> blockPool = ArrayPools.create(short.class, 1);
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < cols; x++) {
                    short[] mcu = gatherBlock(x, y, samples, blockPool, offset);
                    encoder.addBlock(mcu);
                }
            }
        } else {
            ShortAccessor accessor = samples[0];
            int length = accessor.getLength();
            for (int i = 0; i < length; i++) {
                encoder.addSample(accessor.getAt(i));
            }
        }

        return encoder.getResult();
    }

    /**
     * Allocates one plane of rowCount * height shorts per frame component, so it needs initScan's
     * padded dimensions first.
     */
    private void allocateBuffers() {
        int compCount = this.scanState.getFrameHeader().getComponents().length;
        this.sampleBuffers = new ShortAccessor[compCount];
        this.bufferOwners = new BufferRegion[compCount];
        int elemCount = this.scanState.getRowCount() * this.scanState.getHeight();
        for (int i = 0; i < compCount; i++) {
            ShortBuffer buffer = this.bufferFactory.newShortStream(elemCount);
            this.sampleBuffers[i] = buffer;
            this.bufferOwners[i] = buffer;
        }
    }

    /**
     * Replaces the scan state's line buffer with a new map that starts with the keys 0 to 3, each
     * mapped to null.
     */
    private void initSymbolMap() {
        this.scanState.setLineBuffer(new ByteKeyMap<ScanBlock>());
        ByteKeyMap<ScanBlock> map = this.scanState.getLineBuffer();
        map.put((byte) 0, null);
        map.put((byte) 1, null);
        map.put((byte) 2, null);
        map.put((byte) 3, null);
    }

    /**
     * For each scan, creates a raw stream of initial size 0, a ScanStream over its source and a
     * CadFormat over that writer, appending all three at the same index.
     */
    private void createStreams(int count) {
        for (int i = 0; i < count; i++) {
            BinaryStream raw = StreamCache.allocate(0L);
            this.rawStreams.addItem(raw);
            ScanStream writer = new ScanStream(raw.getSource());
            this.scanWriters.addItem(writer);
            CadFormat reader = new CadFormat(writer);
            this.scanInputs.addItem(reader);
        }
    }
}
