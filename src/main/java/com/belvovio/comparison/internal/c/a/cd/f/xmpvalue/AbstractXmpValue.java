package com.belvovio.comparison.internal.c.a.cd.f.xmpvalue;

/**
 * Represents the abstract XMP Value.
 */
public abstract class AbstractXmpValue implements XmpValue
{
}
