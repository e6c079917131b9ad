/*
 * Builds an initialised BlockDecoder over a rasterizer and forwards decode calls to it.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.core.compression;

import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.decoders.BlockDecoder;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rasterizer.TopologyRasterizer;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rendering.DecodeResult;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.source.ImageSource;

public class TiledRenderer extends OdfParseException {
    /**
     * Read only when createDecoder runs, so setTileSize must be called before it, and a later
     * change does not reach an existing decoder. Left unset, it is 0.
     */
    private int tileSize;
    private BlockDecoder decoder;

    public TiledRenderer(ImageSource source, int width, int height, DocumentNode filter) {
        super(source, width, height, filter);
    }

    public final void setTileSize(int value) {
        tileSize = value;
    }

    @Override
    public void createDecoder(TopologyRasterizer rasterizer) {
        decoder = new BlockDecoder(rasterizer, tileSize);
        // initialize runs right after construction on the only path that creates a decoder;
        // calling decode before createDecoder hits a null decoder.
        decoder.initialize();
    }

    @Override
    public DecodeResult decode(ByteBuffer2 buffer, int index) {
        return decoder.decode(buffer, index);
    }
}
