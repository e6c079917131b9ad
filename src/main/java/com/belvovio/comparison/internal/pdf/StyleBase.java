/*
 * Empty abstract base shared by ParagraphFormat and TextSearchOptions.
 */
package com.belvovio.comparison.internal.pdf;

public abstract class StyleBase
{
}
