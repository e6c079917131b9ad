package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies options that control how a document is saved in HTML format.
 */
public class HtmlSaveOptions extends SaveOptions implements Cloneable
{
	/**
	 * Image settings live in one mutable object. Clones made with cloneOptions share it, so
	 * changing it through one clone changes the other.
	 */
	private ImageExportSettings imageOptions;
	private boolean resolveFontNames;
	private int saveFormat;
	private boolean exportAntiAliasing;
	private boolean exportLanguageInformation;
	private String resourceFolder;
	private String resourceFolderAlias;
	private String imagesFolder;
	private String imagesFolderAlias;
	private String cssStyleSheetFileName;
	private ICssSavingCallback cssSavingCallback;
	private boolean exportTextInputFormFieldAsText;
	private boolean exportDropDownFormFieldAsText;
	private int exportHeadersFootersMode;
	private boolean allowNegativeIndent;
	private boolean exportDocumentProperties;
	private boolean exportRoundtripInformation;
	private boolean exportOriginalUrlForLinkedImages;
	private boolean exportCidUrlsForMhtmlResources;
	private int cssStyleSheetType;
	private int tableWidthOutputMode;
	private int officeMathOutputMode;
	private boolean exportPageSetup;
	private com.belvovio.comparison.internal.c.a.w.internal.ResourceSavingStrategy resourceSavingStrategy;
	private boolean exportXhtmlTransitional;
	private int htmlVersion;
	private boolean exportRelativeFontSize;
	private boolean exportFontResources;

	/**
	 * Never assigned in the constructor, so it stays at Java's default of 0.
	 */
	private int fontResourcesSubsettingSizeThreshold;
	private String fontsFolder;
	private String fontsFolderAlias;
	private int documentSplitCriteria;
	private int documentSplitHeadingLevel;
	private int exportListLabels;
	private IFontSavingCallback fontSavingCallback;
	private IDocumentPartSavingCallback documentPartSavingCallback;
	private boolean exportTocPageNumbers;
	private boolean resourceExportEnabled;
	private int epubNavigationMapLevel;
	private String contentType;
	private boolean exportAsSvg;
	private boolean exportPageSetupFlag;
	private boolean exportPageMargins;
	private boolean exportFontsAsBase64;
	private String cssClassNamePrefix;

	/**
	 * Initializes a new instance of the {@link HtmlSaveOptions} class with default options.
	 */
	public HtmlSaveOptions()
	{
		// The default save format is 50.
		this(50);
	}

	/**
	 * Initializes a new instance of the {@link HtmlSaveOptions} class by the specified save format with default
	 * options.
	 *
	 * @param saveFormat The save format (export format).
	 */
	public HtmlSaveOptions(int saveFormat)
	{
		// Order matters: defaults are assigned first, then the format is validated, then
		// per-format overrides replace some defaults.
		imageOptions = new ImageExportSettings();
		allowNegativeIndent = false;
		exportCidUrlsForMhtmlResources = false;
		exportDocumentProperties = false;
		cssStyleSheetType = 0;
		tableWidthOutputMode = 0;
		officeMathOutputMode = 0;
		exportPageSetup = false;
		resourceSavingStrategy = new com.belvovio.comparison.internal.c.a.w.internal.ImageResourceStrategy(false);
		exportRelativeFontSize = false;
		epubNavigationMapLevel = 3;
		exportAntiAliasing = true;
		imageOptions.metafileFormat = 0;
		exportDropDownFormFieldAsText = false;
		exportFontResources = false;
		htmlVersion = 0;
		exportFontsAsBase64 = false;
		contentType = "text/html";
		exportHeadersFootersMode = 1;
		documentPartSavingCallback = null;
		exportRoundtripInformation = true;
		imageOptions.exportImagesAsBase64 = false;
		resolveFontNames = false;
		exportListLabels = 0;
		exportAsSvg = false;
		exportPageSetupFlag = false;
		exportPageMargins = false;
		resourceExportEnabled = true;
		imageOptions.scaleImageToShapeSize = true;
		exportLanguageInformation = false;
		exportXhtmlTransitional = false;
		exportTextInputFormFieldAsText = false;
		// Folder, alias and file-name fields start as empty strings, not null.
		resourceFolder = "";
		resourceFolderAlias = "";
		imagesFolder = "";
		imagesFolderAlias = "";
		fontsFolder = "";
		fontsFolderAlias = "";
		cssStyleSheetFileName = "";
		cssClassNamePrefix = "";
		documentSplitCriteria = 0;
		documentSplitHeadingLevel = 2;
		imageOptions.imageResolution = 96;
		exportTocPageNumbers = false;

		// This is the only place saveFormat is assigned. Values other than 50, 51 and 52 throw
		// before any override runs.
		validateSaveFormat(saveFormat);

		switch (saveFormat)
		{
			// Format 51 differs from the defaults only in dropping roundtrip information.
			case 51:
				exportRoundtripInformation = false;
				break;
			// Format 52 uses header/footer mode 0, no roundtrip information, CSS type 2 and split
			// criteria 8.
			case 52:
				setExportHeadersFootersMode(0);
				exportRoundtripInformation = false;
				setCssStyleSheetType(2);
				setDocumentSplitCriteria(8);
				break;
			default:
				break;
		}

		// imageScale is set after the switch, so it is 1.0 for every format.
		imageOptions.imageScale = 1.0f;
	}

