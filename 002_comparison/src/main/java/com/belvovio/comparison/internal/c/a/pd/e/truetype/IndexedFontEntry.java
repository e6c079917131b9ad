/*
 * Font data entry that adds a position within a TrueType collection to the stream-backed
 * TableCell. TtcFontCollection creates one entry per offset in the collection directory and passes
 * its loop index.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

/**
 * Font data structure which represents TrueType file or TrueType file record
 * inside <see cref="TtcFontCollection"/>. It provides stream access to the
 * data.
 */
public class IndexedFontEntry extends TableCell
{
	private int index;

	/**
	 * Initializes new instance of the font.
	 *
	 * @param index
	 * The index of the font inside collection.
	 *
	 * @param outlineType
	 * Type of font outlines.
	 *
	 * @param source
	 * Source stream.
	 *
	 * @param fontOffset
	 * Offset inside stream.
	 */
	public IndexedFontEntry(int index, String outlineType, FontStream source, long fontOffset)
	{
		super(outlineType, source, fontOffset);
		this.index = index;
	}

	/**
	 * Gets index of the font inside collection.
	 */
	public long getIndex()
	{
		// Widens the stored int index to long.
		return index;
	}
}
