/*
 * Options built on SaveOptions2 that accept only two StateSet states at construction, then expose
 * a limit, three flags and a format string. Only enabled has a setter. limit starts at 0, and the
 * other fields keep Java defaults because nothing in this class writes them.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;

public class LoadOptions2 extends SaveOptions2 {
    private int limit = 0;
    private boolean enabled;
    private boolean cached;
    private boolean strict;
    private String format14;

    /**
     * Accepts only the two supported states.
     */
    public LoadOptions2(StateSet state) {
        // The comparison is by reference, so a StateSet that equals one of the two but is a
        // different object is rejected with ArgumentException2.
        if ((state != StateSet.getEmpty()) && (state != StateSet.getOther())) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        // The accepted state is stored through the inherited setFormat.
        this.setFormat(state);
    }

    public final int getLimit() {
        return limit;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final boolean isCached() {
        return cached;
    }

    public final boolean isStrict() {
        return strict;
    }

    public final String getFormat14() {
        return format14;
    }
}
