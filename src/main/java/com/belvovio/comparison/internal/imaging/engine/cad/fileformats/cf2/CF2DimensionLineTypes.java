package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// Basic types of lines used when describing sizes
/// </summary>
public enum CF2DimensionLineTypes
{
    /// <summary>
    /// Usual lines
    /// </summary>
    WithoutArrowsAtEnds,

    /// <summary>
    /// with an arrow at the beginning
    /// </summary>
    WithAnArrowAtBeginning,

    /// <summary>
    /// With an arrow on the end
    /// </summary>
    WithAnArrowAtEnd,

    /// <summary>
    /// Arrows at both ends
    /// </summary>
    ArrowsAtBothEnds
}
