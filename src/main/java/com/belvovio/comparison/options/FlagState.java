package com.belvovio.comparison.options;

/**
 * Pair of a boolean flag and an int count.
 */
public class FlagState {
    /**
     * The fields are public as well as exposed through accessors, so direct writes and setters
     * change the same state.
     */
    public boolean enabled;
    public int count;

    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean mEnabled) {
        enabled = mEnabled;
    }

    public int getCount() {
        return count;
    }
    public void setCount(int mCount) {
        count = mCount;
    }
}
