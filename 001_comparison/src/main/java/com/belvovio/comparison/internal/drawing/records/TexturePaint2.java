/*
 * Wraps an image as a paint source that installs a TexturePaint on the renderer's graphics.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

final class TexturePaint2 extends PaintSource {
    static int instanceCount = 0;

    BufferedImage image;

    Paint         paint;

    public TexturePaint2(BufferedImage image) {
        this.image = image;
    }

    synchronized void apply(MetafileRenderer renderer) {
        // The paint is built once, from the brush origin and scale in effect at the first apply;
        // later calls reuse it. Sizes round half up: width 7 at scale 1.5 gives (int)(10.5 + 0.5)
        // = 11.
        if (paint == null) {
            paint = new TexturePaint(image, new Rectangle(
                    renderer.state.brushOriginX,
                    renderer.state.brushOriginY,
                    (int) (image.getWidth() * renderer.scale + 0.5),
                    (int) (image.getHeight() * renderer.scale + 0.5)));
        }
        renderer.getGraphics().setPaint(paint);
    }
}
