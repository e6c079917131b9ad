/*
 * Value-type scope that, when released, undoes a thread-local setting picked by its state code: 1
 * clears the current thread's ThreadLocalFlagState flag, 2 resets RenderingSettings, and any other
 * value does nothing. Copies share the same context reference, so releasing one does not stop a
 * copy from releasing again.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.textrun.ValueStruct;
import com.belvovio.comparison.internal.common.platform.dotnet.core.util.Disposable;
import com.belvovio.comparison.internal.common.platform.dotnet.core.util.Equality;
import com.belvovio.comparison.internal.common.platform.dotnet.core.rendering.RenderingSettings;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.InvalidOperationException;

public class ThreadStateScope extends ValueStruct implements Disposable {
    private ThreadContext context;
    private int state;

    public void release() {
        // context doubles as the released marker: it is nulled at the end of release(), so a
        // second call throws.
        if (context == null)
            throw new InvalidOperationException("Can only be called once.");
        switch (state) {
        case 1:
            ThreadLocalFlagState.resetFlag();
            break;
        case 2:
            RenderingSettings.reset();
            break;
        default:
            break;
        }
        context = null;
    }

    @Override
    public void dispose() {
        // Unlike release(), dispose() does nothing once released, so calling it twice is harmless;
        // it also resets state to 0.
        if (context != null) {
            release();
            context = null;
            state = 0;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object value) {
        if (!(value instanceof ThreadStateScope))
            return false;

        ThreadStateScope other = (ThreadStateScope) value;
        // Compares against a copy of this instance; equality means the same context by
        // Equality.areEqual and the same state code.
        return other.isEquivalentTo((ThreadStateScope) copy());
    }

    public void copyTo(ThreadStateScope dest) {
        dest.context = context;
        dest.state = state;
    }

    public ThreadStateScope copy() {
        ThreadStateScope clone = new ThreadStateScope();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEquivalentTo(ThreadStateScope other) {
        return Equality.areEqual(other.context, context) && (other.state == state);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((ThreadStateScope) obj);
    }
}
