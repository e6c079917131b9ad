/*
 * Declares an abstract base type that implements ColorProvider and adds no members of its own.
 */
package com.belvovio.comparison.internal.shapes;

public abstract class ColorFormatBase implements ColorProvider
{
}
