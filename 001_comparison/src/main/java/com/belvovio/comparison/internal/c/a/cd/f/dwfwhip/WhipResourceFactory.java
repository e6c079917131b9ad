/*
 * Creates a WhipProperty from a name and a ByteStringConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

public interface WhipResourceFactory
{
    WhipProperty create(final String name, final ByteStringConverter converter);
}
