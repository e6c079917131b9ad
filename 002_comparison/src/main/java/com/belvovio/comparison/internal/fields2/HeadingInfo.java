/*
 * Values read once from a TocField at construction: its range, type identifier, level, page-number
 * flag and the text of its arguments after the first.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class HeadingInfo
{
	private Range range;
	private String typeIdentifier;
	private int level;
	private boolean omitPageNumber;
	private String extraText;

	HeadingInfo(TocField field) throws Exception
	{
		this.range = field.getRange2();
		this.typeIdentifier = field.getTypeIdentifier();
		this.level = field.getLevel();
		this.omitPageNumber = field.getOmitPageNumber();
		// Each later argument is preceded by one space, so arguments A, B, C give " B C"; with one
		// argument or none, extraText is null.
		if(field.getCodeParser().getArguments().size() > 1) {
			StringBuilder builder = new StringBuilder();

			for(int index = 1; index < field.getCodeParser().getArguments().size(); ++index) {
				builder.append(' ');
				CharUtil.append(builder, field.getCodeParser().getArgumentText(index));
			}

			this.extraText = builder.toString();
		} else {
			this.extraText = null;
		}

	}

	final Range getRange()
	{
		return this.range;
	}

	final String getTypeIdentifier()
	{
		return this.typeIdentifier;
	}

	final int getLevel()
	{
		return this.level;
	}

	final boolean getOmitPageNumber()
	{
		return this.omitPageNumber;
	}

	final String getExtraText()
	{
		return this.extraText;
	}
}
