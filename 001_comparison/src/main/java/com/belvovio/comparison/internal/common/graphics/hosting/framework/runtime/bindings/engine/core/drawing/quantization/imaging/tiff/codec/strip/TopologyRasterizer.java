/*
 * Decodes pixel data stored in strips into int pixel buffers, one region at a time. decodeStrip
 * passes a StripRowReader, an IFinishHandler, to RegionScanner. Each decodeRegion call on that
 * reader finds each row's bytes through the strip offset table, reads them with a StripBlockReader
 * and has the ScanlineDecoder turn them into pixels, then hands the filled buffer to the sink. The
 * reader keeps state between calls. It remembers the previous region's top row, so decoder output
 * still pending can go into a region that starts on the same rows. It also remembers where a
 * failed strip ends, and in recovery mode those rows are filled with a background color instead of
 * being read again.
 */
package com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.imaging.tiff.codec.strip;

import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.ValueConverter.IntUtil;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.ValueConverter.TiffImageException;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.ValueConverter.StringUtils;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.ValueConverter.ImageSizeException;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.ValueConverter.FloatFormatter;
import com.belvovio.comparison.internal.drawing.quantization.ArrayHelper;
import com.belvovio.comparison.internal.drawing.quantization.DecodeResult;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.RegionScanner;
import com.belvovio.comparison.internal.drawing.quantization.StripBlockReader;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.handlers.IBufferHandler;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.handlers.IFinishHandler;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.options.FrameOptions;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.imaging.tiff.codec.StripOffsets;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.imaging.tiff.codec.ScanlineDecoder;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.imaging.tiff.ColorMaps;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.e.TileReaderBase;
import com.belvovio.comparison.internal.common.graphics.hosting.framework.runtime.bindings.engine.core.drawing.quantization.imaging.tiff.source.StripSource;

import java.awt.Color;

public class TopologyRasterizer extends TileReaderBase
{

	private final ImageSettings options;
	/**
	 * A positive value caps the pixel area of a single region, and a larger region fails with
	 * ImageSizeException; zero turns the check off. Being static, it is shared by every instance.
	 */
	private static int maxDecodedArea = 0;

    public TopologyRasterizer(FrameOptions frameOptions, int width, int height, ImageSettings options)
    {
        super(frameOptions, width, height);
        this.options = options;
    }

    @Override
    public void decodeStrip(StripSource source, IntRectangle region, IBufferHandler handler)
    {
        // A new StripRowReader is built on each call, so failed-strip and previous-row state never
        // carry over from one decodeStrip call to the next.
        RegionScanner.scan(region.copy(), new StripRowReader(this, source, handler, region.copy()));
    }

    static class StripRowReader implements IFinishHandler
    {
        private final StripSource source;
        private final long[] stripOffsets;
        private final IBufferHandler sink;
        private final StripOffsets stripTable;
        private final int bytesPerRow;
        private final ScanlineDecoder scanlineDecoder;
        private final ImageSettings options;
        /**
         * Pixel value written over the rows of a failed strip: white, or the configured background
         * color when recovery mode is on.
         */
        private int fillColor = Color.WHITE.getRGB();
        private final int bitsPerPixel;
        private final int rightEdge;
        private final int leftEdge;
        private final int lastByteIndex;
        /**
         * Top row of the region decoded last, compared in decodeRegion to decide whether pending
         * decoder output belongs to the new region.
         */
        private int lastTop;
        /**
         * First row after the last strip that failed in recovery mode; rows above it are filled
         * rather than read. It starts at 0, so nothing is skipped before a failure.
         */
        private int failedStripEnd;

