package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.embedded.office.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.embedded.office.slides.export.DocumentInfo;
import com.belvovio.comparison.internal.embedded.office.slides.export.UnitConverter;
import com.belvovio.comparison.internal.embedded.office.slides.export.formats.document.DocumentWriter;
import com.belvovio.comparison.internal.embedded.office.slides.export.formats.paged.PdfOptions;
import com.belvovio.comparison.internal.embedded.office.slides.export.formats.paged.PdfWriter;
import com.belvovio.comparison.internal.embedded.office.slides.export.formats.pages.SlideContent;
import com.belvovio.comparison.internal.embedded.office.slides.export.formats.pages.SlidePage;
import com.belvovio.comparison.internal.embedded.office.slides.export.formats.stream.SlideWriter;
import com.belvovio.comparison.internal.embedded.office.slides.platform.runtime.BitOps;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.ArgumentValueException;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.BinaryUtil;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.Disposable;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.GuidHelper;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.IntegerConvert;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.StringUtil;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.io.BinaryReader;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.io.InputOutputStream;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.io.NumberHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.layout.PixelSize;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.CodecInfo;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.layout.imaging.TiffEntries;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.layout.imaging.TiffEntry;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.layout.imaging.TiffTag;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.markup.HtmlBuffer;
import com.belvovio.comparison.internal.embedded.office.slides.platform.system.text.WriterOptions;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.embedded.office.slides.util.ResourceCache;

import java.util.Iterator;

class SlideExporter
{
	/**
	 * Renders all slides to a document written with {@link DocumentWriter}.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param options The options.
	 */
	static void renderSlideImages(Presentation presentation, InputOutputStream stream, SvgOptions options)
	{
		final int[] indexList = new int[presentation.getSlideStore().size()];
		for (int index = 0; index < indexList.length; index++)
		{
			// Slide numbers are 1-based, so three slides give {1, 2, 3}; an empty presentation
			// gives an empty list and no pages.
			indexList[index] = index + 1;
		}
		SlideExporter.renderSlideImagesRange(presentation, stream, indexList, options);
	}

	/**
	 * Renders the specified slides to a document written with {@link DocumentWriter}.
	 * Errors are logged and not rethrown.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param slideIndexList The list of slides to export.
	 * @param options The options.
	 */
	static void renderSlideImagesRange(Presentation presentation, InputOutputStream stream, int[] slideIndexList, SvgOptions options)
	{
		// Non-seekable destinations are buffered in memory and copied to the real stream only
		// after finish(), so the writer always gets a seekable stream.
		InputOutputStream outStream = (stream.canSeek()) ? stream : new BinaryReader();
		final ResourceCache imageCache = new ResourceCache(30);
		SizeF slideSize = new SizeF((float)UnitConverter.convertFromDpi(presentation.getFontStore().getSize().getWidth(), 72.0), (float)UnitConverter.convertFromDpi(presentation.getFontStore().getSize().getHeight(), 72.0));
		DocumentWriter writer = new DocumentWriter(outStream, options.getWriterOptions());
		ValueReader renderOptions = new ValueReader();
		renderOptions.useCache = true;
		renderOptions.useFullRender = true;
		renderOptions.settings = options.getSettings();
		renderOptions.jpegQuality = options.getJpegQuality();
		renderOptions.resolution = options.getSufficientResolution();
		renderOptions.drawSlidesFrame = options.getDrawSlidesFrame();
		try
		{
			for (int slideIndex : slideIndexList)
			{

				// Skip invalid slides
				if (slideIndex < 1 || slideIndex > presentation.getSlideStore().size())
				{
					continue;
				}

				// Skip hidden slides
				Slide2 slide = (Slide2)presentation.getSlideStore().getSlide(slideIndex - 1);
				// && binds tighter than ||, so a null slide is always skipped and a hidden one
				// only when hidden slides are not requested.
				if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
				{
					continue;
				}

				// Copy slide content
				SlidePage page = new SlidePage(slideSize.getWidth(), slideSize.getHeight());
				page.setContent(slide.render(options.getSaveMetafilesAsPng(), imageCache, renderOptions).getDrawables());
				writer.addSlide((SlideContent)page);
			}

			// Write document information
			String producer = StringUtil.concat("Aspose.Slides for Java ", "16.7.0.0");
			DocumentInfo info = writer.getPackage().getDocumentInfo();
			DocumentProperties properties = presentation.getDocumentProperties();
			info.setProducer(producer);
			info.setAuthor(properties.getAuthor());
			info.setCategory(properties.getCategory());
			info.setCreationDate(((DocumentPropertiesImpl)properties).getCreatedDate().toDate());
			info.setComments(properties.getComments());
			info.setCreator(producer);
			info.setKeywords(properties.getKeywords());
			info.setLastSavedBy(properties.getLastSavedBy());
			info.setPrintDate(((DocumentPropertiesImpl)properties).getPrintedDate().toDate());
			info.setModificationDate(((DocumentPropertiesImpl)properties).getModifiedDate().toDate());
			info.setRevision(IntegerConvert.toText(properties.getRevisionNumber()));
			info.setSubject(properties.getSubject());
			info.setTitle(properties.getTitle());
			writer.finish();

			outStream.flush();
			// Copying back is needed only when the buffer replaced a non-seekable destination.
			if (outStream != stream)
			{
				((BinaryReader)outStream).writeTo(stream);
			}
		}
		catch (Exception e)
		{
			// Any exception is logged and the method returns normally. The finally block still
			// runs after the return, so cached images are disposed either way, and bytes already
			// written to a seekable stream stay there.
			ChecksumFormat.logError(e);
			return;
		}
		finally
		{
			// Every cached resource is disposed even when rendering failed. The inner finally
			// disposes the iterator as well if it is Disposable, even when an entry's dispose()
			// throws.
			Iterator iterator = imageCache.getCollection().getEntries().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((Disposable)iterator.next()).dispose();
				}
			}
			finally
			{
				if (BitOps.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}
	}

