package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 * Represent a cell record.
 */
public class CellRecord extends RawDataRecord {
}
