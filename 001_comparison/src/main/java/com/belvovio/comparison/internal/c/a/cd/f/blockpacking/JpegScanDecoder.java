/*
 * Decodes the entropy-coded scans of a JPEG stream into per-component sample buffers. decodeScans
 * walks the markers: table segments go into the scan state's caches, a frame header triggers
 * startDecoding, and a scan header triggers assignScanComponents and marks a scan as started.
 * consumeScanData then picks one of four loops by component count and baseline or progressive
 * mode. Baseline loops reconstruct each block straight into componentData. Progressive loops keep
 * deduplicated, packed coefficients in head caches (rows inside the requested range) and tail
 * caches (rows outside), and write and announce a row group to listeners once all its blocks are
 * decoded.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.imaging.engine.errors.AccessorAnnotation;
import com.belvovio.comparison.internal.core.imaging.engine.errors.CodecException;
import com.belvovio.comparison.internal.core.imaging.engine.errors.OperationInterruptedException;
import com.belvovio.comparison.internal.core.imaging.engine.formats.bitsets.BlockFlags;
import com.belvovio.comparison.internal.core.imaging.engine.formats.containers.BlockCache;
import com.belvovio.comparison.internal.core.imaging.engine.formats.containers.Cache;
import com.belvovio.comparison.internal.core.imaging.engine.formats.exceptions.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.huffman.HuffmanDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.huffman.HuffmanDecoderBase;
import com.belvovio.comparison.internal.core.imaging.engine.formats.huffman.ProgressiveHuffmanDecoder;
import com.belvovio.comparison.internal.core.imaging.engine.formats.mathutils.IntMath;
import com.belvovio.comparison.internal.core.imaging.engine.formats.reconstruction.BlockReconstructor;
import com.belvovio.comparison.internal.core.imaging.engine.formats.tables.HuffmanTables;
import com.belvovio.comparison.internal.stream.events.ThreadLocalToggle;
import com.belvovio.comparison.internal.stream.events.ToggleState;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.BlockHasher;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.ScanListener;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.ExtType;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.FrameHeader;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.JpegInput;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.QuantTableSegment;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.HuffmanTableSegment;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.LayoutItem;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.RestartSegment;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderContext;
import com.belvovio.comparison.internal.core.imaging.engine.formats.render2.MarkerA;
import com.belvovio.comparison.internal.core.imaging.engine.formats.writing.WriteContext2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Decodes a single scan of Huffman encoded image data and stores result.
 */
public class JpegScanDecoder extends JpegScanDecoderBase {

    /**
     * Shared buffers for 8-bit samples.
     */
    private static final CodecState byteBuffers = CodecTables.createByteTable();
    /**
     * Shared buffers for 12-bit samples.
     */
    private static final CodecState shortBuffers = CodecTables.createShortTable();
    /**
     * Blocks whose BlockPacker.tryPack succeeded, keyed by BlockHasher hash; dedupeBlock hands out
     * the same array for every later block with that hash, and callers record them with the packed
     * flag set to true.
     */
    private final BlockCache<short[]> primaryBlockCache = new BlockCache<short[]>();
    /**
     * Blocks that tryPack rejected, stored in BlockPacker.pack form under their hash; callers
     * record them with the packed flag false so reads go through unpackLimited.
     */
    private final BlockCache<short[]> secondaryBlockCache = new BlockCache<short[]>();
    /**
     * Set once a scan header has been parsed and cleared after its data is consumed; decodeScans
     * uses it to choose between reading the next marker and consuming scan data.
     */
    private boolean scanStarted = false;
    // Cached coefficient blocks of the rows inside the decoded range, per component.
    private short[][][][] headBlockCoefficients;
    // Packing flags of the head blocks.
    private BlockFlags[][] headBlockFlags;
    // Cached coefficient blocks of the rows outside the decoded range, per component.
    private short[][][][] tailBlockCoefficients;
    // Packing flags of the tail blocks.
    private BlockFlags[][] tailBlockFlags;
    /**
     * Created anew by every startDecoding call: a ProgressiveHuffmanDecoder for progressive
     * frames, otherwise a HuffmanDecoder; all decode loops and assignScanComponents go through it,
     * so a frame header must precede the first scan header.
     */
    private HuffmanDecoderBase entropyDecoder;
    /**
     * Created in startDecoding and shared by all block and row writers, which turn coefficient
     * blocks into samples in componentData.
     */
    private BlockReconstructor blockReconstructor;
    /**
     * Every read and change of the list is done while holding the list's own lock.
     */
    private final ItemList<ScanListener> listeners = new ItemList<ScanListener>();
    /**
     * Output sample buffers indexed by frame component index; they must be set before scan data is
     * consumed, because every writer indexes this array without a null check.
     */
    private byte[][] componentData;

    /**
     * Gets the component data.
     *
     * @return The component data.
     */
    public byte[][] getComponentData() {
        // Hands out the stored array itself, so samples written by later decoding show up in the
        // returned buffers.
        return componentData;
    }
    /**
     * Sets the component data.
     *
     * @param value The component data.
     */
    public void setComponentData(byte[][] value) {
        // The arrays are kept by reference and written in place by the decode loops.
        componentData = value;
    }
    /**
     * Stride of a row for an interleaved down sampled scan.
     */
    private int rowStride;
    /**
     * Flag indicating that decoding data has been initialized in the
     * {@link #startDecoding} method.
     */
    private boolean initialized = false;

    /**
     * Reads the file looking for huffman tables, without scanning data.
     *
     * @param input The jpeg input.
     * @return The huffman table segments found.
     */
    public static HuffmanTableSegment[] readHuffmanTables(JpegInput input) {
        // The reader wraps the input and is used only for this scan, independent of any decoder
        // instance.
        ExtType r = new ExtType(input);

        ItemList<HuffmanTableSegment> tables = new ItemList<HuffmanTableSegment>();

        while (r.hasData()) {
            // The marker code comes back through a one-element array; casting it to byte turns
            // codes above 0x7F into the negative constants compared below.
            int[] temp = {0};
            r.read(temp);
            byte marker = (byte) temp[0];
            // Huffman table segment (0xC4).
            if (marker == -60) {
                // A single segment may hold several tables; all of them are appended in stream
                // order and tables with repeated ids are kept side by side.
                HuffmanTableSegment[] segments = HuffmanTableSegment.read(r);
                tables.addRange(ArrayUtils.asList(segments));
            }
            // Start of image (0xD8) carries no data.
            else if (marker == -40) {
            } else if (marker == -39) {
                // End of image (0xD9): done.
                break;
            } else {
                // Every other marker is treated as having a two-byte length that counts itself, so
                // sz - 2 bytes remain; a length of 18 skips 16 bytes.
                int[] temp2 = {0};
                r.read(temp2);
                int sz = temp2[0];
                r.skip(sz - 2); // skip block.
            }
        }
        // Yields an empty array when no table segment appears before the end of data or end of
        // image.
        return (tables.toArray(new HuffmanTableSegment[0]));
    }

    /**
     * Reads the file looking for quantization factor tables, without scanning
     * data.
     *
     * @param input The jpeg input.
     * @return The quantization table segments found.
     */
    public static QuantTableSegment[] readQuantTables(JpegInput input) {
        // Works like readHuffmanTables, but collects quantization segments and skips everything
        // else.
        ExtType r = new ExtType(input);
        ItemList<QuantTableSegment> qTables = new ItemList<QuantTableSegment>();

        while (r.hasData()) {
            int[] temp = {0};
            r.read(temp);
            byte marker = (byte) temp[0];
            // Quantization table segment (0xDB).
            if (marker == -37) {
                // Each segment can define several tables; all are kept in stream order.
                QuantTableSegment[] segments = QuantTableSegment.read(r);
                qTables.addRange(ArrayUtils.asList(segments));
            }
            // Start of image (0xD8) carries no data.
            else if (marker == -40) {
            } else if (marker == -39) {
                // End of image (0xD9): done.
                break;
            } else {
                // Non-table segments are passed over by their length field, which includes its own
                // two bytes.
                int[] temp2 = {0};
                r.read(temp2);
                int sz = temp2[0];
                r.skip(sz - 2); //skip block
            }
        }
        // An empty array comes back when the stream has no quantization segment.
        return (qTables.toArray(new QuantTableSegment[0]));
    }

