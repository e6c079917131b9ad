/*
 * Adds nothing to IMathBlockCollection, so a paragraph is enumerated as its math blocks.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMathParagraph extends IMathBlockCollection
{
}
