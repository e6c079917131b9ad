package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/// <summary>
/// Shift Modes for multi-lines and compound line styles.
/// </summary>
public enum LineStyleShiftMode {
    /**
     * Each constant's ordinal follows declaration order, so add new constants only at the end.
     */
    LsModNoShift,
    LsModDistance,
    LsModFraction,
    LsModCentered
}