	/**
	 * Saves the presentation using {@link PresentationExporter}.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param options The options.
	 */
	static void saveSlideImages(Presentation presentation, InputOutputStream stream, SvgOptions options)
	{
		PresentationExporter.saveAsOdp(presentation, stream, options);
	}

	/**
	 * Renders all slides to a document written with {@link SlideWriter}.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param options The options.
	 */
	static void renderSlidesToPdf(Presentation presentation, InputOutputStream stream, SlideCollection3 options)
	{
		int[] indexList = new int[presentation.getSlideStore().size()];
		for (int index = 0; index < indexList.length; index++)
		{
			indexList[index] = index + 1;
		}
		SlideExporter.renderSlidesToPdfRange(presentation, stream, indexList, options);
	}

	/**
	 * Renders the specified slides to a document written with {@link SlideWriter}.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param slideIndexList The list of slides to export.
	 * @param options The options.
	 */
	static void renderSlidesToPdfRange(Presentation presentation, InputOutputStream stream, int[] slideIndexList, SlideCollection3 options)
	{
		InputOutputStream outStream = (stream.canSeek()) ? stream : new BinaryReader();
		final ResourceCache imageCache = new ResourceCache(30);

		// Collect document information
		String producer = StringUtil.concat("Aspose.Slides for Java ", "16.7.0.0");
		DocumentInfo info = new DocumentInfo();
		DocumentProperties properties = presentation.getDocumentProperties();
		info.setProducer(producer);
		info.setAuthor(properties.getAuthor());
		info.setCategory(properties.getCategory());
		// These casts require the properties to be DocumentPropertiesImpl. Here they run before
		// the try block, so a mismatch propagates to the caller without touching the stream; in
		// renderSlideImagesRange the same cast sits inside the try and is only logged.
		info.setCreationDate(((DocumentPropertiesImpl)properties).getCreatedDate().toDate());
		info.setComments(properties.getComments());
		info.setCreator(producer);
		info.setKeywords(properties.getKeywords());
		info.setLastSavedBy(properties.getLastSavedBy());
		info.setPrintDate(((DocumentPropertiesImpl)properties).getPrintedDate().toDate());
		info.setModificationDate(((DocumentPropertiesImpl)properties).getModifiedDate().toDate());
		info.setRevision(IntegerConvert.toText(properties.getRevisionNumber()));
		info.setSubject(properties.getSubject());
		info.setTitle(properties.getTitle());

		// Create presentation writer
		SlideWriter writer = new SlideWriter(outStream, info, options.getSlideIds());
		ValueReader renderOptions = new ValueReader();
		renderOptions.useFullRender = true;
		renderOptions.settings = options.getSettings();
		renderOptions.resolution = 96.0f;
		try
		{
			for (int slideIndex : slideIndexList)
			{

				// Skip invalid slides
				if (slideIndex < 1 || slideIndex > presentation.getSlideStore().size())
				{
					continue;
				}

				// Skip hidden slides
				Slide2 slide = (Slide2)presentation.getSlideStore().getSlide(slideIndex - 1);
				if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
				{
					continue;
				}

				// Copy slide content
				SlidePage page = new SlidePage(((FontStoreImpl)presentation.getFontStore()).getSlideSize().getWidth(), ((FontStoreImpl)presentation.getFontStore()).getSlideSize().getHeight());
				page.setContent(slide.render(true, imageCache, renderOptions).getDrawables());
				writer.addSlide((SlideContent)page);
			}

			writer.finish();

			outStream.flush();
			if (outStream != stream)
			{
				((BinaryReader)outStream).writeTo(stream);
			}
		}
		finally
		{
			Iterator iterator = imageCache.getCollection().getEntries().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((Disposable)iterator.next()).dispose();
				}
			}
			finally
			{
				if (BitOps.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}
	}