	/**
	 * Starts from format-50 defaults, then turns on base64 images, CSS type 0, no font resources
	 * and no roundtrip information.
	 */
	static HtmlSaveOptions createImageOnlyOptions()
	{
		HtmlSaveOptions options = new HtmlSaveOptions();

		options.setExportImagesAsBase64(true);
		options.setCssStyleSheetType(0);
		options.setExportFontResources(false);
		options.setExportRoundtripInformation(false);

		return options;
	}

	@Override
	public int getSaveFormat()
	{
		return saveFormat;
	}

	@Override
	final boolean isSplittingByCriteria()
	{
		// Only format 50 can split. Format 52 sets split criteria 8, yet this still returns false
		// for it.
		return getSaveFormat() == 50 && getDocumentSplitCriteria() != 0;
	}


	/**
	 * Object.clone makes a shallow copy. Primitives and strings become independent, but
	 * imageOptions, the resource strategy and the callbacks are shared with the original.
	 */
	final HtmlSaveOptions cloneOptions()
	{
		return (HtmlSaveOptions)memberwiseClone();
	}

	/**
	 * A value that indicates if negative indent (outdent) for fragment is allowed. Default is <b>false</b>.
	 */
	
	public boolean getAllowNegativeIndent()
	{
		return allowNegativeIndent;
	}

	public String getCssStyleSheetFileName()
	{
		return cssStyleSheetFileName;
	}

	/** Indicates whether CSS is generated for the html document and how. */
	
	public int getCssStyleSheetType()
	{
		return cssStyleSheetType;
	}
	
	public  void setCssStyleSheetType(int value) 
	{
		cssStyleSheetType = value;
	}

    /**
     * Gets a prefix of CSS class names.
     */
	
	public String getCssClassNamePrefix() 
	{
		return this.cssClassNamePrefix;
	}

    public IDocumentPartSavingCallback getDocumentPartSavingCallback()
	{
		return documentPartSavingCallback;
	}

    public ICssSavingCallback getCssSavingCallback() 
    {
		return cssSavingCallback;
    }

    public int getDocumentSplitCriteria()
	{
		return documentSplitCriteria;
	}

    public void setDocumentSplitCriteria(int value)
	{
		documentSplitCriteria = value;
	}

    public int getDocumentSplitHeadingLevel()
	{
		return documentSplitHeadingLevel;
	}

    final com.belvovio.comparison.internal.c.a.w.internal.ResourceSavingStrategy getResourceSavingStrategy()
	{
		return resourceSavingStrategy;
	}

    /**
     * Null is rejected, and the constructor sets a non-null value, so this field is never null.
     */
    final void setResourceSavingStrategy(com.belvovio.comparison.internal.c.a.w.internal.ResourceSavingStrategy resourceSavingStrategy)
	{
		if (resourceSavingStrategy == null)
			throw new NullPointerException("value");

		this.resourceSavingStrategy = resourceSavingStrategy;
    }
	
	public int getEpubNavigationMapLevel()
	{
		return epubNavigationMapLevel;
	}
	
	public boolean getExportDocumentProperties() 
	{ 
		return this.exportDocumentProperties; 
	}	

	/**
	 * Indicates whether font resources are exported.
	 */
	
