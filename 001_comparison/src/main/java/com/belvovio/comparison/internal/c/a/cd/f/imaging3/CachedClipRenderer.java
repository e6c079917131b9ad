/*
 * Clip renderer that stores the clip and the mask buffer and copies the surface pixels into that
 * buffer. It then lets the LegendOverlay entry looked up for this image draw into the buffer, and
 * passes itself to RenderDispatch.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.engine.graphics.cad.core.bitmaps.BitmapUtils;
import com.belvovio.comparison.internal.engine.graphics.cad.core.drawing.RenderSurface;

public class CachedClipRenderer extends ClipRenderer {
    public CachedClipRenderer(ImageBase image) {
        super(image);
    }

    @Override
    public void drawClipped(Rect clip, RenderSurface surface, int[] mask) {
        captureBounds(clip);
        setPixels(mask);
        BitmapUtils.copyPixels(surface, mask);
        final int id = image.hashCode() ^ LegendOverlay.instance.hashCode();
        LegendOverlay.get(image, id).render(clip, mask);

        RenderDispatch.render(clip, this, image);
    }
}
