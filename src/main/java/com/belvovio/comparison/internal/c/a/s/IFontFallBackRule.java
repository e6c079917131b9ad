package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a font fallback rule for uncommon fonts
 */
public interface IFontFallBackRule {
}
