/*
 * Types a list of Rectangle3 items with lookup, insertion and removal by index or by item. It also
 * has factories that add rectangles, shapes or paths from float coordinates and return the element
 * they create. addRectangle has two overloads, one with an extra clip flag.
 */
package com.belvovio.comparison.internal.shapes;

public interface ItemCollection4 extends GenericList<Rectangle3>
{
	Rectangle3 getItem(int index);

	NodeList getChildren();

	int indexOf(Rectangle3 item);

	void insert(int index, Rectangle3 item);

	TextElement addRectangle(int startLeft, float x, float y, float width, float height);

    TextElement addRectangle(int startLeft, float x, float y, float width, float height, boolean clip);

	NodeList getSubItems();
	
	AnnotationBase addShape(int index, float x, float y, float width, float height, ImageData2 imageData);

	FormattedRun createPath(float x, float y, double[] xv, double[] yv);

    void removeAt(int index);

    void removeItem(Rectangle3 item);

    void clear();

	Rectangle3 addItem(Rectangle3 item);
}
