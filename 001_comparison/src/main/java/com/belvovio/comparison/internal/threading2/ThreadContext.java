/*
 * Per-thread holder of a lazily created ResourceSet and an in-use flag. ManagedThread.getMonitor
 * creates one instance per thread on first request. The static release clears the flag on the
 * current thread's instance and throws InvalidOperationException if the flag was not set.
 */
package com.belvovio.comparison.internal.threading2;

import com.belvovio.comparison.internal.core.common.imaging.system.Disposable;
import com.belvovio.comparison.internal.core.common.imaging.system.ThreadSafe;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.common.imaging.internal.serialization.ISerializable;
import com.belvovio.comparison.internal.core.common.imaging.internal.serialization.SerializationInfo;
import com.belvovio.comparison.internal.core.common.imaging.internal.serialization.StreamingContext;
import com.belvovio.comparison.internal.core.common.imaging.internal.resources.ResourceSet;

@ThreadSafe
public final class ThreadContext implements Disposable,
        ISerializable  {
    /**
     * Created on the first getResources call; dispose touches it only if it has been created.
     */
    private ResourceSet resources;

    private boolean inUse;

    ThreadContext() {
    }

    @Override
    public void dispose() {
        if (resources != null) {
            resources.dispose();
        }
    }

    /**
     * Throws an exception in any case.
     */
    @Override
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        // A null info gets ArgumentNullException and any other call gets NotImplementedException,
        // so instances cannot be serialized this way.
        if (info == null) {
            throw new ArgumentNullException("info");
        }

        throw new NotImplementedException();
    }

    public ResourceSet getResources() {
        if (resources == null) {
            resources = new ResourceSet();
        }
        return resources;
    }

    boolean isInUse() {
        return this.inUse;
    }

    void setInUse(boolean value) {
        this.inUse = value;
    }

    /**
     * Acts on the calling thread's context rather than on a given instance, so it must run on the
     * thread whose context had setInUse(true).
     */
    public static void release() {
        ThreadContext monitor = ManagedThread.getCurrent().getMonitor();
        if (!monitor.isInUse()) {
            throw new InvalidOperationException();
        }
        monitor.setInUse(false);
    }
}
