package com.belvovio.comparison.internal.c.a.s;

/**
 *  Represents a master slide.
 */
public interface IMasterSlide extends IBaseSlide, IMasterThemeable
{
	/**
	 * Gets the title styles for shapes on the associated slides which contain text.
	 */
	ITextStyle getTitleStyle();

	/**
	 * Gets the body styles for shapes on the associated slides which contain text.
	 */
	ITextStyle getBodyStyle();

	/**
	 * Gets the other styles for shapes on the associated slides which contain text.
	 */
	ITextStyle getOtherStyle();

	/**
	 * Gets collection of layout slides associated with this master slide.
	 */
	IMasterLayoutSlideCollection getLayoutSlides();

	/**
	 * Preserve (IMasterSlide must not be deleted) when it isn't used.
	 */
	boolean getPreserve();

	/**
	 * Preserve (IMasterSlide must not be deleted) when it isn't used.
	 */
	void setPreserve(boolean value);
}
