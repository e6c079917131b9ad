/*
 * Decodes a frame from an entry's stream into one byte raster. The stream is rewound and read into
 * segments limited to the requested bounds, and a TileSplitter merges the segments into decoded.
 * The frame's length is then recorded and samples of less than 8 bits are stretched in place. The
 * memory scope set through setFactory is given to both the reader and the merger, and the segments
 * are disposed once the merged raster exists.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.buffers.RectangularByteBuffer;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.memory.MemoryBound;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.render2.ExtType;
import com.belvovio.comparison.internal.vendor.imaging.core.engine.render2.FontFolderOptions;
import com.belvovio.comparison.internal.c.a.cd.f.render2.TileSplitter;

public final class JpegFrameReader extends JpegScanDecoderBase implements MemoryBound {
    private RectangularByteBuffer decoded;

    public final RectangularByteBuffer getDecoded() {
        return this.decoded;
    }

    private int length;

    public final int getLength() {
        return this.length;
    }

    private MemoryScope factory;

    @Override
    public final MemoryScope getFactory() {
        return this.factory;
    }

    @Override
    public final void setFactory(MemoryScope value) {
        this.factory = value;
    }

    public void load(ExtType entry, Rect rect) {
        BinaryStream stream = entry.getStream();
        // Rewinding lets load work no matter how far earlier readers have advanced the stream.
        stream.setPosition(0L);
        FontFolderOptions scan = new FontFolderOptions();
        scan.setBounds(rect.getBounds());
        scan.setFactory(this.factory);
        RectangularByteBuffer[] segments = scan.read(stream);
        TileSplitter merger = new TileSplitter();
        merger.setFactory(this.factory);
        this.decoded = merger.merge(segments, scan.getFrameInfo(), scan.getBounds());
        this.length = scan.getFrameInfo().getLength();
        // scaleTable reads this.decoded, so it has to run after merge has assigned it.
        scaleTable(scan.getFrameInfo().getScale());
        RectangularByteBuffer[] temp = segments;
        // The segments are disposed only after merge and scaling have finished.
        for (RectangularByteBuffer item : temp) {
            item.dispose();
        }
    }

    // Stretches samples of less than 8 bits to the full 0..255 range.
    private void scaleTable(int depth) {
        // A depth of 8 or more leaves the merged data exactly as decoded.
        if (depth < 8) {
            int maxVal = (1 << depth) - 1;
            int span = 255;
            ByteBuffer2 data = this.decoded.getInnerBuffer();
            int total = data.getLength();
            for (int i = 0; i < total; i++) {
                int current = data.getByte(i) & 0xFF;
                // Integer division truncates; with depth 4, maxVal is 15, so 15 becomes 255 and 7
                // becomes 1785/15 = 119.
                int adjusted = (current * span) / maxVal;
                data.setByte(i, (byte) adjusted);
            }
        }
    }
}
