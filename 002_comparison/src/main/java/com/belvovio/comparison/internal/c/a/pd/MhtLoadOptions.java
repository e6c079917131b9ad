package com.belvovio.comparison.internal.c.a.pd;

/**
 * Represents Mht document load options class
 */
public final class MhtLoadOptions extends LoadOptions {

    private boolean ignoreErrors = false;

    /**
     * Specifies if engine shall try to continue loading when errors are detected.
     */
     boolean isIgnoreErrors() {
         return this.ignoreErrors;
    }

    public MhtLoadOptions() {
        // Every instance carries this fixed file format code from construction.
        this.fileFormat = 9;
    }
}
