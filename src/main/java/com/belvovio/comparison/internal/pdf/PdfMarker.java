/*
 * Empty public class with no members.
 */
package com.belvovio.comparison.internal.pdf;

public class PdfMarker
{
}
