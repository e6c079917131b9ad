/*
 * Adds an integer pass number, stored and returned unchanged, to the processing options.
 */
package com.belvovio.comparison.internal.c.a.i.pipeline.settings;

public class ProcessingBase extends ProcessingOptions {
    private int pass;

    public final int getPass() {
        return this.pass;
    }

    public final void setPass(int value) {
        this.pass = value;
    }
}
