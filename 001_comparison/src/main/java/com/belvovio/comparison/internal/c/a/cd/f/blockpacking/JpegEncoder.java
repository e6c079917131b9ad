/*
 * Encodes image sample planes into JPEG scans one strip at a time, with an optional analysis pass
 * that builds Huffman tables. The constructors copy the image rectangle and call initializeFrame.
 * It builds the frame header, the quantization and Huffman tables and the scan list, plus one
 * in-memory stream chain, entropy encoder, block encoder and ScanState per scan. The second
 * constructor then fits a strip to the memory budget and allocates one short plane per channel;
 * the copy constructor reuses those planes. Each writeBlocks call walks every scan over the strip
 * held in the planes: passMode 0 only analyzes blocks to derive tables, and passMode 1 writes
 * headers and coded blocks into each scan's stream. ScanState offsets map absolute rows onto the
 * strip-local planes, and takeDctResult is a separate path that collects forward DCT blocks from
 * the same planes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.core.engine.PropertyWriter;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.core.engine.common.blocks.BlockEncoder;
import com.belvovio.comparison.internal.imaging.core.engine.common.collections.Dictionary;
import com.belvovio.comparison.internal.imaging.core.engine.common.dct.ForwardDct;
import com.belvovio.comparison.internal.imaging.core.engine.common.entropy.BaselineEntropyEncoder;
import com.belvovio.comparison.internal.c.a.cd.f.huffman.EntropyEncoderBase;
import com.belvovio.comparison.internal.imaging.core.engine.common.entropy.ProgressiveEntropyEncoder;
import com.belvovio.comparison.internal.imaging.core.engine.common.exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.core.engine.common.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.core.engine.common.exceptions.OverflowException;
import com.belvovio.comparison.internal.imaging.core.engine.common.functional.delegates.Func;
import com.belvovio.comparison.internal.imaging.core.engine.common.interrupt.InterruptMonitor;
import com.belvovio.comparison.internal.imaging.core.engine.common.interrupt.InterruptToken;
import com.belvovio.comparison.internal.imaging.core.engine.common.io.Arithmetic;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelFormat;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.StreamCache;
import com.belvovio.comparison.internal.imaging.core.engine.common.io.TextElement;
import com.belvovio.comparison.internal.imaging.core.engine.common.jpeg.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.imaging.core.engine.common.jpeg.HuffmanTable;
import com.belvovio.comparison.internal.c.a.cd.f.render2.JpegFrameHeader;
import com.belvovio.comparison.internal.imaging.core.engine.common.jpeg.JpegWriter;
import com.belvovio.comparison.internal.imaging.core.engine.common.jpeg.LayoutItem;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderState;
import com.belvovio.comparison.internal.imaging.core.engine.common.jpeg.StreamSource;
import com.belvovio.comparison.internal.imaging.core.engine.common.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.imaging.core.engine.common.options.DocumentStyles;
import com.belvovio.comparison.internal.imaging.core.engine.common.options.EncodingHelper;
import com.belvovio.comparison.internal.imaging.core.engine.common.pooling.ObjectPool;
import com.belvovio.comparison.internal.imaging.core.engine.common.pooling.Pools;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling.ComponentSamplers;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling.ShortFilter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.imaging.core.engine.common.tables.CmykTables;
import com.belvovio.comparison.internal.imaging.core.engine.common.tables.JpegMath;
import com.belvovio.comparison.internal.imaging.core.engine.common.tables.StandardTables;
import com.belvovio.comparison.internal.imaging.core.engine.common.tables.YcckTables;
import com.belvovio.comparison.internal.imaging.core.engine.common.transform.DctAccumulator;
import com.belvovio.comparison.internal.imaging.core.engine.common.transform.DctResult;
import com.belvovio.comparison.internal.imaging.core.engine.errors.ImagingException;
import com.belvovio.comparison.internal.imaging.core.engine.errors.OperationInterruptedException;
import com.belvovio.comparison.internal.imaging.core.engine.fileformats.jpeg.JpegCompressionColorMode;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.engine.runtime.io.Stream;

import java.util.Iterator;

public class JpegEncoder extends PropertyWriter {
    /**
     * Memory budget source, falling back to MemoryScope.ROOT when none is passed. The sizing
     * constructor takes half of its processor memory, and releaseManagedResources hands the
     * reservation back.
     */
    private final MemoryScope memoryManager;
    /**
     * One plane per channel holding only the current strip, laid out row-major with rowCount*8
     * samples per line. Absolute sample positions are shifted by ScanState.offset on the block
     * path, or by coefficientOffset on the DCT path, so they land inside the plane.
     */
    private short[][] coefficients;
    /**
     * Copy of the image rectangle; its width and height, masked to 16 bits, become the frame
     * header dimensions.
     */
    private final Rect resourceList = new Rect();
    /**
     * One per scan, indexed by frame.currentIndex in step with blockWriters, scanStates and the
     * three stream lists.
     */
    private final ItemList<BlockEncoder> blockEncoders = new ItemList<>();
    /**
     * Samplers for the components of the current scan. prepareComponent rebuilds them for each
     * scan, and encodeBlocksFor uses them to reduce regions larger than one block.
     */
    private ComponentSamplers quantizer;
    /**
     * Entropy encoders, one per scan, baseline or progressive according to the compression type
     * chosen in initializeFrame.
     */
    private ItemList<EntropyEncoderBase> blockWriters = new ItemList<>();
    /**
     * When true, the Huffman tables are not the built-in ones: passMode 0 derives them through
     * encodeStrip and passMode 1 installs them before writing. initializeFrame sets it to false
     * only for 8-bit baseline grayscale or YCbCr.
     */
    private boolean highPrecision;
    private DocumentStyles options;
    private RenderState frame;
    /**
     * Number of MCU rows in the frame, ceil(height / (maxVerticalSampling * 8)); it bounds the
     * column counter used by interleaved and subsampled scans.
     */
    private int blockRows;
    /**
     * Block rows of 8 sample lines per strip, set to maxVerticalSampling * blocksPerStrip so a
     * strip holds whole MCU rows.
     */
    private int stripHeight = 1;
    /**
     * MCU rows per strip; the sizing constructor never sets it below 1.
     */
    private int blocksPerStrip = 1;
    /**
     * 0 selects the analysis pass that only builds Huffman tables and 1 the pass that writes scan
     * data; any other value runs neither.
     */
    private final int passMode;
    /**
     * Per-scan output chain built by createStreams: outputStreams holds the cache-backed stream,
     * encodedStreams the JpegWriter over it, and frames the CadFormat wrapping that writer. The
     * same index addresses all three lists.
     */
    private ItemList<JpegWriter> encodedStreams = new ItemList<>();
    private ItemList<BinaryStream> outputStreams = new ItemList<>();
    private ItemList<CadFormat> frames = new ItemList<>();
    /**
     * Progress and Huffman tables of each scan; see ScanState.
     */
    private ItemList<ScanState> scanStates = new ItemList<>();
    /**
     * Created on the first takeDctResult call and kept across strips so blocks from every strip
     * accumulate in one place.
     */
    private DctAccumulator dctEncoder;
    /**
     * Absolute sample index of the first sample held in the planes for takeDctResult; it grows by
     * one strip's worth on each call.
     */
    private int coefficientOffset = 0;
    /**
     * Block rows already transformed by takeDctResult; when it reaches the frame height the result
     * is built.
     */
    private int blockRowOffset = 0;
    /**
     * Set at the end of the first writeBlocks call, so in passMode 1 the block encoders, entropy
     * encoders and scan headers are initialized and written once per scan.
     */
    private boolean initialized = false;

    /**
     * Does the same work as the sizing constructor, then points the frame's output at stream,
     * which writeEncodedScans fills with all scan data.
     */
    public JpegEncoder(Rect rect, DocumentStyles options, JpegWriter stream, PixelFormat pixelFormat, int passMode, ItemList<HuffmanTable[]> tileSets, MemoryScope memoryManager) {
        this(rect, options, pixelFormat, passMode, tileSets, memoryManager);
        // Must follow the delegated constructor because initializeFrame replaces the frame.
        this.frame.setDecoderState(new CadFormat(stream));
    }

    /**
     * Builds the frame, then picks how many MCU rows fit in a strip under the memory budget and
     * allocates a strip-sized plane per channel. tileSets seed each scan's Huffman tables only
     * when it has exactly one entry per scan.
     */
    public JpegEncoder(Rect rect, DocumentStyles options, PixelFormat pixelFormat, int passMode, ItemList<HuffmanTable[]> tileSets, MemoryScope memoryManager) {
        // The rectangle is copied before initializeFrame, which reads its width and height for the
        // frame header.
        rect.copyTo(this.resourceList);
        this.passMode = passMode;
        initializeFrame(options, tileSets);
        // Only the outer array is created here; the inner planes are allocated in the loop below
        // once the strip size is known.
        this.coefficients = new short[pixelFormat.getChannelCount()][];
        this.memoryManager = memoryManager != null ? memoryManager : MemoryScope.ROOT;

        // Half of the processor memory, capped at Integer.MAX_VALUE so that the cast to int cannot
        // wrap.
        int processorMemory = (int) Math.min(this.memoryManager.getProcessorMemory(this) / 2, Integer.MAX_VALUE);

        // Bytes needed for a single MCU row of one channel at two bytes per sample. totalSize
        // scales this to all channels and is the floor when the budget is halved.
        int maxBlockSize = this.frame.getFrameHeader().getMaxVerticalSampling() * this.frame.getRowCount() * 64 * 2;
        int totalSize = maxBlockSize * pixelFormat.getChannelCount();
        long requestedBlockSize = maxBlockSize;
        boolean allocated = false;
        // On allocation failure the memory budget is halved and the strip size recalculated.
        while (!allocated) {
            try {
                // Bytes per channel for the whole image at two bytes per sample.
                requestedBlockSize = (long) this.frame.getHeight() * this.frame.getRowCount() * 64L * 2L;
                // Example: frame height 100 block rows, rowCount 200, 3 channels and a budget of
                // 2,000,000. That gives 100*200*64*2 = 2,560,000 bytes per channel, times 3 times
                // 2 = 15,360,000, so rounding up the division yields 8 strips.
                long countOfRequestedBlocks = Arithmetic.divideRoundUp(requestedBlockSize * pixelFormat.getChannelCount() * 2L, processorMemory);
                if (countOfRequestedBlocks > 1L) {
                    // Continuing the example with maxVerticalSampling 2: 100 / (8 * 2) = 6 MCU
                    // rows per strip, and max keeps it at 1 or more.
                    this.blocksPerStrip = MathUtils.max(1, this.frame.getHeight() / ((int) countOfRequestedBlocks * this.frame.getFrameHeader().getMaxVerticalSampling()));
                } else {
                    // A single strip suffices, so blocksPerStrip takes the frame height in block
                    // rows and stripHeight below covers at least the whole frame.
                    this.blocksPerStrip = this.frame.getHeight();
                }
                this.stripHeight = this.frame.getFrameHeader().getMaxVerticalSampling() * this.blocksPerStrip;
                // From here requestedBlockSize counts shorts per plane for one strip; with
                // stripHeight 12 and rowCount 200 that is 12*200*64 = 153,600.
                requestedBlockSize = (long) this.stripHeight * this.frame.getRowCount() * 64L;
                short[][] dctCoeffs = getCoefficients();
                for (int i = 0; i < pixelFormat.getChannelCount(); i++) {
                    // An OutOfMemoryError thrown by any of these allocations is caught below, and
                    // the loop retries with a smaller strip.
                    dctCoeffs[i] = new short[(int) requestedBlockSize];
                }
                allocated = true;
            } catch (OutOfMemoryError e) {
                // A retry happens only while blocksPerStrip is above 1 and the last requested size
                // differs from maxBlockSize. Otherwise the failure surfaces as ImagingException
                // with the error as its cause.
                if (this.blocksPerStrip != 1 && requestedBlockSize != maxBlockSize) {
                    // Halving the budget raises the strip count on the next pass and so shrinks
                    // each plane, but the budget never drops below totalSize.
                    processorMemory = MathUtils.max(processorMemory >> 1, totalSize);
                    continue;
                }
                throw new ImagingException("Not enough memory to process jpeg file.", e);
            }
        }
    }

    /**
     * Creates an encoder for another pass over the same strip data. It reuses the source's
     * rectangle, memory scope and strip sizing, rebuilds the frame with the given options, tables
     * and passMode, and sends its output to stream.
     */
    public JpegEncoder(JpegEncoder encoder, DocumentStyles options, JpegWriter stream, ItemList<HuffmanTable[]> tileSets, int passMode) {
        encoder.resourceList.copyTo(this.resourceList);
        this.passMode = passMode;
        initializeFrame(options, tileSets);
        // The outer array is new, but its entries are the source's planes. Samples placed through
        // either encoder are seen by both, while clearing entries in one encoder's array leaves
        // the other's intact.
        short[][] dctCoefficients = encoder.getCoefficients();
        this.coefficients = new short[dctCoefficients.length][];
        System.arraycopy(dctCoefficients, 0, this.coefficients, 0, dctCoefficients.length);
        this.memoryManager = encoder.memoryManager;
        // Strip sizing is taken over unchanged so both encoders read strips of the same shape from
        // the shared planes.
        this.blocksPerStrip = encoder.blocksPerStrip;
        this.stripHeight = encoder.stripHeight;
        this.frame.setDecoderState(new CadFormat(stream));
    }

    /**
     * Deep-clones each scan's Huffman tables, skipping scans that have none, so another encoder
     * can be seeded without sharing mutable tables. initializeFrame uses such a list only when its
     * size equals the scan count, which holds only if no scan was skipped here.
     */
    public final ItemList<HuffmanTable[]> collectScanTables() {
        ItemList<HuffmanTable[]> items = new ItemList<>();
        int scanCount = this.frame.getPixels().size();
        for (int i = 0; i < scanCount; i++) {
            HuffmanTable[] tables = this.scanStates.get_Item(i).tables;
            if (tables != null) {
                HuffmanTable[] clonedTables = new HuffmanTable[tables.length];
                int length = tables.length;
                for (int j = 0; j < length; j++) {
                    clonedTables[j] = tables[j].deepClone();
                }
                items.addItem(clonedTables);
            }
        }
        return items;
    }

    public final int getStripHeight() {
        return this.stripHeight;
    }

    public final RenderState getFrame() {
        return this.frame;
    }

    public final short[][] getCoefficients() {
        return this.coefficients;
    }

    public final DocumentStyles getOptions() {
        return this.options;
    }

    /**
     * Encodes the strip currently held in the planes, visiting every scan in order. A scan's
     * ScanState moves forward by one strip whenever that scan is analyzed or written. In passMode
     * 1 the coded blocks go into per-scan streams, and after the last strip those streams are
     * copied to the output.
     */
    public final void writeBlocks() {
        // Number of 8-line block rows in the whole image, e.g. height 100 gives 13. This local
        // count, not the MCU-row field, bounds the row counter and marks the end of a scan.
        int blockRows = JpegMath.divideRoundUp(this.frame.getFrameHeader().getHeight() & 0xffff, 8);
        // Pool of 64-sample blocks shared by all scans of this call; encodeBlocksFor fills the
        // block arrays rented from it.
        ObjectPool<short[]> blockPool = Pools.create(short[].class, 0, new Func<short[]>() {
            public short[] create() {
                return new short[64];
            }

            @Override
            public Object invoke() {
                return create();
            }
        });
        ObjectPool<Short> shortPool = Pools.createArrayPool(short.class, 1);

        // frame.currentIndex selects the scan for prepareComponent, encodeBlocksFor and every
        // per-scan list, so it is reset before the loop.
        this.frame.currentIndex = 0;
        while (this.frame.currentIndex < this.frame.getPixels().size()) {
            // Sets the MCU layout and samplers for this scan, and collects or emits Huffman tables
            // according to passMode, before any block is processed.
            prepareComponent();
            // Only passMode 1 writes blocks; in passMode 0 prepareComponent has already analyzed
            // this strip.
            if (this.passMode == 1) {
                LayoutItem item = (LayoutItem) this.frame.getPixels().get_Item(this.frame.currentIndex);
                BlockEncoder blockEncoder = this.blockEncoders.get_Item(this.frame.currentIndex);
                EntropyEncoderBase blockWriter = this.blockWriters.get_Item(this.frame.currentIndex);
                // First call only: initialize both encoders and write the scan header into this
                // scan's stream.
                if (!this.initialized) {
                    blockEncoder.initialize();
                    blockWriter.initialize();
                    LayoutItem.writeScanHeader(this.encodedStreams.get_Item(this.frame.currentIndex), this.frame.getFrameHeader(), (LayoutItem) this.frame.getPixels().get_Item(this.frame.currentIndex));
                }
                ScanState state = this.scanStates.get_Item(this.frame.currentIndex);
                // Clamps the strip to the MCU rows left: with blocksPerStrip 6 and 7 MCU rows, the
                // second call starts at column 6 and takes 1.
                int columns = state.column + this.blocksPerStrip > this.blockRows ? this.blockRows - state.column : this.blocksPerStrip;
                // Same clamp in 8-line block rows: with 13 rows and stripHeight 12, the first call
                // takes 12 and the second takes 1.
                int rows = state.row + this.stripHeight > blockRows ? blockRows - state.row : this.stripHeight;

                // Interleaved scans step through MCU rows, while single-component scans step
                // through block rows.
                boolean isColumnMode = item.componentIndices.length > 1;

                // A progressive single-component scan whose component has fewer block rows than
                // the frame also steps by MCU rows, the counter interleaved scans use. Example:
                // frame height 14 and blocksPerColumn 7 give a ratio of 2.
                if (!isColumnMode && this.frame.getFrameHeader().isProgressive()) {
                    ColorComponent component = this.frame.getFrameHeader().getComponents()[item.componentIndices[0]];
                    if (this.frame.getHeight() / component.getBlocksPerColumn() > 1) {
                        isColumnMode = true;
                    }
                }

                // The range starts at the scan's saved position, so consecutive calls continue
                // where the previous strip ended.
                int from = isColumnMode ? state.column : state.row;
                int lim = isColumnMode ? from + columns : from + rows;
                InterruptToken toggle = InterruptMonitor.getCurrent();
                for (int i = from; i < lim; i++) {
                    // Interruption is checked every 100 rows, including row 0.
                    if (i % 100 == 0 && toggle.isInterrupted()) {
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    }
                    int blockCount = this.frame.getFrameHeader().getMcusPerLine();
                    for (int j = 0; j < blockCount; j++) {
                        // Each MCU is gathered from the planes, run through the block encoder,
                        // then entropy coded into the scan's stream.
                        blockWriter.encode(blockEncoder.process(encodeBlocksFor(j, i, blockPool, shortPool)));
                    }
                }
                // offset counts the samples of all strips already consumed, here rows block rows
                // of rowCount*64 samples, so the next strip's data can start at plane index 0.
                state.offset += rows * this.frame.getRowCount() * 64;
                state.column += columns;
                state.row += rows;
                // The entropy encoder is finished once the scan has covered every block row.
                if (state.row == blockRows) {
                    blockWriter.finish();
                }
            }
            this.frame.currentIndex++;
        }
        this.initialized = true;
        // Output is assembled only after the last strip. Scan 0 stands for all scans here because
        // each scan advances by the same number of rows per call.
        if (this.scanStates.get_Item(0).row == blockRows) {
            writeEncodedScans();
        }
    }

    /**
     * Forward-transforms the current strip of every plane into the accumulator. It returns the
     * collected result after the call that reaches the last block row, and null before that. Each
     * call reads the strip that follows the previous one, starting at plane index 0, and keeps its
     * own offsets, separate from ScanState.
     */
    public final DctResult takeDctResult() {
        int length = getCoefficients().length;
        // The plane count is made equal to the number of coefficient planes before the accumulator
        // is sized from it.
        this.frame.getColorTable().getPlanes().setCount(length);
        if (this.dctEncoder == null) {
            this.dctEncoder = new DctAccumulator(this.frame.getColorTable().getPlanes());
        }
        // Example: frame height 14 and stripHeight 12 give 12 block rows on the first call and 2
        // on the second.
        int linesToProcess = this.blockRowOffset + this.stripHeight > this.frame.getHeight() ? this.frame.getHeight() - this.blockRowOffset : this.stripHeight;
        int modeBlockRow = this.blockRowOffset + linesToProcess;
        int modeBlockRowStart = this.blockRowOffset;
        int nColorComponents = this.frame.getColorTable().getPlanes().getCount();
        int nBlockColumns = this.frame.getRowCount();
        for (int cIndex = 0; cIndex < nColorComponents; ++cIndex) {
            for (int blockRow = modeBlockRowStart; blockRow < modeBlockRow; ++blockRow) {
                int blockRowOffset = blockRow * 8;
                for (int blockColumn = 0; blockColumn < nBlockColumns; ++blockColumn) {
                    // Each 8x8 block is read by gatherBlock at sample column blockColumn*8 and
                    // line blockRow*8, both absolute positions.
                    double[] dctBlock = ForwardDct.transform(gatherBlock(cIndex, blockColumn * 8, blockRowOffset));
                    this.dctEncoder.add(cIndex, dctBlock);
                }
            }
        }
        // Keeps gatherBlock's absolute indices inside the strip-sized plane on the next call.
        this.coefficientOffset += linesToProcess * this.frame.getRowCount() * 64;
        this.blockRowOffset += linesToProcess;
        // linesCount is the number of blocks per plane, and linesCount*64 is the number of
        // coefficients.
        if (this.blockRowOffset == this.frame.getHeight()) {
            int linesCount = nBlockColumns * this.frame.getHeight();
            return this.dctEncoder.build(linesCount, linesCount * 64);
        }
        return null;
    }

    /**
     * Builds everything that depends on options: color table, quantization and Huffman tables, the
     * frame header with precision, size and block counts, and the scan list. It also creates the
     * per-scan streams, entropy encoders, block encoders and ScanStates. Unsupported bit depths
     * throw OverflowException, and unknown color or compression types throw
     * ArgumentOutOfRangeException.
     */
    public final void initializeFrame(DocumentStyles options, ItemList<HuffmanTable[]> initialTables) {
        this.options = options;
        this.frame = new RenderState();
        // The options object is used directly when it already is an EncodingHelper; otherwise one
        // is built around it.
        this.frame.setColorTable(TypeUtils.as(this.options, EncodingHelper.class) != null
                ? TypeUtils.as(this.options, EncodingHelper.class) : new EncodingHelper(this.options));
        // RGB with JFIF data is encoded as YCbCr.
        JpegCompressionColorMode encoderColorMode = options.getColorType() == JpegCompressionColorMode.Rgb && options.getJfif() != null
                ? JpegCompressionColorMode.YCbCr : options.getColorType();
        switch (encoderColorMode) {
            case Grayscale:
                switch (this.options.getCompressionType()) {
                    case 0: {
                        setupTables(true);
                        // The bit depth is compared as an unsigned byte. 8 bits keeps the built-in
                        // Huffman tables and clears highPrecision; 12 bits sets highPrecision so
                        // the tables come from analysis.
                        if ((options.getBitsPerChannel() & 0xff) == 8) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -64, grayComponentInfos()));
                            // setupGrayTables fills the Huffman dictionary that setupTables just
                            // created, so it must run after setupTables.
                            setupGrayTables();
                            this.highPrecision = false;
                        } else if ((options.getBitsPerChannel() & 0xff) == 12) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -63, grayComponentInfos()));
                            this.highPrecision = true;
                        } else {
                            throw new OverflowException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        ItemList<LayoutItem> lout = createGrayScan();
                        this.frame.setPixels(lout);
                        int countScans = lout.size();
                        // One output chain and one entropy encoder per scan, matched by index.
                        createStreams(countScans);
                        for (int i = 0; i < countScans; i++) {
                            CadFormat writer = frames.get_Item(i);
                            blockWriters.addItem(new BaselineEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }
                    case 1:
                        setupTables(false);
                        this.frame.setFrameHeader(new JpegFrameHeader((byte) -62, grayComponentInfos()));
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createGrayProgressiveScans());
                        this.highPrecision = true;
                        createStreams(this.frame.getPixels().size());

                        for (int i = 0; i < this.frame.getPixels().size(); i++) {
                            CadFormat writer2 = frames.get_Item(i);
                            blockWriters.addItem(new ProgressiveEntropyEncoder(this.frame, writer2));
                        }
                        break;

                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case YCbCr: {
                switch (this.options.getCompressionType()) {
                    case 0: {
                        setupTables(true);
                        if ((options.getBitsPerChannel() & 0xff) == 8) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -64, ycbcrComponentInfos()));
                            setupGrayTables();
                            this.highPrecision = false;
                        } else if ((options.getBitsPerChannel() & 0xff) == 12) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -63, ycbcrComponentInfos()));
                            this.highPrecision = true;
                        } else {
                            throw new OverflowException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createYcbcrScan());
                        createStreams(this.frame.getPixels().size());
                        int scanCount = this.frame.getPixels().size();
                        for (int i = 0; i < scanCount; i++) {
                            CadFormat writer = frames.get_Item(i);
                            blockWriters.addItem(new BaselineEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }

                    case 1: {
                        setupTables(false);
                        this.frame.setFrameHeader(new JpegFrameHeader((byte) -62, ycbcrComponentInfos()));
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createYcbcrProgressiveScans());
                        this.highPrecision = true;
                        createStreams(this.frame.getPixels().size());
                        int scanCount = this.frame.getPixels().size();
                        for (int i = 0; i < scanCount; i++) {
                            CadFormat writer = this.frames.get_Item(i);
                            this.blockWriters.addItem(new ProgressiveEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            }
            case Ycck: {
                // YCCK output throws ArgumentException unless both an RGB and a CMYK ICC profile
                // are set.
                if (!(this.options.getRgbIccProfile() != null && this.options.getCmykIccProfile() != null)) {
                    throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
                }
                // YCCK and CMYK use their own two quantization tables and never install built-in
                // Huffman tables, so highPrecision is set for every depth and compression type.
                setupYcckTables();
                this.highPrecision = true;
                switch (this.options.getCompressionType()) {
                    case 0: {
                        if ((options.getBitsPerChannel() & 0xff) == 8) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -64, cmykComponentInfos()));
                        } else if ((options.getBitsPerChannel() & 0xff) == 12) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -63, cmykComponentInfos()));
                        } else {
                            throw new OverflowException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createCmykScan());
                        createStreams(this.frame.getPixels().size());
                        int scanCount = this.frame.getPixels().size();
                        for (int i = 0; i < scanCount; i++) {
                            CadFormat writer = frames.get_Item(i);
                            blockWriters.addItem(new BaselineEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }
                    case 1: {
                        this.frame.setFrameHeader(new JpegFrameHeader((byte) -62, cmykComponentInfos()));
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createCmykProgressiveScans());
                        this.createStreams(this.frame.getPixels().size());
                        int scanCount = this.frame.getPixels().size();
                        for (int i = 0; i < scanCount; i++) {
                            CadFormat writer = this.frames.get_Item(i);
                            this.blockWriters.addItem(new ProgressiveEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            }
            case Cmyk: {
                setupCmykTables();
                this.highPrecision = true;
                switch (this.options.getCompressionType()) {
                    case 0: {
                        if ((options.getBitsPerChannel() & 0xff) == 8) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -64, cmykComponentInfos()));
                        } else if ((options.getBitsPerChannel() & 0xff) == 12) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -63, cmykComponentInfos()));
                        } else {
                            throw new OverflowException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createCmykScan());
                        this.createStreams(this.frame.getPixels().size());
                        int scanCount = this.frame.getPixels().size();
                        for (int i = 0; i < scanCount; i++) {
                            CadFormat writer = this.frames.get_Item(i);
                            this.blockWriters.addItem(new BaselineEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }
                    case 1: {
                        this.frame.setFrameHeader(new JpegFrameHeader((byte) -62, cmykComponentInfos()));
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createCmykProgressiveScans());
                        this.createStreams(this.frame.getPixels().size());
                        int scanCount = this.frame.getPixels().size();
                        for (int i = 0; i < scanCount; i++) {
                            CadFormat writer = this.frames.get_Item(i);
                            this.blockWriters.addItem(new ProgressiveEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            }
            case Rgb: {
                // RGB installs a single quantization table and, as with CMYK, relies on analyzed
                // Huffman tables.
                setupRgbTables();
                this.highPrecision = true;
                switch (this.options.getCompressionType()) {
                    case 0: {
                        if ((options.getBitsPerChannel() & 0xff) == 8) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -64, rgbComponentInfos()));
                        } else if ((options.getBitsPerChannel() & 0xff) == 12) {
                            this.frame.setFrameHeader(new JpegFrameHeader((byte) -63, rgbComponentInfos()));
                        } else {
                            throw new OverflowException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createRgbScan());
                        this.createStreams(this.frame.getPixels().size());
                        for (int i = 0; i < this.frame.getPixels().size(); i++) {
                            CadFormat writer = this.frames.get_Item(i);
                            this.blockWriters.addItem(new BaselineEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }
                    case 1: {
                        this.frame.setFrameHeader(new JpegFrameHeader((byte) -62, rgbComponentInfos()));
                        this.frame.getFrameHeader().setPrecision(options.getBitsPerChannel());
                        this.frame.setPixels(createRgbProgressiveScans());
                        this.createStreams(this.frame.getPixels().size());
                        for (int i = 0; i < this.frame.getPixels().size(); i++) {
                            CadFormat writer = this.frames.get_Item(i);
                            this.blockWriters.addItem(new ProgressiveEntropyEncoder(this.frame, writer));
                        }
                        break;
                    }
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            }
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }
        // From here every color mode follows the same steps: frame size, maximum sampling and
        // block counts.
        JpegFrameHeader frameHeader = this.frame.getFrameHeader();
        // Width and height are truncated to 16 bits.
        frameHeader.setWidth(this.resourceList.getWidth() & 0xffff);
        frameHeader.setHeight(this.resourceList.getHeight() & 0xffff);
        for (ColorComponent component : frameHeader.getComponents()) {
            // The maximum sampling factors are the largest across all components; per-component
            // block counts below divide by them.
            frameHeader.setMaxHorizontalSampling(MathUtils.max(frameHeader.getMaxHorizontalSampling(), component.getHorizontalSampling() & 0xff));
            frameHeader.setMaxVerticalSampling(MathUtils.max(frameHeader.getMaxVerticalSampling(), component.getVerticalSampling() & 0xff));
        }
        for (ColorComponent component : frameHeader.getComponents()) {
            // Example: width 100, with one component at horizontal sampling 2 and the others at 1.
            // The maximum is 2, so the first gets ceil(100*2/16) = 13 blocks per line and the
            // others ceil(100/16) = 7.
            component.blocksPerLine = JpegMath.divideRoundUp((frameHeader.getWidth() & 0xffff) * (component.getHorizontalSampling() & 0xff), frameHeader.getMaxHorizontalSampling() * 8);
            component.setBlocksPerColumn(JpegMath.divideRoundUp((frameHeader.getHeight() & 0xffff) * (component.getVerticalSampling() & 0xff), frameHeader.getMaxVerticalSampling() * 8));
        }
        // MCU rows: ceil(height / (maxVerticalSampling*8)), e.g. 100 / 16 rounds up to 7.
        this.blockRows = JpegMath.divideRoundUp(frameHeader.getHeight() & 0xffff, frameHeader.getMaxVerticalSampling() * 8);
        // Height and width are padded to whole MCUs, and dividing by 8 gives the frame's block
        // rows (frame height) and block columns (row count). Example: 100 with sampling 2 pads to
        // 112 and yields 14.
        int blockColumns = JpegMath.roundUp(frameHeader.getHeight() & 0xffff, frameHeader.getMaxVerticalSampling() * 8);
        int blockRows = JpegMath.roundUp(frameHeader.getWidth() & 0xffff, frameHeader.getMaxHorizontalSampling() * 8);
        this.frame.setHeight(blockColumns / 8);
        this.frame.setRowCount(blockRows / 8);
        ItemList<LayoutItem> pixels = this.frame.getPixels();
        for (int i = 0; i < pixels.size(); i++) {
            blockEncoders.addItem(new BlockEncoder(this.frame));
            HuffmanTable[] initTables = null;
            // Seed tables are used only when there is one entry per scan; otherwise every
            // ScanState starts without tables.
            if (initialTables != null && initialTables.size() == pixels.size()) {
                initTables = initialTables.get_Item(i);
            }
            scanStates.addItem(new ScanState(initTables));
        }
    }

    /**
     * Repeats initializeFrame's highPrecision decision from options alone, without building a
     * frame. Unlike initializeFrame it returns false for unknown color or compression types
     * instead of throwing. It still throws OverflowException for baseline grayscale or YCbCr at a
     * depth other than 8 or 12.
     */
    public static boolean requiresHighPrecision(DocumentStyles options) {
        boolean b = false;
        JpegCompressionColorMode mode = (options.getColorType() == JpegCompressionColorMode.Rgb && options.getJfif() != null)
                ? JpegCompressionColorMode.YCbCr
                : options.getColorType();
        switch (mode) {
            case Rgb:
                b = true;
                break;
            case Cmyk:
                b = true;
                break;
            case Ycck:
                b = true;
                break;
            case YCbCr:
                switch (options.getCompressionType()) {
                    case 0:
                        if ((options.getBitsPerChannel() & 0xff) == 8) {
                            b = false;
                        } else if ((options.getBitsPerChannel() & 0xff) == 12) {
                            b = true;
                        } else {
                            throw new OverflowException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        break;
                    case 1:
                        b = true;
                        break;
                    default: break;
                }
                break;
            case Grayscale:
                switch (options.getCompressionType()) {
                    case 0:
                        if ((options.getBitsPerChannel() & 0xff) == 8) {
                            b = false;
                        } else if ((options.getBitsPerChannel() & 0xff) == 12) {
                            b = true;
                        } else {
                            throw new OverflowException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        break;
                    case 1:
                        b = true;
                        break;
                    default: break;
                }
                break;
            default:
                break;
        }

        return b;
    }

    /**
     * Closes each scan's streams that are not already disposed, drops the strip planes and the
     * color table, and nulls the per-scan lists and the frame, so the encoder must not be used
     * afterwards. The memory reservation is returned before the base class releases its own
     * resources.
     */
    @Override
    protected void releaseManagedResources() {
        int count = this.frame.getPixels().size();
        for (int i = 0; i < count; i++) {
            JpegWriter memoryStream = this.encodedStreams.get_Item(i);
            if (memoryStream != null && !memoryStream.getDisposed()) {
                memoryStream.close();
            }
            BinaryStream stream = this.outputStreams.get_Item(i);
            if (stream != null && !stream.getDisposed()) {
                stream.close();
            }
        }
        // Entries are cleared in this encoder's own outer array; another encoder sharing the
        // planes keeps its references.
        short[][] coeffList = getCoefficients();
        for (int i = 0, length = coeffList.length; i < length; i++) {
            coeffList[i] = null;
        }
        EncodingHelper colorTable = this.frame.getColorTable();
        if (colorTable != null) {
            colorTable.close();
            this.frame.setColorTable((EncodingHelper) null);
        }

        this.frames.clear();
        this.encodedStreams.clear();
        this.outputStreams.clear();
        this.scanStates.clear();
        blockWriters.clear();
        this.frames = null;
        this.outputStreams = null;
        this.encodedStreams = null;
        this.coefficients = (short[][]) null;
        this.frame = null;
        this.scanStates = null;
        this.blockWriters = null;
        this.quantizer = null;

        // Gives back the processor memory this encoder was counted against during strip sizing.
        if (this.memoryManager != null) {
            this.memoryManager.releaseProcessorMemory(this);
        }
        super.releaseManagedResources();
    }

    /**
     * Four components for CMYK and YCCK, with first arguments 1 to 4; the middle two differ from
     * the outer two in their last three arguments.
     */
    private static ColorComponent[] cmykComponentInfos() {
        ColorComponent[] colorComponents = new ColorComponent[4];
        colorComponents[0] = new ColorComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        colorComponents[1] = new ColorComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        colorComponents[2] = new ColorComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        colorComponents[3] = new ColorComponent((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return colorComponents;
    }

    /**
     * Three components with first arguments 0 to 2 and otherwise identical arguments.
     */
    private static ColorComponent[] rgbComponentInfos() {
        ColorComponent[] colorComponents = new ColorComponent[3];
        colorComponents[0] = new ColorComponent((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        colorComponents[1] = new ColorComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        colorComponents[2] = new ColorComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return colorComponents;
    }

    /**
     * Three components; the first differs from the other two in its second through sixth
     * arguments.
     */
    private static ColorComponent[] ycbcrComponentInfos() {
        ColorComponent[] colorComponents = new ColorComponent[3];
        colorComponents[0] = new ColorComponent((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
        colorComponents[1] = new ColorComponent((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        colorComponents[2] = new ColorComponent((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        return colorComponents;
    }

    private static ColorComponent[] grayComponentInfos() {
        ColorComponent[] colorComponents = new ColorComponent[1];
        colorComponents[0] = new ColorComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return colorComponents;
    }

    /**
     * Gathers the blocks of one MCU of the current scan from the strip planes into a pooled array,
     * in the order the scan lists its components. column is the MCU index within the line and row
     * is the counter from writeBlocks or encodeStrip. Regions larger than one block pass through
     * the scan's sampler first.
     */
    private short[][] encodeBlocksFor(int column, int row, ObjectPool<short[]> blocksPool, ObjectPool<Short> coefficientPool) {
        LayoutItem scan = (LayoutItem) frame.getPixels().get_Item(frame.currentIndex);
        int componentWidth = scan.getMcuWidth();
        int componentHeight = scan.getMcuHeight();
        // Absolute sample index of the strip's first sample, subtracted below so addresses fall
        // inside the strip plane.
        int scPosition = scanStates.get_Item(frame.currentIndex).offset;
        int index = 0;
        boolean interleaved = scan.componentIndices.length != 1;
        int blockStride = frame.getRowCount() * 8;
        // The rented array holds one 64-sample block per slot of the MCU; index walks these slots
        // across all components.
        short[][] result = (short[][]) blocksPool.rent(frame.getBlocksInMcu());
        for (int k = 0; k < scan.componentIndices.length; k++) {
            int componentDstPoint = 0;
            int particularComponentIndex = scan.componentIndices[k];
            ColorComponent particularComponent = frame.getFrameHeader().getComponents()[particularComponentIndex];
            ShortFilter samplingSampler = this.quantizer.getSampler(k);
            // For a single-component scan the region is the ratio of frame blocks to component
            // blocks. With rowCount 14 and blocksPerLine 7 that is 2 across, so a 2x2 group of
            // frame blocks feeds one coded block.
            if (!interleaved) {
                componentWidth = frame.getRowCount() / particularComponent.blocksPerLine;
                componentHeight = frame.getHeight() / particularComponent.getBlocksPerColumn();
            }
            int block8Height = 8 * componentHeight;
            int block8Stride = 8 * componentWidth;
            // Start of the region: row*block8Height lines down and column*block8Stride samples
            // across, in a plane whose lines are blockStride samples long. Example: blockStride
            // 1600, a 2x2 region, row 3 and column 5 give 3*16*1600 + 5*16 = 76,880, minus the
            // strip offset.
            int block8RowIndex = row * block8Height * blockStride + column * block8Stride - scPosition;
            int blockElementsCount = componentWidth * componentHeight * 64;
            // Holds the whole region, componentWidth*componentHeight*64 samples, copied line by
            // line below.
            short[] stripeBlockBuffer = (short[]) coefficientPool.rent(blockElementsCount);
            for (int line = 0; line < block8Height; line++) {
                System.arraycopy(coefficients[particularComponentIndex], block8RowIndex, stripeBlockBuffer, componentDstPoint, block8Stride);
                componentDstPoint += block8Stride;
                block8RowIndex += blockStride;
            }
            // A 1x1 region already is one block and is copied without sampling.
            if (componentWidth == 1 && componentHeight == 1) {
                System.arraycopy(stripeBlockBuffer, 0, result[index++], 0, 64);
            } else {
                int horizontalStripeCount = componentWidth * 8;
                // The sampler works on the region buffer in place. Its output is then cut into 8x8
                // blocks, reading rows of horizontalStripeCount samples, with as many blocks as
                // the component's MCU width and height.
                samplingSampler.downsample(stripeBlockBuffer, 0, blockElementsCount, horizontalStripeCount);
                int verticalStripeCount = particularComponent.getMcuHeight() * 8;
                int horizontalStripeLimit = particularComponent.getMcuWidth() * 8;
                for (int dst = 0; dst < verticalStripeCount; dst += 8) {
                    for (int blocksCount = 0; blocksCount < horizontalStripeLimit; blocksCount += 8) {
                        short[] block8 = result[index++];
                        // Top-left of the block: dst lines down and blocksCount samples across in
                        // the region buffer.
                        int ptr = horizontalStripeCount * dst + blocksCount;
                        int count = 0;
                        int ind = 0;
                        while (ind < 8) {
                            System.arraycopy(stripeBlockBuffer, ptr, block8, count, 8);
                            ptr += horizontalStripeCount;
                            count += 8;
                            ind++;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Concatenates each scan's coded bytes into the frame's output writer in scan order, in
     * passMode 1 only. Each stream is rewound first because writing left its position at the end.
     */
    private void writeEncodedScans() {
        if (this.passMode == 1) {
            JpegWriter target = this.frame.getDecoderState().getWriter();
            int count = frame.getPixels().size();
            int i = 0;
            while (i < count) {
                Stream stream = encodedStreams.get_Item(i).getBaseStream();
                stream.setPosition(0L);
                TextElement.copy(stream, target);
                i++;
            }
        }
    }

    /**
     * Analysis counterpart of the passMode 1 loop in writeBlocks. It walks the same rows of the
     * current strip for the current scan, feeds each processed MCU to the entropy encoder's
     * analysis, and advances the same ScanState. It returns tables built from the collected
     * statistics after the scan's last block row, and null for earlier strips.
     */
    private HuffmanTable[] encodeStrip() {
        BlockEncoder blockEncoder = blockEncoders.get_Item(frame.currentIndex);
        EntropyEncoderBase blockWriter = blockWriters.get_Item(frame.currentIndex);
        // Initialization is checked on each call because analysis of one scan spans several
        // writeBlocks calls.
        if (!blockEncoder.isInitialized()) {
            blockEncoder.initialize();
        }
        if (!blockWriter.isAnalysisInitialized()) {
            blockWriter.initializeAnalysis();
        }
        LayoutItem currentItem = frame.getCurrentItem();
        ScanState scanState = scanStates.get_Item(frame.currentIndex);
        // Uses the same block-row clamp, MCU-row clamp and row-versus-column choice as
        // writeBlocks, so both passes visit the blocks in the same order.
        int blockRows = JpegMath.divideRoundUp(frame.getFrameHeader().getHeight() & 0xffff, 8);
        int columns = scanState.column + blocksPerStrip > this.blockRows ? this.blockRows - scanState.column : blocksPerStrip;
        int rows = scanState.row + stripHeight > blockRows ? blockRows - scanState.row : stripHeight;
        boolean horizontalMode = currentItem.componentIndices.length > 1;
        if (!horizontalMode) {
            if (frame.getFrameHeader().isProgressive()) {
                ColorComponent particularComponent = frame.getFrameHeader().getComponents()[currentItem.componentIndices[0]];
                if ((frame.getHeight() / particularComponent.getBlocksPerColumn()) > 1) {
                    horizontalMode = true;
                }
            }
        }

        int from = horizontalMode ? scanState.column : scanState.row;
        int to = horizontalMode ? from + columns : from + rows;
        InterruptToken toggle = InterruptMonitor.getCurrent();
        // A fresh block pool per strip, as in writeBlocks.
        ObjectPool<short[]> blockPool = Pools.create(short[].class, 0, new Func<short[]>() {
            public short[] create() {
                return new short[64];
            }

            @Override
            public Object invoke() {
                return create();
            }
        });
        ObjectPool<Short> shortPool = Pools.createArrayPool(short.class, 1);

        for (int i = from; i < to; i++) {
            if (((i % 100) == 0) && toggle.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }
            for (int j = 0; j < frame.getFrameHeader().getMcusPerLine(); j++) {
                short[][] blockLine = encodeBlocksFor(j, i, blockPool, shortPool);
                blockWriter.analyze(blockEncoder.process(blockLine));
            }
        }

        // This is the only place ScanState advances in passMode 0, since writeBlocks writes no
        // blocks in that mode.
        scanState.offset += rows * this.frame.getRowCount() * 64;
        scanState.column += columns;
        scanState.row += rows;
        // prepareComponent stores the return value on every strip, so scan tables become non-null
        // only once the final strip has been analyzed.
        if (scanState.row == blockRows) {
            return blockWriter.buildTables();
        }
        return null;
    }

    /**
     * Baseline CMYK and YCCK encode all four components in one interleaved scan.
     */
    private static ItemList<LayoutItem> createCmykScan() {
        ItemList<LayoutItem> items = new ItemList<>();
        LayoutItem item = new LayoutItem();
        item.componentIndices = new int[]{0, 1, 2, 3};

        items.addItem(item);
        return items;
    }

    private static ItemList<LayoutItem> createRgbScan() {
        ItemList<LayoutItem> items = new ItemList<>();
        LayoutItem item = new LayoutItem();
        item.componentIndices = new int[]{0, 1, 2};

        items.addItem(item);
        return items;
    }

    /**
     * Six progressive passes, each made of one non-interleaved scan per component in component
     * order, for 24 scans in all.
     */
    private static ItemList<LayoutItem> createCmykProgressiveScans() {
        ItemList<LayoutItem> items = new ItemList<>();
        int i;
        for (i = 0; i < 4; i++) {
            LayoutItem item = new LayoutItem((byte) 0, (byte) 0, 0, 1, 1);
            item.componentIndices = new int[]{i};
            items.addItem(item);
        }
        for (i = 0; i < 4; i++) {
            LayoutItem item2 = new LayoutItem((byte) 1, (byte) 5, 0, 2, 1);
            item2.componentIndices = new int[]{i};
            items.addItem(item2);
        }
        for (i = 0; i < 4; i++) {
            LayoutItem item3 = new LayoutItem((byte) 6, (byte) 63, 0, 2, 1);
            item3.componentIndices = new int[]{i};
            items.addItem(item3);
        }
        for (i = 0; i < 4; i++) {
            LayoutItem item4 = new LayoutItem((byte) 1, (byte) 63, 2, 1, 1);
            item4.componentIndices = new int[]{i};
            items.addItem(item4);
        }
        for (i = 0; i < 4; i++) {
            LayoutItem item5 = new LayoutItem((byte) 0, (byte) 0, 1, 0, 1);
            item5.componentIndices = new int[]{i};
            items.addItem(item5);
        }
        for (i = 0; i < 4; i++) {
            LayoutItem item6 = new LayoutItem((byte) 1, (byte) 63, 1, 0, 1);
            item6.componentIndices = new int[]{i};
            items.addItem(item6);
        }
        return items;
    }

    /**
     * Same six-pass pattern as CMYK over three components, giving 18 scans.
     */
    private static ItemList<LayoutItem> createRgbProgressiveScans() {
        ItemList<LayoutItem> items = new ItemList<>();
        int i;
        for (i = 0; i < 3; i++) {
            LayoutItem item = new LayoutItem((byte) 0, (byte) 0, 0, 1, 1);
            item.componentIndices = new int[]{i};
            items.addItem(item);
        }
        for (i = 0; i < 3; i++) {
            LayoutItem item2 = new LayoutItem((byte) 1, (byte) 5, 0, 2, 1);
            item2.componentIndices = new int[]{i};
            items.addItem(item2);
        }
        for (i = 0; i < 3; i++) {
            LayoutItem item3 = new LayoutItem((byte) 6, (byte) 63, 0, 2, 1);
            item3.componentIndices = new int[]{i};
            items.addItem(item3);
        }
        for (i = 0; i < 3; i++) {
            LayoutItem item4 = new LayoutItem((byte) 1, (byte) 63, 2, 1, 1);
            item4.componentIndices = new int[]{i};
            items.addItem(item4);
        }
        for (i = 0; i < 3; i++) {
            LayoutItem item5 = new LayoutItem((byte) 0, (byte) 0, 1, 0, 1);
            item5.componentIndices = new int[]{i};
            items.addItem(item5);
        }
        for (i = 0; i < 3; i++) {
            LayoutItem item6 = new LayoutItem((byte) 1, (byte) 63, 1, 0, 1);
            item6.componentIndices = new int[]{i};
            items.addItem(item6);
        }
        return items;
    }

    /**
     * RGB gets a single quantization table in slot 0, built from the luminance base scaled by
     * quality, and an empty Huffman dictionary to be filled from analysis.
     */
    private void setupRgbTables() {
        RenderState frame = this.frame;
        frame.setTileList(new Dictionary<>());
        frame.setLineBuffer(new Dictionary<HuffmanTable>());
        frame.getTileList().set((byte) 0, StreamSource.create((byte) 0, StandardTables.LUMINANCE_QUANTIZATION, this.options.getQuality(), true));
    }

    /**
     * Installs the built-in DC and AC luminance and chrominance Huffman tables under keys 0, 1, 16
     * and 17 of the dictionary created by setupTables.
     */
    private void setupGrayTables() {
        Dictionary diffTileList = this.frame.getLineBuffer();
        diffTileList.set((byte) 0, new HuffmanTable((byte) 0, (byte) 0, StandardTables.DC_LUMINANCE_BITS, StandardTables.DC_LUMINANCE_VALUES));
        diffTileList.set((byte) 1, new HuffmanTable((byte) 1, (byte) 0, StandardTables.DC_CHROMINANCE_BITS, StandardTables.DC_CHROMINANCE_VALUES));
        diffTileList.set((byte) 16, new HuffmanTable((byte) 0, (byte) 1, StandardTables.AC_LUMINANCE_BITS, StandardTables.AC_LUMINANCE_VALUES));
        diffTileList.set((byte) 17, new HuffmanTable((byte) 1, (byte) 1, StandardTables.AC_CHROMINANCE_BITS, StandardTables.AC_CHROMINANCE_VALUES));
    }

    private static ItemList<LayoutItem> createYcbcrScan() {
        ItemList<LayoutItem> items = new ItemList<>();
        LayoutItem item = new LayoutItem();
        item.componentIndices = new int[]{0, 1, 2};
        items.addItem(item);
        return items;
    }

    /**
     * CMYK quantization tables 0 and 1 come from CmykTables scaled by quality, and the Huffman
     * dictionary starts empty.
     */
    private void setupCmykTables() {
        RenderState decoderState = this.frame;
        Dictionary tiles = new Dictionary<>();
        decoderState.setTileList(tiles);
        decoderState.setLineBuffer(new Dictionary<HuffmanTable>());
        tiles.set((byte) 0, StreamSource.create((byte) 0, CmykTables.getPrimaryTable(), this.options.getQuality(), true));
        tiles.set((byte) 1, StreamSource.create((byte) 1, CmykTables.getSecondaryTable(), this.options.getQuality(), true));
    }

    /**
     * YCCK quantization tables 0 and 1 come from YcckTables scaled by quality, and the Huffman
     * dictionary starts empty.
     */
    private void setupYcckTables() {
        RenderState decoderState = this.frame;
        Dictionary tiles = new Dictionary<>();
        decoderState.setTileList(tiles);
        decoderState.setLineBuffer(new Dictionary<HuffmanTable>());
        tiles.set((byte) 0, StreamSource.create((byte) 0, YcckTables.PRIMARY_TABLE, this.options.getQuality(), true));
        tiles.set((byte) 1, StreamSource.create((byte) 1, YcckTables.SECONDARY_TABLE, this.options.getQuality(), true));
    }

    /**
     * Baseline grayscale uses one scan over its single component.
     */
    private static ItemList<LayoutItem> createGrayScan() {
        ItemList<LayoutItem> items = new ItemList<>();
        LayoutItem item = new LayoutItem();
        item.componentIndices = new int[]{0};
        items.addItem(item);
        return items;
    }

    /**
     * Six single-component scans with the same pass arguments that RGB and CMYK repeat for each
     * component.
     */
    private static ItemList<LayoutItem> createGrayProgressiveScans() {
        ItemList<LayoutItem> piece = new ItemList<>();
        piece.addItem(new LayoutItem((byte) 0, (byte) 0, 0, 1, new int[]{0}));
        piece.addItem(new LayoutItem((byte) 1, (byte) 5, 0, 2, new int[]{0}));
        piece.addItem(new LayoutItem((byte) 6, (byte) 63, 0, 2, new int[]{0}));
        piece.addItem(new LayoutItem((byte) 1, (byte) 63, 2, 1, new int[]{0}));
        piece.addItem(new LayoutItem((byte) 0, (byte) 0, 1, 0, new int[]{0}));
        piece.addItem(new LayoutItem((byte) 1, (byte) 63, 1, 0, new int[]{0}));
        return piece;
    }

    /**
     * Quantization tables 0 and 1 for grayscale and YCbCr, from the standard luminance and
     * chrominance bases scaled by quality. The baseline flag is passed through and is false for
     * progressive modes. Also creates the Huffman dictionary that setupGrayTables fills.
     */
    private void setupTables(boolean baseline) {
        RenderState frame = this.frame;
        Dictionary list = new Dictionary<>();
        frame.setTileList(list);
        frame.setLineBuffer(new Dictionary<HuffmanTable>());
        list.set((byte) 0, StreamSource.create((byte) 0, StandardTables.LUMINANCE_QUANTIZATION, this.options.getQuality(), baseline));
        list.set((byte) 1, StreamSource.create((byte) 1, StandardTables.CHROMINANCE_QUANTIZATION, this.options.getQuality(), baseline));
    }

    /**
     * Ten YCbCr progressive scans: the first and seventh cover all three components interleaved,
     * and the rest cover one component each. Wherever components 1 and 2 are scanned separately,
     * component 2 comes first.
     */
    private static ItemList<LayoutItem> createYcbcrProgressiveScans() {
        ItemList<LayoutItem> scans = new ItemList<>(10);
        byte b = 1;
        scans.addItem(new LayoutItem((byte) 0, (byte) 0, 0, b, new int[]{0, 1, 2}));
        scans.addItem(new LayoutItem((byte) b, (byte) 5, 0, 2, new int[]{0}));
        scans.addItem(new LayoutItem((byte) b, (byte) 63, 0, b, new int[]{2}));
        scans.addItem(new LayoutItem((byte) b, (byte) 63, 0, b, new int[]{1}));
        scans.addItem(new LayoutItem((byte) 6, (byte) 63, 0, 2, new int[]{0}));
        scans.addItem(new LayoutItem((byte) b, (byte) 63, 2, b, new int[]{0}));
        scans.addItem(new LayoutItem((byte) 0, (byte) 0, b, 0, new int[]{0, 1, 2}));
        scans.addItem(new LayoutItem((byte) b, (byte) 63, b, 0, new int[]{2}));
        scans.addItem(new LayoutItem((byte) b, (byte) 63, b, 0, new int[]{1}));
        scans.addItem(new LayoutItem((byte) b, (byte) 63, b, 0, new int[]{0}));
        return scans;
    }

    /**
     * Sets the MCU geometry of the frame, its components and the current scan, rebuilds the
     * samplers, then handles the Huffman tables for the pass. In passMode 0 with highPrecision it
     * analyzes the current strip. In passMode 1 it installs analyzed tables and writes any
     * unwritten table into the scan's stream. writeBlocks calls it once per scan on every call.
     */
    private void prepareComponent() {
        LayoutItem item = (LayoutItem) this.frame.getPixels().get_Item(this.frame.currentIndex);
        ScanState scanState = this.scanStates.get_Item(this.frame.currentIndex);
        ColorComponent[] colorComponents = this.frame.getFrameHeader().getComponents();

        // A single-component scan has one block per MCU and spans the component's own block grid.
        if (item.componentIndices.length == 1) {
            int i = item.componentIndices[0];
            ColorComponent component = colorComponents[i];

            this.frame.getFrameHeader().setMcusPerLine(component.blocksPerLine);
            this.frame.setDepth(component.getBlocksPerColumn());
            colorComponents[i].setMcuWidth(1);
            colorComponents[i].setMcuHeight(1);
            colorComponents[i].setMcuBlockCount(1);
            colorComponents[i].setScanVerticalSampling(component.getVerticalSampling() & 0xff);
            colorComponents[i].setLastColumnWidth(1);
            colorComponents[i].setLastRowHeight(1);
            item.setComponentIndices(new int[]{i});
            this.frame.setBlocksInMcu(1);
            item.setMcuWidth(1);
            item.setMcuHeight(1);
        } else {
            // Interleaved scans span the frame's MCU grid, e.g. width 100 with maximum sampling 2
            // gives ceil(100/16) = 7 MCUs per line.
            this.frame.getFrameHeader().setMcusPerLine(JpegMath.divideRoundUp(this.frame.getFrameHeader().getWidth() & 0xffff, this.frame.getFrameHeader().getMaxHorizontalSampling() * 8));
            this.frame.setDepth(JpegMath.divideRoundUp(this.frame.getFrameHeader().getHeight() & 0xffff, this.frame.getFrameHeader().getMaxVerticalSampling() * 8));
            this.frame.setBlocksInMcu(0);
            item.setMcuWidth(0);
            item.setMcuHeight(0);
            for (int index = 0; index < item.componentIndices.length; index++) {
                ColorComponent component2 = colorComponents[item.componentIndices[index]];
                component2.setMcuWidth(component2.getHorizontalSampling() & 0xff);
                component2.setMcuHeight(component2.getVerticalSampling() & 0xff);
                item.setMcuWidth(MathUtils.max(item.getMcuWidth(), component2.getHorizontalSampling() & 0xff));
                item.setMcuHeight(MathUtils.max(item.getMcuHeight(), component2.getVerticalSampling() & 0xff));
                component2.setMcuBlockCount(component2.getMcuHeight() * component2.getMcuWidth());
                component2.blocksPerLine = JpegMath.divideRoundUp(((this.frame.getFrameHeader().getWidth() & 0xffff) * (component2.getHorizontalSampling() & 0xff)), this.frame.getFrameHeader().getMaxHorizontalSampling() * 8);
                component2.setBlocksPerColumn(JpegMath.divideRoundUp(((this.frame.getFrameHeader().getHeight() & 0xffff) * (component2.getVerticalSampling() & 0xff)), this.frame.getFrameHeader().getMaxVerticalSampling() * 8));
                // Width of the last MCU column in blocks: 13 blocks with MCU width 2 leave 1,
                // while 14 blocks leave 0, which stands for a full width of 2.
                int length = component2.blocksPerLine % component2.getMcuWidth();
                if (length == 0) {
                    length = component2.getMcuWidth();
                }
                component2.setLastColumnWidth(length);
                length = component2.getBlocksPerColumn() % component2.getMcuHeight();
                if (length == 0) {
                    length = component2.getMcuHeight();
                }

                component2.setLastRowHeight(length);
                // Records which component owns each block slot of the MCU. With componentIndices
                // {0,1,2}, where component 0 is 2x2 and the others 1x1, the 6 slots read
                // 0,0,0,0,1,2.
                for (int i2 = component2.getMcuBlockCount() - 1; i2 >= 0; i2--) {
                    int blocksInMcu = this.frame.getBlocksInMcu();
                    this.frame.setBlocksInMcu(blocksInMcu + 1);
                    item.getMcuComponents()[blocksInMcu] = item.componentIndices[index];
                }
            }
        }

        // The samplers depend on the scan's component list and the frame header, so they are
        // rebuilt for each scan.
        this.quantizer = new ComponentSamplers(this.frame.getCurrentItem().componentIndices, this.frame.getFrameHeader());

        // Analysis of the current strip; it also replaces any seed tables, and the result stays
        // null until the scan's final strip.
        if (this.highPrecision && this.passMode == 0) {
            scanState.tables = encodeStrip();
        }

        if (this.passMode == 1) {
            // Analyzed tables are stored in the Huffman dictionary under their own keys before the
            // scan's data is written.
            if (this.highPrecision && scanState.tables != null) {
                for (HuffmanTable table : scanState.tables) {
                    frame.getLineBuffer().set(table.getKey(), table);
                }
            }

            Iterator iterator1 = frame.getLineBuffer().getValues().iterator();
            try {
                while (iterator1.hasNext()) {
                    HuffmanTable table2 = (HuffmanTable) iterator1.next();
                    // Tables whose isWritten is false are emitted into the current scan's stream
                    // ahead of its block data.
                    if (!table2.isWritten()) {
                        HuffmanTable.writeTables(frames.get_Item(frame.currentIndex).getWriter(), new HuffmanTable[]{table2});
                    }
                }
            } finally {
                // An iterator that implements Disposable is disposed even when writing a table
                // throws.
                if (TypeUtils.is(iterator1, Disposable.class)) {
                    ((Disposable) iterator1).dispose();
                }
            }
        }
    }

    /**
     * Copies one 8x8 block of a plane into a new array in row order. rowOffset and columnOffset
     * are absolute sample lines and columns, and coefficientOffset maps them into the current
     * strip.
     */
    private short[] gatherBlock(int component, int columnOffset, int rowOffset) {
        short[] outputMatrix = new short[64];
        for (int hober = 0, i = rowOffset; i < rowOffset + 8; i++) {
            for (int b2 = 0, j = columnOffset; j < columnOffset + 8; b2++, j++) {
                outputMatrix[b2 + hober * 8] =
                        (
                                (getCoefficients()[component])[(i * frame.getRowCount() * 8) + j - coefficientOffset]
                        );
            }
            hober++;
        }
        return outputMatrix;
    }

    /**
     * Appends count output chains to the three lists, so a list index equals a scan index as long
     * as the lists start empty.
     */
    private void createStreams(int count) {
        int i = 0;
        while (i < count) {
            BinaryStream imageStream = StreamCache.allocate(0L);
            outputStreams.addItem(imageStream);
            JpegWriter encodedStream = new JpegWriter(imageStream.getBaseStream());
            encodedStreams.addItem(encodedStream);
            CadFormat writer = new CadFormat(encodedStream);
            frames.addItem(writer);
            i++;
        }
    }

    /**
     * Progress of one scan across strips, shared by both passes, together with the Huffman tables
     * it uses.
     */
    public static class ScanState {
        /**
         * Samples of the plane consumed by earlier strips; encodeBlocksFor subtracts it from
         * absolute indices.
         */
        int offset;
        /**
         * Completed 8-line block rows; reaching the image's block-row count ends the scan.
         */
        int row;
        /**
         * Completed MCU rows, used by interleaved scans and by subsampled progressive scans.
         */
        int column;
        /**
         * Seed tables from the constructor, or the tables produced by analysis, which set it to
         * null on every strip before the final one.
         */
        HuffmanTable[] tables;

        ScanState(HuffmanTable[] tables) {
            this.tables = tables;
        }
    }
}
