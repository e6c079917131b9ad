package com.belvovio.comparison.internal.shapes;

/**
 * Shape node that owns a TextBody, which can be read and replaced.
 */
public interface ShapeTextHolder extends ShapeNode
{
	/**
	 * Gets the text body.
	 * 
	 * @return TextBody
	 */
	public TextBody getTextBody();

	/**
	 * Sets the text body.
	 * 
	 * @param value
	 */
	public void setTextBody(TextBody value);
}
