/*
 * Adapts an Argb64PixelSource to block processing: each block rectangle is loaded from the source
 * as 64-bit ARGB pixels straight into the target processor.
 */
package com.belvovio.comparison.internal.imaging.effects;

import com.belvovio.comparison.internal.core.api.imaging.Argb64PixelSource;
import com.belvovio.comparison.internal.core.api.imaging.PixelProcessor64;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class PartialPixelLoader implements BlockProcessor {
    private final Argb64PixelSource source;
    private final PixelProcessor64 target;

    public PartialPixelLoader(final Argb64PixelSource source, final PixelProcessor64 target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public final void processBlock(final Rectangle2 blockRect) {
        // Passes the block's bounds, so only that region is loaded on each call.
        this.source.loadPartialArgb64Pixels(blockRect.getBounds(), this.target);
    }
}
