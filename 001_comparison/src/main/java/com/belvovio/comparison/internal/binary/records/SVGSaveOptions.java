package com.belvovio.comparison.internal.binary.records;

/**
 * Represents a group of options for saving Visio as svg file. 
 * 
 */
public class SVGSaveOptions extends BaseSaveOptions
{

	/**
	 * Defaults are page 0, hidden pages exported, quality 100, scale written in the matrix, and
	 * custom line patterns saved.
	 */
	private int pageIndex = 0;
	private boolean svgFitToViewPort = false;

	private boolean exportElementAsRectTag = false;
	private boolean exportScaleInMatrix = true;
	private boolean savingCustomLinePattern = true;
	private boolean savingImageSeparately = false;

	private String customImagePath = "";
	private boolean exportHiddenPage = true;

	private int quality = 100;

	public SVGSaveOptions() throws Exception
	{
		super();
		// The format is fixed to SVG when the object is constructed.
		this.setSaveFormat(SaveFileFormat.SVG);
	}

	/**
	 * SVG Export options
	 * Index of exported Page
	 * 
	 */
	public int getPageIndex()
	{
		return pageIndex;
	}

	public void setPageIndex(int value) throws Exception
	{
		// Negative indexes fail with imagepageindexerr and keep the previous value.
		if (value >= 0)
			this.pageIndex = value;
		else
			ErrorThrower.fail(ResourceStrings.format("imagepageindexerr", com.belvovio.comparison.internal.binary.records.common.system.IntConvert.toString(value)));
	}

	/**
	 * Gets whether hidden pages are exported.
	 * The default value is true.
	 * 
	 */
	public boolean getExportHiddenPage()
	{
		return this.exportHiddenPage;
	}

	public void setExportHiddenPage(boolean value)
	{
		this.exportHiddenPage = value;
	}

	public int getQuality()
	{
		return this.quality;
	}

	public void setQuality(int value)
	{
		// Accepts 0 to 100 inclusive. Values outside that range throw IllegalArgumentException and
		// leave quality unchanged.
		if (value >= 0 && value <= 100)
			this.quality = value;
		else
			throw new IllegalArgumentException("Parameter name: Quality must be between 0 and 100");
	}

	/**
	 * Gets the svg image to fit ViewPort.
	 */
	public boolean getSVGFitToViewPort()
	{
		return this.svgFitToViewPort;
	}

	public void setSVGFitToViewPort(boolean value)
	{
		this.svgFitToViewPort = value;
	}

	/**
	 * Gets the value for exporting the shape as a rect element.
	 */
	public boolean getExportElementAsRectTag()
	{
		return this.exportElementAsRectTag;
	}

	public void setExportElementAsRectTag(boolean value)
	{
		this.exportElementAsRectTag = value;
	}

	/**
	 * Gets the value for exporting the scale in the matrix.
	 */
	public boolean isExportScaleInMatrix()
	{
		return this.exportScaleInMatrix;
	}

	public void setExportScaleInMatrix(boolean value)
	{
		this.exportScaleInMatrix = value;
	}

	/**
	 * Gets the value for separation Images from SVG.
	 */
	public boolean isSavingImageSeparately()
	{
		return this.savingImageSeparately;
	}

	public void setSavingImageSeparately(boolean value)
	{
		this.savingImageSeparately = value;
	}

	/**
	 * Gets the value for separation of custom line pattern
	 */
	public boolean isSavingCustomLinePattern()
	{
		return this.savingCustomLinePattern;
	}

	public void setSavingCustomLinePattern(boolean value)
	{
		this.savingCustomLinePattern = value;
	}

	/**
	 * Get the custom path for Images and custom pattern line 
	 */
	public String getCustomImagePath()
	{
		return this.customImagePath;
	}

	public void setCustomImagePath(String value)
	{
		this.customImagePath = value;
	}
}
