package com.belvovio.comparison.internal.c.a.pd;

/**
 * Specifies which pages are saved.

 */
public interface IPageSetOptions {
    /**
     * Gets the explicit list of pages to save.

     *
     * @return the page numbers to save
     */
    int[] getExplicitListOfSavedPages();
}
