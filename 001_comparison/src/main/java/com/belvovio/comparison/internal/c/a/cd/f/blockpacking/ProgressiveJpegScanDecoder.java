/*
 * Decodes a lossless, predictive JPEG stream by reading markers from the scan state's reader until
 * EOI. SOF3 reads the frame header, creates the entropy decoder, sizes each component and
 * allocates the interleaved output buffer. DHT registers Huffman tables. SOS reads the scan header
 * into the scan state's quant table, lays out the MCU, entropy-decodes the differences into one
 * short buffer per component, and rebuilds the samples by adding predictors. EOI spreads the
 * samples, copies them into the output buffer and frees the component buffers. A SOF3 must
 * therefore come before any SOS, and all steps share the scan state's frame header and quant
 * table.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import com.belvovio.comparison.internal.vendor.graphics.imaging.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.arrays.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.arrays.LayoutRenderer;
import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.buffers.RectangularBuffer;
import com.belvovio.comparison.internal.buffers.RectangularByteBuffer;
import com.belvovio.comparison.internal.buffers.ShortAccessor;
import com.belvovio.comparison.internal.buffers.ShortBuffer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.content.ContentSource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.exceptions.OverflowException2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.huffman.HuffmanDecoder;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.math.MathHelper;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.memory.FactoryHolder;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.render2.HuffmanTable;
import com.belvovio.comparison.internal.c.a.cd.f.render2.JpegFrameHeader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.codecs.render2.LayoutItem;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling.ComponentPixelSpreaders;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling.ShortPixelSpreader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.graphics.imaging.errors.ImageErrorDetail;
import com.belvovio.comparison.internal.vendor.graphics.imaging.errors.ImageException;

/**
 * Decodes lossless (predictive) JPEG scans.
 */
public final class ProgressiveJpegScanDecoder extends JpegScanDecoderBase implements FactoryHolder {
    /** Interleaved output sample buffer */
    private RectangularByteBuffer imageBuffer;

    /** Component block buffers */
    private ShortBuffer[] componentBlocks;

    /** Entropy decoder */
    private HuffmanDecoder entropyDecoder;

    /** Number of color components */
    private int componentCount;

    /** Memory factory */
    private MemoryScope factory;

    /**
     * Gets the output sample buffer.
     * 
     * @return Output sample buffer
     */
    public RectangularByteBuffer getImageBuffer() {
        return this.imageBuffer;
    }

    /**
     * Gets the number of color components.
     * 
     * @return Number of color components
     */
    public int getComponentCount() {
        return this.componentCount;
    }

    /**
     * Gets the memory factory.
     * 
     * @return Memory factory
     */
    @Override
    public MemoryScope getFactory() {
        return this.factory;
    }

    /**
     * Sets the memory factory.
     * 
     * @param value Memory factory
     */
    @Override
    public void setFactory(MemoryScope value) {
        this.factory = value;
    }

    /**
     * Decodes the scan from the current reader.
     * 
     * @param region Decoding region
     */
    public void decodeScan(Rectangle2 region) {
        // Tables supplied with the content source are registered first, keyed by id, so a scan can
        // use them even if the stream has no DHT; a later DHT with the same id is put under the
        // same key after them.
        ContentSource huff = this.scanState.getHuffmanTables();

        if (huff != null && huff.getTables() != null) {
            for (HuffmanTable table : huff.getTables()) {
                this.scanState.getSamples().put(table.getId(), table);
            }
        }

        boolean isEoi = false;

        // Each pass reads one marker byte, and the matching case consumes that segment's body from
        // the same reader, so the loop only ends through EOI or an exception.
        while (!isEoi) {
            byte marker = this.scanState.getReader().readByte();
            switch (marker) {
                case -39: // EOI
                    isEoi = true;

                    // The order matters: blocks are spread before they are copied, and they are
                    // released only after copyToOutput has read them, which leaves componentBlocks
                    // null.
                    ComponentPixelSpreaders pixelSpreaders = new ComponentPixelSpreaders(this.scanState);
                    fillBlocks(pixelSpreaders);
                    copyToOutput(region);
                    releaseBlocks();
                    break;
                case 1: // TEM
                case -40: // SOI
                    break;
                // Restart intervals and DNL segments are rejected by throwing, so decoding stops
                // at the first one.
                case -35: // DRI
                    throw new OverflowException2("Restart intervals are not supported yet.");
                case -36: // DNL
                    throw new OverflowException2("This feature is not supported yet.");

                case -38: // SOS
                    // The scan header replaces the quant table. It supplies the component ids and
                    // predictor that prepareComponents, decodeComponents and applyPredictors read
                    // in this order, since the predictors must work on the decoded differences.
                    this.scanState.setQuantTable(LayoutItem.readQuantTable(this.scanState.getReader(), this.scanState.getFrameHeader()));
                    prepareComponents();
                    decodeComponents();
                    applyPredictors();
                    break;
                case -60: // DHT
                    // Every table in the segment is stored by id, replacing any earlier entry
                    // under the same key.
                    for (HuffmanTable table2 : HuffmanTable.readTables(this.scanState.getReader())) {
                        this.scanState.getSamples().put(table2.getId(), table2);
                    }

                    break;

                case -61: // SOF3
                    // initializeScan creates entropyDecoder and componentBlocks. Without a SOF3
                    // first, the SOS steps would have neither.
                    this.scanState.setFrameHeader(JpegFrameHeader.readHeader(this.scanState.getReader(), (byte) 0xC3));
                    this.scanState.setFinished(false);
                    initializeScan(region);
                    break;
                default:
                    // Any other marker is treated as a segment with a length prefix and skipped
                    // whole.
                    skipSegment();
                    break;
            }
        }
    }

