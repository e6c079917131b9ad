package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.destinations.FitBoundsVerticalArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.StringUtils;

import java.util.logging.Level;

// <p>
// destination that displays the page with the horizontal coordinate left at the left
// edge of the window and the height of its bounding box fitting the window (FitBV). </p>

public final class FitBoundsVerticalDestination extends ExplicitDestination {
	private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(FitBoundsVerticalDestination.class.getName());
	static {
		logger.setUseParentHandlers(false);
	}

	/**
	 * Left is element 2 of [page /FitBV left]. A missing element yields 0. Other exceptions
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
	public FitBoundsVerticalDestination(PdfPage page, double left) {
		super(new FitBoundsVerticalArray(page.pageObject, new PdfNumberValue(left)), page);
	}

	FitBoundsVerticalDestination(PdfArray destArray) {
		super(destArray);
	}

	@Override
	public String toString() {
		// Example: page 4 with left 36 gives "4 FitBV 36".
		return StringUtils.format(this.pageFactory, "{0} FitBV {1}", getPageNumber(), getLeft());
	}
}
