package com.belvovio.comparison.internal.shapes;

/**
 * Tree element that exposes the root of its shape tree as a style sheet.
 */
public interface ShapeContainer extends TreeElement
{
	/**
	 * Gets root of shape tree.
	 * 
	 * @return IStyleSheet
	 */
	public IStyleSheet getShapeTree();
}
