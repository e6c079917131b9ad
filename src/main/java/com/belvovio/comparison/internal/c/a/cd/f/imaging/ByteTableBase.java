/*
 * Abstract supertype with no members, extended by the three byte table classes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

public abstract class ByteTableBase
{
}