	public boolean getExportFontResources()
	{
		return exportFontResources;
	}
	public void setExportFontResources(boolean value) 
	{ 
		this.exportFontResources = value; 
	}

	/**
	 * Indicates whether fonts are embedded in HTML as base-64 strings.
	 */
	
	public boolean getExportFontsAsBase64() 
	{ 
		return exportFontsAsBase64; 
	}
	
	public void setExportFontsAsBase64(boolean value)
	{
		this.exportFontsAsBase64 = value;
	}

	/**
	 * Determines how to output Headers and Footers when saving document to HTML.
	 */
	
	public int getExportHeadersFootersMode()
	{
		return exportHeadersFootersMode;
	}
	
	public void setExportHeadersFootersMode(int value)
	{
		this.exportHeadersFootersMode = value;
	}
	
	public void setExportImagesAsBase64(boolean value)
	{
		this.imageOptions.exportImagesAsBase64 = value;
	}

	/**
	 * Indicates whether language information is output to HTML. Default is <b>false</b>.
	 */
	
	public boolean getExportLanguageInformation()
	{
		return exportLanguageInformation;
	}

	/**
	 * Returns a value determining how list labels (numbers and bullets) are saved to HTML.
	 */
	
	public int getExportListLabels()
	{
		return exportListLabels;
	}

	public boolean getExportPageSetup()
	{
		return exportPageSetup;
	}

	public boolean getExportPageMargins() 
	{ 
		return this.exportPageMargins; 
	}	
	
	/**
	 * Indicates whether font sizes are exported in relative units. Default is <b>false</b>.
	 */
	
	public boolean getExportRelativeFontSize()
	{
		return exportRelativeFontSize;
	}

	/**
	 * Indicates whether simple text box form fields will be saved as text (no form field markup will be saved).
	 * Default is <b>false</b>.
	 */
	
	public boolean getExportTextInputFormFieldAsText()
	{
		return exportTextInputFormFieldAsText;
	}
	
	public void setExportTextInputFormFieldAsText(boolean value)
	{
		exportTextInputFormFieldAsText = value;
	}

	/**
	 * Indicates whether drop-down form fields will be saved as text (no form field markup will be saved).
	 * Default is <b>false</b>.
	 */
	
	public boolean getExportDropDownFormFieldAsText() 
	{ 
		return this.exportDropDownFormFieldAsText; 
	}	
	/**
	 * Indicates whether page numbers are exported to HTML when saving TOC. Default is <b>false</b>.
	 */
	
	public boolean getExportTocPageNumbers()
	{
		return exportTocPageNumbers;
	}


	public void setExportXhtmlTransitional(boolean value)
	{
		this.exportXhtmlTransitional = value;
	}

	/**
	 * Indicates whether roundtrip information is exported to HTML format.
	 */
	
	public boolean getExportRoundtripInformation()
	{
		return exportRoundtripInformation;
	}
	
	public void setExportRoundtripInformation(boolean value) 
	{
		this.exportRoundtripInformation = value; 
	}

	/**
	 * Gets optional folder in which to save resources (images, fonts).
	 */
	
	public String getResourceFolder()
	{
		return resourceFolder;
	}
	
	public String getResourceFolderAlias() 
	{ 
		return resourceFolderAlias; 
	}	

	/**
	 * Gets the optional folder in which to save font resources.
	 */
	
	public String getFontsFolder() 
	{
		return fontsFolder; 
	}
	
	/**
	 * Gets the folder alias used when creating URIs for font resources.
	 */
	
	public String getFontsFolderAlias() 
	{ 
		return this.fontsFolderAlias; 
	}
	
	/**
	 * Gets a threshold for number of glyphs above which font subsetting is applied. Default value is 0.
	 */
	
	public int getFontResourcesSubsettingSizeThreshold() 
	{ 
		return this.fontResourcesSubsettingSizeThreshold; 
	}	
	
	/**
	 * Gets the custom font saving callback for HTML documents.
	 */
	
	public IFontSavingCallback getFontSavingCallback()
	{
		return fontSavingCallback;
	}

	/**
	 * Gets optional path for images.
	 */
	
	public String getImagesFolder()
	{
		return imagesFolder;
	}
	
	/**
	 * Gets optional path alias for images.
	 */
	
	public String getImagesFolderAlias() 
	{ 
		return this.imagesFolderAlias; 
	}	
	