        public StripRowReader(TopologyRasterizer topologyRasterizer, StripSource source, IBufferHandler handler, IntRectangle region)
        {
            // leftEdge and rightEdge keep the bounds of the region the reader was built for;
            // decodeRegion compares each region against them to tell when rows start at the left
            // edge or reach the right edge.
            this.leftEdge = region.getLeft();
            this.rightEdge = region.getRight();
            this.sink = handler;
            this.source = source;
            this.stripOffsets = topologyRasterizer.getFrameOptions().getStripOffsets();
            // Maps rows to strips, built from the image height, the number of strip offsets and
            // the rows per strip.
            this.stripTable = new StripOffsets(topologyRasterizer.getHeight(), this.stripOffsets.length, topologyRasterizer.getRowsPerStrip());
            int[][] fillTable = ColorMaps.create(topologyRasterizer.getFrameOptions());
            this.scanlineDecoder = topologyRasterizer.createDecoder(topologyRasterizer.getFrameOptions(), fillTable, region.copy());
            this.bitsPerPixel = topologyRasterizer.getFrameOptions().getBitsPerPixel();
            // Rounded up to whole bytes: 10 pixels at 1 bit give (10 + 7) / 8 = 2 bytes per row,
            // and lastByteIndex below is (10 - 1) / 8 = 1, the byte holding the last pixel.
            this.bytesPerRow = (this.bitsPerPixel * topologyRasterizer.getWidth() + 7) / 8;
            this.options = topologyRasterizer.options;
            this.lastByteIndex = (this.bitsPerPixel * topologyRasterizer.getWidth() - 1) / 8;
            if (this.options != null && this.options.getDataRecoveryMode() != 0)
            {
                this.fillColor = this.options.getBackgroundColor();
            }
        }

