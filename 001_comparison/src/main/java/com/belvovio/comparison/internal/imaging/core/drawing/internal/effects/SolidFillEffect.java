/*
 * Fills an entire raster image with one ARGB color. In the render path it fills the stroke with a
 * paint; on finish it clears the adapter's base layer and makes that layer the target.
 */
package com.belvovio.comparison.internal.imaging.core.drawing.internal.effects;

import com.belvovio.comparison.internal.imaging.core.drawing.EffectAdapter;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging.core.drawing.annotations.InternalApi;
import com.belvovio.comparison.internal.imaging.core.drawing.errors.ImageSizeException;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.AbstractStroke;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.Paint;

import java.util.Arrays;

/**
 * Represents a solid fill panel effect.
 */
@InternalApi
public class SolidFillEffect extends FillEffect implements RenderEffect {
    @Override
    public void apply(Image img) {
        if (img == null) {
            throw new ArgumentNullException("image");
        }

        // convert with null options must yield a RasterImage; the pixels are saved into the object
        // that convert returns.
        Image cloned = img.convert((ImageOptionsBase) null);
        if (!(cloned instanceof RasterImage)) {
            throw new ImageSizeException("Cannot apply effect to non raster images.");
        }

        RasterImage image = (RasterImage) cloned;
        Rectangle2 rect = image.getBounds().toRectangle();

        int[] pix = new int[rect.getWidth() * rect.getHeight()];
        // A color with alpha 0 is forced to 0 whatever its RGB bits; for example, 0x00FF0000
        // becomes 0x00000000.
        int color = getColor().toArgb();
        int A = (getColor().getA() & 0xff);

        if (A == 0) {
            color = 0;
        }

        // A zero color skips the fill, because a new int array already holds zeros.
        if (color != 0) {
            Arrays.fill(pix, color);
        }

        image.saveArgb32Pixels(rect, pix);
    }

    @Override
    protected void applyPaint(AbstractStroke g, Paint paint) {
        g.fill(paint);
    }

    @Override
    public final void finish(EffectAdapter adapter) {
        // The base layer is cleared before it becomes the target, so any earlier content there is
        // dropped.
        adapter.getBaseLayer().clear();
        adapter.setTarget(adapter.getBaseLayer());
    }
}
