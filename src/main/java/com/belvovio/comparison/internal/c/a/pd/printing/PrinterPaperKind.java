package com.belvovio.comparison.internal.c.a.pd.printing;

/**
 Specifies the standard paper sheet sizes for the printer.
 */
public class PrinterPaperKind
{
}
