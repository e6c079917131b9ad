package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * HtmlTag subclass that uses the no-argument constructor and so gets div tags; Header2 extends it.
 */
class Span extends HtmlTag {
}
