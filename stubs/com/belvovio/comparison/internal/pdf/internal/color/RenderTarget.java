package com.belvovio.comparison.internal.pdf.internal.color;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the PDF engine's render result, which stands nowhere in the tree: the picture of a
 * rendered page. getImage gives a picture of its own, which outlives the disposal of this one.
 */
public class RenderTarget {
    protected BufferedImage bitmap;

    public RenderTarget(BufferedImage bitmap) {
        this.bitmap = bitmap;
    }

    public RenderTarget getImage() {
        return new RenderTarget(bitmap);
    }

    public void dispose() {
        bitmap = null;
    }
}
