/*
 * Settings for saving to fixed-page HTML, which getSaveFormat reports as format 45, and a factory
 * for a configured HtmlFixedWriter. The constructor sets defaults such as a 10.0 page margin,
 * alignment 1 and the class prefix "aw". createWriter builds a new writer on the document's layout
 * context on each call and copies every setting into it, converting values where the writer needs
 * a different form. The document's warning callback and the options' resource saving callback are
 * wrapped together with the document before they are handed over.
 */
package com.belvovio.comparison.internal.c.a.w;

public class HtmlFixedSaveOptions extends FixedPageSaveOptions
{
	private boolean showPageBorder;
	private int pageHorizontalAlignment;
	private double pageMargins;
	private String resourcesFolder;
	private String resourcesFolderAlias;
	private boolean exportEmbeddedImages;
	private boolean exportEmbeddedFonts;
	private boolean exportEmbeddedCss;
	private boolean exportEmbeddedSvg;
	private int fontFormat;
	private String cssClassNamePrefix;
	private boolean exportFormFields;
	private boolean optimizeOutput;
	/**
	 * The same strategy instance goes to every writer created from these options.
	 */
	private com.belvovio.comparison.internal.c.a.w.internal.ResourceSavingStrategy resourceSavingStrategy;
	private boolean useTargetMachineFonts;
	private IResourceSavingCallback resourceSavingCallback;
	private boolean saveFontFaceCssSeparately;

	
	public HtmlFixedSaveOptions()
	{
		showPageBorder = true;
		pageHorizontalAlignment = 1;
		pageMargins = 10.0;
		exportEmbeddedImages = false;
		exportEmbeddedFonts = false;
		exportEmbeddedCss = false;
		exportEmbeddedSvg = true;
		fontFormat = 0;
		cssClassNamePrefix = "aw";
		exportFormFields = false;
		optimizeOutput = true;
		resourceSavingStrategy = new com.belvovio.comparison.internal.c.a.w.internal.ImageResourceStrategy(true);
		useTargetMachineFonts = false;
		saveFontFaceCssSeparately = false;		
	}

	final com.belvovio.comparison.internal.c.a.w.internal.HtmlFixedWriter createWriter(Document document)
	{
		com.belvovio.comparison.internal.c.a.w.internal.HtmlFixedWriter writer = new com.belvovio.comparison.internal.c.a.w.internal.HtmlFixedWriter(document.getLayoutContext());

		// Pretty formatting and, below, JPEG quality come from the base class getters, not from
		// fields here.
		writer.setPrettyFormat(super.getPrettyFormat());

		writer.setExportEmbeddedImages(this.exportEmbeddedImages);
		writer.setExportEmbeddedFonts(this.exportEmbeddedFonts);
		// The stored font format is converted by RevisionAcceptor.toFontFormat before it reaches
		// the writer.
		writer.setFontFormat(RevisionAcceptor.toFontFormat(this.fontFormat));
		writer.setExportEmbeddedCss(this.exportEmbeddedCss);
		writer.setExportEmbeddedSvg(this.exportEmbeddedSvg);
		writer.setJpegQuality(this.getJpegQuality());

		writer.setShowPageBorder(this.showPageBorder);
		// The alignment passes through toPageAlignment, so an out-of-range stored value makes
		// createWriter throw.
		writer.setPageHorizontalAlignment(toPageAlignment(this.pageHorizontalAlignment));
		writer.setPageMargins(this.pageMargins);

		// Metafile rendering options are rebuilt for each document and depend on
		// getOptimizeOutput, which defaults to true.
		writer.setMetafileRenderingOptions(this.getMetafileRenderingOptions().createRenderingOptions(document, getOptimizeOutput()));
		writer.setResourcesFolder(this.resourcesFolder);
		writer.setResourcesFolderAlias(this.resourcesFolderAlias);
		// The '.' trimming happens only here; the stored prefix keeps its original form.
		writer.setCssClassNamesPrefix(com.belvovio.comparison.internal.c.a.w.internal.CssClassNameUtils.trim(this.cssClassNamePrefix, '.'));

		writer.setWarningCallback(new WarningCallbackWrapper(document.getWarningCallback()));
		// The handler is given the document as well as the callback, which may be null because the
		// constructor never sets it.
		writer.setResourceSavingHandler(new ResourceSavingHandler(document, this.getResourceSavingCallback()));
		writer.setResourceSavingStrategy(this.resourceSavingStrategy);
		writer.setUseTargetMachineFonts(this.useTargetMachineFonts);
		writer.setSaveFontFaceCssSeparately(this.saveFontFaceCssSeparately);

		return writer;
	}

	private static int toPageAlignment(int value)
	{
		// An identity map over 0, 1 and 2. Any other value, for example 3, throws
		// IllegalArgumentException.
		switch (value)
		{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" +
												   "Parameter name: value");
		}
	}

	@Override
	public int getSaveFormat()
	{
		return 45;
	}
	
	public IResourceSavingCallback getResourceSavingCallback() 
	{
		return this.resourceSavingCallback;
	}
	
	public boolean getExportFormFields() 
	{
		return this.exportFormFields;
	}
	
	@Override
	public boolean getOptimizeOutput() 
	{ 
		return this.optimizeOutput; 
	}	
}
