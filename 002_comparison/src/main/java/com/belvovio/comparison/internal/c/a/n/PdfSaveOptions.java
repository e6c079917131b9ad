package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.printing.PrinterDefaults;

/**
 * Provides options, which control the rendering process for PDF documents.
 * */
public final class PdfSaveOptions extends SaveOptions
{
	/**
	 * Initializes new instance of PdfSaveOptions with predefined settings.
	 */
	public PdfSaveOptions()
	{
		setSaveFormat(6);
		// Integer.MAX_VALUE means page count does not limit rendering.
		setPageCount(Integer.MAX_VALUE);
		// Page settings must be set first, because the splitting algorithm reads the paper height
		// from them.
		setPageSettings(PageSettingsFactory.create(PrinterDefaults.getDefault()));
		setPageSplittingAlgorithm(new KeepSolidObjectsAlgorithm(
				getPageSettings().getPaperSize().getHeight()));
		// The quality is stored without a range check.
		setJpegQuality(90);
		setImageCompression(0); // Auto
	}

	/**
	 * Sets page count for rendering.
	 */
	public void setPageCount(int value)
	{
		setInternalPageCount(value);
	}

	public final int getImageCompression()
	{
		return imageCompression;
	}

	public final void setImageCompression(int value)
	{
		imageCompression = value;
	}

	private int imageCompression;

	/**
	 * Gets the JPEG quality.
	 */
	public final int getJpegQuality()
	{
		return jpegQuality;
	}

	public final void setJpegQuality(int value)
	{
		jpegQuality = value;
	}

	private int jpegQuality;

	/**
	 * Sets page index to render from.
	 */
	public void setPageIndex(int value)
	{
		setInternalPageIndex(value);
	}

	public PageSplittingAlgorithm getPageSplittingAlgorithm()
	{
		return pageSplittingAlgorithm;
	}

	public void setPageSplittingAlgorithm(PageSplittingAlgorithm value)
	{
		pageSplittingAlgorithm = value;
	}

	private PageSplittingAlgorithm pageSplittingAlgorithm;

	PageSettings getPageSettings()
	{
		return pageSettings;
	}

	void setPageSettings(PageSettings value)
	{
		pageSettings = value;
	}

	private PageSettings pageSettings;
}
