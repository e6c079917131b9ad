package com.belvovio.comparison.internal.c.a.pd.printing;

/**
 Specifies printer resolution.
 */
public class PdfPrinterResolutionKind
{
}
