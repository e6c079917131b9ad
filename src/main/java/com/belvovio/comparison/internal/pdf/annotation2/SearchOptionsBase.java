/*
 * Common abstract base for the search and replace option classes.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public abstract class SearchOptionsBase  {}
