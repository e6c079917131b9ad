package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;

/**
 * Buffer holding bool elements.
 */
public interface BooleanBuffer extends Buffer<Boolean> {
}