    /**
     * Disposes the output buffer.
     */
    public void dispose() {
        // componentCount is reset only when a buffer existed, so a second dispose call does
        // nothing.
        if (this.imageBuffer != null) {
            this.imageBuffer.dispose();
            this.imageBuffer = null;
            this.componentCount = 0;
        }
    }

    /**
     * Releases the scan blocks.
     */
    private void releaseBlocks() {
        // A second call does nothing, because the array is nulled. This is why initializeScan can
        // call it unconditionally before allocating.
        if (this.componentBlocks != null) {
            for (RectangularBuffer buffer : this.componentBlocks) {
                if (buffer != null) {
                    buffer.dispose();
                }
            }

            this.componentBlocks = null;
        }
    }

    /**
     * Fills the blocks.
     * 
     * @param pixelSpreaders Component pixel spreaders
     */
    private void fillBlocks(ComponentPixelSpreaders pixelSpreaders) {
        // getWidth() and getReserved() hold at least the largest vertical and horizontal sampling
        // factors, as raised by initializeScan. The grid is getDepth() and getHeight(), each
        // rounded up to a multiple of those factors.
        int offsetX = this.scanState.getFrameHeader().getWidth();
        int width = MathHelper.roundUpToMultiple(this.scanState.getFrameHeader().getDepth() & 0xFFFF, offsetX);
        int offsetY = this.scanState.getFrameHeader().getReserved();
        int height = MathHelper.roundUpToMultiple(this.scanState.getFrameHeader().getHeight() & 0xFFFF, offsetY);
        LayoutItem quantTable = this.scanState.getQuantTable();
        for (int compIdx = 0; compIdx < quantTable.componentIds.length; compIdx++) {
            int componentId = quantTable.componentIds[compIdx];
            int componentIndex = findComponentIndex(componentId);

            ShortAccessor pSource = this.componentBlocks[componentIndex].getUnderlying();
            ShortPixelSpreader pixelSpreader = pixelSpreaders.getSpreader(componentId);
            // With getDepth() 10, getWidth() 2, getHeight() 9 and getReserved() 2, both extents
            // become 10, so spread is called 5 × 5 = 25 times per component.
            for (int offY = 0; offY < width; offY += offsetX) {
                for (int offX = 0; offX < height; offX += offsetY) {
                    pixelSpreader.spread(pSource, offX, offY);
                }
            }
        }
    }

