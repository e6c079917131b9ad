package com.belvovio.comparison.internal.shapes;

/**
 * Indexed collection of slides. addSlide and insertSlide return the slide that was placed in the
 * collection.
 */
public interface SlideCollection extends ItemCollection<Slide>
{
	/**
	 * Returns the item at the specified position.
	 * 
	 * @param index
	 * @return The slide at index.
	 */
	public Slide getSlideAt(int index);

	/**
	 * Adds a slide.
	 * 
	 * @param slide
	 *            The slide to add.
	 * @return Slide
	 */
	public Slide addSlide(Slide slide);

	/**
	 * Inserts a slide at the specified position.
	 * 
	 * @param index
	 *            The index, where inserted slide will be placed.
	 * @param slide
	 *            The slide to insert.
	 * @return Slide
	 */
	public Slide insertSlide(int index, Slide slide);

	/**
	 * Removes the specified slide.
	 * 
	 * @param slide
	 *            The slide to remove.
	 */
	public void removeSlide(Slide slide);

	/**
	 * Gets the slides
	 * 
	 * @return Slide[]
	 */
	public Slide[] getSlides();

	/**
	 * Returns index of passed slide.
	 * 
	 * @param slide
	 *            Object to locate in array.
	 * @return Index of slide.
	 */
	public int indexOfSlide(Slide slide);
}
