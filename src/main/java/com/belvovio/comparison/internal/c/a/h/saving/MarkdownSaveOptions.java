/*
 * Holds Markdown saving settings as plain int fields whose setters check nothing. The constructor
 * sets the formatter and the code block and blockquote styles, and getDefault also fills the
 * feature mask.
 */
package com.belvovio.comparison.internal.c.a.h.saving;

public class MarkdownSaveOptions extends SaveOptions
{
	private int formatter;
	/**
	 * Bit mask of MarkdownFeatures values. The constructor leaves it at 0, so only getDefault or
	 * an explicit setter call turns any feature on.
	 */
	private int extendedSupportedFeatures;
	private int codeBlocksStyles;
	private int blockquoteStyle;

	public MarkdownSaveOptions()
	{
		setCodeBlocksStyles(0);
		setBlockquoteStyle(1);
		// MarkdownFormatter "Default"
		setFormatter(1);
	}

	/// <summary>
	/// Gets the default settings.
	/// </summary>
	/// <returns>Settings</returns>
	public static MarkdownSaveOptions getDefault()
	{
		// A new instance is built on each call, so changing the returned options never alters the
		// defaults handed out later.
		MarkdownSaveOptions defaultOptions = new MarkdownSaveOptions();
		// MarkdownFeatures InlineHTML through LineBreak, plus bit 0x20000
		defaultOptions.setExtendedSupportedFeatures(135167);
		return defaultOptions;
	}

	public int getFormatter()
	{
		return formatter;
	}

	public void setFormatter(int value)
	{
		formatter = value;
	}

	public int getExtendedSupportedFeatures()
	{
		return extendedSupportedFeatures;
	}

	public void setExtendedSupportedFeatures(int value)
	{
		extendedSupportedFeatures = value;
	}

	public int getCodeBlocksStyles()
	{
		return codeBlocksStyles;
	}

	public void setCodeBlocksStyles(int value)
	{
		codeBlocksStyles = value;
	}

	public int getBlockquoteStyle()
	{
		return blockquoteStyle;
	}

	public void setBlockquoteStyle(int value)
	{
		blockquoteStyle = value;
	}
}
