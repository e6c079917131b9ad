/*
 * Ranks break classes by a fixed order and returns the stronger of two; any value outside the
 * table throws AnnotationException.
 */
package com.belvovio.comparison.internal.core.impl.pdf.engine.html;

import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.AnnotationException;
import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.CssParser;
import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.StringUtils;

public class LineBreakRules {
	/**
	 * Ranks are 9 → 0, 28 → 1, 104 → 2, and both 44 and 100 → 3.
	 */
	private static int breakClassOf(int breakClass) {
		switch (breakClass) {
		case 9:
			return 0;
		case 28:
			return 1;
		case 44:
			return 3;
		case 100:
			return 3;
		case 104:
			return 2;
		default:
			throw new AnnotationException(
					StringUtils.concat(new String[] { "Illegal value for breakClass: ", CssParser.format(breakClass) }));
		}
	}

	/**
	 * Ties return a. maxBreakClass(104, 28) compares ranks 2 and 1 and returns 104.
	 */
	public static int maxBreakClass(int a, int b) {
		if (breakClassOf(a) < breakClassOf(b)) {
			return b;
		}
		return a;
	}
}
