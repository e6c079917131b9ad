/*
 * Wraps one GrowableBuffer, built with the argument 3000, in a Releasable holder.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.io.common.buffers.GrowableBuffer;

final class BufferHolder implements Releasable {
    private final GrowableBuffer buffer = new GrowableBuffer(3000);
}
