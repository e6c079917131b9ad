/*
 * Releases a lock tied to a thread scope, choosing the unlock call by a type code, and supports
 * copying and comparison by value. releaseInternal needs a non-null handle and clears it, so a
 * second call throws. dispose calls it only while handle is set, which makes repeated disposal a
 * no-op. Type 1 unlocks the current ScopeState, type 2 calls ObjectPool.unlockCurrent, and any
 * other type just clears the handle.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.interop.HandleBase;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ObjectUtil;
import com.belvovio.comparison.internal.core.ported.dotnet.system.pooling.ObjectPool;

public class ThreadHandle extends HandleBase implements IDisposable {

    // thread scope
    private ThreadScope handle;
    // type of handle
    private int _type;

    public void releaseInternal() {
        if (handle == null)
            throw new InvalidOperationException2("Can only be called once.");

        switch (_type) {
            case 1: {
                ScopeState.unlockCurrent();
                break;
            }
            case 2: {
                ObjectPool.unlockCurrent();
                break;
            }
        }

        handle = null;
    }

    @Override
    public void dispose() {
        if (handle != null) {
            releaseInternal();
            handle = null;
            _type = 0;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ThreadHandle))
            return false;
        // Compares the other handle's two fields against a fresh copy of this one, which carries
        // the same scope reference and type.
        return ((ThreadHandle) obj).sameAs(copy());
    }

    /**
     * Shares the same ThreadScope reference with other; the scope object itself is not duplicated.
     */
    public void copyTo(ThreadHandle other) {
        other.handle = this.handle;
        other._type = this._type;
    }

    public ThreadHandle copy() {
        ThreadHandle p = new ThreadHandle();
        copyTo(p);
        return p;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(ThreadHandle boxedEquivalent) {
        return ObjectUtil.equals(boxedEquivalent.handle, this.handle) &&
                boxedEquivalent._type == this._type;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
