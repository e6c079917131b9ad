package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Abstract TextBase subclass with no members, extended by Legend and ListBlock.
 */
public abstract class Footer extends TextBase {
}
