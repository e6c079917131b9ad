/*
 * Resource configuration holding a numeric level, several status flags and a list of names. The
 * constructor sets the format to the StateSet blank value, marks the object initialized and
 * creates the name list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public class RenderOptions2 extends ResourceConfig {
    /**
     * Starts at 3, and setLevel stores any int with no range check.
     */
    private int level = 3;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    private boolean hidden;

    public final boolean isHidden() {
        return hidden;
    }

    private boolean initialized;

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Enabled starts true, while hidden, readOnly and closed start false.
     */
    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    private boolean readOnly;

    public final boolean isReadOnly() {
        return readOnly;
    }

    private boolean closed;

    public final boolean isClosed() {
        return closed;
    }

    /**
     * getNames returns this same final object, so callers in the package share one list rather
     * than a copy.
     */
    private final EmptyList<String> names;

    EmptyList<String> getNames() {
        return names;
    }

    public RenderOptions2() {
        // setFormat runs before the fields below are assigned, so an override of it would see
        // initialized false and names null.
        setFormat(StateSet.getBlank());
        this.initialized = true;
        this.names = new EmptyList<String>();
    }
}
