package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/// <summary>
/// Width Modes for multi-lines and compound line styles.
/// </summary>
public enum LineStyleWidthMode {
    /**
     * Each constant's ordinal follows declaration order, so add new constants only at the end.
     */
    LsModNoWidth,
    LsModConstantWidth,
    LsModTaperedWidth
}
