/*
 * Writes images into a PDF document, either by drawing raster pages straight into it or by handing
 * other images to the base saver and writing the resulting canvases. beginPage must run first: it
 * stores the PDF options, opens a PdfDocumentWriter on the output stream, decides the raster path
 * and creates the renderer that the later calls use. Pages exported in between are tracked in two
 * lists. endPage fills the metadata from the options, saves the document, releases the tracked
 * pages, disposes any frames fetched during export and finally disposes the writer.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.core.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.holder.PageSettings;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.container.ContainerInfo;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.drawing.Canvas;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pdfwriter.PdfDocumentWriter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pdfwriter.PdfSettings;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.metadata.PdfMetadata;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.DocumentDates;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.internal.raster2.ImageOptionsConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.raster.PageRenderer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.pdf.PdfDocumentInfo;
import com.belvovio.comparison.internal.imaging.effects.ProductInfo;
import com.belvovio.comparison.internal.imaging.effects.RasterImageSource;
import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ImageResolution;
import com.belvovio.comparison.internal.core.graphics.imaging.Rectangle;
import com.belvovio.comparison.internal.core.graphics.imaging.RasterImage;
import com.belvovio.comparison.internal.imaging2.SizeF;

public class PdfImageSaver extends RasterSaver {
	/**
	 * Created fresh in each beginPage and used by exportPageInContext to draw raster frames into
	 * the current document.
	 */
	private PageRenderer renderer;
	/**
	 * Options cast in beginPage; endPage reads the metadata source from them and computePageSize
	 * reads the resolution and page size from them.
	 */
	private PageSettings pdfOptions;
	/**
	 * Chooses between direct rendering and the base-class path in exportPageInContext; fixed for
	 * the whole document in beginPage.
	 */
	private boolean rasterSource;
	/**
	 * Frame images created during export rather than passed in by the caller; endPage disposes
	 * them after the document is saved.
	 */
	private final ObjectList<Disposable> pendingDisposables = new ObjectList<Disposable>();
	/**
	 * One item per page drawn on the raster path; endPage releases them after save and clears the
	 * list.
	 */
	private final ObjectList<PdfPageItem> pages = new ObjectList<PdfPageItem>();
	/**
	 * Null until beginPage runs, so exportCanvas and endPage depend on beginPage having been
	 * called.
	 */
	private PdfDocumentWriter documentWriter;

	@Override
	protected String getFormatName() {
		return "Pdf";
	}

	@Override
	protected int getRenderMode() {
		return 1;
	}

	/**
	 * Returns false for every image and options object.
	 */
	@Override
	protected boolean supportsPageExport(Image image, ImageOptionsBase options) {
		return false;
	}

	@Override
	protected boolean shouldStop() {
		return false;
	}

	@Override
	protected void exportPage(Image image, DataStream stream, ImageOptionsBase optionsBase, Rectangle rectangle2) {
		throw new NotSupportedException();
	}

	@Override
	protected void beginPage(Image image, DataStream stream, ImageOptionsBase optionsBase, ImageExporter.PageContext context, Rectangle rectangle2, boolean freePage) {
		// Precondition: the options must be a PageSettings; any other type stops the export before
		// a writer is created.
		if (!TypeCaster.isInstance(optionsBase, PageSettings.class)) {
			throw new ArgumentOutOfRangeException("optionsBase", "optionsBase is not PdfOptions");
		}

		this.pdfOptions = (PageSettings) optionsBase;
		final PdfSettings implOptions = ImageOptionsConverter.convert(this.pdfOptions);
		// The writer targets the caller's stream, and nothing is written to it until endPage calls
		// save.
		this.documentWriter = new PdfDocumentWriter(stream, implOptions);
		this.documentWriter.setContainerInfo(new ContainerInfo(image.getContainer()));
		// raster images, except file format 0x40, are drawn straight into the document
		this.rasterSource = TypeCaster.isInstance(image, RasterImage.class) && (image.getFileFormat() != 0x40);
		this.renderer = new PageRenderer();
	}

	@Override
	protected void endPage(boolean freePage, ImageExporter.PageContext pageContext) {
		final PdfMetadata metadata = this.documentWriter.getDocument().getMetadata();
		// The object returned by getResolution supplies the author, keywords, subject and title
		// set below.
		final PdfDocumentInfo pdfDocumentInfo = this.pdfOptions.getResolution();
		metadata.setCreator("");
		metadata.setCreationDate(DocumentDates.now());
		metadata.setProducer(StringFormatter.concat(new String[] {
				"Aspose.Imaging for Java", " ", ProductInfo.VERSION }));
		metadata.setAuthor(pdfDocumentInfo.getAuthor());
		metadata.setKeywords(pdfDocumentInfo.getKeywords());
		metadata.setSubject(pdfDocumentInfo.getSubject());
		metadata.setTitle(pdfDocumentInfo.getTitle());
		// Save runs before pages are released and frames disposed, and the writer is disposed only
		// after both loops, so the next beginPage starts from empty lists.
		this.documentWriter.save();
		for (final PdfPageItem p : this.pages) {
			p.release();
		}
		this.pages.clear();
		for (final Disposable o : pendingDisposables) {
			// Null entries are skipped; raster entries first trigger resetRenderer and are then
			// disposed.
			if (o != null) {
				if (TypeCaster.isInstance(o, RasterImage.class)) {
					resetRenderer();
				}
				o.dispose();
			}
		}
		this.pendingDisposables.clear();
		this.documentWriter.dispose();
	}

	/**
	 * Converts a page size into PDF units from the chosen resolution. With auto-size on, a
	 * resolution setting of 0 or 72 yields to the image's own resolution. Example: empty page
	 * size, 600x300 image at 300 dpi, auto-size on and setting 72, so hRes becomes 300 and width =
	 * 600*72/300 = 144.
	 */
	private static SizeF computePageSize(final PageSettings options, final RasterImage rasterImage) {
		double hRes;
		double vRes;
		final boolean useRasterImageSize = options.isAutoSize();
		final ImageResolution resolution = options.getResolutionSettings();
		hRes = resolution.getHorizontalResolution();
		if (useRasterImageSize && ((hRes <= 0.0) || (hRes == 72.0))) {
			hRes = rasterImage.getHorizontalResolution();
		}
		vRes = resolution.getVerticalResolution();
		if (useRasterImageSize && ((vRes <= 0.0) || (vRes == 72.0))) {
			vRes = rasterImage.getVerticalResolution();
		}
		final SizeF pageSize1 = options.getPageSize();
		// An empty configured page size falls back to the image's pixel width and height.
		SizeF pageSize = pageSize1.isEmpty() ? new SizeF(rasterImage.getWidth(), rasterImage.getHeight()) : pageSize1;

		// adjust page size if non-default resolution is set
		final float width = ((hRes <= 0.0) || (TypeCaster.truncate(hRes + 0.5) == 72.0)) ? pageSize.getWidth() : (float) ((pageSize.getWidth() * 72.0) / hRes);
		final float height = ((vRes <= 0.0) || (TypeCaster.truncate(vRes + 0.5) == 72.0)) ? pageSize.getHeight() : (float) ((pageSize.getHeight() * 72.0) / vRes);
		return new SizeF(width, height);
	}

	@Override
	protected void exportPageInContext(ImageExporter.PageContext pageContext, Image page, DataStream stream, ImageOptionsBase optionsBase, Rectangle fullSize, Rectangle saveRect) {
		if (this.rasterSource) {
			RasterImage rasterImage;
			// With full-frame export, an animation frame is drawn from its frame data rather than
			// from the frame object itself.
			if (optionsBase.getFullFrame() && page instanceof AnimationFrame) {
				rasterImage = ((AnimationFrame) page).getFrameData();
			} else {
				rasterImage = (RasterImage) page;
			}

			final PageSettings options = this.pdfOptions;
			final RasterImage frameImage = rasterImage;
			final SizeF pageSize = computePageSize(options, frameImage);
			final PdfPageItem pageItem = new PdfPageItem();
			pageItem.setPage(pageContext.getPageIndex(), rasterImage);
			// Draws the frame directly into the writer's document at the computed page size,
			// bypassing the base-class export.
			this.renderer.renderPage(rasterImage, documentWriter.getDocument(), pageSize, pdfOptions, false);
			this.pages.addItem(pageItem);
			// Only images fetched through getFrameData differ from the page passed in, so only
			// those are queued for disposal in endPage.
			if (rasterImage != page) {
				this.pendingDisposables.addItem(rasterImage);
			}
		} else {
			// Non-raster sources take the base-class path, which leads to exportCanvas.
			super.exportPageInContext(pageContext, page, stream, optionsBase, fullSize, saveRect);
		}
	}

	@Override
	protected void exportCanvas(ImageExporter.PageContext pageContext, Canvas canvas, DataStream stream, ImageOptionsBase optionsBase, Rectangle saveRect) {
		// A null canvas writes nothing; otherwise a new RasterImageSource is created for each
		// canvas.
		if (canvas != null) {
			RasterImageSource src = new RasterImageSource();
			this.documentWriter.writeCanvas(canvas, src);
		}
	}
}
