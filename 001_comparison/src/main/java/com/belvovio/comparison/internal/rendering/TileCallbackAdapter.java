/*
 * Adapts a pixel sink to the tile callback interface: each tile event is forwarded as a write of
 * the tile's area and its start and end points, while the tile's byte data is not passed on.
 */
package com.belvovio.comparison.internal.rendering;

import com.belvovio.comparison.internal.core.graphics.imaging.engine.geometry.Point;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.geometry.Rectangle;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.pipeline.PixelCallback;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.pipeline.PixelSink;

class TileCallbackAdapter implements PixelCallback {
    private final PixelSink sink;

    TileCallbackAdapter(PixelSink sink) {
        this.sink = sink;
    }

    @Override
    public void onTile(Rectangle area, byte[] data, Point start, Point end) {
        // The sink receives null for pixel data, and the integer points converted to float points.
        this.sink.writePixels(area.copy(), null, start.toPointF(), end.toPointF());
    }
}
