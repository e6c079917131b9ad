package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's table absorber, which finds tables in the tagged structure of a
 * page. Plain stand-in: PDFBox reads no table structure, so lAf is always empty and tables come
 * only from the ruling lines TableDetector finds in the page content.
 */
public class gZ {
    private final List<e_2> tables = new ArrayList<e_2>();

    /** Visits a page. */
    public void g(Page2 page) {
        tables.clear();
    }

    public List<e_2> lAf() {
        return tables;
    }
}
