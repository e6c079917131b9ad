/*
 * Holds a PrinterResolution that is created with its own defaults when this object is built.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.PrinterResolution;

/**
 * Represents the printer resolution.
 */
public class PdfPrinterResolution
{
    PrinterResolution resolution = new PrinterResolution();
 }
