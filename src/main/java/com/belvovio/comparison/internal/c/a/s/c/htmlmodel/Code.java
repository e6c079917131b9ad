package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Inherits the div opening and closing tags through the TagBase and HtmlTag no-argument
 * constructors.
 */
class Code extends TagBase {
}
