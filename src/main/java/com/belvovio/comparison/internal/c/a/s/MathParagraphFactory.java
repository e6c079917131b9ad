package com.belvovio.comparison.internal.c.a.s;

/**
 * Factory class for creating IMathParagraph objects.
 */
public class MathParagraphFactory implements IMathParagraphFactory {
}
