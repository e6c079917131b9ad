package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;

/**
 * Buffer holding long elements
 */
public interface LongBuffer extends Buffer<Long> {
}
