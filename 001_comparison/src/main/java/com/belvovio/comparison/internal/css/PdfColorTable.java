/*
 * Fills the inherited primaryRanges slots 0 and 1 and secondaryRanges slot 0 with fixed IntSet
 * code lists.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.IntSet;

final class PdfColorTable extends ColorTableBase
{
	PdfColorTable() {
		this.primaryRanges[0] = new IntSet(new int[] { 3, 4, 5, 6, 25, 26 });
		this.primaryRanges[1] = new IntSet(new int[] { 17, 18, 19, 20, 21, 22 });
		this.secondaryRanges[0] = new IntSet(new int[] { 28, 29, 30, 31 });
	}
}