	/**
	 * Saves the presentation using {@link PresentationExporter}.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param options The options.
	 */
	static void savePdf(Presentation presentation, InputOutputStream stream, SlideCollection3 options)
	{
		PresentationExporter.saveAsPdf(presentation, stream, options);
	}

	/**
	 * Renders all slides to a document.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param options The options.
	 */
	static void renderSlidesToDocumentPages(Presentation presentation, InputOutputStream stream, DocumentPagesOptions options)
	{
		int[] indexList = new int[presentation.getSlideStore().size()];
		for (int index = 0; index < indexList.length; index++)
		{
			indexList[index] = index + 1;
		}
		SlideExporter.renderSlidesToDocumentPagesRange(presentation, stream, indexList, options);
	}

	/**
	 * Renders the specified slides to a document.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param slideIndexList The list of slides to export.
	 * @param options The options.
	 */
	static void renderSlidesToDocumentPagesRange(Presentation presentation, InputOutputStream stream, int[] slideIndexList, DocumentPagesOptions options)
	{
		SizeF slideSize = new SizeF((float)UnitConverter.convertFromDpi(presentation.getFontStore().getSize().getWidth(), 72.0), (float)UnitConverter.convertFromDpi(presentation.getFontStore().getSize().getHeight(), 72.0));

		// Create document writer
		DocumentInfo info = new DocumentInfo();
		PdfWriter writer = new PdfWriter(info, new PdfOptions());

		// Each renderer is disposed right after its slide is added, so only a small image cache is
		// kept across slides.
		final ResourceCache imageCache = new ResourceCache(4);
		ValueReader renderOptions = new ValueReader();
		renderOptions.useFullRender = true;
		renderOptions.settings = options.getSettings();
		renderOptions.drawSlidesFrame = options.getDrawSlidesFrame();
		try
		{
			for (int slideIndex : slideIndexList)
			{

				// Skip invalid slides
				if (slideIndex < 1 || slideIndex > presentation.getSlideStore().size())
				{
					continue;
				}

				// Skip hidden slides
				Slide2 slide = (Slide2)presentation.getSlideStore().getSlide(slideIndex - 1);
				if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
				{
					continue;
				}

				// Add slide to document
				SlidePage page = new SlidePage(slideSize.getWidth(), slideSize.getHeight());
				TextShapeRenderer renderer = slide.render(options.getSaveMetafilesAsPng(), imageCache, renderOptions);
				try
				{
					page.setContent(renderer.getDrawables());
					writer.addSlide((SlideContent)page);
				}
				finally
				{
					if (renderer != null)
					{
						renderer.dispose();
					}
				}
			}

			writer.finish();
			// The PDF is held by the writer until finish() and then copied to the stream in one
			// step, so this path needs no seekable buffer.
			writer.getPdfDocument().writeTo(stream);
			stream.flush();
		}
		finally
		{
			Iterator iterator = imageCache.getCollection().getEntries().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((Disposable)iterator.next()).dispose();
				}
			}
			finally
			{
				if (BitOps.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}
	}

