package com.belvovio.comparison.internal.c.a.pd.e.buffers;

import com.belvovio.comparison.internal.c.a.pd.engine.strategies.BufferStrategy;

/**
 * This class implements abstract buffer for internal use only.
 */
abstract class AbstractBuffer implements BufferStrategy {

    /**
     * Package-private, so only classes in this package can extend it.
     */
    AbstractBuffer() { }
}