        @Override
        public void decodeRegion(IntRectangle region)
        {
            // position counts the pixels already written to the buffer, which holds area = width *
            // height pixels.
            int position = 0;
            int width = region.getWidth();
            int left = region.getLeft();
            int height = region.getHeight();
            int right = region.getRight();
            int top = region.getTop();
            int bottom = region.getBottom();
            int area = width * height;
            if (TopologyRasterizer.maxDecodedArea > 0 && area > TopologyRasterizer.maxDecodedArea)
            {
                throw new ImageSizeException();
            }

        	int[] buffer = ArrayHelper.newIntArray(area);
	        // Same row band as the previous region: take over what the decoder still holds
	        if (lastTop == top)
	        {
	        	// The single-element array is an in/out parameter: the callee writes pixels from
	        	// the given position and stores the advanced position back.
	        	int[] current = new int[] {position};
	            this.scanlineDecoder.flushPending(buffer, current);
	            position = current[0];
	        }

            if (position < area)
            {
                // Byte range in a row that covers the pixels still needed; at 1 bit per pixel with
                // left 3, position 0 and right 10, firstByte = 3 / 8 = 0, lastByte = 9 / 8 = 1 and
                // spanBytes = 2.
                int firstByte = this.bitsPerPixel * (left + position) / 8;
                int lastByte = (this.bitsPerPixel * right - 1) / 8;
                int spanBytes = lastByte - firstByte + 1;
                int stripIndex = 0;
                // Row 0 always lies in strip 0, so the lookup is only needed further down.
                if (top > 0)
                {
                    stripIndex = this.stripTable.getStripIndex(top);
                }
                int row = top;
                while (position < area && row < bottom)
                {
                    // Move to the next strip once the row reaches that strip's first row, but only
                    // when this region ends at the reader's right edge.
                    if (row == this.stripTable.getStripStartRow(stripIndex + 1) && this.rightEdge == right)
                    {
                        stripIndex++;
                    }
                    // Rows of a strip that already failed are filled up to the strip end, and row
                    // is worked out again from the new position: width 10, top 16 and position 160
                    // give row 32.
                    if (row < this.failedStripEnd)
                    {
                    	int[] current = new int[] {position};
                        this.fillBlankBytes(buffer, top, width, current);
                        position = current[0];
                        row = position / width + top;
                        continue;
                    }
                    // The decoder is told a new row begins only when the region starts at the
                    // reader's left edge.
                    if (left == this.leftEdge)
                    {
                        this.scanlineDecoder.beginRow(left, row);
                    }
                    // The stored offset is read as unsigned 32 bits, then the row's distance from
                    // the strip's first row times bytesPerRow is added, plus the first needed
                    // byte: a strip at 1000 starting at row 16, with row 20, 2 bytes per row and
                    // firstByte 0, gives 1000 + 4 * 2 + 0 = 1008.
                    long offset = (this.stripOffsets[stripIndex] & 0xFFFFFFFFL) + (row - this.stripTable.getStripStartRow(stripIndex)) * this.bytesPerRow + firstByte;
                    int rowCount = 1;
                    // Whole rows requested: read the rest of the strip at once
                    if (firstByte == 0 && lastByte == this.lastByteIndex)
                    {
                        // Never reads past the strip's last row, and never more rows than are
                        // left in the region.
                        rowCount = FloatFormatter.min(this.stripTable.getStripStartRow(stripIndex + 1) - row, bottom - row);
                    }
                    // Buffer position just after the rows of this read: top 16, row 20, 5 rows and
                    // width 10 give (20 + 5 - 16) * 10 = 90.
                    long targetPosition = (row + rowCount - top) * width;
                    // Reads rowCount * spanBytes bytes from the offset; for one partial row that
                    // is only the byte span of the needed pixels.
                    StripBlockReader imageStrip = new StripBlockReader(this.source.getStream(), offset, rowCount * spanBytes);
                    while (true)
                    {
                        // Chunks are decoded one by one until the position reaches targetPosition
                        // or a chunk reports an error.
                        DecodeResult result = imageStrip.getDecoder().decodeNext();
                        if (result.errorCode != 0)
                        {
                            // Without recovery mode, any decode error ends the whole call with a
                            // TiffImageException that names the strip.
                            if (this.options == null || this.options.getDataRecoveryMode() == 0)
                            {
                                throw new TiffImageException(StringUtils.concat("TiffImageException: Failed to decode the image strip ", IntUtil.toString(stripIndex), ". Details: ", result.errorMessage));
                            }
                            // In recovery mode the rest of the strip is marked as failed and the
                            // buffer is filled to its end; later rows of the same strip, in this
                            // region or later ones, are filled without being read.
                            this.failedStripEnd = this.stripTable.getStripStartRow(stripIndex + 1);
                        	int[] current = new int[] {position};
                            this.fillBlankBytes(buffer, top, width, current);
                            position = current[0];
                        }
                        else
                        {
                        	int[] current = new int[] {position};
                            this.scanlineDecoder.decode(result.data, result.length, buffer, current);
                            position = current[0];
                            if (position >= targetPosition)
                                break;
                            continue;
                        }
                        break;
                    }
                    row += rowCount;
                }
            }
            // Stored after decoding so the next region can check whether it starts on the same
            // rows.
            this.lastTop = top;
            // The whole buffer, filled parts included, goes to the sink with the region's right
            // and bottom as dimensions.
            this.sink.handleBuffer(region.copy(), buffer, region.toPoint().copy(), new Dimensions(region.getRight(), region.getBottom()));
        }

		// Fills the buffer with the fill color up to the end of the failed strip
		private void fillBlankBytes(int[] buffer, int top, int width, int[] position)
        {
            // fillEnd is the buffer index just past the failed strip, and the count is also capped
            // by the buffer length; if position is already past fillEnd the count is zero or
            // negative and nothing is filled. Width 10, top 16, failedStripEnd 32 and position 30
            // give fillEnd 160, so up to 130 pixels are filled.
            long fillEnd = width * (this.failedStripEnd - top);
            int count = FloatFormatter.min(buffer.length - position[0], (int)(fillEnd - position[0]));
            for (int i = 0; i < count; ++i)
            {
                buffer[position[0]++] = this.fillColor;
            }
        }
    }
}
