package com.belvovio.comparison.internal.c.a.w;

/**
 * A facade object that represents a plain text document.
 */
public class PlainTextDocument {
}
