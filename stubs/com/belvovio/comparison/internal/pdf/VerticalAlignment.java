package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's vertical alignment in a table cell.
 */
public enum VerticalAlignment {
    Top,
    Center,
    Bottom
}
