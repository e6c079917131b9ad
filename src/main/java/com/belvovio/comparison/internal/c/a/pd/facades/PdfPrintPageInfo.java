/*
 * Empty class with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

public class PdfPrintPageInfo {
}
