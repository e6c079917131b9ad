/*
 * An action identified by an index and a matrix; two matrix actions match only when their indexes
 * are equal and both hold non-null, equal matrices.
 */
package com.belvovio.comparison.internal.html.engine.actions;

import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.html.engine.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.html.engine.runtime.system.drawing.LayoutItem;
import com.belvovio.comparison.internal.html.engine.runtime.system.drawing.Matrix;

/**
 * Represents MatrixAction Class
 */
public class MatrixAction extends Action {
    private int index;
    private Matrix matrix;

    public Matrix getMatrix() {
        // With no stored matrix, each call builds a new matrix from a LayoutItem at (0, 0) instead
        // of returning null.
        if (matrix == null) {
            return LayoutItem.toMatrix(new LayoutItem(0, 0));
        }
        return matrix;
    }

    @Override
    public boolean matches(Action other) {
        if (other == null) {
            throw new NullArgumentException("other must not be null");
        }

        final MatrixAction that = TypeUtils.as(other, MatrixAction.class);
        if (that == null) {
            return false;
        }

        if (this.index != that.index) {
            return false;
        }
        // Two actions that both lack a stored matrix never match, even with equal indexes, though
        // getMatrix would give each of them a default.
        if (this.matrix == null || that.matrix == null) {
            return false;
        }
        if (!this.getMatrix().equals(that.getMatrix().copy())) {
            return false;
        }

        return true;
    }
}
