package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * TagBase subclass whose tags default to <div> and </div> through HtmlTag.
 */
class Heading extends TagBase {
}
