/*
 * Clip renderer that stores the clip and the mask buffer, copies the surface pixels into that
 * buffer and passes itself to RenderDispatch, with no overlay step between copy and dispatch.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.engine.graphics.cad.core.bitmaps.BitmapUtils;
import com.belvovio.comparison.internal.engine.graphics.cad.core.drawing.RenderSurface;

public class DirectClipRenderer extends ClipRenderer {
    public DirectClipRenderer(ImageBase image) {
        super(image);
    }

    @Override
    public void drawClipped(Rect clip, RenderSurface surface, int[] mask) {
        captureBounds(clip);
        setPixels(mask);

        BitmapUtils.copyPixels(surface, mask);
        RenderDispatch.render(clip, this, image);
    }
}
