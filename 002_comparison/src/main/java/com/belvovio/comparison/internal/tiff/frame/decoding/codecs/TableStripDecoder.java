/*
 * Decodes a frame stored as a series of separate JPEG strips, optionally sharing Huffman and
 * quantization tables given as raw bytes. decodeRegion hands a DecodeTask to
 * RegionIterator.process. For each region the task decodes every strip in file order and stacks
 * the strips vertically by their decoded heights. It reads only the part of each strip that
 * overlaps the region. A RegionForwarder shifts those strip-relative pixels back into image
 * coordinates before they reach the callback.
 */
package com.belvovio.comparison.internal.tiff.frame.decoding.codecs;

import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.ColorMode;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.IntPoint;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.RegionIterator;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.jpeg.DecodedImage;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.jpeg.JpegDecoder;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.options.JpegOptions;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.processing.PixelSink;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.processing.RegionHandler;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.source.FrameSource;
import com.belvovio.comparison.internal.core.runtime.shared.base.system.io.BinaryReader;
import com.belvovio.comparison.internal.tiff.frame.FrameDecoder;
import com.belvovio.comparison.internal.tiff.frame.input.TiffInputStream;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.HuffmanTable;
import com.belvovio.comparison.internal.tiff.jpeg.JpegTableReader;
import com.belvovio.comparison.internal.tiff.jpeg.QuantizationTable;
import com.belvovio.comparison.internal.tiff.jpeg.tables.TableParser;

public class TableStripDecoder extends FrameDecoder {
    private byte[] tableData;

    public TableStripDecoder(FrameSource source, int strip, int options) {
        super(source, strip, options);

    }

    public void setTableData(byte[] tableData) {
        this.tableData = tableData;
    }

    @Override
    public void decodeRegion(TiffInputStream stream, TiffWriteContext region, PixelSink callback) {
        DecodeTask task = new DecodeTask(this, stream, callback, tableData);
        RegionIterator.process(region.cloneRect(), task);
    }

    private static class DecodeTask implements RegionHandler {
        private final PixelSink callback;
        private final TiffInputStream stream;
        private final long[] offsets;
        private final byte[] rowData;
        private final int colorModeValue;

        /**
         * rowData is the shared table bytes set through setTableData, and it may be null.
         */
        public DecodeTask(TableStripDecoder owner, TiffInputStream stream, PixelSink callback, byte[] rowData) {
            this.stream = stream;
            this.callback = callback;
            this.rowData = rowData;
            this.offsets = owner.getFrameInfo().getStripOffsets();
            this.colorModeValue = owner.getFrameInfo().getColorModeValue();
        }

        @Override
        public void handle(TiffWriteContext region) {
            // Top image row of the current strip; each strip starts where the previous strip's
            // decoded height ends.
            int rowOffset = 0;

            long startPos = stream.getPosition();

            // Every strip is decoded even when it misses the region, because its height is needed
            // to place the strips after it.
            for (int i = 0; i < offsets.length; i++) {
                stream.setPosition(offsets[i]);

                JpegOptions options = new JpegOptions();
                options.setColorMode(ColorMode.fromValue(colorModeValue));
                // Each parse gets its own reader, so both start at the beginning of the same table
                // bytes.
                if (rowData != null) {
                    HuffmanTable[] table = TableParser.readHuffmanTables(new JpegTableReader(new BinaryReader(rowData)));
                    QuantizationTable[] quant = TableParser.readQuantizationTables(new JpegTableReader(new BinaryReader(rowData)));

                    options.setHuffmanTables(table);
                    options.setQuantizationTables(quant);
                }

                OffsetStream wrapper = new OffsetStream(stream.getBaseStream());
                try {
                    DecodedImage decoder = JpegDecoder.decode(wrapper, options);

                    TiffWriteContext stripRegion = new TiffWriteContext(0, rowOffset, decoder.getWidth(), decoder.getHeight());
                    RegionForwarder forwarder = new RegionForwarder(new IntPoint(0, rowOffset), callback);

                    // Strips that miss the region still advance rowOffset but deliver no pixels.
                    if (stripRegion.intersectsWith(region.cloneRect())) {
                        TiffWriteContext clipRegion = TiffWriteContext.intersect(stripRegion.cloneRect(), region.cloneRect()).cloneRect();

                        // Requested part of the strip, relative to the strip's first row
                        TiffWriteContext subRegion = new TiffWriteContext(clipRegion.getX(), clipRegion.getLocation().getY() - rowOffset, clipRegion.getWidth(), clipRegion.getHeight());

                        // Example: strips 16 rows high and region rows 20 to 29; the second strip
                        // has rowOffset 16, so the clip starts at y 20, the sub-region at y 4, and
                        // the forwarder adds 16 back.
                        decoder.getPixelReader().readPixels(subRegion.cloneRect(), forwarder);
                    }

                    rowOffset += decoder.getHeight();
                } finally {
                    if (wrapper != null) {
                        // Runs even when decoding throws, so each strip's wrapper is released
                        // before the next.
                        wrapper.dispose();
                    }
                }
            }

            // Restored only after all strips are read, so the caller's position survives the
            // per-strip seeks.
            stream.setPosition(startPos);
        }

        // Shifts strip-relative coordinates back into image coordinates before passing pixels on
        private static class RegionForwarder implements PixelSink {

            private final PixelSink target;
            private final IntPoint origin = new IntPoint();

            public RegionForwarder(IntPoint rect, PixelSink callback) {

                rect.copyPointTo(this.origin);
                this.target = callback;
            }

            @Override
            public void onPixels(TiffWriteContext srcRegion, int[] argb, IntPoint dst, IntPoint srcRect) {
                // The passed region and points are shifted in place before copies go on, so the
                // caller's own objects come back changed.
                srcRegion.offset(origin.clonePoint());
                dst.offsetBy(origin.clonePoint());
                srcRect.offsetBy(origin.clonePoint());

                target.onPixels(srcRegion.cloneRect(), argb, dst.clonePoint(), srcRect.clonePoint());
            }
        }
    }
}
