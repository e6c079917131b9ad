package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Describes a text run element.
 */
public class TextRun implements Element2 {
}
