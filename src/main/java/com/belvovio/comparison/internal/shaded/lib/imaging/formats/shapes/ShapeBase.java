/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.formats.shapes;

public class ShapeBase
{
}
