package com.belvovio.comparison.internal.c.a.pd;

/**
 * Table element type with no fields or methods.
 */
public class AbsorbedTable implements ITableElement
{
}
