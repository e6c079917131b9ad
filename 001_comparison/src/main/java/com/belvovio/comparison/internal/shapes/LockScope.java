/*
 * Ties a range lock to one scope: the constructor acquires the lock from the given render target,
 * and dispose hands that same lock back to the same target, so callers dispose the scope when the
 * locked work ends.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.drawing.system.ranges.RangeLock;

class LockScope implements Disposable {
    public final RenderTarget owner;
    public final RangeLock lock;

    public LockScope(RenderTarget owner) {
        this.owner = owner;
        this.lock = owner.acquireLock();
    }

    @Override
    public final void dispose() {
        owner.releaseLock(lock);
    }
}
