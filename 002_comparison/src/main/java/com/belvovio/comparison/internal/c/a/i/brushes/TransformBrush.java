package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.Brush;
import com.belvovio.comparison.internal.c.a.i.Matrix;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
/**
 * Certain brush types, such as texture brushes and gradient brushes, have an associated transformation matrix. The transformation matrix contains a local geometric transform that applies only to fills painted with this brush.
 */
public abstract class TransformBrush extends Brush {
    /**
     * Gets or sets a value that indicates the wrap mode for this brush.
     */
    public int getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(int value) {
        // Stored without any range check.
        wrapMode = value;
    }

    private int wrapMode;

    /**
     * Gets or sets the <see cref="Matrix"/> that defines a local geometric transform for a fill operation.
     */
    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The matrix is kept by reference. A null argument throws before the field or the flag
        // changes.
        transform = value;
        // Nothing here resets this flag. Gradient brush constructors call setTransform, so those
        // brushes start with it set to true.
        transformChanged = true;
    }

    /**
     * Gets a value indicating whether the transform was changed.
     */
    public boolean isTransformChanged() {
        return transformChanged;
    }

    /**
     * Starts as a new Matrix with transformChanged false, until setTransform or multiplyTransform
     * runs.
     */
    private Matrix transform = new Matrix();
    private boolean transformChanged;

    /**
     * Multiplies the transformation matrix for this brush by the specified <see cref="Matrix"/>.
     */
    public void multiplyTransform(Matrix matrix) {
        // Multiplies in place, so a matrix handed to setTransform is itself modified.
        transform.multiply(matrix);
        transformChanged = true;
    }
}
