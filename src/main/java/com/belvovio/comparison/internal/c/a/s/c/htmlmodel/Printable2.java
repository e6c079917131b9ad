package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Interface with no methods, implemented by the abstract HtmlTag base.
 */
interface Printable2 {
}
