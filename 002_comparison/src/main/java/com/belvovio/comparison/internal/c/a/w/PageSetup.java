package com.belvovio.comparison.internal.c.a.w;

/**
 * Controls the page setup properties of the selected sections.
*/
public class PageSetup implements BorderAttributeSource
{
	/**
	 * Lengths are stored in twips (1/20 pt); every length getter divides by 20.0 and every setter
	 * converts points to twips, e.g. 12240 twips reads as 612 pt.
	 */
	private SectionAttrSource parentSection;
	private DocumentSettings docProperties;
	private StyleCollection styles;
	private SectionAttrSource firstSectionSource;
	private TextColumnCollection textColumns;
	private BorderCollection borders;
	private EndnoteOptions endnoteOptions;

	/**
	 * Determines if different odd and even headers and footers will be
	 * used for displaying pages.
	*/
	public boolean getOddAndEvenPagesHeaderFooter()
	{
		// Read from the document settings, so every section sees the same value.
		return this.docProperties.oddAndEvenPagesHeaderFooter;
	}

	/**
	 * Determines if a different header and footer should be used for the
	 * first page if a header and footer for the first page are specified.
	*/
	public boolean getDifferentFirstPageHeaderFooter()
	{
		// The unboxing casts in these getters expect the fetched attribute to be non-null and of
		// the cast type; otherwise they throw.
		return (Boolean)this.getSectionAttr(2040);
	}
	public void setDifferentFirstPageHeaderFooter(boolean value)
	{
		this.parentSection.setSectionAttr(2040, value);
	}

	/**
	 * Specifies how multiple pages are laid out for the document when it is
	 * being viewed in print preview or printed.
	*/
	public int getMultiplePages()
	{
		return this.docProperties.multiplePages;
	}

	/**
	 * Specifies how many sheets are used in booklet printing, these sheets are
	 * folded into signatures to form a booklet.
	*/
	public int getSheetsPerBooklet()
	{
		return this.docProperties.sheetsPerBooklet;
	}

	/**
	 * Specifies where in relation to the previous page breaks should occur
	 * at the beginning of the section.
	*/
	public int getSectionStart()
	{
		return (Integer)this.getSectionAttr(2030);
	}
	public void setSectionStart(int value)
	{
		this.parentSection.setSectionAttr(2030, value);
	}

	/**
	 * Specifies whether endnotes should be printed at the end of the section
	 * or the document.
	*/
	public boolean getSuppressEndnotes()
	{
		return (Boolean)this.getSectionAttr(2100);
	}

	/**
	 * Specifies the page width in points.
	*/
	public double getPageWidth()
	{
		return (Integer)this.getSectionAttr(2260) / 20.0;
	}
	public void setPageWidth(double value)
	{
		this.setAttr(2260, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(value));
	}

	/**
	 * Specifies the page height in points.
	*/
	public double getPageHeight()
	{
		return (Integer)this.getSectionAttr(2270) / 20.0;
	}
	public void setPageHeight(double value)
	{
		this.parentSection.setSectionAttr(2270, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(value));
	}

	final long getPageSizeRaw()
	{
		// Packs the size in points; sub-point precision is lost by the float cast.
		return com.belvovio.comparison.internal.c.a.w.internal.PageUnits.packSize((float)this.getPageWidth(), (float)this.getPageHeight());
	}

	/**
	 * Margin indices used here are 0 left, 1 top, 2 right and 3 bottom; the true argument is
	 * passed in every call.
	 */
	final float getLeftGutter()
	{
		PageMargins layoutHelper = this.createLayoutHelper();
		int leftGutter = layoutHelper.getMargin(0, true);
		return (float)(leftGutter / 20.0);
	}

	final float getRightEdge()
	{
		// Equals the page width minus the right margin, e.g. width 612, margins 72 and 72 give an
		// available width of 468 and a right edge of 540.
		return this.getLeftGutter() + this.getAvailableWidth();
	}

	final float getTopGutter()
	{
		PageMargins layoutHelper = this.createLayoutHelper();
		int topGutter = layoutHelper.getMargin(1, true);
		return (float)(topGutter / 20.0);
	}

