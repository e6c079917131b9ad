/*
 * Holds a name, an enabled flag, a depth and a recursive flag, all final and set once in the
 * constructor.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.xmldiff;

public class XmlDiffSettings {

    private final String name;
    private final boolean enabled;
    private final int depth;
    private final boolean recursive;

    public XmlDiffSettings(String name, boolean enabled, int depth, boolean recursive) {
        this.name = name;
        this.enabled = enabled;
        this.depth = depth;
        this.recursive = recursive;
    }

    /**
     * Sets recursive to true. The no-argument form gives name "XmlDiff", enabled true and depth 0.
     */
    public XmlDiffSettings(String name, boolean enabled, int depth) {
        this(name, enabled, depth, true);
    }

    public XmlDiffSettings() {
        this("XmlDiff", true, 0);
    }
}
