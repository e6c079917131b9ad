/*
 * Holds an enabled flag and an array of Integer pairs, both writable only through setters.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.mail.core.runtime.collections.dictionary.Pair;

public class RangeSetHolder {
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    private boolean enabled;
    private Pair<Integer, Integer>[] ranges;

    public RangeSetHolder() {
        // Starts with an empty array so ranges is non-null until setRanges stores whatever it is
        // given, null included.
        this.ranges = new Pair[0];
    }

    public final void setRanges(Pair<Integer, Integer>[] value) {
        this.ranges = value;
    }
}
