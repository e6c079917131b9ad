/*
 * Page destination whose string form is its page index followed by a space, formatted with
 * StringFormatter and idSource.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public final class IndirectObject extends PdfDestination {
    IndirectObject(ArrayObject indexid) {
        super(indexid);
    }

    @Override
    public String toString() {
        return StringFormatter.format(idSource, "{0} ", new Object[] {getPageIndex()});
    }
}
