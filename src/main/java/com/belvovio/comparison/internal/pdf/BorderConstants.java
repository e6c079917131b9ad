/*
 * Holds one package-visible static text field initialised to an empty literal.
 */
package com.belvovio.comparison.internal.pdf;

public final class BorderConstants
{
	static String emptyText = "";
}
