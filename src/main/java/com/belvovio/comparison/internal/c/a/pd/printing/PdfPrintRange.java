/*
 * Final class with no members, so its instances carry no data.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

public final class PdfPrintRange
{
}
