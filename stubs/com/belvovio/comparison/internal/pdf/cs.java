package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's horizontal text alignment.
 */
public enum cs {
    None,
    Left,
    Center,
    Right,
    Justify,
    FullJustify
}
