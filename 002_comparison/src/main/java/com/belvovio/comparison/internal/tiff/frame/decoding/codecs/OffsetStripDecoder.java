/*
 * Decodes a frame whose pixels are held in one JPEG stream at an offset taken from the frame's
 * tags. setTags must run first to find that offset. decodeRegion then hands an OffsetTask to
 * RegionIterator.process, and for each region the task seeks to the offset, loads the JPEG through
 * an OffsetStream and restores the stream position. It then sends the requested pixels to the
 * callback.
 */
package com.belvovio.comparison.internal.tiff.frame.decoding.codecs;

import com.belvovio.comparison.internal.core.runtime.shared.base.bits.BitOps;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.IntPoint;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.RegionIterator;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.jpeg.JpegDecoder;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.processing.PixelSink;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.processing.RegionHandler;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.source.FrameSource;
import com.belvovio.comparison.internal.tiff.frame.FrameDecoder;
import com.belvovio.comparison.internal.tiff.frame.TiffTag;
import com.belvovio.comparison.internal.tiff.frame.input.TiffInputStream;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.JpegImage;

public class OffsetStripDecoder extends FrameDecoder {
    private long stripOffset;
    private TiffTag[] tags;

    public OffsetStripDecoder(FrameSource source, int strip, int options) {

        super(source, strip, options);

    }

    public void setTags(TiffTag[] tags) {
        this.tags = tags;

        // Only tag 0x0201 is read and its first value becomes the offset; if the tag appears twice
        // the last one wins, and without it the offset stays zero.
        for (int i = 0; i < this.tags.length; i++) {
            switch (this.tags[i].getTagId()) {
                case 0x0201:
                    stripOffset = BitOps.toArray(this.tags[i].getData(), long[].class)[0];
                    break;
            }
        }
    }

    @Override
    public void decodeRegion(TiffInputStream stream, TiffWriteContext region, PixelSink callback) {
        OffsetTask task = new OffsetTask(stream, callback, stripOffset);
        RegionIterator.process(region.cloneRect(), task);
    }

    static class OffsetTask implements RegionHandler {
        private final TiffInputStream stream;
        private final long offset;
        private final PixelSink callback;

        public OffsetTask(TiffInputStream stream, PixelSink callback, long offset) {
            this.stream = stream;
            this.callback = callback;

            this.offset = offset;
        }

        @Override
        public void handle(TiffWriteContext region) {
            JpegDecoder jpeg = new JpegDecoder();
            long startPos = stream.getPosition();

            // The mask keeps the low 32 bits as an unsigned value, so a stored -1 becomes
            // 4294967295.
            stream.seek((0xffffffffL & offset), 0);

            // The whole JPEG is loaded again for every region handled.
            JpegImage decoder = (JpegImage) jpeg.load(new OffsetStream(stream.getBaseStream()), null);

            // Restored before pixel extraction, so the caller sees the stream where it left it.
            stream.setPosition(startPos);

            int[] argb = decoder.getPixels(region.cloneRect());
            callback.onPixels(region.cloneRect(), argb, new IntPoint(region.getX(), region.getY()),
                    new IntPoint(region.getRight(), region.getBottom()));
        }
    }
}
