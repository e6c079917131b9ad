/*
 * Sets the renderer's paint to a tiled texture of one image, building the TexturePaint on the
 * first apply and reusing it afterwards.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

final class TextureFillSetter extends DrawOperation
{
    static int instanceCount = 0;

    BufferedImage image;
    Paint paint;

    public TextureFillSetter(final BufferedImage bi)
    {
        this.image = bi;
    }

    @Override
    synchronized void apply(final MetafileRenderer r)
    {
        // The tile is anchored at the state origin and scaled with rounding to nearest, so a 10 by
        // 7 image at scale 1.5 gives a 15 by 11 tile. Later origin or scale changes do not rebuild
        // the cached paint.
        if (this.paint == null)
        {
            final int x = r.state.originX;
            final int y = r.state.originY;
            final int w = (int) (image.getWidth() * r.scale + 0.5);
            final int h = (int) (image.getHeight() * r.scale + 0.5);
            this.paint = new TexturePaint(image, new Rectangle(x, y, w, h));
        }
        r.graphics().setPaint(this.paint);
    }
}
