/*
 * Comparator for Element2 items that puts nulls first. It orders by type code or, when numeric
 * order is enabled, by the integer parsed from each item's format.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.system.IntFormatter;

import java.util.Comparator;

class OrderComparator implements Comparator {

	public OrderComparator() {
		this(false);
	}

	public OrderComparator(boolean useSecondaryOrderer) {
		this.useNumericOrder = useSecondaryOrderer;
	}

	private final boolean useNumericOrder;

	public final int compareItems(Element2 lhs, Element2 rhs) {
		if (lhs == null && rhs == null)
			return 0;
		if (lhs == null)
			return -1;
		if (rhs == null)
			return 1;

		if (!this.useNumericOrder)
			return IntFormatter.compare(lhs.getTypeCode(), rhs.getTypeCode());
		else {
			final int[] lParsedValue = new int[1];
			int x = IntFormatter.tryParse(lhs.getFormat(), lParsedValue)
					? lParsedValue[0]
					: -1;
			final int[] rParsedValue = new int[1];
			int y = IntFormatter.tryParse(rhs.getFormat(), rParsedValue)
					? rParsedValue[0]
					: -1;
			// Numeric order needs both formats to parse to non-negative values: "10" sorts after
			// "9". If either parse fails and reads as -1, the type codes decide.
			return x > -1 && y > -1 ? IntFormatter.compare(x, y)
					: IntFormatter.compare(lhs.getTypeCode(), rhs.getTypeCode());
		}
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((Element2) lhs, (Element2) rhs);
	}

}
