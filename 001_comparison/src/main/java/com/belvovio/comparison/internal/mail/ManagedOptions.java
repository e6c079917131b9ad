package com.belvovio.comparison.internal.mail;

public class ManagedOptions extends OptionsBase {
    private boolean flag;

    public ManagedOptions() {
        this.resultKind = ResultKind.getEmpty();
    }

    /**
     * Gets the boolean flag.
     */
    public final boolean isFlag() {
        return flag;
    }

    /**
     * Sets the boolean flag.
     */
    public final void setFlag(boolean value) {
        flag = value;
    }
}
