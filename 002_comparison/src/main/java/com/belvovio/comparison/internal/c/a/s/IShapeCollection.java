/*
 * Indexed collection of shapes that knows its parent group; it can reorder, remove, clear and
 * clone shapes, and it creates auto shapes and tables.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 Represents a collection of slide's shapes ({@link IShape})
 elements.*/
public interface IShapeCollection extends IGenericCollection<IShape> {
    IShape get_Item(int index);
    IGroupShape getParentGroup();

    public void reorder(int index, IShape shape);

    public IAutoShape addAutoShape(int type, float x, float y,
                                        float width, float height);

    public IAutoShape addAutoShape(int type, float x, float y,
                                        float width, float height, boolean addShapeWithText);

    /**
     * Column and row values are passed as double arrays, unlike the float position.
     */
    public ITable addTable(float x, float y,
                               double[] columns, double[] rows);

    /**
     * Removal is offered both by index and by shape reference.
     */
    void removeAt(int index);

    public void remove(IShape shape);
    public void clear();

    IShape addClone(IShape shape);
}
