package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Interface with no methods, implemented by Caption, Cell and Divider.
 */
interface Renderable {
}
