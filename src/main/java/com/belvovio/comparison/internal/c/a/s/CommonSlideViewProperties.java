package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentOutOfRangeException;

/// <summary>
/// Represents basic properties for each view of the presentation slide.
/// </summary>
public class CommonSlideViewProperties implements ICommonSlideViewProperties {
    /// <summary>
    /// Gets or sets the scaling ratio.
    /// </summary>
    /// <exception cref="ArgumentOutOfRangeException">Scaling ratio can't be less than zero.</exception>
    private int scale;

    @Override
    public final int getScale() {
        return scale;
    }

    @Override
    public final void setScale(int value) {
        // Zero is accepted and negative values are rejected. No upper bound is checked.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("Scaling ratio can't be less than zero.");
        }
        scale = value;
    }

    /// <summary>
    /// Gets or sets a scale factor indicating that the view has been modified to
    /// zoom into a specific portion of the presentation slide.
    /// </summary>
    private boolean variableScale;

    @Override
    public final boolean getVariableScale() {
        return variableScale;
    }

    @Override
    public final void setVariableScale(boolean value) {
        variableScale = value;
    }

    /**
     * Package-private. The scale starts at 0 and the variable scale starts as false.
     */
    CommonSlideViewProperties() {
    }
}
