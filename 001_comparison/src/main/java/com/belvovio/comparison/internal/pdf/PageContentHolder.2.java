/*
 * Defines a PdfMarkerA type that creates its own PageGrayscaleConverter instance on construction.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.grayscale.PageGrayscaleConverter;

public class PageContentHolder implements PdfMarkerA {

    private final PageGrayscaleConverter pageBuilder = new PageGrayscaleConverter();
}
