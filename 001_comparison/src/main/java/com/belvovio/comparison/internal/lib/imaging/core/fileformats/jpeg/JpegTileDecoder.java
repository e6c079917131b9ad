package com.belvovio.comparison.internal.lib.imaging.core.fileformats.jpeg;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.lib.imaging.core.Point;
import com.belvovio.comparison.internal.lib.imaging.core.Rectangle;
import com.belvovio.comparison.internal.lib.imaging.core.errors.InterruptedException;
import com.belvovio.comparison.internal.lib.imaging.core.holder.LayerSet;
import com.belvovio.comparison.internal.lib.imaging.core.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.lib.imaging.core.internal.jpegcodec.JpegComponent;
import com.belvovio.comparison.internal.lib.imaging.core.internal.memory.BufferUtils;
import com.belvovio.comparison.internal.lib.imaging.core.internal.memory.MemoryBuffer;
import com.belvovio.comparison.internal.lib.imaging.core.internal.pipeline.ImagePipeline;
import com.belvovio.comparison.internal.lib.imaging.core.internal.tiles.PartialTileProcessor;
import com.belvovio.comparison.internal.lib.imaging.core.runtime.Disposable;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.AbortSignal;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.ThreadAbortSignal;

/** Processes JPEG tile pixel data into the sample planes of a JPEG component.
 *
 */
class JpegTileDecoder implements Disposable, PartialTileProcessor, com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable

{

    /**
     * Requested region of the tile
     */
    private final Rectangle sourceRegion = new Rectangle();
    /**
     * Allocation region of the tile
     */

    private final Rectangle region = new Rectangle();
    /**
     * The Offset of tile
     */
    private final Point offset = new Point();
    /**
     * state returned by isReady method
     */
    private Boolean ready = null;
    /**
     * Component for decoding
     */
    private final JpegComponent component;
    /**
     * Channels configuration
     */
    private final PixelFormat channelSettings;
    /**
     * Count of rows written to the component buffer
     */
    private int rowsWritten;
    /**
     * Count of samples written in the current pass
     */
    private int samplesWritten;
    /**
     * Offset of a current sample
     */
    private int sampleOffset;
    /**
     * Number of current pass for progressive encoded files
     */
    private int passIndex;

    private MemoryBuffer pixelBuffer;

    private com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint allocator;

    private int bytesWritten;

    /**
     * New instance of JPEG tile data decode
     *
     * @param pipeLine The images processing pipeline
     * @param paletteResources The resources of parent image, a new set is used when null.
     * @param tileDecodingRegion The resolution adjusted region of tile that need to decode.
     * @param tileRectangle The allocation rectangle of tile.
     * @param channelSettings0 The channel for decoded pixel format,
     */
    public JpegTileDecoder(ImagePipeline pipeLine, LayerSet paletteResources, Rectangle tileDecodingRegion, Rectangle tileRectangle,
                    PixelFormat channelSettings0) {

        this.channelSettings = channelSettings0;

        tileDecodingRegion.copyTo(this.sourceRegion);

        // reset offset to coordinate of first sample
        this.offset.setX(-tileRectangle.getX());
        this.offset.setY(-tileRectangle.getY());

        // Region of allocation

        Rectangle allocation = new Rectangle(Point.getEmpty(), tileRectangle.getSize());

        // The component is allocated at the origin with the tile's size. The decoding region keeps
        // tile coordinates.
        allocation.copyTo(this.region);

        this.sampleOffset = 0;
        this.rowsWritten = 0;

        LayerSet resources = paletteResources;
        // A null resource set is replaced by a new, empty one.
        if (resources == null)
            resources = new LayerSet();

        // Use allocation region not decoding
        this.component = new JpegComponent(allocation, resources, pipeLine, channelSettings0);
    }

    @Override
    public final int getPassCount() {
        // A ready tile reports a single pass because process replays all component passes itself.
        return isReady() ? 1 : this.component.getPassCount();
    }

    @Override
    public final Rectangle getBounds() {
        return this.component.getBounds();
    }

    @Override
    public final boolean isReady() {
        // A ready state that was never set counts as not ready.
        return (this.ready != null && this.ready);
    }

