/*
 * Texture effect that holds a matrix, an apply mode, an alpha and a downsample factor, with no
 * ImageEffect base. applyTo pushes these onto a stroke, either replacing its transform or
 * multiplying the texture in with alpha. finish builds an ImageNode with the matching render
 * transform and the working layer's fill brush, places it on the base or working layer by mode,
 * and makes it the adapter's target. copy goes through the copy constructor.
 */
package com.belvovio.comparison.internal.imaging.core.drawing.internal.effects;

import com.belvovio.comparison.internal.imaging.core.drawing.EffectAdapter;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.imaging.core.drawing.annotations.InternalApi;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.common.Copyable;
import com.belvovio.comparison.internal.imaging.effects.DrawingConverter;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.convert.MatrixConverter;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.geometry.TransformMatrix;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.nodes.ImageNode;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.nodes.TextNode;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.AbstractStroke;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.transforms.RenderTransform;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.util.ObjectComparer;

/**
 * Represents a texture panel effect.
 */
@InternalApi
public class TextureEffect implements RenderEffect, GraphicsEffect {
    private Matrix2 matrix;
    private TextureApplyMode mode;
    private int alpha;
    /**
     * Starts at 1, but unlike ImageEffect the setter stores 0 as given.
     */
    private int downsampleFactor = 1;

    /**
     * Initializes a new instance of this class.
     */
    public TextureEffect() {
    }

    /**
     * Initializes a new instance of this class.
     *
     * @param other The other.
     */
    public TextureEffect(TextureEffect other) {
        // A new Matrix2 is built from the other's matrix, so the new effect does not hold the same
        // Matrix2 object; the other fields are int or enum assignments.
        matrix = new Matrix2(other.matrix);
        mode = other.mode;
        alpha = other.alpha;
        downsampleFactor = other.downsampleFactor;
    }

    /**
     * Gets the matrix.
     */
    public final Matrix2 getMatrix() {
        return matrix;
    }

    /**
     * Sets the matrix.
     */
    public final void setMatrix(Matrix2 value) {
        matrix = value;
    }

    /**
     * Gets a mode used to apply the texture.
     */
    public final TextureApplyMode getMode() {
        return mode;
    }

    /**
     * Sets a mode used to apply the texture.
     */
    public final void setMode(TextureApplyMode value) {
        mode = value;
    }

    /**
     * Gets the alpha value.
     */
    public final int getAlpha() {
        return alpha;
    }

    /**
     * Sets the alpha value.
     */
    public final void setAlpha(int value) {
        alpha = value;
    }

    /**
     * The factor of down sampling of the effect.
     */
    @Override
    public final int getDownsampleFactor() {
        return downsampleFactor;
    }

    @Override
    public final void setDownsampleFactor(int value) {
        downsampleFactor = value;
    }

    @Override
    public final void applyTo(AbstractStroke g) {
        // The matrix is converted on every call, and in Replace mode the result becomes the
        // stroke's transform.
        TransformMatrix texture = MatrixConverter.toTransformMatrix(matrix);

        g.setDownsampleFactor(downsampleFactor);

        // In Replace mode the old transform is disposed before it is swapped out. Other modes,
        // including a null mode, multiply the texture in with alpha only when the conversion gave
        // a non-null matrix.
        if (mode == TextureApplyMode.Replace) {
            // replace
            g.getTransform().dispose();
            g.setTransform(texture);
        } else if (texture != null) {
            g.multiplyTransform(texture, alpha);
        }
    }

    @Override
    public final void finish(EffectAdapter adapter) {
        // A null matrix gives a null render transform, so the node gets no transform and the
        // matrix copy below is skipped.
        RenderTransform transform = matrix == null ? null : DrawingConverter.toRenderTransform(matrix);

        ImageNode imageFill = new ImageNode();
        imageFill.setTransform(transform);

        TextNode textFill = adapter.getWorkingLayer().getFill();
        // When the working layer has a fill, its brush is reused, and the transform's matrix is
        // also set on the node's transform.
        if (textFill != null) {
            imageFill.setBrush(textFill.getBrush());
            if (transform != null) {
                imageFill.getTransform().setMatrix(transform.getMatrix());
            }
        }

        // Replace mode puts the node on the base layer and any other mode puts it on the working
        // layer; in both cases it then becomes the target.
        if (mode == TextureApplyMode.Replace) {
            // replace
            adapter.getBaseLayer().add(imageFill);
        } else {
            adapter.getWorkingLayer().add(imageFill);
        }

        adapter.setTarget(imageFill);
    }

    /**
     * Determines whether the current instance is equal to another object.
     *
     * @param obj The object.
     * @return true if the current instance is equal to the other object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TextureEffect)) {
            return false;
        }

        TextureEffect other = (TextureEffect) obj;
        // Mode is compared by identity, which works for an enum; the matrix is compared through
        // ObjectComparer.
        return alpha == other.alpha && downsampleFactor == other.downsampleFactor && mode == other.mode
                && ObjectComparer.areEqual(matrix, other.matrix);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, using 0 for a null matrix or mode, so
        // equal effects hash equally.
        int hashCode = 0;
        hashCode = (hashCode * 397) ^ (downsampleFactor);
        hashCode = (hashCode * 397) ^ (matrix != null ? matrix.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (mode != null ? mode.ordinal() : 0);
        hashCode = (hashCode * 397) ^ (alpha);
        return hashCode;
    }

    @Override
    public final Copyable copy() {
        return new TextureEffect(this);
    }
}
