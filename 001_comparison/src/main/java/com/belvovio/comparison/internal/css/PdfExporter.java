/*
 * Exports fixed pages through a PdfDocumentWriter. createRenderer builds a tagged renderer when
 * structure is enabled in the save options and a no-op visitor otherwise. initialize opens the
 * writer with the outline and document language, and writeOut passes each rendered page on.
 * finishPdf completes the renderer, puts its structure tree and outline on the writer info, closes
 * the writer and reports application/pdf as the MIME type. writeOut needs initialize to have run
 * first, and finishPdf needs both createRenderer and initialize.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.RenderedPage;
import com.belvovio.comparison.internal.css.internal.PdfOutline;
import com.belvovio.comparison.internal.css.internal.PdfWriterSettings;
import com.belvovio.comparison.internal.css.internal.PdfDocumentWriter;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.css.internal.CultureUtil;

final class PdfExporter extends FixedPageExporter
{
	private PdfDocumentWriter session;
	private RendererBase renderer;
	
	@Override
	protected final StreamWriter createRenderer(final SectionLayout sectionLayout) {
		// The save options must be PdfOutputSettings; any other type fails with
		// ClassCastException.
		final PdfOutputSettings options = (PdfOutputSettings)sectionLayout.saveOptions;
		if (options.isStructureEnabled()) {
			// The fifth TaggingSettings argument is true only when the tag mode equals 1.
			this.renderer = new TaggedRenderer(new TaggingSettings(options.getStructureMode(), getLocale(sectionLayout), options.getHeadingDepth(), options.getCompliance().getValue(), options.getTagMode() == 1, options.isExportingAltText()));
		}
		else {
			this.renderer = new NoOpVisitor();
		}
		return new StreamWriter(this.renderer, false, true);
	}
	
	@Override
	protected final void initialize(final SectionLayout sectionLayout, final PdfOutline outline) throws Exception {
		final PdfWriterSettings writerSettings = ((PdfOutputSettings)sectionLayout.saveOptions).createWriterSettings(sectionLayout.owner);
		(this.session = new PdfDocumentWriter(sectionLayout.parentTree, writerSettings)).getInfo().setOutline(outline);
		this.session.getInfo().setLanguage(getLocale(sectionLayout));
	}
	
	// Falls back to en-US when the document has no usable locale
	private static String getLocale(final SectionLayout sectionLayout) {
		String s;
		if (!StringChecks.hasText(s = CultureUtil.toCultureName(sectionLayout.owner.getDocument().getDefaultRunFormat().getLocaleId()))) {
			s = "en-US";
		}
		return s;
	}
	
	@Override
	protected final boolean hasPages(final ExportSettings settings) {
		if (((PdfOutputSettings)settings).getPageCount() != 0) {
			return true;
		}
		return false;
	}
	
	@Override
	protected final void writeOut(final RenderedPage page) throws Exception {
		this.session.writePage(page);
	}
	
	@Override
	protected final ExportResult finishPdf() throws Exception {
		this.renderer.complete();
		this.session.getInfo().setStructureTree(this.renderer.getStructureTree());
		// This replaces the outline set in initialize with the renderer's outline.
		this.session.getInfo().setOutline(this.renderer.getOutline());
		this.session.close();
		return new ExportResult("application/pdf");
	}
}
