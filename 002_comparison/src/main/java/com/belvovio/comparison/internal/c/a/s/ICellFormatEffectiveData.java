package com.belvovio.comparison.internal.c.a.s;

/**
 * Effective cell format data that inherits the resolved fill and four side borders and adds
 * nothing.
 */
public interface ICellFormatEffectiveData extends IBaseTableFormatEffectiveData
{
}
