package com.belvovio.comparison.internal.c.a.s;

/**
 * Font fall back rules collection. Represents a collection of rules for look-up of
 * font substitution when rendering presentation.
 */
public interface IFontFallBackRulesCollection
        extends IGenericCollection<IFontFallBackRule> {
}
