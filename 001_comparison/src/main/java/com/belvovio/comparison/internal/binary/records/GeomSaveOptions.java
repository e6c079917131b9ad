/*
 * Save options that select save format code 25 after the base constructor runs, and start enabled.
 */
package com.belvovio.comparison.internal.binary.records;

public class GeomSaveOptions extends SaveOptions {
    private boolean enabled;

    public GeomSaveOptions() throws Exception {
        super();
        setSaveFormat(25);
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
