package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.css.units.ColorProvider;

/**
 * Declares no members of its own; all behavior comes from subclasses.
 */
public abstract class ColorFormatBase implements ColorProvider
{
}
