package com.belvovio.comparison.internal.pdf.internal.raster;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the PDF engine's bitmap render result, which stands nowhere in the tree: a page
 * rendered into a bitmap. A crop rectangle, in pixels from the top left corner, limits the image
 * that getImage gives; the inner bitmap is the whole of it.
 */
public class BitmapCanvas extends RenderTarget {
    private DoubleRectangle cropRectangle;

    public BitmapCanvas(BufferedImage bitmap) {
        super(bitmap);
    }

    public void setCropRectangle(DoubleRectangle value) {
        cropRectangle = value;
    }

    @Override
    public RenderTarget getImage() {
        if (cropRectangle == null) {
            return super.getImage();
        }
        int x = (int) Math.round(cropRectangle.getLlx());
        int y = (int) Math.round(cropRectangle.getLly());
        return new RenderTarget(bitmap.getSubimage(x, y,
                Math.min(bitmap.getWidth() - x, (int) Math.round(cropRectangle.getWidth())),
                Math.min(bitmap.getHeight() - y, (int) Math.round(cropRectangle.getHeight()))));
    }

    public RenderTarget getInnerBitmap() {
        return new RenderTarget(bitmap);
    }

    public void releaseBitmap() {
        bitmap = null;
    }
}
