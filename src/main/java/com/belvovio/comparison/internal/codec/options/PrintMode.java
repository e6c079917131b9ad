package com.belvovio.comparison.internal.codec.options;

/**
 * Represents possible print modes.
 */
public enum PrintMode {
    /// <summary>
    /// The print mode is set to AsPrint.
    /// </summary>
        AsPrint,
    /// <summary>
    /// The print mode is set to AsScreen.
    /// </summary>
        AsScreen
}