	/**
	 * Gets the resolution of images in dots per inch; defaults to 96 dpi.
	 */
	
	public int getImageResolution()
	{
		return imageOptions.imageResolution;
	}

	/** Gets or sets an optional callback to customize image file names and handle image data. */
	
	public IImageSavingCallback getImageSavingCallback()
	{ 
		return imageOptions.imageSavingCallback; 
	}
	
	public void setImageSavingCallback(IImageSavingCallback value)
	{
		imageOptions.imageSavingCallback = value;
	}

	/**
	 * Indicates how strictly to output CSS width for tables and cells.
	 */
	
	public int getTableWidthOutputMode() 
	{ 
		return this.tableWidthOutputMode; 
	}

	/**
	 * Controls how Office Math elements will be saved to HTML.
	 */
	
	public int getOfficeMathOutputMode() 
	{ 
		return this.officeMathOutputMode; 
	}
	
	/**
	 * Indicates whether the original URL of linked images is output to HTML.
	 * <p>
	 * Default value is <b>false</b>.
	 */
	
	public boolean getExportOriginalUrlForLinkedImages() 
	{ 
		return this.exportOriginalUrlForLinkedImages; 
	}
	
	/** Default value is <b>false</b>. */
	
	public boolean getExportCidUrlsForMhtmlResources() 
	{ 
		return this.exportCidUrlsForMhtmlResources; 
	}
	
	/**
	 * Indicates whether font names are resolved on saving.
	 * <p>
	 * Default value is false.
	 */
	
	public boolean getResolveFontNames()
	{
		return resolveFontNames;
	}

	final boolean isExportPageSetupFlag() 
	{ 
		return this.exportPageSetupFlag; 
	}
	final void markExportPageSetup(boolean value) 
	{
		this.exportPageSetupFlag = true; 
	}

	/**
	 * True for format 52, or for formats 50/51 when htmlVersion is 1, because that makes
	 * getDocumentFormatType return 2.
	 */
	final boolean isEpubOrHtml5()
	{
		return getSaveFormat() == 52 || isEpubFormat();
	}

	final boolean isExportAsSvg() 
	{ 
		return this.exportAsSvg; 
	}
	final void markExportAsSvg(boolean value) 
	{ 
		this.exportAsSvg = true; 
	}		

	final  boolean isCssAllowed() 
	{
		return this.exportAntiAliasing; 
	}

	final boolean isResourceExportEnabled()
	{
		return resourceExportEnabled;
	}


	/**
	 * Gets or sets the value of "content-type" meta element. The default value is "text/html".
	 */
	final String getContentType()
	{
		return contentType;
	}
	final void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	/**
	 * Type 2 comes only from format 50 or 51 combined with htmlVersion 1.
	 */
	final boolean isEpubFormat()
	{
		return getDocumentFormatType() == 2;
	}

	/**
	 * Stores the format as a side effect, as well as validating it.
	 */
	private void validateSaveFormat(int saveFormat)
	{
		switch (saveFormat)
		{
			case 50:
			case 51:
			case 52:
				this.saveFormat = saveFormat;
				break;
			default:
				throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
		}
	}

	/**
	 * Copies the current anti-aliasing setting in on every call. The returned object is the live
	 * instance, not a copy.
	 */
	final ImageExportSettings getImageOptions()
	{
		imageOptions.useAntiAliasing = getUseAntiAliasing();
		return imageOptions;
	}


	final boolean isOfficeMathNative()
	{
		// Only mode 0 counts as native.
		return officeMathOutputMode == 0;
	}

	/**
	 * Formats 50/51 give 0, or 1 when XHTML transitional is on, for htmlVersion 0, and 2 for
	 * htmlVersion 1. Format 52 gives 3. Anything else gives 0.
	 */
	final int getDocumentFormatType()
	{
		switch (getSaveFormat())
		{
			case 50:
			case 51:
				switch (htmlVersion)
				{
					case 0:
						return exportXhtmlTransitional ? 1 : 0;
					case 1:
						return 2;
				}
				// An htmlVersion other than 0 or 1 falls through to the final return of 0.
				break;
			case 52:
				return 3;
		}

		return 0;
	}

	/**
	 * This class implements Cloneable, so Object.clone is not expected to throw here; the checked
	 * exception is wrapped just in case.
	 */
	protected Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