	/**
	 * Renders all slides to a single TIFF file.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param options The options.
	 */
	static void renderSlidesToTiff(Presentation presentation, InputOutputStream stream, ImageRenderOptions options)
	{
		int[] indexList = new int[presentation.getSlideStore().size()];
		for (int index = 0; index < indexList.length; index++)
		{
			indexList[index] = index + 1;
		}
		SlideExporter.renderSlidesToTiffRange(presentation, stream, indexList, options);
	}

	/**
	 * Saves all slides as a multi-page TIFF using {@link PresentationExporter}.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param options The TIFF options.
	 */
	static void saveSlidesAsTiff(Presentation presentation, InputOutputStream stream, ImageRenderOptions options)
	{
		// The options' compression type is mapped to the encoder's own value before use.
		PresentationExporter.saveAsMultiPageTiff(presentation, stream, options, toTiffCompression(options.getCompressionType()));
	}

	/**
	 * Renders the specified slides to a single TIFF document.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param slideIndexList The list of slides to export.
	 * @param options The options.
	 */
	static void renderSlidesToTiffRange(Presentation presentation, InputOutputStream stream, int[] slideIndexList, ImageRenderOptions options)
	{
		// Get TIFF encoder
		CodecInfo tiffCodec = null;
		for (CodecInfo codec : CodecInfo.getAll())
		{
			// The description is lower-cased before comparing, and the loop has no break, so when
			// several codecs match, the last one is used.
			if (StringUtil.isEqual(StringUtil.toLowerCase(codec.getDescription()), "image/tiff"))
			{
				tiffCodec = codec;
			}
		}
		TiffTag tiffOperation = TiffTag.OPERATION;
		if (tiffCodec == null)
		{
			throw new CompareException("Multi-page TIFF encoder not found.");
		}

		// Setup encoder parameters
		TiffEntries tiffEntries;
		// A compression type of 0 adds no compression entry, so the array has two slots instead of
		// three. Slot 0 is always left empty here and is filled with the operation entry before
		// each save, append or finish.
		if (options.getCompressionType() != 0)
		{
			// Enable compression
			tiffEntries = new TiffEntries(3);
			tiffEntries.getEntries()[1] = new TiffEntry(TiffTag.COMPRESSION, toTiffCompression(options.getCompressionType()));
			tiffEntries.getEntries()[2] = new TiffEntry(TiffTag.PIXEL_FORMAT, options.getPixelFormat());
		}
		else
		{
			tiffEntries = new TiffEntries(2);
			tiffEntries.getEntries()[1] = new TiffEntry(TiffTag.PIXEL_FORMAT, options.getPixelFormat());
		}

		// Render slides to TIFF
		Anchor page = null;
		for (int idx = 0; idx < slideIndexList.length; idx++)
		{
			// The index is converted to zero-based here, so the valid range is 0 to size - 1.
			int slideIndex = slideIndexList[idx] - 1;

			// Skip invalid slides
			if (slideIndex < 0 || slideIndex > presentation.getSlideStore().size() - 1)
			{
				continue;
			}

			// Skip hidden slides
			Slide2 slide = (Slide2)presentation.getSlideStore().getSlide(slideIndex);
			if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
			{
				continue;
			}

			// Create new page based on slide size
			SizeF slideSize = ((FontStoreImpl)presentation.getFontStore()).getSlideSize().copy();
			// When the context is not absolute, its width is used as given. Otherwise the size
			// from convertToDpi at 96 is scaled by DpiX / 96; for example, a value of 960 with
			// DpiX 192 gives 960 * 2 = 1920.
			int slideWidth = !options.getContext().isAbsolute() ? options.getContext().getWidth() : BitOps.roundToInt(Double.valueOf(UnitConverter.convertToDpi(slideSize.getWidth(), 96.0) * (BitOps.toNumber(Long.valueOf(options.getDpiX()), 10) / 96.0F)), 14);
			int slideHeight = !options.getContext().isAbsolute() ? options.getContext().getHeight() : BitOps.roundToInt(Double.valueOf(UnitConverter.convertToDpi(slideSize.getHeight(), 96.0) * (BitOps.toNumber(Long.valueOf(options.getDpiY()), 10) / 96.0F)), 14);
			Anchor newPage = slide.createPage(new PixelSize(slideWidth, slideHeight).toSizeF());
			// The page resolution follows the requested DPI, which is also used above to size it.
			newPage.setResolution(BitOps.toNumber(options.getDpiX(), 10), BitOps.toNumber(options.getDpiY(), 10));
			if (newPage == null)
			{
				continue;
			}

			// Add to TIFF
			if (page == null)
			{
				page = newPage;
				// The first rendered page is saved to the stream and becomes the image that every
				// later page is appended to, so page must stay the first accepted slide and not be
				// replaced by later ones. Slot 0 is rewritten before each call because the same
				// entries array is reused for save, append and finish.
				tiffEntries.getEntries()[0] = new TiffEntry(tiffOperation, 18);
				page.save(stream, tiffCodec, tiffEntries);
			}
			else
			{
				tiffEntries.getEntries()[0] = new TiffEntry(tiffOperation, 23);
				page.appendPage(newPage, tiffEntries);
			}
		}

		// Finish TIFF document
		tiffEntries.getEntries()[0] = new TiffEntry(tiffOperation, 20);
		// When every index is skipped, no page is ever saved and nothing is written to the stream,
		// so an empty or all-invalid list yields empty output without an error.
		if (page != null)
		{
			page.finish(tiffEntries);
		}
	}

