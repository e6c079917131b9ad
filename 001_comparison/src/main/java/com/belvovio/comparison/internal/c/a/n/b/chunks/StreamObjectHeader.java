/*
 * SizedHeader whose constructor rejects lengths above a fixed bound and whose rank is always 0.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.core.engine.notes.format.runtime.MathUtil;

@SuppressWarnings("unused")
public class StreamObjectHeader extends SizedHeader {
    public StreamObjectHeader(int position, boolean flag, long length4) {
        super(position, flag, length4);

        // The check runs after super has stored the values. An oversize length throws the
        // exception built by ExceptionFactory, so the caller never receives the object.
        if (length4 > MathUtil.combine(127, 9)) {
            throw ExceptionFactory.create("Invalid length value for Stream Object Header Start 16-bit");
        }
    }

    @Override
    public int getRank() {
        return 0;
    }
}
