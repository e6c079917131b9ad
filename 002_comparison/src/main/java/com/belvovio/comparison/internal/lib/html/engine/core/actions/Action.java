/*
 * Holds an action's URI and comparer and leaves matching to subclasses; a null URI means none is
 * set yet, so ActionRegistry generates one.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.actions;

import com.belvovio.comparison.internal.lib.html.engine.core.comparers.EmptyRecord;

public abstract class Action{
    private EmptyRecord comparer;
    private String uri;

    public void setUri(String value) {
        uri = value;
    }

    public String getUri() {
        return uri;
    }

    public void setComparer(EmptyRecord value) {
        comparer = value;
    }

    public boolean hasUri() {
        return uri != null;
    }

    public abstract boolean matches(Action action);

    /**
     * A null prefix makes ActionRegistry.createKey throw, so subclasses that need generated keys
     * override this.
     */
    public String getPrefix() {
        return null;
    }
}
