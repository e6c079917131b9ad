package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.core.runtime.lang.DeepCloneable;
import com.belvovio.comparison.internal.pdf.annotation2.core.utils.FontStyleSet;

public abstract class ParagraphProperties implements DeepCloneable
{
	/**
	 * Both alignments start at 1; values are stored as given, with no range check.
	 */
	private int horizontalAlignment = 1;
	private Margins margin;
	private boolean firstParagraphInColumn;
	private boolean keptWithNext;
	private boolean inNewPage;
	private boolean inLineParagraph;
	private PdfElement border;
	private Layout layout;
	private int verticalAlignment = 1;
	private int zIndex;
	/**
	 * Static, so the flag is shared by every paragraph rather than held per instance.
	 */
	private static boolean suspended;

	/**
	 Alignment of the text vertically.
	*/
	int getVerticalAlignment()
	{
		return this.verticalAlignment;
	}

	/**
	 Alignment of the text vertically.
	*/
	public void setVerticalAlignment(int value)
	{
		this.verticalAlignment = value;
	}

	/**
	 Alignment of the text horizontally.
	*/
	public int getHorizontalAlignment()
	{
		return this.horizontalAlignment;
	}

	/**
	 Alignment of the text horizontally.
	*/
	public void setHorizontalAlignment(int value)
	{
		this.horizontalAlignment = value;
	}

	/**
	 Gets a border margins.
	*/
	public Margins getMargin()
	{
		// Created on first read and kept, so this never returns null; after setMargin(null), the
		// next read creates fresh margins.
		if (this.margin == null)
		{
			this.margin = new Margins();
		}
		return this.margin;
	}

	/**
	 Sets a border margins.
	*/
	public void setMargin(Margins value)
	{
		this.margin = value;
	}

	/**
	 Indicates that this paragraph should be first in the column.
	*/
	public boolean isFirstParagraphInColumn()
	{
		return this.firstParagraphInColumn;
	}

	/**
	 Indicates that this paragraph should be moved with the next one.
	*/
	public boolean isKeptWithNext()
	{
		return this.keptWithNext;
	}

	/**
	 Indicates that this paragraph should be placed on a new page.
	*/
	public boolean isInNewPage()
	{
		return this.inNewPage;
	}

	/**
	 Gets a value indicating whether this paragraph is in the line.
	*/
	public boolean isInLineParagraph()
	{
		return this.inLineParagraph;
	}

	/**
	 Sets a value indicating whether this paragraph is in the line.
	*/
	public void setInLineParagraph(boolean value)
	{
		this.inLineParagraph = value;
	}

	/**
	 Gets a paragraph border.
	*/
	public PdfElement getBorder2()
	{
		return this.border;
	}

	/**
	 Sets a paragraph border.
	*/
	public void setBorder(PdfElement value)
	{
		this.border = value;
	}

	/**
	 Gets the zIndex of the paragraph.
	*/
	public int getZIndex()
	{
		return this.zIndex;
	}

	//  Names of the properties supported by the paragraph.
	private static final FontStyleSet PROPERTY_NAMES = new FontStyleSet("id", "IsInLineParagraph", "IsInNewPage", "IsKeptWithNext", "IsFirstParagraphInColumn", "ZIndex", "HorizontalAlignment", "VerticalAlignment", "Margin");

	static boolean isSuspended()
	{
		return suspended;
	}

	static void setSuspended(boolean value)
	{
		suspended = value;
	}

	Layout getLayout()
	{
		return this.layout;
	}

	void setLayout(Layout value)
	{
		this.layout = value;
	}

	void setCoordinate(double[] xCoordinates, double[] yCoordinates, double position, double bottom, boolean isHorizontalAlignment)
	{
		// Writes only element 0 of one array: position goes to x when horizontal, otherwise bottom
		// goes to y, and the other array is left untouched.
		if (isHorizontalAlignment)
		{
			xCoordinates[0] = position;
		}
		else
		{
			yCoordinates[0] = bottom;
		}
	}

	 void applyBorder(PdfPage page, Rectangle2 rectangle)
	{
		// Without a border, nothing is added to the page.
		if (getBorder2() == null)
		{
			return;
		}

		ParagraphFlowLayout.addLinkAnnotation(page, rectangle, getBorder2());
	}

	@Override
	public Object deepClone()
	{
		return null;
	}
}
