package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.opentype.FontSource;

/**
 * Adds no members to FontSource.
 */
public class FontSourceBase implements FontSource
{
}
