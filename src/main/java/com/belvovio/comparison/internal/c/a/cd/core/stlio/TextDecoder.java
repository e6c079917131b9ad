/*
 * Decodes a byte buffer to text through an out array, reporting success.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlio;

public interface TextDecoder
{
    boolean decode(byte[] buffer, String[] text);
}
