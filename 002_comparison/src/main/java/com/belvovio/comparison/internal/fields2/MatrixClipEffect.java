/*
 * Image fill that maps the whole image onto a rectangle derived from the input bounds by a
 * relative rectangle. The rectangle is created on first read when none is set, and copy
 * deep-copies it only when one exists.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.common.ImageBrush;
import com.belvovio.comparison.internal.common.MathUtil;
import com.belvovio.comparison.internal.common.Matrix;
import com.belvovio.comparison.internal.common.RasterImage;
import com.belvovio.comparison.internal.common.RectangleF;

class MatrixClipEffect implements ImageFillMode
{
    private RelativeRect matrix;

    final RelativeRect getMatrix()
    {
        if (matrix == null)
        {
            matrix = new RelativeRect();
        }

        return matrix;
    }

    final void setMatrix(RelativeRect value)
    {
        matrix = value;
    }

    @Override
    public final ImageFillMode copy()
    {
        MatrixClipEffect result = new MatrixClipEffect();
        if (this.matrix != null)
        {
            (result).matrix = this.matrix.copy();
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        // Goes through getMatrix, so hashing a fill with no rectangle creates and keeps a default
        // one.
        return this.getMatrix().hashCode();
    }

    @Override
    public final void apply(ImageBrush graphics, LayoutInput input, RasterImage options)
    {
        graphics.setWrapMode(4);
        // Input bounds are converted to a rectangle and reshaped by the relative rectangle before
        // mapping.
        RectangleF bounds = this.getMatrix().applyTo(CharUtil.toRectangle(input.getBounds()));
        // A zero width or height leaves the transform as it is, since no mapping onto an empty
        // rectangle is built.
        if (!MathUtil.isZero(bounds.getWidth()) && !MathUtil.isZero(bounds.getHeight()))
        {
            Matrix translate = Matrix.createMapping(graphics.getImage(), bounds);
            graphics.getTransform().multiply(translate, 1);
        }
    }
}
