package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.SizeF;

/**
 Text
 */
public class CFF2Text extends CFF2GeometryElement
{
	public final String getContaint()
	{
		return containt;
	}

	/// Text content
	public String containt;

	/// Text height
	public float height;

	/// Text size
	public SizeF size;

	/**
	 Initializes the new instance of <see cref="CFF2Text"/> class
	 */
	public CFF2Text()
	{
		size = new SizeF();

		// 2 is Text in CFF2TypeDElement. Size is created here so it is not null on a new element.
		typeDElement = 2;
	}
}
