/*
 * Exposes XpsRenderingOptions unchanged under a save-options name for XPS output.
 */
package com.belvovio.comparison.internal.c.a.h.saving;

import com.belvovio.comparison.internal.vendor.engine.html.rendering.xps.XpsRenderingOptions;

public class XpsSaveOptions extends XpsRenderingOptions
{
}
