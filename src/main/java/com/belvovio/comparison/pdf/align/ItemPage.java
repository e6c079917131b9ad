/*
 * Carries a page number read through getPageNumber; no setter appears.
 */
package com.belvovio.comparison.pdf.align;

/**
 * Item page.
 */
public class ItemPage {
    public int getPageNumber() {
        return PageNumber;
    }
    private int PageNumber;
}