    /**
     * Copies the decoded data to the output buffer.
     * 
     * @param region Current copy region
     */
    private void copyToOutput(Rectangle2 region) {
        // This is the row stride of each component buffer, and it matches the stride used in
        // decodeMultipleComponents and applyPredictors.
        int imageWidth = MathHelper.roundUpToMultiple(this.scanState.getFrameHeader().getHeight() & 0xFFFF, this.scanState.getFrameHeader().getReserved());
        int bitsPrecision = this.scanState.getFrameHeader().getPrecision() & 0xFF;
        // comp is the largest sample value at this precision, for example 4095 for 12 bits.
        int comp = (1 << bitsPrecision) - 1;
        int bitsOriginal = 255;
        // Two bytes per sample need twice the length. This must happen before getInnerBuffer is
        // read below.
        if (isHighPrecision() && bitsPrecision > 8 && bitsPrecision <= 16) {
            this.imageBuffer.setLength(this.imageBuffer.getLength() * 2L);
        }

        ByteBuffer2 pDest = this.imageBuffer.getInnerBuffer();
        int numComponents = this.scanState.getFrameHeader().getComponents().length;
        for (int compIdx = 0; compIdx < numComponents; compIdx++) {
            ShortAccessor pSource = this.componentBlocks[compIdx].getUnderlying();

            // Reading starts at the region's corner in the component buffer. Writing starts at
            // byte compIdx, so the components interleave with a stride of numComponents.
            int iSource = region.getY() * imageWidth + region.getX();
            int iDest = compIdx;
            int top = region.getHeight();
            int width = region.getWidth();

            if (bitsPrecision == 8) {
                for (int y = 0; y < top; y++) {
                    for (int x = 0; x < width; x++) {
                        // At 8 bits only the low byte of each sample is kept.
                        pDest.setByte(iDest, (byte) (short) pSource.getBoxed(iSource + x));

                        iDest += numComponents;
                    }

                    iSource += imageWidth;
                }
            } else if (isHighPrecision() && bitsPrecision > 8 && bitsPrecision <= 16) {
                iDest = compIdx * 2;
                for (int y = 0; y < region.getHeight(); y++) {
                    for (int x = 0; x < region.getWidth(); x++) {
                        short val = pSource.getShort(iSource + x);
                        // The low byte is written first and the high byte second. Samples and
                        // components are both 2 bytes wide here, so the stride doubles.
                        pDest.setByte(iDest, (byte) (val & 0xFF));
                        pDest.setByte(iDest + 1, (byte) (val >>> 8));
                        iDest += numComponents * 2;
                    }

                    iSource += imageWidth;
                }
            } else {
                int top1 = top;
                for (int y1 = 0; y1 < top1; y1++) {
                    for (int x1 = 0; x1 < width; x1++) {
                        // Other precisions are scaled to 0..255 by integer division. At 12 bits,
                        // 4095 gives 255 and 2048 gives 2048 × 255 / 4095 = 127. At 2 bits, 3
                        // gives 255.
                        pDest.setByte(iDest, (byte) (pSource.getBoxed(iSource + x1) * bitsOriginal / comp));

                        iDest += numComponents;
                    }

                    iSource += imageWidth;
                }
            }
        }
    }

    /**
     * Decodes the components.
     */
    private void decodeComponents() {
        // One component id in the scan means a non-interleaved scan. Any other count goes through
        // the MCU path.
        if (this.scanState.getQuantTable().componentIds.length == 1) {
            decodeSingleComponent();
        } else {
            decodeMultipleComponents();
        }
    }

    /**
     * Decodes the single component.
     */
    private void decodeSingleComponent() {
        // Decode a non-interleaved scan
        int blockLength = (this.scanState.getFrameHeader().getDepth() & 0xFFFF) * (this.scanState.getFrameHeader().getHeight() & 0xFFFF);
        // The buffer holds getDepth() × getHeight() samples in decode order, without rounding up
        // to sampling factors.
        this.componentBlocks[0] = this.factory.newShortStream(blockLength);
        ShortAccessor buffer = this.componentBlocks[0].getUnderlying();

        short[] decoded = new short[1];

        for (int iSample = 0; iSample < blockLength; iSample++) {
            decoded[0] = 0;
            // When decodeSample reports false, decoding stops and the remaining samples are left
            // as the new stream holds them.
            if (!this.entropyDecoder.decodeSample(decoded)) {
                break;
            }

            buffer.setShort(iSample, decoded[0]);
        }
    }

