package com.belvovio.comparison.internal.c.a.s;

/**
 * Read-write paragraph settings for chart text: alignment, spacing before, within and after, left
 * and right margins, indent, default tab size and font alignment. Line-break, right-to-left and
 * hanging punctuation settings are bytes rather than booleans. Tabs are reached through a
 * collection that has no setter, so tab edits go through the returned collection.
 */
public interface IChartParagraphFormat
{
	/// <summary>
	/// Gets paragraph alignment.
	/// </summary>
	int getAlignment();
	/// <summary>
	/// Sets paragraph alignment.
	/// </summary>
	void setAlignment(int alignment);

	float getSpaceWithin();

	void setSpaceWithin(float spaceWithin);

	float getSpaceBefore();

	void setSpaceBefore(float spaceBefore);

	float getSpaceAfter();

	void setSpaceAfter(float spaceAfter);

	byte getEastAsianLineBreak();

	void setEastAsianLineBreak(byte eastAsianLineBreak);

	byte getRightToLeft();

	void setRightToLeft(byte rightToLeft);


	byte getLatinLineBreak();

	void setLatinLineBreak(byte latinLineBreak);


	byte getHangingPunctuation();

	void setHangingPunctuation(byte hangingPunctuation);


	float getMarginLeft();

	void setMarginLeft(float marginLeft);


	float getMarginRight();

	void setMarginRight(float marginRight);


	float getIndent();

	void setIndent(float indent);

	float getDefaultTabSize();

	void setDefaultTabSize(float defaultTabSize);

	ITabCollection getTabs();

	int getFontAlignment();

	void setFontAlignment(int fontAlignment);
}
