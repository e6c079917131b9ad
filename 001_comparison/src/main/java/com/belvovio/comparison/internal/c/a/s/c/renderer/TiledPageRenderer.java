/*
 * Renders a region of a block-coded image in horizontal bands of block rows so that memory stays
 * bounded. render clips the region to the frame and then loops over bands. For each band it checks
 * a memory estimate, allocates one plane per component and has the decoder decode the band. The
 * decoder reports finished rows through onRowsDecoded, which upsamples the planes, writes them via
 * writeOutput and releases them. A band that runs out of memory is dropped and retried with half
 * as many block rows, down to one.
 */
package com.belvovio.comparison.internal.c.a.s.c.renderer;

import com.belvovio.comparison.internal.vendor.imaging.lib.exceptions.DrawContext;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.jpeg.CodedImage;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.jpeg.ProfileOptions;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.jpeg.LayerSet;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.jpeg.SubsamplingComponent;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.raster.PixelSink;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.raster.RegionRenderer;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.blocks.BlockDecoder;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.geometry.Rectangle2;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.numerics.IntMath;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.RenderOptions;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.PixelLayout;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.PixelFormat;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.RenderingSettings;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.TopologyRasterizer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.vendor.imaging.lib.system.array.CellRange;
import com.belvovio.comparison.internal.system.array.MathUtil;

import java.awt.image.BufferedImage;

public class TiledPageRenderer extends BasePageRenderer<BlockDecoder> implements RegionRenderer {
    public TiledPageRenderer(BlockDecoder renderContext, PixelSink output, PixelFormat targetFormat, RenderOptions settings, TopologyRasterizer rasterizer, ProfileOptions sourceInfo, BufferedImage image) {
        super(renderContext, output, targetFormat, settings, rasterizer, sourceInfo, image);
    }

