package com.belvovio.comparison.internal.mail;

public class FlaggedRecord extends ItemBase2 {

    /**
     * Flag value.
     */
    private boolean enabled;

    public FlaggedRecord() {
        super(0);
    }

    /**
     * Gets the flag.
     * @return Flag
     */
    public final boolean isEnabled() {
        return enabled;
    }
}