	final float getBottomEdge()
	{
		return this.getTopGutter() + this.getAvailableHeight();
	}

	final float getAvailableWidth()
	{
		// Each call builds a new PageMargins, so these getters always reflect the current section
		// attributes.
		PageMargins layoutHelper = this.createLayoutHelper();
		int leftGutter = layoutHelper.getMargin(0, true);
		int rightGutter = layoutHelper.getMargin(2, true);
		return (float)(this.getPageWidth() - (leftGutter + rightGutter) / 20.0);
	}

	final float getAvailableHeight()
	{
		PageMargins layoutHelper = this.createLayoutHelper();
		int topGutter = layoutHelper.getMargin(1, true);
		int bottomGutter = layoutHelper.getMargin(3, true);
		return (float)(this.getPageHeight() - (topGutter + bottomGutter) / 20.0);
	}

	/**
	 * Specifies the page size.
	*/
	public void setPaperSize(int value)
	{
		// A value of 16 leaves the page size unchanged.
		if (value == 16)
		{
			return;
		}
		// The table packs one dimension in the low 32 bits and the other in the high 32 bits;
		// landscape swaps which one becomes the width.
		long sizeRaw = PaperSizeTable.getSize(value);
		if (this.isLandscape())
		{
			parentSection.setSectionAttr(2260, (int)(sizeRaw >>> 32));
			parentSection.setSectionAttr(2270, (int)sizeRaw);
		}
		else
		{
			parentSection.setSectionAttr(2260, (int)sizeRaw);
			parentSection.setSectionAttr(2270, (int)(sizeRaw >>> 32));
		}
	}

	private boolean isLandscape()
	{
		// Only an orientation value of 2 counts as landscape here.
		return this.getOrientation() == 2;
	}

	/**
	 * Specifies the orientation of printing on the page.
	*/
	public int getOrientation()
	{
		return (Integer)this.getSectionAttr(2210);
	}
	public void setOrientation(int value)
	{
		// Setting the current orientation again is a no-op, so the width and height are not
		// swapped twice.
		if (this.getOrientation() != value)
		{
			parentSection.setSectionAttr(2210, value);
			// The orientation is stored first, then the width and height are swapped; each value
			// passes through points and back to twips.
			double temp = this.getPageWidth();
			this.setPageWidth(this.getPageHeight());
			this.setPageHeight(temp);
		}
	}

	/**
	 * Specifies the left margin of the text within the section.
	*/
	public double getLeftMargin()
	{
		return (Integer)this.getSectionAttr(2280) / 20.0;
	}
	public void setLeftMargin(double value)
	{
		this.setAttr(2280, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(value));
	}

	/**
	 * Specifies the right margin of the section.
	*/
	public double getRightMargin()
	{
		return (Integer)this.getSectionAttr(2290) / 20.0;
	}
	public void setRightMargin(double value)
	{
		this.setAttr(2290, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(value));
	}

	/**
	 * Specifies the top margin of text within the section.
	*/
	public double getTopMargin()
	{
		return (Integer)this.getSectionAttr(2300) / 20.0;
	}
	public void setTopMargin(double value)
	{
		this.parentSection.setSectionAttr(2300, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(value));
	}

	/**
	 * Specifies the bottom margin of text within the section.
	*/
	public double getBottomMargin()
	{
		return (int)this.getSectionAttr(2310) / 20.0;
	}
	public void setBottomMargin(double value)
	{
		this.parentSection.setSectionAttr(2310, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(value));
	}

	/**
	 * Specifies the distance between the top edge of the page and the top of the header text
	 * for the section.
	*/
	public void setHeaderDistance(double value)
	{
		this.parentSection.setSectionAttr(2320, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(value));
	}

	/**
	 * Specifies the distance between the bottom edge of the page and the bottom
	 * of the footer text for the section.
	*/
	public double getFooterDistance()
	{
		return (Integer)this.getSectionAttr(2330) / 20.0;
	}
	public void setFooterDistance(double value)
	{
		this.parentSection.setSectionAttr(2330, com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.pointsToTwips(value));
	}

	/**
	 * Specifies the output paper bin for pages other than the first page of
	 * a section.
	*/
	public int getOtherPagesTray()
	{
		return (Integer)this.getSectionAttr(2080);
	}

