package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.defaults.ChartDefaults;

/**
 * Provides settings related to comparison.
 */
public class ComparisonSettings extends com.belvovio.comparison.internal.core.api.shapes.BorderElement
{

	/**
	 * Defines page filter interface.
	 */
	public interface PageFilter
	{
		/**
		 * The i argument receives the page index passed to runPageFilter.
		 */
		public boolean accept(Document2 document, int i, String[] parameters);
	}

	/**
	 * Defines element filter interface.
	 */
	public interface ElementFilter
	{
		public boolean accept(NamedBlob document, String[] parameters);
	}

	/**
	 * Default page label format.
	 */
	private String pageLabelFormat = "# {0}";

	/**
	 * Gets or sets the comparison mode.
	 */
	private int mode;

	public final int getMode()
	{
		return mode;
	}

	public final void setMode(int value)
	{
		mode = value;
	}

	/**
	 * Gets or sets the title.
	 */
	private String title;

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String value)
	{
		title = value;
	}

	/**
	 * Gets or sets name of saved result.
	 */
	private String resultName;

	public final String getResultName()
	{
		return resultName;
	}

	public final void setResultName(String value)
	{
		resultName = value;
	}

	/**
	 * Gets result columns count.
	 */
	private int columns;

	public final int getColumns()
	{
		return columns;
	}

	/**
	 * Gets a value indicating whether to include images in result document.
	 */
	private boolean includeImages;

	public final boolean isIncludeImages()
	{
		return includeImages;
	}

	/**
	 * Gets a value indicating whether to include text in result document.
	 */
	private boolean includeText;

	public final boolean isIncludeText()
	{
		return includeText;
	}

	/**
	 * Gets a value indicating whether to show header.
	 */
	private boolean showHeader;

	public final boolean isShowHeader()
	{
		return showHeader;
	}

	/**
	 * Gets or sets the maximum number of pages.
	 */
	private int maxPages;

	public final int getMaxPages()
	{
		return maxPages;
	}

	public final void setMaxPages(int value)
	{
		maxPages = value;
	}

	/**
	 * Gets page label format.
	 */
	public final String getPageLabelFormat()
	{
		return pageLabelFormat;
	}

	/**
	 * Defines effect quality.
	 */
	private int quality;

	public final int getQuality()
	{
		return quality;
	}

	public final void setQuality(int value)
	{
		quality = value;
	}

	/**
	 * Determines compact mode.
	 */
	private boolean compact;

	public final boolean isCompact()
	{
		return compact;
	}

	public final void setCompact(boolean value)
	{
		compact = value;
	}

	/**
	 * Page filter.
	 */
	private PageFilter pageFilter;

	/**
	 * Element filter.
	 */
	private ElementFilter elementFilter;

	/**
	 * Creates settings with default values.
	 */
	public ComparisonSettings()
	{
		// These defaults apply to every new instance. Mode 1 is TextOnly, and maxPages starts at
		// 23.
		setMode(1);
		setResultName("Images");
		setTitle(ChartDefaults.getDefaultTitle());
		setMaxPages(23);
		setQuality(1);
		setCompact(false);
	}

	/**
	 * Runs page filter.
	 */
	final boolean runPageFilter(Document2 document, int pageIndex, String[] args)
	{
		// When no page filter is assigned, the result is false, so no page is accepted.
		boolean result = false;

		if (pageFilter != null)
		{
			result = pageFilter.accept(document, pageIndex, args);
		}

		return result;
	}

	/**
	 * Runs element filter.
	 */
	final boolean runElementFilter(SvgDocument document, String[] args)
	{
		// When no element filter is assigned, the result is false. The SvgDocument is handed to a
		// filter typed on NamedBlob.
		boolean result = false;

		if (elementFilter != null)
		{
			result = elementFilter.accept(document, args);
		}

		return result;
	}
}
