/*
 * Scope state holding a lazily created ObjectPool and a locked flag. getPool builds the pool on
 * its first call and returns that same pool afterwards, while dispose disposes it only if it was
 * ever created. unlockCurrent reads the state of ThreadScope.current(), throws
 * InvalidOperationException2 unless it is locked, and otherwise clears the flag. Serialization
 * through onSerialize is refused: null info throws ArgumentNullException2, and any other info
 * throws UnsupportedLineEndException.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.core.ported.dotnet.system.KeepAttribute;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.pooling.ObjectPool;
import com.belvovio.comparison.internal.core.ported.dotnet.system.runtime.serialization.SerializationCallback;
import com.belvovio.comparison.internal.c.a.b.a.j.serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.b.a.j.serialization.StreamingContext;

@KeepAttribute
public final class ScopeState implements IDisposable, SerializationCallback {

    private ObjectPool pool;
    private boolean locked;

    ScopeState() {
        this.locked = false;
    }

    @Override
    public void dispose() {
        // Skips disposal when getPool was never called, so no pool is created just to be disposed.
        if (pool != null) {
            pool.dispose();
        }
    }

    @Override
    public void onSerialize(SerializationInfo info, StreamingContext context) {
        if (info == null)
            throw new ArgumentNullException2("info");

        throw new UnsupportedLineEndException();
    }

    public ObjectPool getPool() {
        if (pool == null) {
            pool = new ObjectPool();
        }
        return pool;
    }

    boolean isLocked() {
        return locked;
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    public static void unlockCurrent() {
        ScopeState scope = ThreadScope.current().getState();

        // check lock
        if (!scope.isLocked())
            throw new InvalidOperationException2();
        scope.setLocked(false);
    }
}
