/*
 * Names the three device colour spaces that PdfColor infers from its component count.
 */
package com.belvovio.comparison.internal.pdf;

public enum ColorSpace2
{
	DeviceRGB(0),
	DeviceCMYK(1),
	DeviceGray(2);

	private final int value;

	private ColorSpace2(int value)
	{
		this.value = value;
	}
}
