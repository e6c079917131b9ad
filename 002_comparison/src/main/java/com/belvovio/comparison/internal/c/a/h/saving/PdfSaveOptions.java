/*
 * Exposes PdfRenderingOptions unchanged under a save-options name for PDF output.
 */
package com.belvovio.comparison.internal.c.a.h.saving;

import com.belvovio.comparison.internal.vendor.engine.html.rendering.pdf.PdfRenderingOptions;

public class PdfSaveOptions extends PdfRenderingOptions
{
}
