package com.belvovio.comparison.internal.engine.web.core.common.disposables;

import com.belvovio.comparison.internal.engine.web.core.common.compat.system.Disposable;

public class Scope extends EmptyDisposable {
    private volatile boolean isDisposed;
    private volatile boolean active;

    /**
     * Gets a value indicating whether this disposable object is disposed.
     *
     * @return Whether disposed.
     */
    public boolean isDisposedFlag() {
        return this.isDisposed;
    }
    
    /**
     * Gets a value indicating whether this instance is active.
     *
     * @return Whether active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Same as begin, using the class name as the scope name.
     */
    public <T> Disposable forType(Class<T> type) {
        return this.begin(type.getName());
    }
    
    /**
     * The name is ignored. Returns this scope, so disposing the result ends the scope.
     */
    public Disposable begin(String name) {
        active = true;
        return this;
    }
    
    @Override
    protected void dispose(boolean disposing) {
        // dispose(false) leaves both flags unchanged.
        if (disposing) {
            active = false;
            isDisposed = true;
        }
    }
}
