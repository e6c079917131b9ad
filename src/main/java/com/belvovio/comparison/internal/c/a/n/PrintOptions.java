/*
 * Sets print defaults: a resolution of 96, an attribute set asking for pages 1 to
 * Integer.MAX_VALUE - 1, and a KeepSolidObjectsAlgorithm for splitting pages. Each setting then
 * has a plain getter and setter with no checks.
 */
package com.belvovio.comparison.internal.c.a.n;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

/**
 * Provides options, which control the rendering process for printing.
 */
public class PrintOptions
{
	/**
	 * Initializes new instance of PrintOptions.
	 */
	@SuppressWarnings("serial")
	public PrintOptions()
	{
		float defaultResolution = 96.0F;
		setResolution(defaultResolution);
		// An anonymous subclass lets its instance initializer add the page range while the object
		// is built. The serial warning is suppressed because the attribute set is Serializable.
		setPrinterSettings(new HashPrintRequestAttributeSet()
		{
			{
				// PageRanges rejects a lower bound below 1 or an upper bound below the lower one.
				// This range starts at the first page and has no practical upper limit.
				add(new PageRanges(1, Integer.MAX_VALUE - 1));
			}
		});
		setPageSplittingAlgorithm(new KeepSolidObjectsAlgorithm());
	}

	public AttributeSet getPrinterSettings()
	{
		return printerSettings;
	}

	public void setPrinterSettings(AttributeSet value)
	{
		printerSettings = value;
	}

	private AttributeSet printerSettings;

	public float getResolution()
	{
		return resolution;
	}

	public void setResolution(float value)
	{
		resolution = value;
	}

	private float resolution;

	public PageSplittingAlgorithm getPageSplittingAlgorithm()
	{
		return pageSplittingAlgorithm;
	}

	public void setPageSplittingAlgorithm(PageSplittingAlgorithm value)
	{
		pageSplittingAlgorithm = value;
	}

	private PageSplittingAlgorithm pageSplittingAlgorithm;
}
