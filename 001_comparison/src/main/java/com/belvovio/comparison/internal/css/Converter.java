/*
 * Single-method contract that turns a SectionLayout into a LayoutResult and may throw any
 * Exception.
 */
package com.belvovio.comparison.internal.css;

interface Converter {
   LayoutResult convert(SectionLayout section) throws Exception;
}