    @Override
    public final void render(Rectangle2 outputRegion) {
        // The finally block removes this listener even when decoding throws.
        try {
            CodedImage codedImage = this.renderContext.getImage();

            // Holding the reader's sync root keeps the reset, listener registration and band loop
            // from interleaving with other users of the same reader.
            synchronized (codedImage.getReader().getSyncRoot()) {
                codedImage.getReader().reset();
                this.renderContext.addListener(this);
                this.renderContext.initialize(codedImage.getReader(), outputRegion.copy(), -1, -1, -1, false);
                this.renderContext.beginDecoding();
                // Clips the caller's rectangle in place to the frame, reading width and height as
                // unsigned 16-bit values.
                Rectangle2.intersect(new Rectangle2(0, 0,
                        codedImage.getFrame().getWidth() & 0xffff,
                        codedImage.getFrame().getHeight() & 0xffff), outputRegion.copy()).copyTo(outputRegion);

                // Example: width 1000 with maximum horizontal sampling 2 aligns to 16, giving 1008
                // bytes; maximum vertical sampling 2 gives 16-pixel block rows.
                int bytesInRow = IntMath.alignUp(codedImage.getFrame().getWidth() & 0xffff,
                        8 * codedImage.getFrame().getMaxHorizontalSampling());
                int blockHeight = 8 * codedImage.getFrame().getMaxVerticalSampling();
                // Index of the image's last block row; height 600 with 16-pixel rows gives
                // ceil(37.5) - 1 = 37.
                int maxBlock = IntMath.ceilDiv(codedImage.getFrame().getHeight() & 0xffff, blockHeight) - 1;

                // The first band is the whole clipped region. Top 20 and bottom 100 with 16-pixel
                // rows give block rows 1 to ceil(6.25) - 1 = 6, six in all. currentLastBlock keeps
                // 6 as the cap for later bands.
                int firstBlockRowY = outputRegion.getTop();
                int lastBlockRowY = outputRegion.getBottom();
                int firstBlock = outputRegion.getTop() / blockHeight;
                int lastBlock = IntMath.ceilDiv(outputRegion.getBottom(), blockHeight) - 1;
                int currentLastBlock = lastBlock;
                int blockCount = lastBlock - firstBlock + 1;
                Rectangle2 outputRectangle = new Rectangle2();
                while (firstBlockRowY < outputRegion.getBottom()) {
                    try {
                        outputRectangle.setX(outputRegion.getLeft());
                        outputRectangle.setY(firstBlockRowY);
                        outputRectangle.setWidth(outputRegion.getWidth());
                        outputRectangle.setHeight(lastBlockRowY - firstBlockRowY);
                        // When the estimate exceeds a positive limit, a band of several block rows
                        // is rejected with DrawContext. A single block row is decoded anyway after
                        // a warning.
                        if (RenderingSettings.getMemoryLimit() > 0) {
                            long threshold = this.estimateMemory(firstBlock, lastBlock, maxBlock, bytesInRow, blockHeight, outputRectangle.copy());
                            if (threshold > RenderingSettings.getMemoryLimit()) {
                                if (firstBlock != lastBlock) {
                                    throw new DrawContext();
                                }

                                CellRange.warn("WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.", RenderingSettings.getMemoryLimit(), bytesInRow, blockHeight, threshold);
                            }
                        }

                        // Example: rows 1 to 6 give y 16 and height 96. Both regions are set
                        // before decodeRows because onRowsDecoded reads them when the decoder
                        // reports rows.
                        this.sourceRegion = new Rectangle2(0, firstBlock * blockHeight, bytesInRow, blockCount * blockHeight);
                        outputRectangle.copyTo(this.targetRegion);
                        this.allocateBuffers(blockCount, bytesInRow, blockHeight);
                        this.renderContext.decodeRows(firstBlock, lastBlock, maxBlock, outputRectangle.copy());
                    } catch (OutOfMemoryError outOfMemory) {
                        // Drops every component plane before the retry allocates fresh ones.
                        if (this.renderContext.getPlanes() != null) {
                            for (int i = 0; i < codedImage.getFrame().getComponents().length; ++i) {
                                if (this.renderContext.getPlanes()[i] != null) {
                                    this.renderContext.getPlanes()[i] = null;
                                }
                            }
                        }

                        // Retry the same rows with half as many block rows per pass
                        if (blockCount > 1) {
                            // firstBlockRowY stays put and continue skips the advance. In the
                            // example, six rows from row 1 become three, so lastBlock is 3 and the
                            // band ends at min(64, 100) = 64. The halved count also applies to
                            // later bands.
                            blockCount >>= 1;
                            lastBlock = firstBlock + blockCount - 1;
                            Trace.assertTrue(lastBlock <= currentLastBlock);
                            lastBlockRowY = MathUtil.min((lastBlock + 1) * blockHeight, outputRegion.getBottom());
                            continue;
                        }

                        // A single block row that still runs out of memory lets the error
                        // propagate.
                        throw outOfMemory;
                    }

                    // Advances while keeping the band size, clamped at currentLastBlock.
                    // Continuing the example, start 64 gives row 4 and lastBlock 6, and the band
                    // ends at min(112, 100) = 100, ending the loop.
                    firstBlockRowY = lastBlockRowY;
                    if (firstBlockRowY < outputRegion.getBottom()) {
                        firstBlock = firstBlockRowY / blockHeight;
                        lastBlock = firstBlock + blockCount - 1;
                        if (lastBlock > currentLastBlock) {
                            lastBlock = currentLastBlock;
                            blockCount = currentLastBlock - firstBlock + 1;
                        }

                        lastBlockRowY = MathUtil.min((lastBlock + 1) * blockHeight, outputRegion.getBottom());
                    }
                }
            }
        } finally {
            this.renderContext.removeListener(this);
        }
    }

