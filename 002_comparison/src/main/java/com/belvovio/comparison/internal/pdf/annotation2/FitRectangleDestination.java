package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.destinations.FitRectangleArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.StringUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

// <p>
// destination that displays the page with its contents magnified just enough to fit
// the rectangle specified by the coordinates left, bottom, right, and top entirely within
// the window both horizontally and vertically.If the required horizontal and vertical
// magnification factors are different, use the smaller of the two, centering the
// rectangle within the window in the other dimension.</p>

public final class FitRectangleDestination extends ExplicitDestination {
     private static final Logger logger = Logger.getLogger(FitRectangleDestination.class.getName());
static {
		logger.setUseParentHandlers(false);
     }	public double getLeft() {
		// Array form is [page /FitR left bottom right top], and each getter reads its own index,
		// from 2 to 5. Each one independently falls back to 0 when its element is missing.
		try {
			return getDestinationArray().get(2).asNumber().toDouble();
		} catch (ArgumentOutOfRangeException ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			return 0;
		}
	}

     public double getBottom() {
		try {
			return getDestinationArray().get(3).asNumber().toDouble();
		} catch (ArgumentOutOfRangeException ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			return 0;
		}
	}

     public double getRight() {
		try {
			return getDestinationArray().get(4).asNumber().toDouble();
		} catch (ArgumentOutOfRangeException ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			return 0;
		}
	}

     public double getTop() {
		try {
			return getDestinationArray().get(5).asNumber().toDouble();
		} catch (ArgumentOutOfRangeException ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			return 0;
		}
	}

     /**
      * The coordinates are stored in the order left, bottom, right, top. They are not checked for
      * left below right or bottom below top.
      */
     public FitRectangleDestination(PdfPage page, double left, double bottom, double right, double top) {
         super(new FitRectangleArray(page.pageObject,
                 new PdfNumberValue(left),
                 new PdfNumberValue(bottom),
                 new PdfNumberValue(right),
                 new PdfNumberValue(top)), page);
     }     FitRectangleDestination(PdfArray array) {
         super(array);
     }     @Override
     public String toString() {
         // Example: page 1 with rectangle 10, 20, 300, 400 gives "1 FitR 10 20 300 400".
         return StringUtils.format(this.pageFactory, "{0} FitR {1} {2} {3} {4}", getPageNumber(), getLeft(), getBottom(), getRight(), getTop());
     }
 }
