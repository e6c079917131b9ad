/*
 * Maps a rectangle of source pixels to the destination pixels that a scaled image draws from it,
 * handling each axis separately: a forward scale gives a rounded first guess, and an inverse scale
 * checks each edge. Subclasses read the stored sizes and the final processor through the getters.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialPixelLoader;

abstract class Resampler extends DisposableObject implements IPartialPixelLoader {
    private double invertScaleX;
    private double invertScaleY;
    private double scaleX;
    private double scaleY;
    private int newWidth;
    private int newHeight;
    private int width;
    private int height;
    private IPartialPixelLoader finalProcessor;

    public double getInvertScaleX() {
        return this.invertScaleX;
    }

    public double getInvertScaleY() {
        return this.invertScaleY;
    }

    public IPartialPixelLoader getFinalProcessor() {
        return this.finalProcessor;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getNewWidth() {
        return this.newWidth;
    }

    /**
     * A destination column d belongs to the result when (int)((d+0.5)·invertScaleX) falls in
     * [left, right); each edge guess moves by at most one to meet that. dstLeft is only lowered
     * while above 0, and dstRight is only raised while below newWidth. For example, scaleX 0.5,
     * invertScaleX 2, left 3 and right 7 give guesses 2 and 4; column 1 maps to 3, so left becomes
     * 1, and column 3 maps to 7, so right becomes 3, giving x 1 and width 2.
     */
    public Rectangle getProjectedRectangle(Rectangle sourceRectangle) {
        int dstRight = (int) (sourceRectangle.getRight() * this.scaleX + 0.5);
        int dstLeft = (int) (sourceRectangle.getLeft() * this.scaleX + 0.5);

        if ((int) ((dstLeft + 0.5) * this.invertScaleX) < sourceRectangle.getLeft()) {
            dstLeft++;
        }

        if (dstLeft > 0) {
            if ((int) ((dstLeft - 0.5) * this.invertScaleX) == sourceRectangle.getLeft()) {
                dstLeft--;
            }
        }

        if ((int) ((dstRight - 0.5) * this.invertScaleX) >= sourceRectangle.getRight()) {
            dstRight--;
        }

        if (dstRight < this.newWidth) {
            if ((int) ((dstRight + 0.5) * this.invertScaleX) < sourceRectangle.getRight()) {
                dstRight++;
            }
        }

        // Rows follow the same rule, using scaleY, invertScaleY and newHeight.
        int dstBottom = (int) (sourceRectangle.getBottom() * this.scaleY + 0.5);
        int dstTop = (int) (sourceRectangle.getTop() * this.scaleY + 0.5);

        if ((int) ((dstTop + 0.5) * this.invertScaleY) < sourceRectangle.getTop()) {
            dstTop++;
        }

        if (dstTop > 0) {
            if ((int) ((dstTop - 0.5) * this.invertScaleY) == sourceRectangle.getTop()) {
                dstTop--;
            }
        }

        if ((int) ((dstBottom - 0.5) * this.invertScaleY) >= sourceRectangle.getBottom()) {
            dstBottom--;
        }

        if (dstBottom < this.newHeight) {
            if ((int) ((dstBottom + 0.5) * this.invertScaleY) < sourceRectangle.getBottom()) {
                dstBottom++;
            }
        }

        return new Rectangle(dstLeft, dstTop, dstRight - dstLeft, dstBottom - dstTop);
    }
}
