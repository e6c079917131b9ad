package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.IFillFormat;

/**
 * Section and frame are read-only through this type.
 */
public interface DocumentPart
{
	IFillFormat getSection();

	Frame getFrame();
}
