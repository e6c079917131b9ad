package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.StringUtils;

// <p>
// destination that displays the page with its contents magnified just enough to fit
// the entire page within the window both horizontally and vertically. If the required
// horizontal and vertical magnification factors are different, use the smaller of the
// two, centering the page within the window in the other dimension </p>

public final class FitDestination extends ExplicitDestination {
	/**
	 * Fit takes no coordinates, so the parameter array is empty.
	 */
	public FitDestination(PdfPage page) {
		super(page, 1, new double[0]);
	}

	/**
	 * Takes a page number instead of a page object. The array is otherwise built the same way.
	 */
	public FitDestination(int page) {
		super(page, 1, new double[0]);
	}

	FitDestination(PdfArray array) {
		super(array);
	}

	@Override
	public String toString() {
		// Example: page 1 gives "1 Fit".
		return StringUtils.format(this.pageFactory, "{0} Fit", getPageNumber());
	}
}