    /**
     * Set value for ready state for complete image decoding, need for progressive encoding
     *
     * @param value state value.
     */
    @Override
    public final void setReady(boolean value) {
        // Only the first call takes effect, so the ready state cannot change once it is set.
        if (this.ready == null)
            this.ready = value;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint getAllocator() {
        return this.allocator;
    }

    @Override
    public final void setAllocator(com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint value) {
        this.allocator = value;
    }

    @Override
    public final void dispose() {
        this.component.dispose();
        // pixelBuffer exists only after a ready multi-pass tile has been processed.
        if (pixelBuffer != null)
            pixelBuffer.dispose();
    }

    @Override
    public final void process(Rectangle sourceRect, byte[] sourceData, Point destOffset, Point sourceOffset, LoadOptions2 callback)

    {
        this.process(sourceRect, sourceData, destOffset, sourceOffset);
    }

    @Override
    public final void process(Rectangle sourceRect, byte[] sourceData, Point destOffset, Point sourceOffset)

    {
        // A tile that is ready but has several passes is staged whole in pixelBuffer, then every
        // row is fed to decodeRows once per pass; other tiles are decoded as they arrive.
        if (isReady() && component.getPassCount() > 1) {
            // One byte per channel plane for each pixel, so a 100-pixel-wide component with 3
            // planes needs 300 bytes per row.
            int bytesPerElement = component.getSamples().length;  //bytesPerElement
            int elementsPerRow = component.getBounds().getWidth();
            int rowBytesCount = (elementsPerRow * bytesPerElement);

            if (this.pixelBuffer == null)
                pixelBuffer = this.allocator.allocate(((long) rowBytesCount * (long) component.getBounds().getHeight()), true);

            MemoryBuffer buffer = pixelBuffer;

            int elementsForCopy = 0;
            int elementCopySize = sourceRect.getWidth() * bytesPerElement;

            for (int row = sourceRect.getY(); row < sourceRect.getBottom(); row++) {
                // Source rows are packed one after another with no padding. Each one lands at its
                // own row and column in the full-tile buffer.
                BufferUtils.copy(sourceData,
                        elementsForCopy,
                        buffer,
                        (row * rowBytesCount) + (sourceRect.getX() * bytesPerElement),
                        elementCopySize);

                elementsForCopy += elementCopySize;
                bytesWritten += elementCopySize;
            }

            // Decoding starts only once the whole tile has arrived. bytesWritten is never reset,
            // so this happens a single time.
            if (bytesWritten == buffer.getLength()) {
                byte[] rowBuffer = new byte[rowBytesCount];

                for (int pass = 0; pass < component.getPassCount(); pass++) {
                    Rectangle rowRegion = component.getBounds().deepClone();
                    rowRegion.setHeight(1);

                    // Every pass replays the same staged rows one at a time, as one-row rectangles
                    // moving down the component.
                    for (int rowIndex = 0, rowsCount = component.getBounds().getHeight(), sourceIndex = 0; rowIndex < rowsCount; rowIndex++, sourceIndex += rowBytesCount) {
                        BufferUtils.copy(buffer, sourceIndex, rowBuffer, 0L, rowBytesCount);
                        decodeRows(rowRegion, rowBuffer);
                        rowRegion.setY(rowRegion.getY() + 1);
                    }
                }
            }
        } else
            decodeRows(sourceRect, sourceData);
    }

    /*Behavior of this method depends on number of passes and the type of data currently attempting to decode*/
    private void decodeRows(Rectangle sourceRect, byte[] sourceData)

    {
        // return if all passes are decoded
        if (passIndex >= component.getPassCount())
            return;

        // Total samples in the region. When the count reaches this, the pass is complete.
        final int[] messPerRow = new int[]{region.getWidth() * region.getHeight()};
        final JpegComponent[] component0 = new JpegComponent[]{component};
        // Samples in one band of MCU rows. For example, width 64 with 2 block rows gives 64 * 2 *
        // 8 = 1024.
        final int[] rowWidth = new int[]{region.getWidth() * component0[0].getBlockRows() * (8)};
        // Plane row length, rounded up to whole 8-sample blocks. For example, 9 blocks per line
        // gives 72.
        final int[] pitch = new int[]{component0[0].getBlockLayout().getBlocksPerLine() * (8)};
        final short[][] destPixels = component0[0].getSamples();
        // start of rows indexing
        final int[] destOffset = new int[]{sourceRect.getTop() * pitch[0]};
        final int[] expectedPrecisionBits = channelSettings.getChannelBits();
        final int[] channelCount = new int[]{channelSettings.getChannelsCount()};

        // One-element arrays let the lambda capture values that are effectively final.
        final AbortSignal[] pAbort = new AbortSignal[]{ThreadAbortSignal.getCurrent()};

        com.belvovio.comparison.internal.lib.imaging.core.internal.delegates.Actions.ByteArrayAction lambda = (srcData, offset) ->

        {
            for (int row = 0, precisionBits, sourceStride, srcOffset; row < sourceRect.getHeight(); row++) {
                // Check abort
                if (pAbort[0] != null && pAbort[0].isAborted())
                    throw new InterruptedException("The operation has been interrupted.");

                for (int channel = 0; channel < channelCount[0]; channel++) {
                    // bits per sample of the channel
                    precisionBits = expectedPrecisionBits[channel];
                    // channel plane to write 
                    short[] destinationChannel = destPixels[channel];
                    // start of the destination row
                    sourceStride = destOffset[0] + (row * pitch[0]) - sampleOffset;
                    // source data holds interleaved channels with no padding between rows
                    srcOffset = (row * sourceRect.getWidth()) * channelCount[0];

                    if (precisionBits == 8) {
                        for (int column = sourceRect.getLeft(); column < sourceRect.getRight(); column++)

                        {
                            // Bytes are read as unsigned, giving a range of 0..255.
                            destinationChannel[sourceStride + column] = (short) ((srcData[srcOffset + channel] & 0xFF));
                            srcOffset += channelCount[0];
                        }
                    } else if (precisionBits == 12) {
                        for (int column = sourceRect.getLeft(); column < sourceRect.getRight(); column++)

                        {
                            // 8-bit input is scaled to 12-bit range, so 255 becomes 4080.
                            destinationChannel[sourceStride + column] = (short) (((srcData[srcOffset + channel] & 0xFF) << 4));
                            srcOffset += channelCount[0];
                        }
                    } else
                        throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                }

                samplesWritten += sourceRect.getWidth();
                // Increment of samples, after a row has written or if the last row has complete.
                if (samplesWritten % rowWidth[0] == 0 || samplesWritten == messPerRow[0]) {
                    boolean progressive = true;

                    if (progressive) {
                        this.advanceRows(true);
                    } else {
                        // handle region of non-progressive scan
                        this.advanceRows(false);
                    }

                    // advance the sample offset past the processed MCU rows
                    sampleOffset += ((component0[0].getBlockLayout().getBlocksPerLine() * component0[0].getBlockRows())
                            * (8 * 8));
                }
            }
        };

        // The lambda ignores its offset argument.
        lambda.invoke(sourceData, null);

        // if all plane(of sourceRect for this scan) fully decoded, advanced passIndex and indexes.
        if (samplesWritten == messPerRow[0]) {
            passIndex++;
            this.reset();
        }
    }

    private void advanceRows(boolean decodeCoefficients) {
        JpegComponent component = this.component;

        /*Total number of row handled in this pass*/
        int rowsCount = component.getBlockRows();
        if (this.rowsWritten + rowsCount * (8) > this.region.getHeight())
            rowsCount = this.region.getHeight() - this.rowsWritten;

        if (decodeCoefficients) {
            int startIndex = this.rowsWritten;
            int endIndex = Math.min(this.region.getHeight(), this.rowsWritten + rowsCount * (8));

            int pitch = component.getBlockLayout().getBlocksPerLine() * (8);
            int rowSize = pitch;
            // pad the columns right of the region with the last sample of each row
            int destIndex = startIndex * rowSize - sampleOffset + this.region.getRight();
            int srcIndex = startIndex * rowSize + this.region.getRight() - 1 - sampleOffset;
            int channelCount = this.channelSettings.getChannelsCount();

            // Multi-channel copy
            short[][] dest = component.getSamples();
            for (int row = startIndex; row < endIndex; row++) {
                for (int column = this.region.getRight(); column < rowSize; column++) {
                    for (int channel = 0; channel < channelCount; channel++)
                        dest[channel][destIndex] = dest[channel][srcIndex];
                    destIndex++;
                }
                // Together with the inner loop this advances exactly one pitch per row.
                destIndex += this.region.getRight();
                srcIndex += rowSize;
            }

            this.rowsWritten += Math.min(this.region.getHeight(), rowsCount * (8));

            // Once the whole region is written, the last region row is copied down to the height
            // of whole block columns.
            if (samplesWritten == this.region.getWidth() * this.region.getHeight()) {
                // replicate the last region row down to the end of the component
                startIndex = (this.region.getBottom() - 1) * 8 * component.getBlockLayout().getBlocksPerLine() - sampleOffset;
                rowSize = 8 * component.getBlockLayout().getBlocksPerLine();
                destIndex = this.region.getBottom() * rowSize - sampleOffset;
                endIndex = component.getBlockLayout().getBlocksPerColumn() * 8;

                for (int row = this.region.getBottom(); row < endIndex; row++) {
                    for (int channel = 0; channel < this.channelSettings.getChannelsCount(); channel++)
                        System.arraycopy(component.getSamples()[channel], startIndex, component.getSamples()[channel], destIndex, rowSize);
                    destIndex += rowSize;
                }
            }
        } else {
            this.rowsWritten += Math.min(this.region.getHeight(), rowsCount
                    * (8));
        }

        flushComponent();
    }

    private void flushComponent() {
        JpegComponent component = this.component;
        // A progressive component that buffers passes keeps its data until all passes are done.
        // Otherwise each band is flushed.
        if (!(component.isProgressive() && component.isBufferingPasses())) {
            component.flush();
        }
    }

    private void reset() {
        this.rowsWritten = 0;
        this.sampleOffset = 0;
        this.samplesWritten = 0;
    }
}
