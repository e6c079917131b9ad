package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents table column format info.
 */
public interface IColumnFormat {
    // empty interface
}
