package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's font information, which stands nowhere in the tree: FontOptions
 * holds one as its replacement font, and nothing reads it.
 */
public class FontInfo {
}
