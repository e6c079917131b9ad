package com.belvovio.comparison.internal.mail;

/**
 * A class aggregating all parse parameters.
 */
public class ParseOptions extends ResourceConfig {
    private int depth = 0;
    private boolean strict;
    private int version = 1;
    private boolean enabled4;
    private String encoding;

    /**
     * Initializes a new instance of the ParseOptions class.
     */
    public ParseOptions() {
        applyDefaults(ParseDefaults.getInstance());
    }

    /**
     * Gets the depth.
     */
    public final int getDepth() {
        return depth;
    }

    /**
     * Gets the strict mode flag.
     */
    public final boolean isStrict() {
        return strict;
    }

    /**
     * Gets the version.
     */
    public final int getVersion() {
        return version;
    }

    public final boolean isEnabled2() {
        return enabled4;
    }

    final String getEncoding() {
        return encoding;
    }

    final void setEncoding(String value) {
        this.encoding = value;
    }
}
