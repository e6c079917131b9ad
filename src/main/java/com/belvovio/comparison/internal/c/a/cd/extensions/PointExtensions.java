package com.belvovio.comparison.internal.c.a.cd.extensions;

/**
 * Extension for {@link com.belvovio.comparison.internal.engines.core.drawing.Point} objects
 *
 */
public class PointExtensions {
}
