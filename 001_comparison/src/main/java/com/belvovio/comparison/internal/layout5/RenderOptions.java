package com.belvovio.comparison.internal.layout5;

/// <summary>
/// Identifies revision options.
/// </summary>
public class RenderOptions extends BaseOptions2 {
    /// <summary>
    /// Default constructor of the <see cref="RenderOptions"/> class.
    /// </summary>
    public RenderOptions() {
        setEnabled(true);
        setTimeoutMillis(1000);
        setLabel(StringDecoder.decode(new byte[]{-76}));
        setMaxLength(10);
        setRadix(16);
    }

    /// <summary>
    /// Gets or sets a number of digits in a revision.
    /// </summary>
    private int maxLength;

    /// <summary>
    /// Gets or sets a number of digits in a revision.
    /// </summary>
    /// <returns>A number of digits in a revision.</returns>
    public final int getMaxLength() {
        return maxLength;
    }

    /// <summary>
    /// Gets or sets a number of digits in a revision.
    /// </summary>
    public final void setMaxLength(int value) {
        maxLength = value;
    }


    /// <summary>
    /// Gets or sets an identifier of a revision.
    /// </summary>
    private String label;

    /// <summary>
    /// Gets or sets an identifier of a revision.
    /// </summary>
    /// <returns>An identifier of a revision.</returns>
    public final String getLabel() {
        return label;
    }

    /// <summary>
    /// Gets or sets an identifier of a revision.
    /// </summary>
    public final void setLabel(String value) {
        label = value;
    }

    /// <summary>
    /// Gets or sets the timeout value.
    /// </summary>
    private int timeoutMillis;

    /// <summary>
    /// Gets the timeout value.
    /// </summary>
    /// <returns>The timeout value.</returns>
    public final int getTimeoutMillis() {
        return timeoutMillis;
    }

    /// <summary>
    /// Sets the timeout value.
    /// </summary>
    public final void setTimeoutMillis(int value) {

        timeoutMillis = value;
    }

    /// <summary>
    /// Returns the state of revision options - enabled or disabled.
    /// </summary>
    private boolean enabled;

    /// <summary>
    /// Returns the state of revision options - enabled or disabled.
    /// </summary>
    /// <returns>True if enabled, otherwise false.</returns>
    public final boolean isEnabled() {
        return enabled;
    }

    /// <summary>
    /// Returns the state of revision options - enabled or disabled.
    /// </summary>
    public final void setEnabled(boolean value) {
        enabled = value;
    }


}
