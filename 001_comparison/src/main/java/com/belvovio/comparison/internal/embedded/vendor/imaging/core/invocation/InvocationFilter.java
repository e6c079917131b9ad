/*
 * Declares a check of a type against a Matrix2, and a call that takes a GeometryHandle, a Matrix2
 * and arguments and returns an Object.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.invocation;

import com.belvovio.comparison.internal.embedded.vendor.imaging.core.matrix.Matrix2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;

public interface InvocationFilter {
    boolean isAllowed(Class<?> type, Matrix2 matrix);

    Object invoke(GeometryHandle handle, Matrix2 matrix, Object... args);
}
