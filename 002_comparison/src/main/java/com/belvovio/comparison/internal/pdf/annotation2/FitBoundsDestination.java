package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.destinations.FitBoundsArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfArray;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.StringUtils;

// <p>
// destination that displays the page with its contents magnified just enough to fit
// its bounding box entirely within the window (FitB). </p>

public final class FitBoundsDestination extends ExplicitDestination {
    /**
     * Array form is [page /FitB]. For example, page 3 prints as "3 FitB".
     */
    public FitBoundsDestination(PdfPage page) {
        super(new FitBoundsArray(page.pageObject), page);
    }

    /**
     * Wraps an existing destination array as read, without validating it.
     */
    FitBoundsDestination(PdfArray array) {
        super(array);
    }

    @Override
    public String toString() {
        return StringUtils.format(this.pageFactory, "{0} FitB", getPageNumber());
    }
}
