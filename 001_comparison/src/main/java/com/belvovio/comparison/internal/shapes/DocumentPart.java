/*
 * Declares a part that exposes a section fill format and a frame.
 */
package com.belvovio.comparison.internal.shapes;

public interface DocumentPart
{
	IFillFormat getSection();

	Frame getFrame();
}
