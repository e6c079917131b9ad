package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.destinations.StartOp;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.StringUtils;

import java.util.logging.Level;

// <p>
// destination that displays the page with the vertical coordinate top at the top edge
// of the window and the width of its bounding box fitting the window (FitBH). </p>

public final class FitBoundsHorizontalDestination extends ExplicitDestination {
	private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(FitBoundsHorizontalDestination.class.getName());
	static {
		logger.setUseParentHandlers(false);
	}

	/**
	 * Top is element 2 of [page /FitBH top]. A missing element yields 0. Other exceptions
	 * propagate.
	 */
	public double getTop() {
		try {
			return getDestinationArray().get(2).asNumber().toDouble();
		} catch (ArgumentOutOfRangeException ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			return 0;
		}
	}

	/**
	 * The top value is stored as given, with no range check against the page.
	 */
	public FitBoundsHorizontalDestination(PdfPage page, double top) {
		super(new StartOp(page.pageObject, new PdfNumberValue(top)), page);
	}

	FitBoundsHorizontalDestination(PdfArray array) {
		super(array);
	}

	@Override
	public String toString() {
		// Example: page 2 with top 700 gives "2 FitBH 700".
		return StringUtils.format(this.pageFactory, "{0} FitBH {1}", getPageNumber(), getTop());
	}
}
