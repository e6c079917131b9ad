/*
 * Holds a page's margins, header and footer distances, paper name, column count and paper size as
 * plain mutable values behind the PageLayout interface, and no setter checks its input. The real
 * work is in equality. The five margin and distance values match within the tolerance of
 * ComparisonUtils.almostEqual, while the paper name and the two integers must match exactly.
 * hashCode hashes only those exact-match values, so layouts that are equal within tolerance still
 * share a hash.
 */
package com.belvovio.comparison.formatting;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.model.elements.PageLayout;

import java.util.Objects;

/**
 * The page layout in the document.
 */
public class PageSetup implements PageLayout
{
	private double topMargin;
	private double leftMargin;
	private double rightMargin;
	private double bottomMargin;
	private double headerDistance;
	/**
	 * Null unless set, since no constructor assigns it; equals compares it through
	 * StringUtil.equals and hashCode through Objects.hash.
	 */
	private String paperSizeName;
	private double footerDistance;
	/**
	 * Backs getColumnCount and setColumnCount; apart from those two, only hashCode reads it.
	 */
	private int orientation;
	/**
	 * Backs getPaperSize and setPaperSize, and is one of the three values hashed by hashCode.
	 */
	private int pageStart;

	/**
	 * Gets or sets Top Margin
	 *
	 * @return the top margin.
	 */
	@Override
	public final double getTopMargin()
	{
		return this.topMargin;
	}

	@Override
	public final void setTopMargin(double value)
	{
		this.topMargin = value;
	}

	@Override
	public final double getLeftMargin()
	{
		return this.leftMargin;
	}

	@Override
	public final void setLeftMargin(double value)
	{
		this.leftMargin = value;
	}

	@Override
	public final double getRightMargin()
	{
		return this.rightMargin;
	}

	@Override
	public final void setRightMargin(double value)
	{
		this.rightMargin = value;
	}

	@Override
	public final double getBottomMargin()
	{
		return this.bottomMargin;
	}

	@Override
	public final void setBottomMargin(double value)
	{
		this.bottomMargin = value;
	}

	@Override
	public final double getHeaderDistance()
	{
		return this.headerDistance;
	}

	@Override
	public final void setHeaderDistance(double value)
	{
		this.headerDistance = value;
	}

	@Override
	public final String getPaperName()
	{
		return this.paperSizeName;
	}

	@Override
	public final void setPaperName(String value)
	{
		this.paperSizeName = value;
	}

	@Override
	public final double getFooterDistance()
	{
		return this.footerDistance;
	}

	@Override
	public final void setFooterDistance(double value)
	{
		this.footerDistance = value;
	}

	/**
	 * Gets or sets Column Count
	 *
	 * @return the column count.
	 */
	@Override
	public final int getColumnCount()
	{
		return this.orientation;
	}

	@Override
	public final void setColumnCount(int value)
	{
		this.orientation = value;
	}

	@Override
	public final int getPaperSize()
	{
		return this.pageStart;
	}

	@Override
	public final void setPaperSize(int value)
	{
		this.pageStart = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		// An instanceof test, so null gives false and a subclass of PageSetup can compare equal.
		if (!(obj instanceof PageSetup))
		{
			return false;
		}

		PageLayout anotherPageSetup = (PageSetup) obj;

		// Java evaluates every argument before BoolUtils.allTrue runs, so all nine comparisons
		// happen even after one fails; doubles go through almostEqual, the name through
		// StringUtil.equals and the two integers through ==.
		return BoolUtils.allTrue(
			ComparisonUtils.almostEqual(anotherPageSetup.getTopMargin(), this.getTopMargin()),
			ComparisonUtils.almostEqual(anotherPageSetup.getLeftMargin(), this.getLeftMargin()),
			ComparisonUtils.almostEqual(anotherPageSetup.getRightMargin(), this.getRightMargin()),
			ComparisonUtils.almostEqual(anotherPageSetup.getBottomMargin(), this.getBottomMargin()),
			ComparisonUtils.almostEqual(anotherPageSetup.getHeaderDistance(), this.getHeaderDistance()),
			StringUtil.equals(anotherPageSetup.getPaperName(), this.getPaperName()),
			ComparisonUtils.almostEqual(anotherPageSetup.getFooterDistance(), this.getFooterDistance()),
			anotherPageSetup.getColumnCount() == this.getColumnCount(),
			anotherPageSetup.getPaperSize() == this.getPaperSize()
		);
	}

	/**
	 * Hashes the raw fields, while equals reads them through the getters. It covers the values that
	 * equals compares exactly; the margins and distances, compared within a tolerance, stay out.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(
			this.paperSizeName,
			this.orientation,
			this.pageStart
		);
	}
}
