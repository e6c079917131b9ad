/*
 * Signals that segment data was requested for a page that never received any.
 */
package com.belvovio.comparison.internal.c.a.pd.e.i.segments;

import com.belvovio.comparison.internal.c.a.pd.e.common.lang.PdfException;

class MissingSegmentException extends PdfException {
    public MissingSegmentException(String str) {
        super(str);
    }
}
