/*
 * Declares a paragraph factory type with no members beyond its interface.
 */
package com.belvovio.comparison.internal.c.a.s;

public class ParagraphFactory implements IParagraphFactory
{

}