    /**
     * A listener already in the list is not added again, so it never receives a callback twice.
     */
    public void addListener(ScanListener listener) {
        synchronized (listeners) {
            if (!listeners.containsItem(listener)) {
                listeners.addItem(listener);
            }
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeListener(ScanListener listener) {
        synchronized (listeners) {
            if (listeners.containsItem(listener)) {
                listeners.removeItem(listener);
            }
        }
    }

    /**
     * Reads the markers of the stream and decodes the Huffman encoded scan
     * data block by block.
     *
     * @param reader a {@link ExtType} to read from.
     * @param newOriginal the area to be decoded.
     * @param minX the first row group to decode.
     * @param minY the last row group to decode.
     * @param maxY the last row group of the image.
     * @param lazyDecoding whether the scan data is consumed when a scan starts.
     */
    public void decodeScans(ExtType reader, Rect newOriginal, int minX, int minY, int maxY, boolean lazyDecoding) {

        // A pending scan survives only when the reader is a subclass of ExtType; a plain ExtType
        // always starts by looking for markers.
        if (reader.getClass() == ExtType.class) // instances of derived reader classes are used to parse inner data.
        {
            scanStarted = false;
        }

        // Check for any prefacing table data.
        HuffmanTables tables = scanState.getHuffmanTables();
        // Tables supplied ahead of the stream are registered before any marker is read, so scans
        // can decode even when the stream carries no table segments; later segments with the same
        // id replace them through put.
        if (tables != null) {
            HuffmanTableSegment[] segments = tables.getHuffmanSegments();
            if (segments != null) {
                Cache huffTables = scanState.getSamples();
                for (HuffmanTableSegment table : segments) {
                    huffTables.put(table.getId(), table);
                }
            }
            QuantTableSegment[] qTables = tables.getQuantSegments();
            if (qTables != null) {
                Cache quantTables = scanState.getLineQueue();
                for (QuantTableSegment table : qTables) {
                    // Quantization tables are keyed by the id masked to its low eight bits, so the
                    // key is never negative, while Huffman tables are keyed by the raw id.
                    quantTables.put(table.getId() & 0xFF, table.getValues());
                }
            }
        }

        // Set when the end of image is reached.
        boolean last_scan = false;
        int marker;
        // Each pass either reads one marker and handles its segment, or, when a scan header has
        // just been parsed, consumes or leaves the scan's data.
        while (!last_scan) {
            // Return to stream and continue decoding.
            if (scanStarted) {
                // With lazy decoding the scan data is consumed right away and marker reading
                // resumes after it; otherwise the method returns with scanStarted still set and
                // the reader at the start of the scan data.
                if (lazyDecoding) {
                    // Reset the row offsets of the components.
                    ColorComponent[] clrCs = scanState.getFrameHeader().getComponents();
                    for (ColorComponent clrC : clrCs) {
                        // The row writers move each component's row offset forward by 8 per block
                        // row, so each scan must start again at offset 0 to write from the top of
                        // the buffers.
                        clrC.setRowOffset(0);
                    }
                    // Decode and Dequantize block data.
                    consumeScanData(minX, minY, maxY, newOriginal);
                    // Set scan started to false.
                    scanStarted = false;
                } else {
                    return;
                }
            } else {
                // readMarker yields the marker code, and the byte cast lets the switch match codes
                // such as 0xC0 as -64.
                marker = scanState.getReader().readMarker();
                switch ((byte) marker) {
                    case -64: // SOF0
                    case -63: // SOF1
                        // The frame header is read only until the first startDecoding sets
                        // initialized; later frame markers only rebuild the decoder and caches,
                        // and SOF1 is parsed with the SOF0 code.
                        if (!initialized) {
                            // Set the baseline scan header.
                            scanState.setFrameHeader(FrameHeader.readHeader(scanState.getReader(), (byte) -64));
                            // The finished flag marks baseline frames false and progressive frames
                            // true; the scan header case uses it to force interlaced mode for
                            // progressive frames.
                            scanState.setFinished(false);
                        }
                        // Start a new scan.
                        startDecoding(scanState);
                        continue;
                    case -62: // SOF2
                        if (!initialized) {
                            // Set the progressive scan header.
                            scanState.setFrameHeader(FrameHeader.readHeader(scanState.getReader(), (byte) -62));
                            scanState.setFinished(true);
                        }
                        // Start a new scan.
                        startDecoding(scanState);
                        continue;
                    case -60: // DHT
                        // Read all tables.
                        HuffmanTableSegment[] hTables = HuffmanTableSegment.read(scanState.getReader());
                        for (HuffmanTableSegment table : hTables) {
                            scanState.getSamples().put(table.getId(), table);
                        }
                        continue;
                    case -48: // RST0 - RST7
                    case -47:
                    case -46:
                    case -45:
                    case -44:
                    case -43:
                    case -42:
                    case -41:
                    // These markers have no length field, so nothing is skipped after them.
                    case -40: // SOI
                    case 1: // TEM
                        continue;
                    case -39: // EOI
                        // Listeners hear of the end with minY before the loop exits.
                        last_scan = true;
                        notifyScanEnded(minY);
                        continue;
                    case -38: // SOS
                        // The scan header is read against the current frame header, so a frame
                        // marker must come first. The scan counts as interlaced when it covers
                        // fewer components than the frame (a one-component scan of a
                        // three-component frame) or when the frame is progressive.
                        scanState.setQuantTable(LayoutItem.read(scanState.getReader(), scanState.getFrameHeader()));
                        getScanState().setInterlaced(getScanState().getQuantTable().componentIds.length < getScanState().getFrameHeader().getComponents().length || getScanState().isFinished());

                        // Must run after the scan header is stored because it lays out the MCU
                        // from its component ids and then prepares the decoder's tables.
                        assignScanComponents();

                        // Start decoding the data.
                        scanStarted = true;
                        continue;
                    case -37: // DQT
                        QuantTableSegment[] qTables = QuantTableSegment.read(scanState.getReader());
                        for (QuantTableSegment table : qTables) {
                            scanState.getLineQueue().put(table.getId() & 0xFF, table.getValues());
                        }
                        continue;
                    case -35: // DRI
                        RestartSegment restartSegment = RestartSegment.read(scanState.getReader());
                        // The restart interval is kept as an unsigned 16-bit value, so a stored
                        // short of -1 becomes 65535.
                        scanState.setMcuY(restartSegment.getInterval() & 0xffff);
                        continue;
                    default:
                        // Unhandled segments are skipped by their two-byte length, which counts
                        // the length field itself.
                        int[] sz = {0};
                        getScanState().getReader().read(sz);

                        // Skip the remaining segment.
                        getScanState().getReader().skip(sz[0] - 2);
                        continue;
                }
            }
        }
    }

    /**
     * Do the required initialization before we start image parsing.
     *
     * @param current scan state
     */
    public void startDecoding(RenderContext current) {
        // Runs on every frame marker: the entropy decoder, reconstructor and head and tail caches
        // are replaced, so coefficients cached by earlier scans are dropped. At least 10 component
        // slots are made, for example 10 for a 3-component frame and 12 for 12 components.
        setScanState(current);
        if (getScanState().getFrameHeader().isProgressive()) {
            entropyDecoder = new ProgressiveHuffmanDecoder(getScanState());
        } else {
            entropyDecoder = new HuffmanDecoder(getScanState());
        }
        int componentSlots = Math.max(10, getScanState().getFrameHeader().getComponents().length);
        headBlockCoefficients = new short[componentSlots][][][];
        headBlockFlags = new BlockFlags[componentSlots][];
        tailBlockCoefficients = new short[componentSlots][][][];
        tailBlockFlags = new BlockFlags[componentSlots][];
        blockReconstructor = new BlockReconstructor(getScanState());
        // The layout below runs once per decoder, since initialized is never cleared. The frame
        // header's reserved field collects the largest horizontal sampling factor and its width
        // field the largest vertical one, starting from whatever values they hold.
        if (!initialized) {
            scanState.setColorConverter(byteBuffers.copy());
            // Find the maximum sampling factors of the frame.
            for (ColorComponent comp : getScanState().getFrameHeader().getComponents()) {
                getScanState().getFrameHeader().setReserved(MathUtils.max(comp.getHorizontalSampling() & 0xFF, getScanState().getFrameHeader().getReserved()));
                getScanState().getFrameHeader().setWidth(MathUtils.max(comp.getVerticalSampling() & 0xFF, getScanState().getFrameHeader().getWidth()));
            }
            // The row stride comes from the header's height value and the MCU width in samples, 8
            // times the largest horizontal factor.
            rowStride = IntMath.blockStride(getScanState().getFrameHeader().getHeight() & 0xFFFF, 8 * getScanState().getFrameHeader().getReserved());

            // Lay out the block counts of each component.
            for (ColorComponent comp : scanState.getFrameHeader().getComponents()) {
                // Blocks per line are ceil(height value * h / (8 * max h)); with a height value of
                // 100 and max h of 2, a component with h = 1 gets ceil(100/16) = 7 and one with h
                // = 2 gets ceil(200/16) = 13.
                comp.blocksPerLine = IntMath.ceilDiv((getScanState().getFrameHeader().getHeight() & 0xFFFF) * (comp.getHorizontalSampling() & 0xFF), 8 * getScanState().getFrameHeader().getReserved());
                // Blocks per column follow the same rule with the depth value and vertical
                // factors; a depth of 50 with v = 2 and max v = 2 gives ceil(100/16) = 7.
                comp.setBlocksPerColumn(IntMath.ceilDiv((getScanState().getFrameHeader().getDepth() & 0xFFFF) * (comp.getVerticalSampling() & 0xFF), 8 * getScanState().getFrameHeader().getWidth()));
                // Size of the last MCU; a zero remainder means a full MCU.
                comp.setLastMcuWidth((comp.blocksPerLine % (comp.getVerticalSampling() & 0xFF)) == 0 ? (comp.getVerticalSampling() & 0xFF) : comp.blocksPerLine % (comp.getVerticalSampling() & 0xFF));
                comp.setLastMcuHeight((comp.getBlocksPerColumn() % (comp.getVerticalSampling() & 0xFF)) == 0 ? (comp.getVerticalSampling() & 0xFF) : comp.getBlocksPerColumn() % (comp.getVerticalSampling() & 0xFF));

                // Scaled sizes are the image dimensions in this component's sample grid, for
                // example ceil(100 * 1 / 2) = 50 for a half-resolution component.
                comp.setScaledWidth((IntMath.ceilDiv((getScanState().getFrameHeader().getHeight() & 0xFFFF) * (comp.getHorizontalSampling() & 0xFF), scanState.getFrameHeader().getReserved())));
                comp.setScaledHeight((IntMath.ceilDiv((getScanState().getFrameHeader().getDepth() & 0xFFFF) * (comp.getVerticalSampling() & 0xFF), this.scanState.getFrameHeader().getWidth())));
            }

            // Create new write context, which is used to write the data from MCU space back to the write buffer.
            WriteContext2 writer = new WriteContext2(getScanState().getFrameHeader().getComponents(), getScanState().getFrameHeader().getReserved(), scanState.getFrameHeader().getWidth());

            for (ColorComponent component : getScanState().getFrameHeader().getComponents()) {
                component.setWriteContext(writer.forComponent(component));
            }

            // Initialized state.
            initialized = true;
        }
    }

    /**
     * Prepares the MCU layout values of the current scan.
     */
    public void advanceScanPosition() {
        // The number of MCU rows is ceil(depth / (8 * max v)); a depth of 50 with max v of 2 gives
        // 4.
        getScanState().setMcuX(IntMath.ceilDiv(getScanState().getFrameHeader().getDepth() & 0xFFFF, 8 * getScanState().getFrameHeader().getWidth()));

        // Interleaved scans use 1 as the row multiplier, single-component scans use the
        // component's vertical factor; the interleaved loops compute a MCU's first block row as i
        // times this value times the component's MCU block rows.
        if (scanState.getQuantTable().componentIds.length > 1) {
            scanState.setWidth(1);
        } else {
            int cn = scanState.getQuantTable().getMcuComponents()[0];
            ColorComponent comp = scanState.getFrameHeader().getComponents()[cn];
            scanState.setWidth(comp.getVerticalSampling() & 0xFF);
        }
    }

    /**
     * Restarts the decoding for eg when a region of an image is needing to be
     * re-rendered.
     */
    public void restartDecoding(int rowFrom, int rowTo, int maxY, Rect area) {
        // Reset the cached data.
        synchronized (getScanState().getReader().getSyncRoot())
        {
            // The whole reset and re-decode runs under the reader's lock so no other decode moves
            // the reader meanwhile. Both dedupe caches and all coefficient arrays are dropped, so
            // startDecoding must have run before this is called.
            primaryBlockCache.clear();
            secondaryBlockCache.clear();
            for (int i = 0; i < headBlockCoefficients.length; i++) {
                headBlockCoefficients[i] = (short[][][])null;
                tailBlockCoefficients[i] = (short[][][])null;
            }

            // Rewind the reader.
            getScanState().getReader().reset();

            // Reparse the data to select only the data needed.
            decodeScans(getScanState().getReader(), area, rowFrom, rowTo, maxY, true);
        }
    }

    /**
     * The count is read once, and callbacks run while the list lock is held, so adding or removing
     * listeners from another thread waits until every callback has returned.
     */
    private void notifyRowDecoded(int y, Rect window) {
        synchronized (listeners) {
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                listeners.get_Item(i).onRowDecoded(this, y, window);
            }
        }
    }

    /**
     * Listeners are called in list order while the lock is held.
     */
    private void notifyScanEnded(int y) {
        synchronized (listeners) {
            for (ScanListener listener : listeners) {
                listener.onScanEnded(this, y);
            }
        }
    }

    /**
     * Maps a scan component id to the component's position in the frame by linear search on the
     * unsigned id; with frame ids 1, 2, 3, id 2 gives 1. An id not in the frame makes the scan
     * undecodable and throws.
     */
    private int findComponentIndex(int componentId) {
        boolean found = false;
        int x = 0;
        ColorComponent[] components = getScanState().getFrameHeader().getComponents();

        for (int i = 0; i < components.length; i++) {
            if ((components[i].getId() & 0xFF) == componentId) {
                x = i;
                found = true;
                break;
            }
        }
        if (!found) {
            throw new CodecException(StringUtils.title, new AccessorAnnotation("Corrupted Jpeg scan component id definition. Cannot load image."));
        }
        return x;
    }


    /**
     * Returns one shared array for all blocks with the same hash, so returned arrays must not be
     * written to. The out flag tells whether the block is in tryPack form (true) or full pack form
     * (false); callers store it as the packed flag, which picks unpack or unpackLimited on read.
     */
    private short[] dedupeBlock(short[] coefficients, boolean[] countBlock) {
        long hash = BlockHasher.hash(coefficients);

        if (primaryBlockCache.containsKey(hash) || secondaryBlockCache.containsKey(hash)) {
            if (primaryBlockCache.containsKey(hash)) {
                // NOTE: There remains a risk here that there are hash collisions leading to incorrect image data.
                countBlock[0] = true;
                return primaryBlockCache.get(hash);
            } else {
                countBlock[0] = false;
                return secondaryBlockCache.get(hash);
            }
        } else {
            short[][] refCoCoeff = new short[1][];
            // tryPack hands back its packed form through the one-element array; when it refuses,
            // the block is packed again with pack and cached separately.
            boolean shouldCountBlock = !BlockPacker.tryPack(coefficients, refCoCoeff);
            short[] packedCoefficients = refCoCoeff[0];
            if (shouldCountBlock) {
                packedCoefficients = BlockPacker.pack(coefficients);
                secondaryBlockCache.put(hash, packedCoefficients);
                countBlock[0] = false;
            } else {
                primaryBlockCache.put(hash, packedCoefficients);
                countBlock[0] = true;
            }

            return packedCoefficients;
        }

    }

    /**
     * Consume data in the stream processing in a jpeg block decoding pattern.
     *
     * @param rowFrom the first row group to decode.
     * @param rowTo the last row group to decode.
     * @param maxY the last row group of the image.
     * @param newOriginal the area to be decoded.
     */
    private void consumeScanData(int rowFrom, int rowTo, int maxY, Rect newOriginal) {

        // Check we're decoding.
        if (!scanStarted) {
            throw new CodecException(StringUtils.title, new AccessorAnnotation("Cannot consume data. No data to consume."));
        }

        advanceScanPosition();

        // Now check the encoding type and start the decoding operation.
        if (scanState.getQuantTable().componentIds.length == 1) {
            if (getScanState().getFrameHeader().isProgressive()) {
                decodeProgressiveSingle(rowFrom, rowTo, maxY, newOriginal);
            } else {
                decodeSingleComponentBlocks(rowFrom, rowTo);
            }
        } else {
            if (getScanState().getFrameHeader().isProgressive()) {
                decodeProgressiveInterleaved(rowFrom, rowTo, maxY, newOriginal);
            } else {
                decodeInterleavedBlocks(rowFrom, rowTo);
            }
        }
    }

    /**
     * Baseline interleaved decode: every MCU of the scan is entropy-decoded so the bit stream
     * stays aligned, but only block rows inside the requested range are reconstructed into
     * componentData.
     */
    private void decodeInterleavedBlocks(int rowFrom, int rowTo) {
        ColorComponent[] colorChannels = scanState.getFrameHeader().getComponents();
        int lengthChannels = scanState.getQuantTable().componentIds.length;
        int[] componentIndices = new int[lengthChannels];
        int[] rangeBottoms = new int[lengthChannels];
        int[] rangeTops = new int[lengthChannels];

        int heightScaled = scanState.getWidth();
        int mcuW = scanState.getMcuX();
        int mcuH = scanState.getHeight();

        // Initialize variables
        for (int i = 0; i < lengthChannels; i += 1) {
            int x = findComponentIndex(scanState.getQuantTable().componentIds[i]);

            componentIndices[i] = x;
            ColorComponent clrC = colorChannels[componentIndices[i]];

            // Range bounds are in block rows of the component; rows 2 to 3 with a vertical factor
            // of 2 give block rows 4 to 7.
            rangeBottoms[i] = rowFrom * (clrC.getVerticalSampling() & 0xFF);
            rangeTops[i] = ((rowTo + 1) * (clrC.getVerticalSampling() & 0xFF)) - 1;
        }

        // Defines the number of blocks used by a single mcu.
        int tmcuBlkCount = scanState.getQuantTable().getMcuCount();
        // One 64-coefficient array per block of the MCU; the count is the sum of h * v over the
        // scan components, as laid out by assignScanComponents.
        short[][] mcuBlocks = new short[tmcuBlkCount][64];


        int bpc = scanState.getFrameHeader().getBitsPerSample() & 0xFF;

        int rmcu = -1;

        // Cancellation from another thread is checked once every 100 MCU rows through the
        // thread-local toggle.
        ToggleState interruptionToggle = ThreadLocalToggle.current();

        for (int i = 0; i < mcuW; i++) {
            // Check if operation is cancelled in the other thread.
            if ((i % 100 == 0) && interruptionToggle.isEnabled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            for (int j = 0; j < mcuH; j++) {
                // The arrays the decoder just filled are replaced, so each MCU starts from fresh
                // zero-filled blocks instead of the previous MCU's coefficients.
                if (rmcu > 0) {
                    for (int ix = 0; ix < rmcu; ix++) {
                        mcuBlocks[ix] = new short[64];
                    }
                }

                // -1 indicates failure.
                rmcu = entropyDecoder.decodeBlocks(mcuBlocks);

                // A failed decode ends the scan quietly; rows already written stay in the buffers.
                if (rmcu == -1) {
                    return;
                }

                int mcuIx = 0;
                for (int j1 = 0; j1 < componentIndices.length; j1++) {
                    int componentIndex = componentIndices[j1];
                    ColorComponent clrC = colorChannels[componentIndex];
                    byte[] componentSamples = componentData[componentIndex];
                    int mcuBottom = rangeBottoms[j1];
                    int mcuTop = rangeTops[j1];
                    int tmp_mcu_block_h = clrC.getMcuBlockRows();
                    int tmp_mcu_block_w = clrC.getMcuBlockColumns();

                    // The MCU's first block row is i times the row multiplier times the
                    // component's block rows; for MCU row 3 with 2 block rows it is 6, and its
                    // first block column is j times the block columns.
                    int bk = i * heightScaled * tmp_mcu_block_h;
                    int bl = j * tmp_mcu_block_w;

                    int n = bk;
                    for (int t = 0; t < tmp_mcu_block_h; t++) {
                        int m = bl;
                        for (int s = 0; s < tmp_mcu_block_w; s++) {
                            // Blocks outside the range still advance mcuIx so the next component
                            // reads its own blocks from the right place in the MCU.
                            if (n < mcuBottom || n > mcuTop) {
                                mcuIx++;
                            } else {
                                // Select block from the collection.
                                short[] mcuBlock = mcuBlocks[mcuIx++];

                                // Only 8-bit and 12-bit samples are handled, and any other depth
                                // throws.
                                if (bpc == 8) {
                                    writeBlockEightBit(mcuBlock, n, m, mcuBottom, clrC, componentSamples);
                                } else if (bpc == 12) {
                                    writeBlockTwelveBit(mcuBlock, n, m, mcuBottom, clrC, componentSamples);
                                } else {
                                    throw new OverflowException2("Jpeg DCT supports only 8 or 12 bits per sample.");
                                }
                                m += 1;
                            }
                        }
                        n += 1;
                    }
                }
            }
        }
    }


    /**
     * Perform a Progressive decode operation on the component blocks.
     *
     * @param area the area to be decoded.
     */
    private void decodeProgressiveInterleaved(int rowFrom, int rowTo, int maxY, Rect area) {
        // Number of components in the scan.
        int tmcuBlkCount = getScanState().getQuantTable().componentIds.length;

        int[] indices = new int[tmcuBlkCount];

        int[] rangeBottoms = new int[tmcuBlkCount];
        int[] rangeTops = new int[tmcuBlkCount];

        int[] copyRanges = new int[tmcuBlkCount];
        int[] copyRanges2 = new int[tmcuBlkCount];

        int[] copyIndex1 = new int[tmcuBlkCount];

        // The number of row groups in the range, for example 2 for rows 2 to 3; it sizes the head
        // caches and the per-group counters.
        int totalIndices = rowTo - rowFrom + 1;
        long maxRowCoeffs = 0;
        long[] rowCounts = new long[totalIndices];
        // Workout possible maximum group row count to copy out.
        for (int i = 0; i < tmcuBlkCount; i += 1) {
            // Capture index of the component
            int componentIndex = findComponentIndex(getScanState().getQuantTable().componentIds[i]);
            indices[i] = componentIndex;
            ColorComponent clrC = scanState.getFrameHeader().getComponents()[componentIndex];

            // The head cache is made once per component and then kept across scans, so each
            // progressive scan refines the same coefficients; it holds v * totalIndices block rows
            // of h * (MCUs per line) blocks.
            short[][][] coeffs = headBlockCoefficients[componentIndex];
            BlockFlags[] countCache = headBlockFlags[componentIndex];

            if (coeffs == null) {
                short[][][][] temp = new short[1][][][];
                BlockFlags[][] tempBlockFlags = new BlockFlags[1][];
                tempBlockFlags[0] = countCache;
                MarkerA.allocate((clrC.getVerticalSampling() & 0xFF) * totalIndices, (clrC.getHorizontalSampling() & 0xFF) * scanState.getHeight(), temp, tempBlockFlags);
                coeffs = temp[0];
                countCache = tempBlockFlags[0];
                // Store the new coefficient data.
                headBlockCoefficients[componentIndex] = coeffs;
                headBlockFlags[componentIndex] = countCache;
            }

            coeffs = tailBlockCoefficients[componentIndex];
            countCache = tailBlockFlags[componentIndex];

            if (coeffs == null) {
                short[][][][] temp = new short[1][][][];
                BlockFlags[][] tempBlockFlags = new BlockFlags[1][];
                tempBlockFlags[0] = countCache;
                // The tail cache covers the MCU rows outside the range: with 10 MCU rows, 2 of
                // them in range and v = 2, it holds 16 block rows.
                MarkerA.allocate((clrC.getVerticalSampling() & 0xFF) * (scanState.getMcuX() - totalIndices), (clrC.getHorizontalSampling() & 0xFF) * scanState.getHeight(), temp, tempBlockFlags);
                coeffs = temp[0];
                countCache = tempBlockFlags[0];

                // Store the new coefficient data.
                tailBlockCoefficients[componentIndex] = coeffs;
                tailBlockFlags[componentIndex] = countCache;
            }

            // Sums the blocks each scan component adds to one row group across a full line;
            // factors 2x2, 1x1 and 1x1 with 20 MCUs per line give (4 + 1 + 1) * 20 = 120.
            maxRowCoeffs += (long) (clrC.getVerticalSampling() & 0xFF) * (clrC.getHorizontalSampling() & 0xFF) * scanState.getHeight();
            int offset = (clrC.getVerticalSampling() & 0xFF);
            rangeBottoms[i] = rowFrom * (clrC.getVerticalSampling() & 0xFF);
            rangeTops[i] = (rowTo * (clrC.getVerticalSampling() & 0xFF)) + offset - 1;
            // copyRanges is the last tail row above the range (0 when the range starts at row 0),
            // and copyRanges2 is the first row below it unless the range already reaches the last
            // row group of the image.
            copyRanges[i] = rangeBottoms[i] > 0 ? rangeBottoms[i] - 1 : rangeBottoms[i];
            copyRanges2[i] = (rangeTops[i] < (maxY * (clrC.getVerticalSampling() & 0xFF)) + offset - 1) ? rangeTops[i] + 1 : rangeTops[i];
        }

        // Then fill the block collection in the current mcu pos from the scan.
        short[][] mcuBlocks = new short[scanState.getQuantTable().getMcuCount()][64];

        int bpc = scanState.getFrameHeader().getBitsPerSample() & 0xFF;
        ToggleState token = ThreadLocalToggle.current();

        int rmcu = -1;

        for (int i = 0; i < scanState.getMcuX(); i++) {
            // Here cancellation is checked at the start of every MCU row.
            if ((token != null && token.isEnabled())) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            for (int j = 0; j < scanState.getHeight(); j++) {
                // Fresh blocks are made for the ones filled in the previous MCU so coefficients of
                // one MCU never carry into the next.
                if (rmcu > 0) {
                    for (int ix = 0; ix < rmcu; ix++) {
                        mcuBlocks[ix] = new short[64];
                    }
                }
                int mcuIx = 0;
                // First pass: loads each block's previously stored coefficients from the head or
                // tail cache into the MCU, so the progressive decoder refines them; a null entry
                // means nothing is stored yet and the block stays zero.
                for (int j1 = 0; j1 < indices.length; j1++) {
                    int componentIndex = indices[j1];
                    ColorComponent clrC = scanState.getFrameHeader().getComponents()[componentIndex];
                    // Obtain buffered coefficients.
                    short[][][] coeffs = headBlockCoefficients[componentIndex];
                    BlockFlags[] coeffCounts = headBlockFlags[componentIndex];
                    short[][][] coeffs2 = tailBlockCoefficients[componentIndex];
                    BlockFlags[] coeffCounts2 = tailBlockFlags[componentIndex];

                    int tmp_mcu_block_h = clrC.getMcuBlockRows();
                    int tmp_mcu_block_w = clrC.getMcuBlockColumns();

                    int mcuBottom = rangeBottoms[j1];
                    int mcuTop = rangeTops[j1];

                    int mcuFirstRow = i * scanState.getWidth() * tmp_mcu_block_h;
                    int mcuFirstCol = j * tmp_mcu_block_w;

                    int n = mcuFirstRow;
                    for (int t = 0; t < tmp_mcu_block_h; t++) {
                        int m = mcuFirstCol;
                        for (int s = 0; s < tmp_mcu_block_w; s++, mcuIx++, m += 1) {
                            short[] coCoeff = mcuBlocks[mcuIx];
                            if (n < mcuBottom || n > mcuTop) {
                                // Locate the block in the tail cache.
                                int copyFrom = n <= copyRanges[j1] ? copyIndex1[j1] : copyRanges2[j1];
                                int ic = n <= copyRanges[j1] ? n - copyFrom : n - copyFrom + copyRanges[j1];

                                short[] coeffArray = coeffs2[ic][m];
                                if (coeffArray != null) {
                                    // The packed flag saved with the block picks the matching
                                    // unpacking routine.
                                    if (coeffCounts2[ic].isPacked(m)) {
                                        BlockPacker.unpack(coeffArray, coCoeff);
                                    } else {
                                        BlockPacker.unpackLimited(coeffArray, 64, coCoeff);
                                    }
                                }
                            } else {
                                short[] coeffArray = coeffs[n - mcuBottom][m];

                                // copy the coefficients
                                if (coeffArray != null) {
                                    if (coeffCounts[n - mcuBottom].isPacked(m)) {
                                        BlockPacker.unpack(coeffArray, coCoeff);
                                    } else {
                                        BlockPacker.unpackLimited(coeffArray, 64, coCoeff);
                                    }
                                }
                            }
                        }
                        n += 1;
                    }
                }

                // Attempt to progressively decode the scan data.
                if (entropyDecoder.decodeBlocks(mcuBlocks) == -1) {
                    return;
                }
                // Records how many blocks were used so exactly those are replaced before the next
                // MCU.
                rmcu = mcuIx;

                mcuIx = 0;
                // Second pass: stores every refined block back through dedupeBlock, so identical
                // blocks share one array in the caches.
                for (int j2 = 0; j2 < indices.length; j2++) {
                    int componentIndex = indices[j2];
                    ColorComponent clrC = scanState.getFrameHeader().getComponents()[componentIndex];
                    // Obtain buffered coefficients.
                    short[][][] coeffs = headBlockCoefficients[componentIndex];
                    BlockFlags[] coeffCounts = headBlockFlags[componentIndex];

                    short[][][] coeffs2 = tailBlockCoefficients[componentIndex];
                    BlockFlags[] coeffCounts2 = tailBlockFlags[componentIndex];

                    int tmp_mcu_block_h = clrC.getMcuBlockRows();
                    int tmp_mcu_block_w = clrC.getMcuBlockColumns();

                    int mcuBottom = rangeBottoms[j2];
                    int mcuTop = rangeTops[j2];

                    int mcuFirstRow = i * scanState.getWidth() * tmp_mcu_block_h;
                    int mcuFirstCol = j * tmp_mcu_block_w;

                    int n = mcuFirstRow;
                    for (int t = 0; t < tmp_mcu_block_h; t++) {
                        int m = mcuFirstCol;
                        for (int s = 0; s < tmp_mcu_block_w; s++, mcuIx++) {
                            short[] mcuBlock = mcuBlocks[mcuIx];
                            boolean[] bool = {false}; // out parameter
                            short[] coCoeff = dedupeBlock(mcuBlock, bool);
                            boolean countBlock = bool[0];
                            if (n < mcuBottom || n > mcuTop) {
                                // Store the block in the tail cache.
                                int copyFrom = n <= copyRanges[j2] ? copyIndex1[j2] : copyRanges2[j2];
                                int ic = n <= copyRanges[j2] ? n - copyFrom : n - copyFrom + copyRanges[j2];
                                coeffs2[ic][m] = coCoeff;
                                coeffCounts2[ic].setPacked(m, countBlock);
                                m += 1;
                                continue;
                            }

                            coeffs[n - mcuBottom][m] = coCoeff;

                            coeffCounts[n - mcuBottom].setPacked(m, countBlock);

                            // Counts the decoded blocks of the row group relative to the range;
                            // once the count reaches the blocks per row group of all scan
                            // components, the group is reconstructed.
                            int idx = (n - mcuBottom) / (clrC.getVerticalSampling() & 0xFF);
                            rowCounts[idx] += 1;

                            // All blocks of the row group have been decoded.
                            if (rowCounts[idx] >= maxRowCoeffs) {
                                // localY is the absolute row group, and range is its height in
                                // samples (8 times the largest vertical factor), so sy is the
                                // group holding the top of the area.
                                int localY = n / (clrC.getVerticalSampling() & 0xFF);
                                int range = 8 * getScanState().getFrameHeader().getWidth();
                                int sy = area.getY() / range;

                                // Area covered by the row group.
                                Rect rowArea = new Rect(area.getX(), localY == sy ? area.getY() : localY * range, area.getWidth(), localY == maxY ? (localY == sy ? area.getBottom() - area.getY() : area.getBottom() - localY * range) : (localY == sy ? ((localY + 1) * range) - area.getY() : range));
                                if (bpc == 8) {
                                    // Rows are written from the head caches starting at each
                                    // component's first cached block row.
                                    writeRowsEightBit(rangeBottoms, localY, rowArea.copy());
                                } else if (bpc == 12) {
                                    writeRowsTwelveBit(rangeBottoms, localY, rowArea.copy());
                                } else {
                                    throw new OverflowException2("Jpeg DCT supports only 8 or 12 bits per sample.");
                                }
                            }
                            m += 1;
                        }

                        n += 1;
                    }
                }
            }
        }
    }

    /**
     * Reconstructs one row group from the head caches into componentData. startPositions[i] must
     * be the first cached block row of frame component i, since i indexes both arrays. Each
     * component's vertical factor sets how many block rows are written, and its row offset grows
     * by 8 after each one.
     */
    private void writeRowsEightBit(int[] startPositions, int group, Rect area) {
        // Prepare block
        int[] pz;
        short[] gz;

        // Scratch space comes from a copy of the shared 8-bit tables, so the static instance
        // itself is not written during reconstruction.
        CodecState wordBuffers = byteBuffers.copy();
        int mapPosBase = wordBuffers.getCount();

        BlockReconstructor blockReconstructor1 = blockReconstructor;
        int localRowStride = rowStride;
        byte[] writeBuffer = wordBuffers.getBytes();

        for (int i = 0; i < startPositions.length; i++) {
            byte[] data = componentData[i];
            ColorComponent clrC = getScanState().getFrameHeader().getComponents()[i];
            int start = startPositions[i];
            int localHeight = (clrC.getVerticalSampling() & 0xFF);
            int localTop = group * (clrC.getVerticalSampling() & 0xFF);

            short[][][] channel = headBlockCoefficients[i];
            BlockFlags[] cache = headBlockFlags[i];

            for (int j = 0; j < localHeight; j++) {
                // Maps the group's block row into the head cache; group 3 with v = 2 and a start
                // of 4 reads cache rows 2 and 3.
                int blk = localTop + j - start;
                int gridTop = 0;
                for (int s = 0; s < clrC.blocksPerLine; s++) {
                    // A block is written only when its cache row and entry exist; a missing block
                    // in a row the component really has ends the write early, and no listener is
                    // told of the group.
                    if (channel != null && channel[blk] != null && channel[blk][s] != null) {
                        pz = new int[64];
                        gz = new short[64];
                        // Unpack the cached coefficients.
                        short[] select = channel[blk][s];
                        if (cache[blk].isPacked(s)) {
                            BlockPacker.unpack(select, gz);
                        } else {
                            BlockPacker.unpackLimited(select, 64, gz);
                        }

                        blockReconstructor1.reconstruct(gz, clrC.getId() & 0xFF,
                                data, clrC.getRowOffset(),
                                gridTop, localRowStride,
                                writeBuffer, mapPosBase, pz);
                    } else {
                        // Stop when data of a row inside the component is missing.
                        if (blk < clrC.getBlocksPerColumn()) {
                            return;
                        }
                    }
                    // The horizontal block position moves 8 samples per block along the line.
                    gridTop += 8;
                }
                clrC.setRowOffset((clrC.getRowOffset() + 8));
            }
        }
        // Listeners get their own copy of the area.
        notifyRowDecoded(group, area.copy());
    }

    /**
     * Reconstructs one baseline block. The block row is taken relative to the range and the block
     * column is absolute, both in samples: block row 6 with a range start of 4 and block column 3
     * give 16 and 24.
     */
    private void writeBlockEightBit(short[] coefficiens, int group, int mi, int focus, ColorComponent component,
                                    // buffer to write to
                                    byte[] buffer) {
        // Each call takes its scratch space from a copy of the shared 8-bit tables.
        CodecState wordBuffers = byteBuffers.copy();
        int mapPosBase = wordBuffers.getCount();

        int gridTop = mi * 8;
        int gridLeft = (group - focus) * 8;
        int[] select = new int[64];
        byte[] writeBuffer = wordBuffers.getBytes();
        blockReconstructor.reconstruct(coefficiens, component.getId() & 0xFF, buffer, gridLeft, gridTop, rowStride, writeBuffer, mapPosBase, select);
    }

    private void writeBlockTwelveBit(short[] coefficiens, int group, int mi, int focus, ColorComponent component,
                                     // buffer to write to
                                     byte[] buffer) {
        // The 12-bit path takes scratch space from the shared short tables and writes through
        // their word buffer.
        CodecState wordBuffers = shortBuffers.copy();
        int mapPosBase = wordBuffers.getCount();

        int gridTop = mi * 8;
        int gridLeft = (group - focus) * 8;
        int[] select = new int[64];
        short[] writeBuffer = wordBuffers.getWords();
        blockReconstructor.reconstruct(coefficiens, component.getId() & 0xFF, buffer, gridLeft, gridTop, rowStride, writeBuffer, mapPosBase, select);
    }

    /**
     * Same row-group reconstruction as the 8-bit writer, but with 12-bit scratch words; the area
     * is passed on unchanged, so callers hand in a copy.
     */
    private void writeRowsTwelveBit(int[] startPositions, int group, Rect area) {
        // Prepare block
        int[] pz;
        short[] gz;

        CodecState wordBuffers = shortBuffers.copy();
        int mapPosBase = wordBuffers.getCount();

        BlockReconstructor blockReconstructor1 = blockReconstructor;
        int localRowStride = rowStride;

        short[] writeBuffer = wordBuffers.getWords();

        for (int i = 0; i < startPositions.length; i++) {
            byte[] data = componentData[i];
            ColorComponent clrC = getScanState().getFrameHeader().getComponents()[i];
            int start = startPositions[i];
            int localHeight = (clrC.getVerticalSampling() & 0xFF);
            int localTop = group * (clrC.getVerticalSampling() & 0xFF);

            short[][][] channel = headBlockCoefficients[i];
            BlockFlags[] cache = headBlockFlags[i];

            for (int j = 0; j < localHeight; j++) {
                // Maps the group's block row to the head cache row by subtracting the component's
                // first cached row.
                int blk = localTop + j - start;
                int gridTop = 0;
                for (int s = 0; s < clrC.blocksPerLine; s++) {
                    // Stops early when a block of a row inside the component is missing, and then
                    // skips the listener notification.
                    if (channel != null && channel[blk] != null && channel[blk][s] != null) {
                        pz = new int[64];
                        gz = new short[64];
                        // Unpack the cached coefficients.
                        short[] select = channel[blk][s];
                        if (cache[blk].isPacked(s)) {
                            BlockPacker.unpack(select, gz);
                        } else {
                            BlockPacker.unpackLimited(select, 64, gz);
                        }

                        blockReconstructor1.reconstruct(gz, clrC.getId() & 0xFF,
                                data, clrC.getRowOffset(),
                                gridTop, localRowStride,
                                writeBuffer, mapPosBase, pz);
                    } else {
                        // Stop when data of a row inside the component is missing.
                        if (blk < clrC.getBlocksPerColumn()) {
                            return;
                        }
                    }
                    gridTop += 8;
                }
                // The offset moves by one block row (8 samples) even when a line had only padding
                // blocks past blocksPerColumn.
                clrC.setRowOffset((clrC.getRowOffset() + 8));
            }
        }
        notifyRowDecoded(group, area);
    }


    /**
     * Lays out the MCU of the current scan. A single-component scan has one block per MCU and as
     * many MCUs per line as the component has blocks per line. An interleaved scan has ceil(height
     * / (8 * max h)) MCUs per line, and each component's frame index is repeated h * v times: Y
     * 2x2, Cb 1x1 and Cr 1x1 give [0, 0, 0, 0, 1, 2] and a count of 6.
     */
    private void assignScanComponents() {
        if (getScanState().getQuantTable().componentIds.length == 1)
        // Single component in this scan.
        {
            int cn = findComponentIndex(getScanState().getQuantTable().componentIds[0]);
            ColorComponent component = getScanState().getFrameHeader().getComponents()[cn];

            component.setMcuWidth(1);
            component.setMcuHeight(1);
            component.setBlocksPerMcu(1);

            scanState.setHeight(component.blocksPerLine);

            getScanState().getQuantTable().setMcuComponents(new int[]{cn});
            // Process only one mcu component.
            getScanState().getQuantTable().setMcuCount(1);
        } else {
            // Multiple components in this scan.
            scanState.setHeight(IntMath.ceilDiv(scanState.getFrameHeader().getHeight() & 0xFFFF, 8 * scanState.getFrameHeader().getReserved()));

            // The count starts at zero and is grown one entry at a time as indices are written
            // into the existing MCU component array.
            scanState.getQuantTable().setMcuCount(0);

            for (int i = 0; i < getScanState().getQuantTable().componentIds.length; i++) {
                int cn = findComponentIndex(getScanState().getQuantTable().componentIds[i]);

                ColorComponent component = getScanState().getFrameHeader().getComponents()[cn];

                component.setBlocksPerMcu((component.getHorizontalSampling() & 0xFF) * (component.getVerticalSampling() & 0xFF));
                component.setMcuWidth(component.getHorizontalSampling() & 0xFF);
                component.setMcuHeight(component.getVerticalSampling() & 0xFF);
                // Append the component index to the MCU layout.
                int z = component.getMcuWidth() * component.getMcuHeight();
                while (z-- > 0) {
                    int mcuCount = getScanState().getQuantTable().getMcuCount();
                    getScanState().getQuantTable().setMcuCount(mcuCount + 1);
                    getScanState().getQuantTable().getMcuComponents()[mcuCount] = cn;
                }
            }
        }
        // Update the huffman decoding algorithm with the current scan component data.
        entropyDecoder.prepareTables();
    }

    /**
     * Baseline single-component decode in block raster order: every block is decoded to keep the
     * bit stream aligned, but only block rows in the range are written; rows 1 to 2 with v = 2
     * cover block rows 2 to 5.
     */
    private void decodeSingleComponentBlocks(int rowFrom, int rowTo) {
        int cn = scanState.getQuantTable().getMcuComponents()[0];
        ColorComponent component = scanState.getFrameHeader().getComponents()[cn];
        byte[] data = componentData[cn];
        int mcuH = component.getVerticalSampling() & 0xFF;
        // Set the top and bottom boundaries in block rows.
        int rangeBottom = rowFrom * (component.getVerticalSampling() & 0xFF);
        int rangeTop = (rowTo * (component.getVerticalSampling() & 0xFF)) + mcuH - 1;
        int bpc = scanState.getFrameHeader().getBitsPerSample() & 0xFF;

        short[][] mcuBlocks = new short[1][];

        int tmp_mcu_block_h = component.getBlocksPerColumn();
        int tmp_mcu_block_w = component.blocksPerLine;

        for (int i = 0; i < tmp_mcu_block_h; i++) {
            for (int j = 0; j < tmp_mcu_block_w; j++) {
                // A new zero-filled block for each decode, so no coefficients carry over between
                // blocks.
                short[] mcuBlock = new short[64];
                mcuBlocks[0] = mcuBlock;

                entropyDecoder.decodeBlocks(mcuBlocks);

                // Now restrict the processing function to the area of interest.
                if (!(i < rangeBottom || i > rangeTop)) {
                    if (bpc == 8) {
                        writeBlockEightBit(mcuBlock, i, j, rangeBottom, component, data);
                    } else if (bpc == 12) {
                        writeBlockTwelveBit(mcuBlock, i, j, rangeBottom, component, data);
                    } else {
                        throw new OverflowException2("Jpeg DCT supports only 8 or 12 bits per sample.");
                    }
                }
            }
        }
    }

    /**
     * Decode a single component progressive file.
     */
    private void decodeProgressiveSingle(int rowFrom, int rowTo, int maxY, Rect area) {
        // Start positions are made for every frame component because the row writers walk all of
        // them, not only the one in this scan.
        int componentCount = getScanState().getFrameHeader().getComponents().length;
        // First block row of the decoded range, per frame component.
        int[] startPositions = new int[componentCount];

        int componentIndexOriginal = scanState.getQuantTable().getMcuComponents()[0];
        int position = 0;

        ColorComponent[] colorChannels = scanState.getFrameHeader().getComponents();
        for (int i = 0; i < componentCount; i++) {
            if (i == componentIndexOriginal) {
                position = i;
            }
            startPositions[i] = rowFrom * (colorChannels[i].getVerticalSampling() & 0xFF);
        }

        int totalIndices = rowTo - rowFrom + 1;

        // Number of blocks completing each row group, and the blocks decoded so far.
        long[] rowCounts = new long[totalIndices];
        long[] rowSums = new long[totalIndices];

        ColorComponent component = colorChannels[componentIndexOriginal];
        for (int i = rowFrom; i <= rowTo; i++) {
            // Blocks needed to finish each row group: v * blocksPerLine in general, but for the
            // image's last group only the block rows that remain; 7 block rows with v = 2 and a
            // last group of 3 leave (7 - 6) * blocksPerLine.
            rowCounts[i - rowFrom] = i == maxY ? (long) (component.getBlocksPerColumn() - maxY * (component.getVerticalSampling() & 0xFF)) * component.blocksPerLine : (long) (component.getVerticalSampling() & 0xFF) * component.blocksPerLine;
        }

        // Retrieve the cached coefficient values, one for the decoded range and one for the rest.
        short[][][] coeffs = headBlockCoefficients[componentIndexOriginal];
        BlockFlags[] coeffCounts2 = headBlockFlags[componentIndexOriginal];

        // The head cache is made on the component's first progressive scan and reused by later
        // ones so they refine the same coefficients.
        if (coeffs == null) {
            short[][][][] temp = new short[1][][][];
            BlockFlags[][] tempBlockFlags = new BlockFlags[1][];
            tempBlockFlags[0] = coeffCounts2;
            MarkerA.allocate((component.getVerticalSampling() & 0xFF) * totalIndices, (component.getHorizontalSampling() & 0xFF) * scanState.getHeight(), temp, tempBlockFlags);
            coeffs = temp[0];
            coeffCounts2 = tempBlockFlags[0];

            // Store the new coefficient data.
            headBlockCoefficients[componentIndexOriginal] = coeffs;
            headBlockFlags[componentIndexOriginal] = coeffCounts2;
        }
        short[][][] coeffs2 = tailBlockCoefficients[componentIndexOriginal];
        BlockFlags[] coeffCounts3 = tailBlockFlags[componentIndexOriginal];
        if (coeffs2 == null) {
            short[][][][] temp = new short[1][][][];
            BlockFlags[][] tempBlockFlags = new BlockFlags[1][];
            tempBlockFlags[0] = coeffCounts3;
            int totalRows = maxY + 1;
            // The tail cache holds every block row of the image outside the range, maxY + 1 row
            // groups minus those in range, each group being v block rows.
            MarkerA.allocate((component.getVerticalSampling() & 0xFF) * (totalRows - totalIndices), (component.getHorizontalSampling() & 0xFF) * scanState.getHeight(), temp, tempBlockFlags);
            coeffs2 = temp[0];
            coeffCounts3 = tempBlockFlags[0];

            // Store the new coefficient data.
            tailBlockCoefficients[componentIndexOriginal] = coeffs2;
            tailBlockFlags[componentIndexOriginal] = coeffCounts3;
        }

        int mcuHeight = component.getVerticalSampling() & 0xFF;
        // Set the top and bottom boundaries in block rows.
        startPositions[position] = rowFrom * (component.getVerticalSampling() & 0xFF);
        int rangeBottom = startPositions[position];
        int rangeTop = (rowTo * (component.getVerticalSampling() & 0xFF)) + mcuHeight - 1;
        // Same tail mapping bounds as in the interleaved loop: copyRange is the last row above the
        // range and copyRange2 the first row below it, unless the range reaches the image's last
        // row group.
        int copyRange = rangeBottom > 0 ? rangeBottom - 1 : rangeBottom;
        int copyRange2 = (rangeTop < (maxY * (component.getVerticalSampling() & 0xFF)) + mcuHeight - 1) ? rangeTop + 1 : rangeTop;

        int bpc = scanState.getFrameHeader().getBitsPerSample() & 0xFF;
        short[][] mcuBlocks = new short[1][];
        // One block per MCU, so every block of the component is visited in raster order and
        // refined in place.
        for (int i = 0; i < component.getBlocksPerColumn(); i++) {

            for (int j = 0; j < component.blocksPerLine; j++) {
                // Copy back previous coefficients of the block.
                short[] coCoeff = new short[64];

                mcuBlocks[0] = coCoeff;

                // Previously refined coefficients are loaded first because each progressive scan
                // only adds to what earlier scans decoded.
                if (i < rangeBottom || i > rangeTop)
                // Block is kept in the tail cache.
                {
                    int copyFrom = i <= copyRange ? 0 : copyRange2;
                    int ic = i <= copyRange ? i - copyFrom : i - copyFrom + copyRange;
                    short[] coeffArray = coeffs2[ic][j];
                    if (coeffArray != null) {
                        if (coeffCounts3[ic].isPacked(j)) {
                            BlockPacker.unpack(coeffArray, coCoeff);
                        } else {
                            BlockPacker.unpackLimited(coeffArray, 64, coCoeff);
                        }
                    }
                } else {
                    short[] coeffArray = coeffs[i - rangeBottom][j];
                    if (coeffArray != null) {
                        if (coeffCounts2[i - rangeBottom].isPacked(j)) {
                            BlockPacker.unpack(coeffArray, coCoeff);
                        } else {
                            BlockPacker.unpackLimited(coeffArray, 64, coCoeff);
                        }
                    }
                }

                // Perform decoding
                entropyDecoder.decodeBlocks(mcuBlocks);

                int mi = i;
                int mj = j;

                short[] mcuBlock = mcuBlocks[0];

                boolean[] bool = {false}; // out parameter
                // The refined block is deduplicated before it is stored, and its packed flag goes
                // with it.
                short[] coCoeff2 = dedupeBlock(mcuBlock, bool);
                boolean countBlock = bool[0];

                if (mi < rangeBottom || mi > rangeTop)
                // Store the block in the tail cache.
                {
                    int copyFrom = mi <= copyRange ? 0 : copyRange2;
                    int ic = mi <= copyRange ? mi - copyFrom : mi - copyFrom + copyRange;
                    coeffs2[ic][mj] = coCoeff2;
                    coeffCounts3[ic].setPacked(mj, countBlock);
                } else {
                    coeffs[mi - rangeBottom][mj] = coCoeff2;
                    coeffCounts2[mi - rangeBottom].setPacked(mj, countBlock);

                    // Count the decoded blocks of the row group.
                    int idx = (mi - rangeBottom) / (component.getVerticalSampling() & 0xFF);
                    rowSums[idx] += 1;

                    // All blocks of the row group have been decoded.
                    if (rowSums[idx] >= rowCounts[idx]) {
                        // The row area is clipped to the requested area, using the same rule as in
                        // the interleaved loop.
                        int localY = mi / (component.getVerticalSampling() & 0xFF);
                        int range = 8 * getScanState().getFrameHeader().getWidth();
                        int sy = area.getY() / range;

                        // Area covered by the row group.
                        Rect rowArea = new Rect(area.getX(), localY == sy ? area.getY() : localY * range, area.getWidth(),
                                localY == maxY ? (localY == sy ? area.getBottom() - area.getY() : area.getBottom() - localY * range)
                                        : (localY == sy ? ((localY + 1) * range) - area.getY() : range));
                        if (bpc == 8) {
                            // The row writer goes through all frame components, so other
                            // components' cached rows for this group are written too.
                            writeRowsEightBit(startPositions, localY, rowArea.copy());
                        } else if (bpc == 12) {
                            writeRowsTwelveBit(startPositions, localY, rowArea.copy());
                        } else {
                            throw new OverflowException2("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                    }
                }
            }
        }
    }

}
