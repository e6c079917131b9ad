package com.belvovio.comparison.internal.c.a.pd.devices;

/// <summary>
/// Specifies the orientation modes which can be set for the page
/// </summary>
public enum Orientation {

    /// <summary>
    /// No orientation set
    /// </summary>
    None(0),

    /// <summary>
    /// Landscape mode
    /// </summary>
    Landscape(1),

    /// <summary>
    /// Portrait mode
    /// </summary>
    Portrait(2);

    private final int value;

    private Orientation(int value) {
        this.value = value;
    }

    /**
     * Returns the declared code: None is 0, Landscape is 1 and Portrait is 2.
     */
    public int getValue() {
        return this.value;
    }
}
