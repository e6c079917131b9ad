/*
 * Declares one operation that a caller applies to a single page.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.tagging;

import com.belvovio.comparison.internal.pdf.Page2;

public interface PageProcessor {
    void process(Page2 page);
}