    /**
     * Decodes the multiple components.
     */
    private void decodeMultipleComponents() {
        // Decode interleaved scan
        int width = MathHelper.roundUpToMultiple(this.scanState.getFrameHeader().getDepth() & 0xFFFF, this.scanState.getFrameHeader().getWidth());
        // height is the row stride of every component buffer: the frame height rounded up to a
        // multiple of getReserved(), so 9 with getReserved() 2 gives 10. width, the rounded
        // getDepth(), gives the row count.
        int height = MathHelper.roundUpToMultiple(this.scanState.getFrameHeader().getHeight() & 0xFFFF, this.scanState.getFrameHeader().getReserved());

        int cComp;

        LayoutItem quantTable = this.scanState.getQuantTable();
        for (cComp = 0; cComp < quantTable.componentIds.length; cComp++) {
            int componentIndex = findComponentIndex(quantTable.componentIds[cComp]);
            // The 1L makes the size product a long, so a large grid does not overflow int before
            // allocation.
            this.componentBlocks[componentIndex] = this.factory.newShortStream(width * 1L * height);
        }

        // This is the number of MCU rows: getDepth() divided by getWidth(), rounded up. For
        // example, 9 and 2 give 5.
        int mcuDepth = MathHelper.divideRoundUp(this.scanState.getFrameHeader().getDepth() & 0xFFFF, this.scanState.getFrameHeader().getWidth());
        int offset = 0;

        AccessorAnnotation componentFactory = LayoutRenderer.createAccessor(short.class, 1);
        for (int mcuDepthIndex = 0; mcuDepthIndex < mcuDepth; mcuDepthIndex++) {
            int mcuHeight = offset;

            // decode single MCU row for each component
            for (int k = 0, n = this.scanState.getHeight(); k < n; k++) {
                // Each MCU yields quantTable.getCount() samples, one per entry that
                // prepareComponents added. There are scanState.getHeight() MCUs per row.
                short[] decoded = (short[]) componentFactory.create(quantTable.getCount());
                // A failed MCU ends the whole decode, not just this row, and leaves the rest of
                // every buffer undecoded.
                if (!this.entropyDecoder.decodeMcu(decoded)) {
                    return;
                }

                // the sample index also selects the component index entry
                for (int iComp = 0; iComp < quantTable.getCount();) {
                    // iComp advances inside the sample loops. componentIndexes repeats each
                    // component's index once per sample, so iComp lands on the next component's
                    // first entry when getMcuRows() × getMcuColumns() equals the count
                    // prepareComponents gave that component.
                    int componentIndex = quantTable.getComponentIndexes()[iComp];
                    ColorComponent component = this.scanState.getFrameHeader().getComponents()[componentIndex];
                    ShortAccessor pDecoded = this.componentBlocks[componentIndex].getUnderlying();

                    int iHeight = mcuHeight;
                    // Samples of one MCU row go at consecutive positions. Each further row is
                    // height, the stride, further on.
                    for (int vertSample = 0; vertSample < component.getMcuRows(); vertSample++) {
                        for (int horizSample = 0; horizSample < component.getMcuColumns(); horizSample++) {
                            int iDecoded = iHeight + horizSample;

                            pDecoded.setShort(iDecoded, decoded[iComp++]);
                        }

                        iHeight += height;
                    }
                }

                // The next MCU starts getReserved() positions to the right. With getReserved() 2,
                // MCU k starts at column 2k.
                mcuHeight += this.scanState.getFrameHeader().getReserved();
            }

            // The next MCU row starts getWidth() buffer rows lower. With getWidth() 2 and stride
            // 8, MCU row r starts at index 16r.
            offset += this.scanState.getFrameHeader().getWidth() * height;
        }
    }

