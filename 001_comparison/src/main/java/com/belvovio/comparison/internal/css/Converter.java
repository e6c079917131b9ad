package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutResult;

/**
 * Turns one section layout into a layout result; failures surface as exceptions.
 */
interface Converter {
   LayoutResult convert(SectionLayout section) throws Exception;
}
