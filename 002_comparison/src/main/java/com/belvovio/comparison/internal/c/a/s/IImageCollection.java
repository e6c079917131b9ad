package com.belvovio.comparison.internal.c.a.s;

/**
* Encapsulates methods to manipulate image collection.
* 
*/
public abstract interface IImageCollection
	extends IGenericCollection<IPPImage>
{

	/**
	 * Images can be added from raw bytes or from an SVG image. Both overloads return an IPPImage.
	 */
	public abstract IPPImage addImage(byte[] image);

	public abstract IPPImage addImage(ISvgImage svg);

}
