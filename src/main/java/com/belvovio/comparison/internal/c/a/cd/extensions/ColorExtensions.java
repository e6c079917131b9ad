package com.belvovio.comparison.internal.c.a.cd.extensions;

/**
 * Extensions for {@link com.belvovio.comparison.internal.engines.core.drawing.Color}
 *
 */
public class ColorExtensions  {
}
