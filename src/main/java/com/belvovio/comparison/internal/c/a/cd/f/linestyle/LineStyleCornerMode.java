package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/// <summary>
/// How to handle corners in multi-line line styles.
/// </summary>
public enum LineStyleCornerMode {
    /**
     * Each constant's ordinal follows declaration order, so add new constants only at the end.
     */
    LsModFromLineStyle,
    LsModBreakAtCorners,
    LsModRunThroughCorners
}
