package com.belvovio.comparison.internal.shapes;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * A presentation slide that is also a style sheet. The thumbnail is rendered at the requested
 * size.
 */
public interface Slide extends IStyleSheet, PresentationPart
{
	/**
	 * Gets the number of the slide.
	 * 
	 * @return Int32
	 */
	public int getSlideNumber();

	/**
	 * Gets a value indicating whether this slide is hidden.
	 * 
	 * @return Boolean
	 */
	public boolean getHidden();

	/**
	 * Gets the slide's thumbnail.
	 * 
	 * @return the BufferedImage
	 */
	public BufferedImage getThumbnail(Dimension size);

	/**
	 * Background of the slide.
	 * 
	 * @return the Background
	 */
	public Background getBackground();

	/**
	 * Layout of slide.
	 * 
	 * @return SlideLayout
	 */
	public SlideLayout getLayout();

	/**
	 * Finds all shapes that have the specified criteria.
	 * 
	 * @return SelectableShape[]
	 */
	public SelectableShape[] findShapes(ShapeSelector selector);

	/**
	 * Removes this slide.
	 */
	public void remove();
}
