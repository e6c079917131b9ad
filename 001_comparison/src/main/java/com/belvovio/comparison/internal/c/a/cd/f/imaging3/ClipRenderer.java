/*
 * Base for renderers that write a captured pixel buffer back to an image. Subclasses call
 * captureBounds and setPixels in drawClipped before render runs, because render reads both. It
 * uses them to cut the requested clip out of the stored buffer, whose rows are
 * clipBounds.getWidth() pixels wide.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.engine.graphics.cad.core.drawing.RenderSurface;
import com.belvovio.comparison.internal.engine.graphics.cad.core.exceptions.OverflowException2;

public abstract class ClipRenderer implements Renderable {
    private Rect clipBounds = new Rect();
    protected ImageBase image;

    public ClipRenderer(ImageBase image) {
        this.image = image;
    }

    protected void captureBounds(Rect clip) {
        clip.copyTo(clipBounds);
    }

    private int[] pixels;

    protected int[] getPixels() {
        return pixels;
    }

    protected void setPixels(int[] value) {
        pixels = value;
    }

    public abstract void drawClipped(Rect clip, RenderSurface surface, int[] mask);

    @Override
    public void render(Rect clip) {
        int bottom = clip.getBottom();
        int top = clip.getTop();

        // A clip equal to the captured bounds writes the stored buffer as it is, with no copy.
        if (clip.getLeft() == clipBounds.getLeft() && top == clipBounds.getTop() && clip.getRight() == clipBounds.getRight() && bottom == clipBounds.getBottom()) {
            image.setPixelRegion(clip, getPixels());
        } else {
            int w = clip.getWidth();
            int[] r;
            try {
                // The width and height are multiplied as long before narrowing, so the product is
                // not computed in int.
                r = new int[(int) ((long) w * clip.getHeight())];
            } catch (OverflowException2 ofe) {
                throw new OutOfMemoryError();
            } catch (ArithmeticException ae) {
                throw new OutOfMemoryError();
            }

            int[] px = getPixels();

            // Copies each row of the clip out of the stored buffer. For example, captured bounds
            // at left 10, top 20, width 100 and a clip at left 15, top 22, width 30 start the
            // first row at offset 5 + 2*100 = 205 and copy 30 pixels to offset 0. A clip reaching
            // outside the captured bounds gives arraycopy offsets past the buffer.
            int dx = clip.getLeft() - clipBounds.getLeft();

            for (int y = top; y < bottom; y++) {
                System.arraycopy(px, dx + (y - clipBounds.getTop()) * clipBounds.getWidth(), r, (y - top) * w, w);
            }


            image.setPixelRegion(clip, r);
        }
    }
}