    /**
     * Applies the predictors to the decoded samples.
     */
    private void applyPredictors() {
        LayoutItem quantTable = this.scanState.getQuantTable();
        // width is the row stride, matching decodeMultipleComponents, and height is the row count.
        int width = MathHelper.roundUpToMultiple(this.scanState.getFrameHeader().getHeight() & 0xFFFF, this.scanState.getFrameHeader().getReserved());
        int height = MathHelper.roundUpToMultiple(this.scanState.getFrameHeader().getDepth() & 0xFFFF, this.scanState.getFrameHeader().getWidth());

        for (int mcuIndex = 0; mcuIndex < quantTable.componentIds.length; mcuIndex++) {
            int componentIndex = findComponentIndex(quantTable.componentIds[mcuIndex]);
            ColorComponent component = this.scanState.getFrameHeader().getComponents()[componentIndex];

            // Subsampled components were stored only every few positions. With a largest
            // horizontal factor of 2 and a component factor of 1, stepX is 2, so only the written
            // columns are visited.
            int stepX = this.scanState.getFrameHeader().getReserved() / (component.getHorizontalSampling() & 0xFF);
            int stepY = this.scanState.getFrameHeader().getWidth() / (component.getVerticalSampling() & 0xFF);

            ShortAccessor buffer = this.componentBlocks[componentIndex].getUnderlying();
            // Rows and columns are visited in raster order, so the left, upper and upper-left
            // neighbours are already rebuilt when they serve as predictors.
            for (int y = 0; y < height; y += stepY) {
                // todo precompute indexes
                int offsetAbove = y * width;
                // offsetBellow is the start of the previous visited row, stepY rows earlier. It is
                // read only when y > 0 or by predictors 2 to 7.
                int offsetBellow = offsetAbove - stepY * width;

                for (int x = 0; x < width; x += stepX) {
                    int index = offsetAbove + x;
                    short value = buffer.getShort(index);
                    if (x == 0 && y == 0) {
                        // Because subtraction binds tighter than the shift, the first sample gets
                        // 1 << (precision - 1) added, for example 128 at 8 bits.
                        buffer.setShort(0, (short) (value + (short) (1 << (this.scanState.getFrameHeader().getPrecision() & 0xFF) - 1)));
                    } else {
                        short predictor;
                        // The first row always predicts from the left (1) and the first column
                        // from above (2). Elsewhere the scan header's predictor decides.
                        int predictorCode = x > 0 && y == 0 ? 1 : x == 0 && y > 0 ? 2 : quantTable.predictor & 0xFF;
                        switch (predictorCode) {
                            case 1:
                                predictor = buffer.getShort(offsetAbove + x - stepX);
                                break;
                            case 2:
                                predictor = buffer.getShort(offsetBellow + x);
                                break;
                            case 3:
                                predictor = buffer.getShort(offsetBellow + x - stepX);
                                break;
                            case 4:
                                // Ra is the left neighbour (offsetAbove + x - stepX), Rb the one
                                // above (offsetBellow + x), and Rc the one above-left. Predictor 4
                                // is Ra + Rb - Rc, so 100 + 104 - 101 gives 103.
                                predictor = (short) (buffer.getShort(offsetAbove + x - stepX) + buffer.getShort(offsetBellow + x) - buffer.getShort(offsetBellow + x - stepX));
                                break;
                            case 5:
                                predictor = (short) (buffer.getShort(offsetAbove + x - stepX) + (buffer.getShort(offsetBellow + x) - buffer.getShort(offsetBellow + x - stepX)) / 2);
                                break;
                            case 6:
                                predictor = (short) (buffer.getShort(offsetBellow + x)
                                        + (buffer.getShort(offsetAbove + x - stepX) - buffer.getShort(offsetBellow + x - stepX)) / 2);
                                break;
                            case 7:
                                // With Ra 100 and Rb 104 the predictor is 102, so a decoded
                                // difference of -3 rebuilds the sample as 99.
                                predictor = (short) ((buffer.getShort(offsetAbove + x - stepX) + buffer.getShort(offsetBellow + x)) / 2);
                                break;
                            default:
                                // Predictor values outside 1 to 7 stop decoding, but only once a
                                // sample away from the first row and first column is reached.
                                throw new OverflowException2("predictor");
                        }

                        // The sum is cast to short, so it wraps modulo 65536 instead of being
                        // clamped.
                        buffer.setShort(index, (short) (value + predictor));
                    }
                }
            }
        }
    }

    /**
     * Initializes the scanning.
     * 
     * @param region Current scan region
     */
    private void initializeScan(Rectangle2 region) {
        // The entropy decoder is built once per frame over the shared scan state, and it reads
        // tables from it later in prepareTables.
        this.entropyDecoder = new HuffmanDecoder(this.scanState);

        JpegFrameHeader frame = this.scanState.getFrameHeader();

        // find the maximum sampling factors
        for (ColorComponent component : frame.getComponents()) {
            int horizontalSampling = component.getHorizontalSampling() & 0xFF;
            int verticalSampling = component.getVerticalSampling() & 0xFF;
            // Sampling factors must lie in 1 to 4. Any other value rejects the image before any
            // size is derived from it.
            if (horizontalSampling < 1 || horizontalSampling > 4 || verticalSampling < 1 || verticalSampling > 4) {
                throw new ImageException(StringUtils.title, new ImageErrorDetail("Corrupted Jpeg component sampling factor definition. Cannot load image."));
            }

            // The frame header fields are only ever raised, so after this loop they hold at least
            // the largest horizontal factor (getReserved) and the largest vertical factor
            // (getWidth).
            if (frame.getReserved() < (component.getHorizontalSampling() & 0xFF)) {
                frame.setReserved(component.getHorizontalSampling() & 0xFF);
            }

            if (frame.getWidth() < (component.getVerticalSampling() & 0xFF)) {
                frame.setWidth(component.getVerticalSampling() & 0xFF);
            }
        }

        // calculate component dimensions
        for (ColorComponent component : frame.getComponents()) {
            // With getHeight() 9, a component factor of 1 and getReserved() 2, componentHeight is
            // ceil(9 / 2) = 5. A component at the largest factor keeps the full 9.
            component.componentHeight =
                    MathHelper.divideRoundUp((frame.getHeight() & 0xFFFF) * (component.getHorizontalSampling() & 0xFF), frame.getReserved());
            component.setComponentWidth(MathHelper.divideRoundUp((frame.getDepth() & 0xFFFF) * (component.getVerticalSampling() & 0xFF), frame.getWidth()));
        }

        this.componentCount = frame.getComponents().length;
        // Blocks from an earlier frame are freed before the array is replaced with one slot per
        // frame component, filled later by the decode methods.
        releaseBlocks();
        this.componentBlocks = new ShortBuffer[this.componentCount];
        Rectangle2 outputRegion = new Rectangle2(0, 0, region.getWidth() * this.componentCount, region.getHeight());
        // The output is region.getWidth() × componentCount wide, so a 100 × 50 region with 3
        // components gets a 300 × 50 buffer of interleaved samples.
        this.imageBuffer = this.factory.newIntStream(outputRegion);
    }