    /**
     * Sums four byte terms for one band. The coded planes are rows × stride × block height ×
     * components, e.g. 2 × 1008 × 16 × 3 = 96768. The component buffers scale with sampling
     * factors, MCUs per line and 8 × TypeChecks.sizeOf(7). The decoded bounds from LayerSet span
     * the first to last block row, times components and TypeChecks.sizeOf(6). A converted term is
     * added only when needsConversion.
     */
    private long estimateMemory(int firstBlock, int lastBlock, int lastResBlock, int bytesInRow, int blockHeight, Rectangle2 outputRegion) {
        CodedImage codedImage = this.renderContext.getImage();
        long tileFatMemory = 0L;
        int lastResRows = lastBlock - firstBlock + 1;
        long codedTileMemory = lastResRows * bytesInRow * blockHeight * codedImage.getFrame().getComponents().length;
        long compMemory = 0L;
        int precision = 8 * TypeChecks.sizeOf(7);

        for (int c = 0; c < codedImage.getFrame().getComponents().length; ++c) {
            SubsamplingComponent comp = codedImage.getFrame().getComponents()[c];
            compMemory += (long) ((comp.getVerticalSampling() & 255) * lastResRows * ((comp.getHorizontalSampling() & 255) * codedImage.getMcusPerLine()) * precision);
        }

        Rectangle2 firstTileBounds = LayerSet.getRowBounds(firstBlock, lastResBlock, codedImage.getFrame().getMaxVerticalSampling(), outputRegion.copy()).copy();
        Rectangle2 lastTileBounds = LayerSet.getRowBounds(lastBlock, lastResBlock, codedImage.getFrame().getMaxVerticalSampling(), outputRegion.copy()).copy();
        Rectangle2 blockBounds = new Rectangle2(firstTileBounds.getX(), firstTileBounds.getY(), lastTileBounds.getWidth(), lastTileBounds.getBottom() - firstTileBounds.getTop());
        long decodedTileMemory = blockBounds.getWidth() * blockBounds.getHeight() * codedImage.getFrame().getComponents().length * TypeChecks.sizeOf(6);
        long convertedTileMemory = 0L;
        if (this.needsConversion) {
            PixelLayout sourceLayout = this.renderContext.getPixelFormat().getLayout();
            // Integer scaling by bits per pixel: 3000 decoded bytes at 32 target and 24 source
            // bits give 96000 / 24 = 4000.
            convertedTileMemory = this.targetFormat.getLayout().getBitsPerPixel() * decodedTileMemory / sourceLayout.getBitsPerPixel();
        }

        tileFatMemory = codedTileMemory + compMemory + decodedTileMemory + convertedTileMemory;
        return tileFatMemory;
    }

    /**
     * Nothing happens when a band starts; all work waits for decoded rows.
     */
    public final void onRowsStarted(Object obj, int pageNumber, Rectangle2 tileBounds) {
    }

    /**
     * Ignores senders that are not a BlockDecoder. Planes are upsampled before writeOutput
     * converts them. The finally block nulls each component plane so the memory is released even
     * if conversion or writing throws.
     */
    public final void onRowsDecoded(Object obj, int blockNumber) {
        BlockDecoder tile = TypeChecks.tryCast(obj, BlockDecoder.class);
        if (tile != null) {
            try {
                this.decodeBuffers(tile.getPlanes());
                this.writeOutput(tile.getPlanes());
            } finally {
                for (int c = 0; c < tile.getImage().getFrame().getComponents().length; ++c) {
                    tile.getPlanes()[c] = null;
                }

            }
        }

    }

    /**
     * Replaces each plane with its upsampler's output at the current sourceRegion size.
     */
    private void decodeBuffers(byte[][] buffer) {
        CodedImage codedImage = this.renderContext.getImage();

        for (int c = 0; c < codedImage.getFrame().getComponents().length; ++c) {
            buffer[c] = codedImage.getFrame().getComponents()[c].getUpsampler().upsample(buffer[c], this.sourceRegion.getWidth(), this.sourceRegion.getHeight());
        }

    }

    /**
     * Gives each component a fresh plane of stride × block height × rows bytes, e.g. 1008 × 16 × 6
     * = 96768, and resets its row index to 0. The plane array always has 10 slots, and only the
     * component slots are filled.
     */
    private void allocateBuffers(int rows, int bytesInRow, int blockHeight) {
        CodedImage codedImage = this.renderContext.getImage();
        int bytesInTile = bytesInRow * blockHeight * rows;
        this.renderContext.setPlanes(new byte[10][]);

        for (int c = 0; c < codedImage.getFrame().getComponents().length; ++c) {
            this.renderContext.getPlanes()[c] = new byte[bytesInTile];
            codedImage.getFrame().getComponents()[c].setRowIndex(0);
        }

    }
}
