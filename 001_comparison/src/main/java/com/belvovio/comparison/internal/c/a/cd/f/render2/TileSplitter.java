/*
 * Turns an interleaved pixel region into one buffer per plane and back again. split copies each
 * plane into a scratch tile padded to whole sampling blocks, adjusts samples under 8 bits, and
 * box-averages planes with lower factors in downscaleTile. merge interleaves the plane buffers at
 * full resolution by repeating each sample across its block. Both methods need computeScaling to
 * have run on the TileParams, and buffers come from the inherited allocator.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.buffers.RectangularByteBuffer;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.vendor.imaging.Size2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.memory.MemoryScopeHolder;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.raster.TopologyRasterizer;

/**
 * Class for splitting and merging tiles using memory buffers.
 */
public final class TileSplitter extends MemoryScopeHolder {
    /**
     * Splits source data into separate tiles for each channel.
     */
    public final RectangularByteBuffer[] split(ByteBuffer2 source, int offset, TileParams params, Rect bounds) {
        int channels = params.getPlaneCount();
        // Padding to the largest factors completes every block; bounds of 5 x 3 with maxima 2 and
        // 2 give a 6 x 4 scratch tile.
        int tw = TopologyRasterizer.roundUpToMultiple(bounds.getWidth(), params.getMaxPrimary() & 0xFF);
        int th = TopologyRasterizer.roundUpToMultiple(bounds.getHeight(), params.getMaxSecondary() & 0xFF);
        // One scratch tile serves every plane in turn, and each pass rewrites all of its bytes.
        RectangularByteBuffer tile = getAllocator().newByteStream(tw * (long) th);
        try {
            int size = tile.getElementSize();
            RectangularByteBuffer[] planes = new RectangularByteBuffer[channels];
            // The source is interleaved with rows of params width pixels. With width 10, 3 planes
            // and bounds at (2,1), this is offset plus (10+2)*3 = 36.
            int planeBase = offset + (bounds.getTop() * params.getWidth() + bounds.getLeft()) * channels;
            int rowSkip = (params.getWidth() - bounds.getWidth()) * channels;
            for (int plane = 0; plane < channels; ++plane) {
                int src = planeBase + plane;
                int dst = 0;
                for (int row = 0; row < bounds.getHeight(); ++row) {
                    for (int col = 0; col < bounds.getWidth(); ++col) {
                        tile.setByte(dst++, source.getByte(src));
                        src += channels;
                    }
                    // Right padding repeats the row's last sample, so edge averages use real data.
                    byte last = tile.getByte(dst - 1);
                    for (int fill = bounds.getWidth(); fill < tw; ++fill) {
                        tile.setByte(dst++, last);
                    }
                    src += rowSkip;
                }
                // Bottom padding repeats the last real row until there are th rows.
                int lastRowStart = (bounds.getHeight() - 1) * tw;
                int nextRow = lastRowStart + tw;
                for (int extra = bounds.getHeight(); extra < th; ++extra) {
                    RectangularByteBuffer.copy(tile, lastRowStart, tile, nextRow, tw);
                    nextRow += tw;
                }
                // Mode 0 shifts the high bits down (at depth 4, 0xF0 becomes 0x0F) and mode 1
                // keeps the low bits (mask 0x0F). Any other mode throws.
                if (params.getBitDepth() < 8) {
                    switch (params.getOffset()) {
                        case 0: {
                            int shift = 8 - params.getBitDepth();
                            for (int k = 0; k < size; ++k) {
                                tile.setByte(k, (byte) ((tile.getByte(k) & 0xFF) >> shift));
                            }
                            break;
                        }
                        case 1: {
                            int mask = (1 << params.getBitDepth()) - 1;
                            for (int k = 0; k < size; ++k) {
                                tile.setByte(k, (byte) (tile.getByte(k) & 0xFF & mask));
                            }
                            break;
                        }
                        default: {
                            throw new ArgumentOutOfRangeException2();
                        }
                    }
                }
                planes[plane] = this.downscaleTile(tile, tw, th, plane, params);
            }
            // The caller owns the returned planes; only the scratch tile is disposed here.
            return planes;
        } finally {
            if (tile != null) {
                tile.dispose();
            }
        }
    }

