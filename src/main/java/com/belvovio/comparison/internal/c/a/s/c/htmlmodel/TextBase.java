package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Abstract base with no members, extended by Footer and Note.
 */
public abstract class TextBase {
}
