package com.belvovio.comparison.internal.pdf;

/**
 * Export options with the XPS save format. Defaults: percent 100, enabled, compressed, no
 * password, not embedded.
 */
public class XpsOptionsBase extends ExportOptions implements CountProvider {
    /**
     * Gets the percent.
     *
     * @return The percent.
     */
    private int percent = 100;

    /**
     * A value indicating whether this instance is enabled.
     */
    private boolean enabled = true;

    /**
     * Gets a value indicating whether content is embedded.
     *
     * @return {@code true} if embedded; otherwise, {@code false}.
     */
    public final boolean isEmbedded() {
        // embedded has no initializer, so this returns false.
        return embedded;
    }

    /**
     * percent is private and only set by its initializer, so this always returns 100.
     */
    @Override
    public final int getCount() {
        return percent;
    }

    /**
     * The password.
     */
    private String password = null;

    /**
     * Gets the password.
     *
     * @return The password.
     */
    public final String getPassword() {
        // Null by default.
        return password;
    }

    /**
     * A value indicating whether compression is enabled.
     */
    private boolean compressed = true;

    /**
     * Gets a value indicating whether this instance is compression enabled.
     *
     * @return {@code true} if compression enabled; otherwise, {@code false}.
     */
    public final boolean isCompressed() {
        return compressed;
    }

    /**
     * A value indicating whether content is embedded.
     */
    private boolean embedded;

    public XpsOptionsBase() {
        saveFormat = SaveFormat.Xps;
    }
}
