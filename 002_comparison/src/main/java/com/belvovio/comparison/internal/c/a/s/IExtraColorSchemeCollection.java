package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents collection of extra color schemes.
 */
public interface IExtraColorSchemeCollection extends IGenericCollection<IExtraColorScheme>
{
}
