package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Span subclass, so its tags come out as <div> and </div>.
 */
class Header2 extends Span {
}
