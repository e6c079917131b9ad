/*
 * Declares an empty final class with no members in this package.
 */
package com.belvovio.comparison.internal.pdf;

public final class ElementUtils
{
}
