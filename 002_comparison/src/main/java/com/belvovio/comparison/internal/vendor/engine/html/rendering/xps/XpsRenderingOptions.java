/*
 * Adds no settings of its own, so XPS output uses only the inherited rendering options.
 */
package com.belvovio.comparison.internal.vendor.engine.html.rendering.xps;

import com.belvovio.comparison.internal.c.a.h.rendering.RenderingOptions;

public class XpsRenderingOptions extends RenderingOptions {
}
