/*
 * Table element holding a rectangle and an empty text fragment collection; the constructor builds
 * a new Rectangle from the argument's four corners, so later changes to the argument don't reach
 * the cell.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class AbsorbedCell implements ITableElement
{
    private TextFragmentCollection textFragments = new TextFragmentCollection();

    public Rectangle getRectangle()
    {
        return rectangle;
    }

    private Rectangle rectangle;

    AbsorbedCell(Rectangle rectangle)
    {
        this.rectangle = new Rectangle(rectangle.getLLX(), rectangle.getLLY(), rectangle.getURX(),
                rectangle.getURY());
    }
}
