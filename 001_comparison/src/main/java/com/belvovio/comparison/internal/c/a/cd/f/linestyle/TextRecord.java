package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 * Represent a text record.
 */
public class TextRecord extends RawDataRecord {
}
