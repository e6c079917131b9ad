package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;

/**
 * Buffer holding long elements
 */
public interface LongBuffer extends Buffer<Long> {
}
