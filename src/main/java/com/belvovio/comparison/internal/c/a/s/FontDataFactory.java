/*
 * Declares an implementation of IFontDataFactory with no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public class FontDataFactory implements IFontDataFactory {
}
