/*
 * Pair of package-visible flags, both starting true.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class StateFlags
{
    boolean dirty;
    boolean valid;
    
    StateFlags() {
        this.valid = true;
        this.dirty = true;
    }
}
