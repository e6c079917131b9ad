/*
 * Per-thread holder, reached through ThreadContext.getCurrentState(), for a lazily created
 * RenderingSettings and a boolean flag. The flag is set by package code and cleared by the static
 * resetFlag(), which ThreadStateScope.release() calls for its state 1.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.serialization.ContextFactory;
import com.belvovio.comparison.internal.common.platform.dotnet.core.serialization.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.common.platform.dotnet.core.serialization.ObjectDataSource;
import com.belvovio.comparison.internal.common.platform.dotnet.core.rendering.RenderingSettings;
import com.belvovio.comparison.internal.common.platform.dotnet.core.util.Disposable;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.common.platform.dotnet.system.exceptions.NotImplementedException;

public final class ThreadLocalFlagState implements ObjectDataSource, Disposable {
    private RenderingSettings cachedValue;
    private boolean flag;

    /**
     * Package-private, so only package code such as ThreadContext.getCurrentState() can create
     * one.
     */
    ThreadLocalFlagState() {
    }

    @Override
    public void dispose() {
        // Disposes the settings only if getCachedValue() ever created them.
        if (cachedValue != null)
            cachedValue.dispose();
    }

    @Override
    public void getObjectData(ContextFactory info, HeaderOnlyRecordData context) {
        if (info == null) {
            throw new ArgumentNullException("info");
        }

        throw new NotImplementedException();
    }

    public RenderingSettings getCachedValue() {
        // Created on the first request and the same instance returned on later calls.
        if (cachedValue == null)
            cachedValue = new RenderingSettings();

        return cachedValue;
    }

    boolean getFlag() {
        return flag;
    }

    void setFlag(boolean value) {
        flag = value;
    }

    public static void resetFlag() {
        // Acts on the calling thread's state; the flag must already be true, otherwise
        // InvalidOperationException is thrown and nothing changes.
        ThreadLocalFlagState state = ThreadContext.getCurrent().getCurrentState();
        if (!state.getFlag())
            throw new InvalidOperationException();
        state.setFlag(false);
    }
}
