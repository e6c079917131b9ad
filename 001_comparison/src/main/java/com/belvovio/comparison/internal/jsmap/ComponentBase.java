/*
 * Gives a service an integer state fixed at construction, zero by default; ServiceContainer's copy
 * constructor skips components in state 1.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.Disposable;

public abstract class ComponentBase implements Disposable, ServiceMarker {
    private int state;

    public int getState() {
        return this.state;
    }

    private void setState(int value) {
        this.state = value;
    }

    protected ComponentBase() {
        this(0);
    }

    protected ComponentBase(int state) {
        this.setState(state);
    }

    @Override
    public void dispose() {
        this.dispose(true);
    }

    /**
     * Empty hook; dispose() always passes true, so a subclass overrides this to react to disposal.
     */
    protected void dispose(boolean disposing) {
    }
}
