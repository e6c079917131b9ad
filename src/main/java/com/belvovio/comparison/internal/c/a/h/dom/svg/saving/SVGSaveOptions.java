/*
 * Save options for SVG output. The class adds nothing, so every setting comes from SaveOptions.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.saving;

import com.belvovio.comparison.internal.c.a.h.saving.SaveOptions;

public class SVGSaveOptions extends SaveOptions {
}
