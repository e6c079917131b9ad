package com.belvovio.comparison.internal.c.a.s;

// 
// Represents an image in a presentation.
// 
public interface IPPImage
{
	/**
	 * Raw bytes plus content type describe the image; width, height, X and Y are ints.
	 */
	byte[] getBinaryData();

	ISvgImage getSvgImage();

	void setSvgImage(ISvgImage value);

	String getContentType();

	int getWidth();

	int getHeight();

	int getX();

	int getY();
}