	/**
	 * Renders all slides to html.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param options The options.
	 */
	static void renderSlidesToHtml(Presentation presentation, InputOutputStream stream, HtmlViewOptions options)
	{
		int[] indexList = new int[presentation.getSlideStore().size()];
		for (int index = 0; index < indexList.length; index++)
		{
			indexList[index] = index + 1;
		}
		SlideExporter.renderSlidesToHtmlRange(presentation, stream, indexList, options);
	}

	/**
	 * Renders the specified slides to html.
	 *
	 * @param presentation The presentation being exported.
	 * @param stream The destination stream.
	 * @param slideIndexList The list of slides to export.
	 * @param options The options; defaults are used when null.
	 */
	static void renderSlidesToHtmlRange(Presentation presentation, InputOutputStream stream, int[] slideIndexList, HtmlViewOptions options)
	{
		// A null options argument falls back to defaults, so all later calls on options are safe
		// from null.
		if (options == null)
			options = new HtmlViewOptions();

		ResourceLoader resourceLoader = options.getResourceLoader();

		// Setup html options
		ValueReader renderOptions = new ValueReader();
		renderOptions.resolution = 96.0f;

		// Setup link and name registries
		LinkRegistry linkRegistry = new LinkRegistry();
		NameRegistry nameRegistry = new NameRegistry(linkRegistry);

		// Initialize slide rendering parameters
		RenderingOptions svgOptions = null;
		SvgGraphics[] svgGraphics = null;
		// These arrays cover every slide and are indexed by zero-based slide index, not by
		// position in slideIndexList.
		String[] slideTitles = new String[presentation.getSlideStore().size()];
		String[] slideLinks = new String[presentation.getSlideStore().size()];
		int[] slideImgs = null;

		// Create resource cache
		ResourceCache imageCache = new ResourceCache();

		// Setup html template
		NumberHelper textWriter = new NumberHelper(stream, new WriterOptions(true));
		new HtmlBuffer(textWriter);
		ItemList<Integer> startPages = new ItemList<Integer>();
		HtmlStyleSheet htmlStyle = options.getStyleSheetOrDefault();
		int mode = htmlStyle.getMode();

		String contentType = "image/svg+xml";
		String extension = "svg";
		CodecInfo imageCodec = null;
		TiffEntries imageEntries = null;
		HtmlWriter writer;
		// Mode 1 renders every slide as a raster image; every other mode takes the SVG setup in
		// the else branch.
		if (mode == 1)
		{
			// Initialize slide rendering parameters
			writer = new HtmlWriter(textWriter, ((FontStoreImpl)presentation.getFontStore()).getSlideSize().copy(), 3);
			slideImgs = new int[presentation.getSlideStore().size()];

			// Select image format
			if (GuidHelper.areEqual(htmlStyle.getFormat().getGuid(), ImageFormat2.getJpeg().getGuid()))
			{

				// Setup JPEG parameters
				contentType = "image/jpeg";
				extension = "jpg";
				imageEntries = new TiffEntries(1);
				imageEntries.getEntries()[0] = new TiffEntry(TiffTag.JPEG_QUALITY, options.getJpegQuality());
			}
			else if (GuidHelper.areEqual(htmlStyle.getFormat().getGuid(), ImageFormat2.getPng().getGuid()))
			{

				// Setup PNG parameters
				contentType = "image/png";
				extension = "png";
			}
			else if (GuidHelper.areEqual(htmlStyle.getFormat().getGuid(), ImageFormat2.getTiff().getGuid()))
			{

				// Setup TIFF parameters
				contentType = "image/tiff";
				extension = "tif";
			}
			else
			{
				throw new ArgumentValueException("Unsupported image format");
			}

			// Get codec
			for (CodecInfo codec : CodecInfo.getAll())
			{
				// The description must equal the content type exactly, and the first match wins;
				// when none matches, imageCodec stays null.
				if (StringUtil.isEqual(codec.getDescription(), contentType))
				{
					imageCodec = codec;
					break;
				}
			}
		}
		else
		{
			// Initialize slide rendering parameters
			SizeF renderingSize = new SizeF((float)presentation.getFontStore().getSize().getWidth() / 72,
					(float)presentation.getFontStore().getSize().getHeight() / 72);
			writer = new HtmlWriter(textWriter, renderingSize.copy(), 0);
			renderOptions.flattenText = true;
			svgGraphics = new SvgGraphics[presentation.getSlideStore().size()];
			// The stylesheet's rendering options are copied, so setFontMapping below changes the
			// copy and not the stylesheet's own instance.
			svgOptions = (options.getStyleSheet() != null && ((HtmlStyleSheet)options.getStyleSheet()).getRenderingOptions() != null) ?
					(RenderingOptions)((HtmlStyleSheet)options.getStyleSheet()).getRenderingOptions().copy() : null;
			if (svgOptions == null)
			{
				svgOptions = new RenderingOptions();
			}
			svgOptions.setFontMapping(resourceLoader);
		}

		// Setup html template
		HtmlTemplate template = options.getTemplate();
		try
		{
			// Collect slides list
			collectSlideLinks(
					presentation,
					slideIndexList,
					slideTitles,
					slideLinks,
					slideImgs,
					svgGraphics,
					startPages,
					contentType,
					nameRegistry,
					linkRegistry,
					resourceLoader,
					extension,
					mode,
					svgOptions,
					options.getShowHiddenSlides());

			// Write presentation-level template content
			template.addPresentation(writer, presentation);
			// startPages holds zero-based indexes in list order. Neighbours outside the list are
			// passed as -1, so the first slide has no previous slide and the last has no next.
			for (int idx = 0; idx < startPages.size(); idx++)
			{
				int slideIndex = startPages.getItem(idx);

				// Pass previous, current and next slide indexes
				writer.setSlideIndexes(idx > 0 ? startPages.getItem(idx - 1) : -1, slideIndex, (idx + 1 < startPages.size() ? startPages.getItem(idx + 1) : -1));
				template.addSlide(writer, presentation.getSlideStore().getSlide(slideIndex));

				// Flush output buffer
				writer.flush();

				// Render slide
				Slide2 slide = (Slide2)presentation.getSlideStore().getSlide(slideIndex);
				// slideLinks is set only for slides the registry reported as new and whose URL was
				// not null. Every other slide in startPages has a null link and is embedded
				// inline; slides whose URL came back null were never added to startPages.
				if (slideLinks[slideIndex] == null)
				{
					if (mode != 0)
					{
						// Create bitmap
						writeSlideImageToHtml(
								textWriter,
								((Slide2)presentation.getSlideStore().getSlide(slideIndex))
										.createBitmap(htmlStyle.getImageSize(), htmlStyle.getImageSize()),
								imageCodec,
								imageEntries);
					}
					else
					{
						// Render slide svg inline into html
						SvgGraphics graphics = svgGraphics[slideIndex];
						graphics.inlineMode = true;
						renderOptions.embeddingHandler = new SvgEmbeddingHandler(graphics, writer, template.getPageSettings(), svgOptions.getSvgSettings());
						slide.renderSvg(graphics, imageCache, renderOptions);
						if (graphics.hasOutput())
						{
							graphics.writeDefsWithSvg(writer.getWriter(), false);
						}
					}
				}
				else
				{
					BinaryReader slideStream = new BinaryReader();
					try
					{
						if (mode != 0)
						{

							// Create slide object
							((Slide2)presentation.getSlideStore().getSlide(slideIndex))
									.createBitmap(htmlStyle.getImageSize(), htmlStyle.getImageSize())
									.save(slideStream, imageCodec, imageEntries);
							// slideImgs holds the link id registered for this slide in
							// collectSlideLinks.
							resourceLoader.saveExternal(slideImgs[slideIndex], slideStream.asStream());

							// Render html
							textWriter.writeHtml(StringUtil.format("<img src=\"{0}\" class=\"slideImage\">", slideLinks[slideIndex]));
						}
						else
						{

							// Create slide image
							slide.renderSvg(svgGraphics[slideIndex], imageCache, renderOptions);
							svgGraphics[slideIndex].writeDefsWithSvg(slideStream, true);
							// For new slides, imageDpi holds the slideLink value stored by
							// collectSlideLinks, so it names the external resource to save. It is
							// 0 for shared slides, which never reach this branch.
							resourceLoader.saveExternal(svgGraphics[slideIndex].imageDpi, slideStream.asStream());

							// Render html
							textWriter.writeHtml(StringUtil.format("<object data=\"{0}\" type=\"image/svg+xml\" class=\"slideImage\"></object>", slideLinks[slideIndex]));
						}
					}
					finally
					{
						if (slideStream != null)
						{
							slideStream.dispose();
						}
					}
				}

				// Write template content after the slide
				template.removeSlide(writer, presentation.getSlideStore().getSlide(slideIndex));

				// Flush output buffer
				writer.flush();
			}

			// Write presentation-level template content after the slides
			template.removePresentation(writer, presentation);

			// Flush output buffer
			writer.flush();
			textWriter.finish();
		}
		finally
		{
			Iterator iterator = imageCache.getCollection().getEntries().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((Disposable)iterator.next()).dispose();
				}
			}
			finally
			{
				if (BitOps.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}
	}