    /**
     * Merges separate tiles back into a single interleaved buffer.
     */
    public final RectangularByteBuffer merge(RectangularByteBuffer[] tiles, TileParams params, Rect bounds) {
        int channels = params.getPlaneCount();
        int height = bounds.getHeight();
        int width = bounds.getWidth();
        RectangularByteBuffer result = getAllocator().newIntStream(new Rect(Point2.getEmpty(), new Size2(width * channels, height)));

        // Integer ratios of the largest factor to each plane's own; a factor of 1 out of a maximum
        // of 2 repeats each sample over 2 pixels.
        int[] ratioX = new int[channels];
        int[] ratioY = new int[channels];
        int[] tileWidth = new int[channels];

        byte[] primary = params.getPrimarySamples();
        for (int ch = 0; ch < channels; ch++) {
            ratioX[ch] = (params.getMaxPrimary() & 0xFF) / (primary[ch] & 0xFF);
            ratioY[ch] = (params.getMaxSecondary() & 0xFF) / (params.getSecondarySamples()[ch] & 0xFF);
            // Row length of this channel's plane tile, e.g. width 5, sample 1 of max 2 gives 3. A
            // plane that split copied at full resolution keeps the padded width.
            tileWidth[ch] = primary[ch] == params.getMaxPrimary() && params.getSecondarySamples()[ch] == params.getMaxSecondary()
                    ? TopologyRasterizer.roundUpToMultiple(width, params.getMaxPrimary() & 0xFF)
                    : TopologyRasterizer.ceilDivide(width * (primary[ch] & 0xFF), params.getMaxPrimary() & 0xFF);
        }

        for (int row = 0; row < height; ++row) {
            int rowBase = row * width;
            for (int col = 0; col < width; ++col) {
                int pixel = (rowBase + col) * channels;
                for (int ch = 0; ch < channels; ++ch) {
                    // With ratio 2, row 3, col 3 and a plane width of 3, the index is 1*3+1 = 4.
                    int srcRow = (row / ratioY[ch]) * tileWidth[ch];
                    result.setByte(pixel + ch, tiles[ch].getInnerBuffer().getByte(srcRow + col / ratioX[ch]));
                }
            }
        }
        return result;
    }

    /**
     * Downscales a tile to match target resolution for specific channel.
     */
    private RectangularByteBuffer downscaleTile(ByteBuffer2 source, int srcWidth, int srcHeight, int channel, TileParams params) {
        RectangularByteBuffer tile;

        // Full-factor planes are copied whole because the scratch tile is disposed after split.
        if (params.getPrimarySamples()[channel] == params.getMaxPrimary() &&
                params.getSecondarySamples()[channel] == params.getMaxSecondary()) {
            tile = getAllocator().newByteStream(source.getElementSize());
            RectangularByteBuffer.copyAll(source, tile, source.getSize());
        } else {
            // The result is exact because srcWidth and srcHeight are multiples of the maxima; 6 x
            // 4 with factor 1 of 2 gives 3 x 2.
            int destWidth = srcWidth * (params.getPrimarySamples()[channel] & 0xFF) / (params.getMaxPrimary() & 0xFF);
            int destHeight = srcHeight * (params.getSecondarySamples()[channel] & 0xFF) / (params.getMaxSecondary() & 0xFF);
            tile = getAllocator().newByteStream(destWidth * (long) destHeight);

            int ratioX = (params.getMaxPrimary() & 0xFF) / (params.getPrimarySamples()[channel] & 0xFF);
            int ratioY = (params.getMaxSecondary() & 0xFF) / (params.getSecondarySamples()[channel] & 0xFF);
            int area = ratioX * ratioY;
            int dst = 0;

            int[] scaledY = params.getScaledY();
            int[] scaledX = params.getScaledX();

            // Loop counts come from TileParams' scaledX and scaledY, not from destWidth and
            // destHeight.
            for (int dy = 0; dy < scaledY[channel]; ++dy) {
                int rowBase = dy * ratioY * srcWidth;
                for (int dx = 0; dx < scaledX[channel]; ++dx) {
                    int sum = 0;
                    int srcIndex = rowBase + dx * ratioX;
                    for (int sy = 0; sy < ratioY; ++sy) {
                        for (int sx = 0; sx < ratioX; ++sx) {
                            sum += source.getByte(srcIndex + sx) & 0xFF;
                        }
                        srcIndex += srcWidth;
                    }
                    // Truncating block average: the samples 10, 20, 30 and 41 give 101 / 4 = 25.
                    int avg = sum / area;
                    tile.setByte(dst++, (byte) avg);
                }
            }
        }

        return tile;
    }
}
