package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents effective parameters for { @link IColumnFormat }.
 */
public interface IColumnFormatEffectiveData
        extends IBaseTableFormatEffectiveData {
}
