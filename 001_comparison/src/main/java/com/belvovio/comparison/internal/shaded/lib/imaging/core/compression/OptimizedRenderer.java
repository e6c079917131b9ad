/*
 * Builds a StreamDecoder over a rasterizer and forwards decode calls to it. createDecoder must run
 * before decode, because decoder stays null until then.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.core.compression;

import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.decoders.StreamDecoder;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rasterizer.TopologyRasterizer;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rendering.DecodeResult;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.source.ImageSource;

public class OptimizedRenderer extends OdfParseException {
    private final DocumentNode filter;
    private StreamDecoder decoder;
    /**
     * Passed unchanged to the StreamDecoder when it is created, and fixed for the life of this
     * object.
     */
    private final boolean optimizedHuffman;

    public OptimizedRenderer(ImageSource source, int width, int height, DocumentNode filter, boolean optimizedHuffman) {
        super(source, width, height, filter);
        this.optimizedHuffman = optimizedHuffman;
        this.filter = filter;
    }

    @Override
    public void createDecoder(TopologyRasterizer rasterizer) {
        this.decoder = new StreamDecoder(rasterizer, this.optimizedHuffman);
    }

    @Override
    public DecodeResult decode(ByteBuffer2 buffer, int index) {
        // The last decoder argument is true only when a filter was given and its level is 0, so a
        // null filter yields false. The buffer offset passed is always 0.
        boolean flag = false;
        if (filter != null) flag = (filter.getLevel() == 0);
        return this.decoder.decode(buffer, 0, index, flag);
    }
}
