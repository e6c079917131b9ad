package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;

/**
 * Buffer holding bool elements.
 */
public interface BooleanBuffer extends Buffer<Boolean> {
}
