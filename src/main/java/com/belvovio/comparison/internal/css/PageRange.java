package com.belvovio.comparison.internal.css;

public final class PageRange {
	private int first, last;

	public PageRange(int startPage, int endPage) {

		// Zero is accepted as a start page; only negative values are rejected.
		if (startPage < 0) {
			throw new IllegalArgumentException("Page index must be positive.\r\nParameter name: from");
		}

		if (endPage < startPage) {
			throw new IllegalArgumentException(
					"Index of the last page in range must not be less than the index of the first page.\r\nParameter name: to");
		}

		first = startPage;
		last = endPage;
	}

	final PageRange clampTo(int documentPageCount) {
		// A count of Integer.MAX_VALUE is refused along with zero and negatives.
		if (documentPageCount <= 0 || documentPageCount == Integer.MAX_VALUE) {
			throw new IllegalArgumentException(
					"Specified argument was out of the range of valid values.\r\nParameter name: documentPageCount");
		}

		int lastIndex = documentPageCount - 1;

		int first = this.first, last = this.last;

		// A first page of Integer.MAX_VALUE stands for the document's last page.
		if (first == Integer.MAX_VALUE) {
			first = lastIndex;
		}

		// Only the end is clamped. For example, range 2..9 in a 5-page document becomes 2..4, but
		// a start of 7 throws.
		if (last > lastIndex) {
			last = lastIndex;
		}

		if (first > lastIndex) {
			throw new IllegalStateException("Index of the first page in range must be less than document page count.");
		}

		if (last < first) {
			throw new IllegalStateException(
					"Index of the last page in range must not be less than the index of the first page.");
		}

		// This range is left unchanged and a clamped copy is returned.
		return new PageRange(first, last);
	}

	final int getFirst() {
		return first;
	}

	final int getLast() {
		return last;
	}
}