    /**
     * Prepares the components.
     */
    private void prepareComponents() {
        LayoutItem quantTable = this.scanState.getQuantTable();
        JpegFrameHeader frame = this.scanState.getFrameHeader();
        ColorComponent[] components = frame.getComponents();

        if (quantTable.componentIds.length == 1) {
            // Non-interleaved scan
            ColorComponent component = components[0];
            // A non-interleaved scan always uses the first frame component, with one sample per
            // MCU.
            component.setBlocksPerMcuHorizontal(1);
            component.setBlocksPerMcuVertical(1);
            component.setBlocksPerMcu(1);
            this.scanState.setHeight(component.componentHeight);

            // The scan's component id list is overwritten with that component's id, so the later
            // findComponentIndex calls resolve to index 0.
            quantTable.setComponentIds(new int[] { component.getId() & 0xFF });
            quantTable.setCount(1);
        } else {
            // interleaved scan
            this.scanState.setHeight(MathHelper.divideRoundUp(frame.getHeight() & 0xFFFF, frame.getReserved()));
            // An interleaved scan has ceil(getHeight() / getReserved()) MCUs per row, and the
            // index list is rebuilt from an empty count.
            quantTable.setCount(0);
            for (int mcuIndex = 0; mcuIndex < quantTable.componentIds.length; mcuIndex++) {
                int componentIndex = findComponentIndex(quantTable.componentIds[mcuIndex]);
                ColorComponent component = components[componentIndex];
                component.setBlocksPerMcu((component.getHorizontalSampling() & 0xFF) * (component.getVerticalSampling() & 0xFF));
                component.setBlocksPerMcuHorizontal(component.getHorizontalSampling() & 0xFF);
                component.setBlocksPerMcuVertical(component.getVerticalSampling() & 0xFF);
                // Each component's index is appended once per block. Factors 2×2, 1×1 and 1×1 give
                // a count of 6 and indexes [0, 0, 0, 0, 1, 2].
                for (int count = component.getBlocksPerMcu(); count-- > 0;) {
                    int index = quantTable.getCount();
                    quantTable.setCount(index + 1);
                    quantTable.getComponentIndexes()[index] = componentIndex;
                }
            }
        }

        // This needs the entropy decoder created by initializeScan, so it is reached only after a
        // SOF3.
        entropyDecoder.prepareTables();
    }

    /**
     * Finds the component index.
     * 
     * @param componentId Component identifier
     * @return Component index
     */
    private int findComponentIndex(int componentId) {
        // This is a linear search over the frame components by low-byte id. The first match wins
        // if ids repeat.
        int componentIndex = -1;
        for (int j = 0; j < this.scanState.getFrameHeader().getComponents().length; j++) {
            if ((this.scanState.getFrameHeader().getComponents()[j].getId() & 0xFF) == componentId) {
                componentIndex = j;
                break;
            }
        }

        // An id that no frame component carries rejects the image instead of returning -1.
        if (componentIndex < 0) {
            throw new ImageException(StringUtils.title, new ImageErrorDetail("Corrupted Jpeg scan component id definition. Cannot load image."));
        }

        return componentIndex;
    }

    /**
     * Skips the segment.
     */
    private void skipSegment() {
        int skipped = 0;

        int[] count = new int[1];
        // The two-byte length counts itself, so only length - 2 bytes remain. A length of 16 skips
        // 14.
        this.scanState.getReader().readUnsignedShort(count);
        int length = count[0];

        this.scanState.getReader().skip(length - 2);
    }
}
