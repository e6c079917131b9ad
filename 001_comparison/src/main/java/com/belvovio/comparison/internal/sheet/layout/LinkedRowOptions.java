/*
 * BasePart built on a ShapeCollection2 that is passed as both first and third argument, with the
 * constant 3 between them.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class LinkedRowOptions extends BasePart
{
    LinkedRowOptions(final ShapeCollection2 shapeCollection2) {
        super(shapeCollection2, 3, shapeCollection2);
    }
}
