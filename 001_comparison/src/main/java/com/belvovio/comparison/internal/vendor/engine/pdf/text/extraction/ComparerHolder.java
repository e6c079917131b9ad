/*
 * Keeps one shared ReadingOrderComparator in a private static field, created at class load.
 */
package com.belvovio.comparison.internal.vendor.engine.pdf.text.extraction;

import com.belvovio.comparison.internal.vendor.engine.pdf.text.ordering.ReadingOrderComparator;

public class ComparerHolder
{
	private static final ReadingOrderComparator comparer = new ReadingOrderComparator();
}
