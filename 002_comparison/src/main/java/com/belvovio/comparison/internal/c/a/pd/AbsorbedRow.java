package com.belvovio.comparison.internal.c.a.pd;

/**
 * Table element type with no state or members.
 */
public class AbsorbedRow implements ITableElement
{
}
