/*
 * Pairs four style references (line, fill, effect and font) each with a settable index, and each
 * index uses a different integer width: int, short, long and byte.
 */
package com.belvovio.comparison.internal.shapes;

public interface StyleReferences
{
	ColorTransform getLineStyleRef();

	int getLineStyleIndex();

	void setLineStyleIndex(int value);

	ColorTransform getFillStyleRef();

	short getFillStyleIndex();

	void setFillStyleIndex(short value);

	ColorTransform getEffectStyleRef();

	long getEffectStyleIndex();

	void setEffectStyleIndex(long value);

	ColorTransform getFontStyleRef();

	byte getFontCollectionIndex();

	void setFontCollectionIndex(byte value);
}
