/*
 * Values read once from a TocEntryField2 at construction. The range is that of the first code
 * argument, and the tab range is that of the \t switch. entryTypeCore is the entry type mapped by
 * EntryTypes.toCore. The page-range bookmark name and the page-number replacement may be null,
 * which the two has methods test.
 */
package com.belvovio.comparison.internal.fields2;

final class TocEntry
{
	private Range range;
	private String text;
	private boolean bold;
	private boolean italic;
	private String entryType;
	private int entryTypeCore;
	private String pageRangeBookmarkName;
	private Range tabRange;
	private String pageNumberReplacement;
	private String yomi;

	TocEntry(TocEntryField2 field) throws Exception
	{
		this.range = field.getCodeParser().getArgumentRange(0);
		this.text = field.getText();
		this.bold = field.isBold();
		this.italic = field.isItalic();
		this.entryType = field.getEntryType();
		this.entryTypeCore = EntryTypes.toCore(this.entryType);
		this.pageRangeBookmarkName = field.getPageRangeBookmarkName();
		this.tabRange = field.getCodeParser().getSwitchRange("\\t");
		this.pageNumberReplacement = field.getPageNumberReplacement();
		this.yomi = field.getYomi();
	}

	final Range getRange()
	{
		return this.range;
	}

	final String getText()
	{
		return this.text;
	}

	final boolean isBold()
	{
		return this.bold;
	}

	final boolean isItalic()
	{
		return this.italic;
	}

	final String getEntryType()
	{
		return this.entryType;
	}

	final int getEntryTypeCore()
	{
		return this.entryTypeCore;
	}

	final String getPageRangeBookmarkName()
	{
		return this.pageRangeBookmarkName;
	}

	final boolean hasPageRangeBookmarkName()
	{
		return this.pageRangeBookmarkName != null;
	}

	final Range getTabRange()
	{
		return this.tabRange;
	}

	final String getPageNumberReplacement()
	{
		return this.pageNumberReplacement;
	}

	final boolean hasPageNumberReplacement()
	{
		return this.pageNumberReplacement != null;
	}

	final String getYomi()
	{
		return this.yomi;
	}
}
