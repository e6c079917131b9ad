/*
 * Holds the HTML save settings and turns them into the html builder's option object l. The page
 * count and page index are stored in the base SaveOptions fields. toHtml5BuilderOptions copies
 * each export setting across, together with the four results that cB builds from the saving
 * callbacks and the document.
 */
package com.belvovio.comparison.internal.c.a.n;

public class HtmlSaveOptions extends SaveOptions
{
	private int exportFonts;
	private int exportCss;
	private int exportImages;
	private int fontFaceTypes;
	private boolean documentPerPageGeneration;
	private boolean cssPerPageGeneration;
	private ICssSavingCallback cssSavingCallback;
	private IFontSavingCallback fontSavingCallback;
	private IImageSavingCallback imageSavingCallback;
	private IPageSavingCallback pageSavingCallback;

	public HtmlSaveOptions()
	{
		// The defaults are save format 8, CSS export 1, font export 0 and image export 1. Fields
		// not set here keep the Java defaults of 0, false or null.
		this.setSaveFormat(8);
		// Integer.MAX_VALUE leaves the page count with no practical cap.
		this.setPageCount(Integer.MAX_VALUE);
		this.setExportCss(1);
		this.setExportFonts(0);
		this.setExportImages(1);
	}

	public final int getPageCount() {
		return this.getInternalPageCount();
	}

	public final void setPageCount(int value) {
		this.setInternalPageCount(value);
	}

	public final int getPageIndex() {
		return this.getInternalPageIndex();
	}

	public final int getExportFonts() {
		return exportFonts;
	}

	public final void setExportFonts(int value) {
		exportFonts = value;
	}

	public final int getExportCss() {
		return exportCss;
	}

	public final void setExportCss(int value) {
		exportCss = value;
	}

	public final int getExportImages() {
		return exportImages;
	}

	public final void setExportImages(int value) {
		exportImages = value;
	}

	public final int getFontFaceTypes() {
		return fontFaceTypes;
	}

	public final boolean getDocumentPerPageGeneration() {
		return documentPerPageGeneration;
	}

	public final boolean getCssPerPageGeneration() {
		return cssPerPageGeneration;
	}

	public final ICssSavingCallback getCssSavingCallback() {
		return cssSavingCallback;
	}

	public final IFontSavingCallback getFontSavingCallback() {
		return fontSavingCallback;
	}

	public final IImageSavingCallback getImageSavingCallback() {
		return imageSavingCallback;
	}

	public final IPageSavingCallback getPageSavingCallback() {
		return pageSavingCallback;
	}

	final com.belvovio.comparison.internal.c.a.n.internal.html.l toHtml5BuilderOptions(Document document)
	{
		// The callbacks are handed to cB as they are, including any that are null.
		cB resourceFactory = new cB(document, this.getCssSavingCallback(), this.getFontSavingCallback(),
				this.getImageSavingCallback(), this.getPageSavingCallback());

		com.belvovio.comparison.internal.c.a.n.internal.html.l html5Options = new com.belvovio.comparison.internal.c.a.n.internal.html.l();

		// The int and boolean settings are copied as values, so changing them afterwards does not
		// affect an object that was already built.
		html5Options.c(this.getExportCss());
		html5Options.b(this.getExportFonts());
		html5Options.d(this.getExportImages());
		html5Options.e(this.getFontFaceTypes());
		html5Options.a(resourceFactory.a());
		html5Options.a(resourceFactory.b());
		html5Options.a(resourceFactory.c());
		html5Options.a(resourceFactory.d());
		html5Options.g(this.getDocumentPerPageGeneration());
		html5Options.l(this.getCssPerPageGeneration());

		return html5Options;
	}
}
