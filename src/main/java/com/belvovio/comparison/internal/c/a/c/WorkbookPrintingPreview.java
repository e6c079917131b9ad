/*
 * Empty class without fields or methods, created only through the default constructor.
 */
package com.belvovio.comparison.internal.c.a.c;

public class WorkbookPrintingPreview
{
}
