/*
 * Read-only import flags. With no setters here, text boxes and headers/footers stay ignored and
 * the other three flags stay false.
 */
package com.belvovio.comparison.internal.c.a.w;

public class ImportFormatOptions {
    private boolean ignoreTextBoxes = true;
    private boolean ignoreHeaderFooter = true;
    private boolean retainFormatting;
    private boolean smartStyleBehavior;
    private boolean keepSourceNumbering;

    public boolean getSmartStyleBehavior() {
        return smartStyleBehavior;
    }

    public boolean getKeepSourceNumbering() {
        return keepSourceNumbering;
    }

    public boolean getIgnoreTextBoxes() {
        return ignoreTextBoxes;
    }

    public boolean getIgnoreHeaderFooter() {
        return ignoreHeaderFooter;
    }

    /**
     * Package-private, unlike the other getters.
     */
    final boolean getRetainFormatting() {
        return retainFormatting;
    }
}