	/**
	 * Specifies how page numbers are formatted for the selected sections.
	*/
	public int getPageNumberStyle()
	{
		return (Integer)this.getSectionAttr(2010);
	}

	/**
	 * Specifies whether a section should restart page numbering.
	*/
	public boolean getRestartPageNumbering()
	{
		return (Boolean)this.getSectionAttr(2050);
	}
	public void setRestartPageNumbering(boolean value)
	{
		this.parentSection.setSectionAttr(2050, value);
	}

	/**
	 * Specifies where page numbering should start from within the selected sections.
	*/
	public int getPageStartingNumber()
	{
		return (Integer)this.getSectionAttr(2200);
	}
	public void setPageStartingNumber(int value)
	{
		this.parentSection.setSectionAttr(2200, value);
	}

	/**
	 * Specifies the characteristics of the columns in a section.
	*/
	public TextColumnCollection getTextColumns()
	{
		// Each of these objects is created on first use and then cached for the life of this
		// PageSetup.
		if (this.textColumns == null)
		{
			this.textColumns = new TextColumnCollection(this);
		}
		return this.textColumns;
	}

	/**
	 * Collection of the page borders and its properties.
	*/
	public BorderCollection getBorders()
	{
		if (this.borders == null)
		{
			this.borders = new BorderCollection(this);
		}
		return this.borders;
	}

	/**
	 * Controls the properties of endnotes within a section.
	*/
	public EndnoteOptions getEndnoteOptions()
	{
		if (this.endnoteOptions == null)
		{
			this.endnoteOptions = new EndnoteOptions(this.parentSection);
		}
		return this.endnoteOptions;
	}

	final int getSheetGutter()
	{
		return (Integer)this.getSectionAttr(2440);
	}
	final void setSheetGutter(int value)
	{
		this.parentSection.setSectionAttr(2440, value);
	}

	final int getFirstPageTray()
	{
		return (Integer)this.getSectionAttr(2090);
	}

	final SectionAttrSource getParentSection()
	{
		return parentSection;
	}

	private Object getSectionAttr(int key)
	{
		return this.parentSection.fetchSectionAttr(key);
	}

	private PageMargins createLayoutHelper()
	{
		// The margins are computed with the first section's orientation, not with this section's.
		return new PageMargins(this.parentSection, this.docProperties, (Integer)this.firstSectionSource.fetchSectionAttr(2210));
	}

	PageSetup(SectionAttrSource parentSection, DocumentSettings docProperties, StyleCollection styles, SectionAttrSource firstSectionSource)
	{
		this.parentSection = parentSection;
		this.docProperties = docProperties;
		this.styles = styles;
		this.firstSectionSource = firstSectionSource;
	}

	/** @hide */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object getDirectBorderAttr(int key)
	{
		// The border attribute methods delegate to the parent section, so border attributes live
		// among the section attributes.
		return this.parentSection.getDirectSectionAttr(key);
	}

	/** @hide */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object fetchInheritedBorderAttr(int key)
	{
		return this.parentSection.fetchInheritedSectionAttr(key);
	}

	/** @hide */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setBorderAttr(int key, Object val)
	{
		this.parentSection.setSectionAttr(key, val);
	}

	/** @hide */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public com.belvovio.comparison.internal.c.a.w.internal.BorderKeySet<Integer, Integer> getPossibleBorderKeys()
	{
		return borderKeyMap;
	}

	/**
	 * Static and shared by every instance; it maps each border side index to its section attribute
	 * key.
	 */
	private static com.belvovio.comparison.internal.c.a.w.internal.BorderKeySet<Integer, Integer> borderKeyMap;

	static
	{
		borderKeyMap = new com.belvovio.comparison.internal.c.a.w.internal.BorderKeySet<Integer, Integer>();
		borderKeyMap.add(3, 2130);
		borderKeyMap.add(1, 2140);
		borderKeyMap.add(0, 2150);
		borderKeyMap.add(2, 2160);
	}

	private void setAttr(int attrKey, Object value)
	{
		parentSection.setSectionAttr(attrKey, value);
	}
}
