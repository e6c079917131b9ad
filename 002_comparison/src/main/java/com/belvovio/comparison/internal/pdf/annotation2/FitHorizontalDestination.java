package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.destinations.FitHorizontalArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.StringUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

// <p>
// destination that displays the page with the vertical coordinate top positioned at
// the top edge of the window and the contents of the page magnified just enough to fit
// the entire width of the page within the window.</p>

public final class FitHorizontalDestination extends ExplicitDestination {
     private static final Logger logger = Logger.getLogger(FitHorizontalDestination.class.getName());
static {
		logger.setUseParentHandlers(false);
     }	public double getTop() {
		// Top is element 2 of [page /FitH top]. Unlike its siblings, this catches every exception,
		// so any failure yields 0.
		try {
			return getDestinationArray().get(2).asNumber().toDouble();
		} catch (Exception ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			return 0;
		}
	}

     /**
      * The top value is stored as given, with no range check.
      */
     public FitHorizontalDestination(PdfPage page, double top) {
         super(new FitHorizontalArray(page.pageObject, new PdfNumberValue(top)), page);
     }     FitHorizontalDestination(PdfArray array) {
         super(array);
     }     @Override
     public String toString() {
         // Example: page 5 with top 792 gives "5 FitH 792".
         return StringUtils.format(this.pageFactory, "{0} FitH {1}", getPageNumber(), getTop());
     }

 }
