package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.destinations.FitVerticalArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.StringUtils;

import java.util.logging.Level;

// <p>
// destination that displays the page with the horizontal coordinate left positioned at
// the left edge of the window and the contents of the page magnified just enough to fit
// the entire height of the page within the window. </p>

public final class FitVerticalDestination extends ExplicitDestination {
	private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(FitVerticalDestination.class.getName());
	static {
		logger.setUseParentHandlers(false);
	}

	/**
	 * Left is element 2 of [page /FitV left]. A missing element yields 0. Other exceptions
	 * propagate.
	 */
	public double getLeft() {
		try {
			return getDestinationArray().get(2).asNumber().toDouble();
		} catch (ArgumentOutOfRangeException ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			return 0;
		}
	}

	/**
	 * The left value is stored as given, with no range check against the page.
	 */
	public FitVerticalDestination(PdfPage page, double left) {
		super(new FitVerticalArray(page.pageObject, new PdfNumberValue(left)), page);
	}

	FitVerticalDestination(PdfArray array) {
		super(array);
	}

	@Override
	public String toString() {
		// Example: page 2 with left 72 gives "2 FitV 72".
		return StringUtils.format(this.pageFactory, "{0} FitV {1}", getPageNumber(), getLeft());
	}
}
