/*
 * Copies an IndexField's options into normalized values used when laying out an index. The
 * constructor clamps the column count, puts in default separators and cuts long ones, and reduces
 * the letter range to its end characters. It also turns the heading text into either a literal
 * heading or a format with one letter slot. formatHeading then produces the heading for a given
 * letter.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringUtil;

final class IndexSettings
{
	private String bookmarkName;
	private int columnCount;
	private String sequenceSeparator;
	private String pageNumberSeparator;
	private int entryType;
	private String pageRangeSeparator;
	private String crossReferenceSeparator;
	private String pageNumberListSeparator;
	private String letterRange;
	private boolean runSubentriesOnSameLine;
	private String sequenceName;
	private String heading;
	private String headingFormat;

	IndexSettings(IndexField field) throws Exception
	{
		bookmarkName = field.getBookmarkName();
		// Clamped to 0..4, so 7 becomes 4 and -1 becomes 0.
		columnCount = Math.min(4, Math.max(0, field.getColumnCount()));
		sequenceSeparator = truncateSeparator(field.getSequenceSeparator(), "-");
		pageNumberSeparator = truncateSeparator(field.getPageNumberSeparator(), ", ");
		entryType = EntryTypeUtil.toEntryTypeCore(field.getEntryType());
		pageRangeSeparator = truncateSeparator(field.getPageRangeSeparator(), "–");
		crossReferenceSeparator = truncateSeparator(field.getCrossReferenceSeparator(), ". ");
		pageNumberListSeparator = truncateSeparator(field.getPageNumberListSeparator(), ", ");
		String range;
		// A null range stays null, which lets hasLetterRange tell an absent range apart from an
		// invalid one, stored as empty.
		if( (range = field.getLetterRange()) == null )
			letterRange = null;
		else
		{
			// Example: " A-Z " trims to "A-Z", and only its normalized first and last characters
			// are kept, dropping the '-'. A range shorter than two characters, or one whose first
			// character sorts after its last, becomes empty.
			if( (range = StringCompare.trim(range)).length() < 2 )
				letterRange = "";
			else
			{
				char first = StringUtil.normalizeChar(range.charAt(0));
				char last = StringUtil.normalizeChar(range.charAt(range.length() - 1));
				letterRange = (first > last ? "" : new String(new char[]{ first, last }));
			}
		}
		runSubentriesOnSameLine = field.getRunSubentriesOnSameLine();
		sequenceName = field.getSequenceName();
		field.getUseYomi();
		field.getLanguageId();
		setHeading(field.getHeading());
	}

	/**
	 * Null means the option was not given and takes the default. Longer values keep only their
	 * first 15 characters, so a 20-character separator is cut to 15.
	 */
	private static String truncateSeparator(String value, String defaultValue)
	{
		if( value == null )
			return defaultValue;
		else if( value.length() > 15 )
			return value.substring(0, 15);
		else
			return value;
	}

	/**
	 * Null or empty text leaves both heading and headingFormat null, so hasHeading is false. The
	 * first A or a becomes the {0} slot and braces are doubled to survive formatting, so "{A}"
	 * gives "{{{0}}}". A letter other than A or a, met before any slot, turns the heading into
	 * TextConstants.SPACE. Text with no letters at all is kept as a literal heading.
	 */
	private void setHeading(String text)
	{
		if( !StringUtil.hasValue(text) )
		{
		}
		else
		{
			boolean hasPlaceholder = false;
			StringBuilder builder = new StringBuilder();
			for( int i = 0; i < text.length(); i++ )
			{
				switch( text.charAt(i) )
				{
					// the first 'A' or 'a' becomes the letter placeholder
					case 65 :
					case 97 :
						if( hasPlaceholder )
							builder.append(text.charAt(i));
						else
						{
							CharUtil.append(builder, "{0}");
							hasPlaceholder = true;
						}
						break;
					case 123 :
						CharUtil.append(builder, "{{");
						break;
					case 125 :
						CharUtil.append(builder, "}}");
						break;
					default :
						if( hasPlaceholder || !Character.isLetter(text.charAt(i)) )
							builder.append(text.charAt(i));
						else
						{
							this.heading = TextConstants.SPACE;
							return;
						}
						break;
				}
			}
			if( hasPlaceholder )
				headingFormat = builder.toString();
			else
				this.heading = text;
		}
	}

	/**
	 * A literal heading takes precedence over the format. With the format "-{0}-" and letter K the
	 * result is "-K-", and with neither set the result is null.
	 */
	final String formatHeading(char letter)
	{
		if( heading != null )
			return heading;
		else if( headingFormat != null )
			return StringCompare.format(headingFormat, letter);
		else
			return null;
	}

	final boolean hasHeading()
	{
		return heading != null || headingFormat != null;
	}

	final String getBookmarkName()
	{
		return bookmarkName;
	}

	final boolean hasBookmarkName()
	{
		return bookmarkName != null;
	}

	final int getColumnCount()
	{
		return columnCount;
	}

	final boolean hasColumns()
	{
		return columnCount > 0;
	}

	final String getSequenceSeparator()
	{
		return sequenceSeparator;
	}

	final String getPageNumberSeparator()
	{
		return pageNumberSeparator;
	}

	final int getEntryTypeCore()
	{
		return entryType;
	}

	final String getPageRangeSeparator()
	{
		return pageRangeSeparator;
	}

	final String getCrossReferenceSeparator()
	{
		return crossReferenceSeparator;
	}

	final String getPageNumberListSeparator()
	{
		return pageNumberListSeparator;
	}

	final String getLetterRange()
	{
		return letterRange;
	}

	final boolean hasLetterRange()
	{
		return letterRange != null;
	}

	final boolean isLetterRangeEmpty()
	{
		return !StringUtil.hasValue(letterRange);
	}

	final boolean getRunSubentriesOnSameLine()
	{
		return runSubentriesOnSameLine;
	}

	final boolean hasSequenceName()
	{
		return sequenceName != null;
	}
}
