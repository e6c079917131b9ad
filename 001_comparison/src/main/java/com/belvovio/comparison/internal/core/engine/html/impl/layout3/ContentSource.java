/*
 * Component that reports readiness through FlagProvider from its ready flag; its constructor
 * starts the count at 10 through setCount, which stores any value without checks.
 */
package com.belvovio.comparison.internal.core.engine.html.impl.layout3;

import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.jsmap.FlagProvider;

public class ContentSource extends ComponentBase implements FlagProvider {
    private int count;
    private boolean ready;

    public ContentSource() {
        setCount(10);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }
}