	/**
	 * Writes a slide bitmap to the html stream as an inline base64 image.
	 *
	 * @param textWriter The html writer.
	 * @param bmp The slide bitmap.
	 * @param imageCodec The image encoder.
	 * @param imageEntries The encoder parameters.
	 */
	static void writeSlideImageToHtml(NumberHelper textWriter, Bitmap bmp, CodecInfo imageCodec, TiffEntries imageEntries)
	{
		// Create image stream
		BinaryReader stream = new BinaryReader();
		try
		{
			// Save to stream
			bmp.save(stream, imageCodec, imageEntries);

			// Convert to base64 string
			textWriter.writeHtml(StringUtil.format("<img src=\"data:;base64,{0}\" class=\"slideImage\">", BinaryUtil.toBase64(stream.getBuffer(), 0, (int)stream.getLength())));
		}
		finally
		{
			if (stream != null)
			{
				stream.dispose();
			}
		}
	}

	/**
	 * Collects slides list.
	 *
	 * @param presentation The presentation.
	 * @param slideIndexList The slides list.
	 * @param slideTitles The slide titles.
	 * @param slideLinks The slide links.
	 * @param slideImgs The slide image resource ids.
	 * @param svgGraphics The svg renderers.
	 * @param startPages The indexes of the slides to render.
	 */
	private static void collectSlideLinks(Presentation presentation, int[] slideIndexList, String[] slideTitles, String[] slideLinks, int[] slideImgs, SvgGraphics[] svgGraphics, ItemList<Integer> startPages, String contentType, NameRegistry nameRegistry, LinkRegistry linkRegistry, ResourceLoader resourceLoader, String extension, int mode, RenderingOptions svgOptions, boolean showHiddenSlides)
	{
		for (int idx = 0; idx < slideIndexList.length; idx++)
		{

			// Skip invalid slides
			if (slideIndexList[idx] < 1 || slideIndexList[idx] > presentation.getSlideStore().size())
			{
				continue;
			}

			// Skip hidden slides
			Slide2 slide = (Slide2)presentation.getSlideStore().getSlide(slideIndexList[idx] - 1);
			if (slide == null || slide.getHidden() && !showHiddenSlides)
			{
				continue;
			}

			// Store slide title
			nameRegistry.setRevision(slide.getSlideNumber());
			for (IShape shape : slide.getShapes())
			{
				// The first AutoFitShape whose placeholder type is 0 or 2 supplies the title;
				// later matches are ignored, and slides without one keep a null title.
				if (shape instanceof AutoFitShape && shape.getPlaceholder() != null
						&& (shape.getPlaceholder().getType() == 0 || shape.getPlaceholder().getType() == 2))
				{
					slideTitles[slideIndexList[idx] - 1] = ((ShapeTextBody)((AutoFitShape)shape).getTextFrame()).getRawText();
					break;
				}
			}

			// Register slide link
			int[] slideId = { 0 };
			int slideLink = linkRegistry.registerSlideLink(resourceLoader, slide, null, "slide", contentType, extension, slideId);
			boolean newSlide = (slideId[0] == 0);

			// Setup slide link
			if (newSlide)
			{
				slideLinks[slideIndexList[idx] - 1] = resourceLoader.getUrl(slideLink, 0);
				if (slideLinks[slideIndexList[idx] - 1] == null)
				{
					// A null URL marks the slide as not exported, so it is never rendered.
					slideId[0] = 2;
				}
			}

			// Check exporting link
			if (slideId[0] != 2)
			{
				startPages.addItem(slideIndexList[idx] - 1);
				if (mode == 0)
				{
					// New slides get their own NameRegistry because they are written as separate
					// SVG resources; inline slides share the registry created by the caller.
					NameRegistry nameRegistryLocal = newSlide ? new NameRegistry(linkRegistry) : nameRegistry;
					svgGraphics[slideIndexList[idx] - 1] = new SvgGraphics(BitOps.roundToInt(presentation.getFontStore().getSize().getWidth(), 14), BitOps.roundToInt(presentation.getFontStore().getSize().getHeight(), 14), 72, 72, 72, svgOptions, nameRegistryLocal);
					svgGraphics[slideIndexList[idx] - 1].imageDpi = newSlide ? slideLink : 0;
					svgGraphics[slideIndexList[idx] - 1].pointerEventsNone = true;
				}
				else
				{

					// Setup slide image
					slideImgs[slideIndexList[idx] - 1] = slideLink;
				}
			}
		}
	}

	/**
	 * Maps the compression type of the options to the value used in the TIFF encoder parameters.
	 *
	 * @param compression The compression type of the options.
	 * @return The encoder compression value.
	 */
	private static int toTiffCompression(int compression)
	{
		// Maps option values to encoder values: 1 to 6, 2 to 3, 3 to 4 and 5 to 5. Every other
		// value, including 0 and 4, gives 2, so saveSlidesAsTiff still passes 2 when the
		// compression type is 0.
		switch (compression)
		{
			case 1:
				return 6;
			case 2:
				return 3;
			case 3:
				return 4;
			case 5:
				return 5;
			default:
				return 2;
		}
	}
}
