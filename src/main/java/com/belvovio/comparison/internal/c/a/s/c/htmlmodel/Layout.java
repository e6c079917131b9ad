package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Abstract base with no members, extended by Button, ImageBlock and Label.
 */
public abstract class Layout {
}
