package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Describes a text block element.
 */
public class TextBlock implements Element2 {
}
