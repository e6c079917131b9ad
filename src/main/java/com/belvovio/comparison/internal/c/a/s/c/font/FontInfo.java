/*
 * Empty class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

public class FontInfo
{
}
