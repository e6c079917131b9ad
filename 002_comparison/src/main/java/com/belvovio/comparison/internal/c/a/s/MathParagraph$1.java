/*
 * An empty package-private subclass of GenericTypeToken that adds no members.
 */
package com.belvovio.comparison.internal.c.a.s;

class MathParagraph$1 extends com.belvovio.comparison.internal.shaded.office.slides.internal.generics.GenericTypeToken {
}
