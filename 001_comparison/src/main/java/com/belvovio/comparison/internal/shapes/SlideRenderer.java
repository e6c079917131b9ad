/*
 * Converts a presentation into output documents. The formats are: pages from the writer built from
 * getPdfOptions(), pages from PageDocumentWriter, pages from PageExporter, a multi-page TIFF built
 * frame by frame with an image encoder, HTML from a page writer with SVG or raster slides, and
 * HTML5 from a template generator. Entry points without an index array build the 1-based list 1..N
 * and forward to an index-taking variant, while the "Delegated" ones hand the call to
 * SlideRenderDispatcher. The slide-by-slide paths take the document lock from acquireLock, skip
 * indices outside 1..slide count and slides whose isReady() is true unless hidden slides are
 * shown, and free it last. The PDF, paged, image and page-writer HTML paths also dispose, in a
 * finally block, any cached image that the presentation's own image cache does not hold.
 * buildSlideIndexMap gives each slide renderer the output position of every slide, or -1 for
 * slides that are left out.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemListBase;
import com.belvovio.comparison.internal.shapes.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.imaging.pixels.transform.CachedImage;
import com.belvovio.comparison.internal.shapes.common.cache.ContentSource;
import com.belvovio.comparison.internal.shapes.common.canvas.PageCanvas;
import com.belvovio.comparison.internal.shapes.common.dictionaries.ContextFactory;
import com.belvovio.comparison.internal.shapes.common.dictionaries.LayoutRenderer;
import com.belvovio.comparison.internal.shapes.common.drawing.Bitmap;
import com.belvovio.comparison.internal.shapes.common.drawing.RasterImage;
import com.belvovio.comparison.internal.shapes.common.drawing.Size;
import com.belvovio.comparison.internal.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.shapes.common.export.DocumentMetadata;
import com.belvovio.comparison.internal.shapes.common.export.ExportWarning;
import com.belvovio.comparison.internal.shapes.common.export.InterruptionCallback;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.c.a.s.c.media.IndexedCssValue;
import com.belvovio.comparison.internal.shapes.common.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.shapes.common.imaging.Encoder;
import com.belvovio.comparison.internal.shapes.common.imaging.EncoderParameter;
import com.belvovio.comparison.internal.shapes.common.imaging.EncoderParameters;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageCodecInfo;
import com.belvovio.comparison.internal.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.shapes.common.io.FileStreamBase;
import com.belvovio.comparison.internal.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.shapes.common.io.PathUtil;
import com.belvovio.comparison.internal.shapes.common.io.StreamTextWriter;
import com.belvovio.comparison.internal.shapes.common.paged.ExportSettings;
import com.belvovio.comparison.internal.shapes.common.paged.PageExporter;
import com.belvovio.comparison.internal.shapes.common.pdf.PdfOptions;
import com.belvovio.comparison.internal.shapes.common.pdf.PdfWriter;
import com.belvovio.comparison.internal.shapes.common.text.TextEncoding;
import com.belvovio.comparison.internal.shapes.common.units.UnitConverter;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.xps.PageDocumentWriter;
import com.belvovio.comparison.internal.shapes.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.shapes.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.shapes.system.lang.Base64Util;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.shapes.system.lang.Predicate;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Renders presentation slides to PDF, paged documents, images, multi-page TIFF and HTML.
 */
class SlideRenderer {

    /**
     * Builds the 1-based index list covering every slide, for example {1, 2, 3} for three slides,
     * so buildSlideIndexMap later takes its full-range branch; an empty presentation gives an
     * empty array and the renderer writes a document with no slide pages.
     */
    static void renderPresentation(PresentationDoc presentationDoc, ImageResource target, RenderingOptionsBase options, SafeAccessGuard disposeCheck) {
        int[] indices = new int[presentationDoc.getSlides().size()];
        for (int i = 0; i < indices.length; i++) { indices[i] = i + 1; }
        renderSlidesWithOptions(presentationDoc, target, indices, options, disposeCheck);
    }

    /**
     * Renders the slides named by 1-based indices into target, either as handout pages or one page
     * per slide, then fills document metadata from the presentation properties and saves. Indices
     * outside 1..slide count are ignored rather than rejected, so {0, 2, 99} on a five-slide deck
     * renders only slide 2. Writing goes through a seekable stream: a non-seekable target receives
     * the finished bytes only after save and flush, by copyTo.
     */
    static void renderSlidesWithOptions(PresentationDoc presentationDoc, ImageResource target, int[] index, RenderingOptionsBase options, SafeAccessGuard disposeCheck) {
        // The progress observer exists only when a progress callback is set; collectBounds sees
        // the document and the indices before any page is rendered, and onChange is called once,
        // after the output has reached target.
        RenderCallback renderObserver = null;
        if (options != null && options.getProgressCallback() != null) {
            renderObserver = new RenderCallbackImpl(options.getProgressCallback());
            renderObserver.collectBounds(presentationDoc, index);
        }

        // The writer is always given a seekable stream; when target cannot seek, a ByteStream
        // buffers the whole document and is copied to target at the end, so target never sees a
        // partly written file.
        ImageResource targetStream = target.canSeek() ? target : new ByteStream();
        // This cache is passed to PdfOptions and to every slide render, so an image used on
        // several slides is decoded once for the whole document; its capacity argument comes from
        // 50 * 1024 * 1024 = 52,428,800 passed through TypeChecks.convertNumber.
        ContextFactory layoutCache = new LayoutRenderer<ContentSource, CachedImage>(ContentSource.class, CachedImage.class, TypeChecks.convertNumber(50 * 1024 * 1024, 9));
        // Each side of the slide's point size is passed through UnitConverter.scale with 72.0 and
        // narrowed to float; the same page size is used for every per-slide canvas.
        SizeF pageSize = new SizeF((float) UnitConverter.scale(((SlideSize2) presentationDoc.getSlideSize()).getPointSize().getWidth(), 72.0), (float) UnitConverter.scale(((SlideSize2) presentationDoc.getSlideSize()).getPointSize().getHeight(), 72.0));
        RenderOptions renderOptions = new RenderOptions();
        // From here on options is read without a null check, so callers of this method must pass a
        // non-null options object.
        PdfOptions layoutOpt = options.getPdfOptions();
        layoutOpt.setImageCache(layoutCache);
        PdfWriter renderContext = new PdfWriter(targetStream, layoutOpt);
        renderOptions.sourceOptions = options;
        renderOptions.exportMode = true;
        renderOptions.warningCallback = options.getWarningCallback();
        renderOptions.sufficientResolution = options.getSufficientResolution();
        renderOptions.resolution = options.getResolution();
        renderOptions.drawSlidesFrame = options.getDrawSlidesFrame();
        renderOptions.fontSettings.setRegularFont(options.getFontSettings().getRegularFont());
        renderOptions.fontSettings.setAsianFont(options.getFontSettings().getAsianFont());
        renderOptions.gradientStyle = options.getGradientStyle();
        // The slide index map is built once, before the lock is taken, and shared by every slide
        // render so numbering fields see each slide's position in the output rather than in the
        // deck.
        ItemList<Integer> slideIdxParams = buildSlideIndexMap(presentationDoc, index, options.getShowHiddenSlides());
        // The lock is held across rendering, metadata, saving and cache cleanup, and released in
        // the outermost finally after everything else has run.
        Disposable disposable = presentationDoc.acquireLock();
        try {
            try {
                // The output document's language comes from the default paragraph format of the
                // presentation's default text style.
                renderContext.getDocument().setLanguageId(presentationDoc.getDocumentDefaults().getDefaultTextStyle().getDefaultParagraphFormat().getLanguageId());
                // When the layout options are RenderSettings, all pages are produced by
                // HandoutRenderer from a handout master; if the presentation has none, one is
                // created for this call and removed after rendering so the document keeps its
                // original master list.
                if (TypeChecks.isInstance(options.getSlidesLayoutOptions(), RenderSettings.class)) {
                    boolean handoutCreated = false;
                    MasterHandoutSlide handoutMaster = (MasterHandoutSlide) presentationDoc.getMasterHandoutManager().getHandoutMaster();
                    if (handoutMaster == null) {
                        handoutCreated = true;
                        handoutMaster = (MasterHandoutSlide) presentationDoc.getMasterHandoutManager().createHandoutMaster();
                    }
                    RenderSettings renderType = (RenderSettings) renderOptions.sourceOptions.getSlidesLayoutOptions();
                    HandoutRenderer handoutRenderer = new HandoutRenderer(handoutMaster, renderType, renderOptions.sourceOptions.getShowHiddenSlides());
                    handoutRenderer.renderPdfPages(renderContext, index, renderOptions.sourceOptions.getHighQuality(), layoutCache, renderOptions, slideIdxParams, disposeCheck);
                    if (handoutCreated) {
                        presentationDoc.getMasterHandoutManager().removeHandoutMaster();
                    }
                } else {

                    // Each requested index is handled in the order given, so duplicates render the
                    // same slide twice and a reversed array produces reversed pages.
                    for (int i : index) {
                        if (i < 1 || i > presentationDoc.getSlides().size())
                            continue;

                        Slide innerSlide = (Slide) presentationDoc.getSlides().get(i - 1);
                        // Because && binds tighter than ||, a slide is skipped when it is null, or
                        // when isReady() is true and hidden slides are not shown.
                        if (innerSlide == null || innerSlide.isReady() && !options.getShowHiddenSlides())
                            continue;

                        // A new canvas per slide keeps drawings from one slide from leaking into
                        // the next page.
                        PageCanvas canvas = new PageCanvas(pageSize.getWidth(), pageSize.getHeight());
                        // The rendered slide holds resources that are released in the finally
                        // block even when drawing or adding the page throws.
                        RenderedSlide renderedSlide = innerSlide.render(options.getHighQuality(), layoutCache, renderOptions, slideIdxParams, disposeCheck);
                        try {
                            canvas.draw(renderedSlide.getDrawing());

                            // The page writer can call invoke while it works on this page; invoke
                            // calls checkInterrupted on the guard, so a requested interruption
                            // stops the export in the middle of a page. getDelegateId joins the
                            // guard's identity hash with fixed text, so every callback made for
                            // the same guard reports the same id.
                            renderContext.addPage(canvas, new InterruptionCallback() {
                                @Override
                                public String getDelegateId() {
                                    return System.identityHashCode(disposeCheck) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                                }

                                @Override
                                public void invoke() {
                                    disposeCheck.checkInterrupted();
                                }
                            });
                            // After the page is added the canvas is cleared; with
                            // getClearShapesAfterRender() set, the slide's own shapes are removed
                            // too, which changes the presentation itself, not only the output.
                            canvas.clear();
                            if (options.getClearShapesAfterRender()) {
                                innerSlide.getShapes().clear();
                            }
                        } finally {
                            if (renderedSlide != null)
                                renderedSlide.dispose();
                        }
                    }
                }

                // Metadata is taken from the document properties after all pages are added;
                // producer and creator are a fixed product string, and the three dates are
                // converted with toDate before being stored.
                DocumentMetadata metadata = renderContext.getDocument().getMetadata();
                DocumentPropertiesApi props = presentationDoc.getDocumentProperties();
                metadata.setProducer("Aspose.Slides for Java 26.9");
                metadata.setAuthor(props.getAuthor());
                metadata.setCategory(props.getCategory());
                metadata.setCreationDate(((DocumentProperties) props).getCreatedDateValue().toDate());
                metadata.setComments(props.getComments());
                metadata.setCreator("Aspose.Slides for Java 26.9");
                metadata.setKeywords(props.getKeywords());
                metadata.setLastSavedBy(props.getLastSavedBy());
                metadata.setPrintDate(((DocumentProperties) props).getPrintedDateValue().toDate());
                metadata.setModificationDate(((DocumentProperties) props).getModifiedDateValue().toDate());
                metadata.setRevision(CssUtils.formatNumber(props.getRevisionNumber(), FontStyleFlags.getInvariant()));
                metadata.setSubject(props.getSubject());
                metadata.setTitle(props.getTitle());
                // Save must come before flush and copyTo: only after save has written every byte
                // is the buffer complete enough to copy to the real target.
                renderContext.save();
                targetStream.flush();
                if (targetStream != target)
                    ((ByteStream) targetStream).copyTo(target);

                if (renderObserver != null) {
                    renderObserver.onChange();
                }
            } finally {
                // Entries that the presentation's own image cache also holds are left alone
                // because the presentation keeps using them; every other cached image is disposed
                // and its entry removed, so images loaded only for this export are freed even when
                // rendering failed.
                Iterator iterator = layoutCache.getEntries().getIterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair pair = (KeyValuePair) iterator.next();
                        if (!((ContextFactory) presentationDoc.getImageCache()).containsKey(pair.getKey())) {
                            ((CachedImage) pair.getValue()).getImage().dispose();
                            layoutCache.remove(pair.getKey());
                        }
                    }
                } finally {
                    // The iterator is disposed only when it implements Disposable; plain iterators
                    // need nothing.
                    if (TypeChecks.isOfType(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
        } finally {
            // The lock is freed after the cache cleanup, so cleanup still runs under the lock.
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Hands the whole-presentation request to SlideRenderDispatcher.renderWithOptions.
     */
    static void renderPresentationDelegated(PresentationDoc presentationDoc, ImageResource target, RenderingOptionsBase options, SafeAccessGuard disposeCheck) {
        SlideRenderDispatcher.renderWithOptions(presentationDoc, target, options, disposeCheck);
    }

    /**
     * Hands the indexed request to SlideRenderDispatcher.renderSlidesWithOptions.
     */
    static void renderSlidesDelegated(PresentationDoc presentationDoc, ImageResource target, int[] index, RenderingOptionsBase options, SafeAccessGuard disposeCheck) {
        SlideRenderDispatcher.renderSlidesWithOptions(presentationDoc, target, index, options, disposeCheck);
    }

    /**
     * Builds the full 1..N index list, for example {1, 2, 3, 4} for four slides, and renders
     * through renderSlidesWithSettings.
     */
    static void renderPresentationWithSettings(PresentationDoc presentationDoc, ImageResource target, DrawingObject options, SafeAccessGuard disposeCheck) {
        int[] indices = new int[presentationDoc.getSlides().size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = i + 1;
        }
        renderSlidesWithSettings(presentationDoc, target, indices, options, disposeCheck);
    }

    /**
     * Writes the selected slides through PageDocumentWriter, one page per slide. Compared with
     * renderSlidesWithOptions it has no handout branch and no progress observer, renders at a
     * fixed 96 resolution with the quality flag always true, and sizes each canvas with the raw
     * point size rather than the 72-scaled size. Metadata is complete before the writer exists,
     * and writer.close runs before the stream is flushed or copied.
     */
    static void renderSlidesWithSettings(PresentationDoc presentationDoc, ImageResource target, int[] indices, DrawingObject options, final SafeAccessGuard disposeCheck) {
        ImageResource stream = target.canSeek() ? target : new ByteStream();
        // The cache capacity here is 30, and the cache lives only for this call; the cleanup below
        // frees images that the presentation does not also cache.
        ContextFactory saver = new ContextFactory<ContentSource, CachedImage>(ContentSource.class, CachedImage.class, 30);
        // The same text is used for both producer and creator.
        String producer = StringUtil.concat("Aspose.Slides for Java", " ", "26.9");
        DocumentMetadata metadata = new DocumentMetadata();
        DocumentPropertiesApi props = presentationDoc.getDocumentProperties();
        metadata.setProducer(producer);
        metadata.setAuthor(props.getAuthor());
        metadata.setCategory(props.getCategory());
        metadata.setCreationDate(((DocumentProperties) props).getCreatedDateValue().toDate());
        metadata.setComments(props.getComments());
        metadata.setCreator(producer);
        metadata.setKeywords(props.getKeywords());
        metadata.setLastSavedBy(props.getLastSavedBy());
        metadata.setPrintDate(((DocumentProperties) props).getPrintedDateValue().toDate());
        metadata.setModificationDate(((DocumentProperties) props).getModifiedDateValue().toDate());
        metadata.setRevision(CssUtils.formatNumber(props.getRevisionNumber(), FontStyleFlags.getInvariant()));
        metadata.setSubject(props.getSubject());
        metadata.setTitle(props.getTitle());
        // The writer receives metadata in its constructor, so every metadata field must be set
        // before this line.
        PageDocumentWriter writer = new PageDocumentWriter(stream, metadata, options.getWriterOptions());
        RenderOptions renderOptions = new RenderOptions();
        renderOptions.exportMode = true;
        renderOptions.warningCallback = options.getWarningCallback();
        // Resolution is fixed at 96 here; the options object supplies only the warning callback
        // and the hidden-slide flag.
        renderOptions.resolution = 96.0f;
        ItemList<Integer> slideIdxParams = buildSlideIndexMap(presentationDoc, indices, options.getShowHiddenSlides());

        Disposable disposable = presentationDoc.acquireLock();
        try {
            try {
                // Indices outside 1..slide count are skipped, and so are slides whose isReady() is
                // true unless hidden slides are shown, exactly as in the other page renderers.
                for (int i : indices) {
                    if (i < 1 || i > presentationDoc.getSlides().size()) {
                        continue;
                    }

                    Slide innerSlide = (Slide) presentationDoc.getSlides().get(i - 1);
                    if (innerSlide == null || innerSlide.isReady() && !options.getShowHiddenSlides()) {
                        continue;
                    }

                    // Unlike renderSlidesWithOptions, the canvas takes the slide's point size
                    // directly, without UnitConverter.scale.
                    PageCanvas canvas = new PageCanvas(((SlideSize2) presentationDoc.getSlideSize()).getPointSize().getWidth(),
                            ((SlideSize2) presentationDoc.getSlideSize()).getPointSize().getHeight());
                    // The quality argument is always true on this path, whatever the options say.
                    RenderedSlide renderedSlide = innerSlide.render(true, saver, renderOptions, slideIdxParams, disposeCheck);
                    try {
                    canvas.draw(renderedSlide.getDrawing());
                    writer.addPage(canvas, new InterruptionCallback() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(disposeCheck) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                        }

                        @Override
                        public void invoke() {
                            disposeCheck.checkInterrupted();
                        }
                    });
                    } finally {
                        if (renderedSlide != null)
                            renderedSlide.dispose();
                    }
                }
                // close finishes the document in the stream; only then are flush and copyTo safe,
                // since the buffered bytes must be complete before they are copied to a
                // non-seekable target.
                writer.close();
                stream.flush();
                if (stream != target) {
                    ((ByteStream) stream).copyTo(target);
                }
            } finally {
                // Cached images not shared with the presentation's image cache are disposed and
                // removed, even when a slide failed to render.
                Iterator iterator = saver.getEntries().getIterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair pair = (KeyValuePair) iterator.next();
                        if (!((ContextFactory) presentationDoc.getImageCache()).containsKey(pair.getKey())) {
                            ((CachedImage) pair.getValue()).getImage().dispose();
                            saver.remove(pair.getKey());
                        }
                    }
                } finally {
                    if (TypeChecks.isOfType(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    static void renderPresentationWithSettingsDelegated(PresentationDoc presentationDoc, ImageResource target, DrawingObject options, SafeAccessGuard disposeCheck) {
        SlideRenderDispatcher.renderWithSettings(presentationDoc, target, options, disposeCheck);
    }

    static void renderSlidesWithSettingsDelegated(PresentationDoc presentationDoc, ImageResource target, int[] indices, DrawingObject options, SafeAccessGuard disposeCheck) {
        SlideRenderDispatcher.renderSlidesWithSettings(presentationDoc, target, indices, options, disposeCheck);
    }

    /**
     * Builds the full 1..N index list and renders every slide through renderSlidesToImages.
     */
    static void renderPresentationToImages(PresentationDoc presentationDoc, ImageResource target, PageExportOptions options, SafeAccessGuard disposeCheck) {
        int[] indices = new int[presentationDoc.getSlides().size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = i + 1;
        }
        renderSlidesToImages(presentationDoc, target, indices, options, disposeCheck);
    }

    /**
     * Draws each selected slide on a canvas, adds it to a PageExporter, then saves the exporter's
     * result straight to target with no seekable buffer. Warnings collected by the exporter are
     * passed to the caller's warning callback after saving, each with its kind reduced to 1, 2, 3
     * or 99.
     */
    static void renderSlidesToImages(PresentationDoc presentationDoc, ImageResource target, int[] indices, PageExportOptions options, SafeAccessGuard disposeCheck) {
        SizeF slideSize = new SizeF((float) UnitConverter.scale(((SlideSize2) presentationDoc.getSlideSize()).getPointSize().getWidth(), 72.0), (float) UnitConverter.scale(((SlideSize2) presentationDoc.getSlideSize()).getPointSize().getHeight(), 72.0));
        DocumentMetadata metadata = new DocumentMetadata();
        ExportSettings exportSettings = new ExportSettings();
        PageExporter exporter = new PageExporter(metadata, exportSettings);
        // This cache has capacity 4 and lasts only for this call; entries not shared with the
        // presentation cache are freed in the finally below.
        ContextFactory saver = new ContextFactory<ContentSource, CachedImage>(ContentSource.class, CachedImage.class, 4);
        RenderOptions renderOptions = new RenderOptions();
        renderOptions.exportMode = true;
        renderOptions.warningCallback = options.getWarningCallback();
        renderOptions.drawSlidesFrame = options.getDrawSlidesFrame();
        // Scale 2.0 is set for every slide here; the other page renderers leave scale at its
        // default.
        renderOptions.scale = 2.0f;
        renderOptions.gradientStyle = options.getGradientStyle();

        ItemList<Integer> slideIdxParams = buildSlideIndexMap(presentationDoc, indices, options.getShowHiddenSlides());
        Disposable disposable = presentationDoc.acquireLock();
        try {
            try {
                for (int i : indices) {

                    if (i < 1 || i > presentationDoc.getSlides().size()) {
                        continue;
                    }

                    Slide innerSlide = (Slide) presentationDoc.getSlides().get(i - 1);
                    if (innerSlide == null || innerSlide.isReady() && !options.getShowHiddenSlides()) {
                        continue;
                    }

                    PageCanvas canvas = new PageCanvas(slideSize.getWidth(), slideSize.getHeight());
                    RenderedSlide renderedSlide = innerSlide.render(options.getHighQuality(), saver, renderOptions, slideIdxParams, disposeCheck);
                    try {
                        canvas.draw(renderedSlide.getDrawing());
                        exporter.addPage(canvas);
                    } finally {
                        if (renderedSlide != null)
                            renderedSlide.dispose();
                    }
                }
                // finish must run before getResult, so the result holds every added page; saveTo
                // then writes it to target, and target is flushed before warnings are sent.
                exporter.finish();
                exporter.getResult().saveTo(target);
                target.flush();

                // Warnings are sent only when a callback is set and at least one exists. Kinds 1,
                // 2 and 3 pass through unchanged and any other kind becomes 99, so a warning of
                // kind 7 is reported as 99 with its original message.
                if (options.getWarningCallback() != null && exporter.getWarnings().size() > 0) {
                    Iterator warnings = exporter.getWarnings().getIterator();
                    try {
                        while (warnings.hasNext()) {
                            ExportWarning warning = (ExportWarning) warnings.next();

                            int kind;
                            switch (warning.getKind()) {
                                case 1:
                                    kind = 1;
                                    break;
                                case 2:
                                    kind = 2;
                                    break;
                                case 3:
                                    kind = 3;
                                    break;
                                default:
                                    kind = 99;
                                    break;
                            }
                            new IndexedCssValue(warning.getMessage(), kind).sendTo(options.getWarningCallback());
                        }
                    } finally {
                        // The warning iterator is disposed even when a callback throws.
                        if (TypeChecks.isOfType(warnings, Disposable.class)) {
                            ((Disposable) warnings).dispose();
                        }
                    }
                }
            } finally {
                // Images cached only for this export are disposed here, after saving or after a
                // failure.
                Iterator iterator = saver.getEntries().getIterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair pair = (KeyValuePair) iterator.next();
                        if (!((ContextFactory) presentationDoc.getImageCache()).containsKey(pair.getKey())) {
                            ((CachedImage) pair.getValue()).getImage().dispose();
                            saver.remove(pair.getKey());
                        }
                    }
                } finally {
                    if (TypeChecks.isOfType(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }

        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Builds 1..N and calls renderSlidesToTiffDelegated, which holds the TIFF implementation in
     * this class despite its name; renderSlidesToTiff forwards to SlideRenderDispatcher.
     */
    static void renderPresentationToTiff(PresentationDoc presentationDoc, ImageResource target, RenderingOptions tiffOptions, SafeAccessGuard disposeCheck) {
        int[] indices = new int[presentationDoc.getSlides().size()];
        for (int i = 0; i < indices.length; i++) { indices[i] = i + 1; }
        renderSlidesToTiffDelegated(presentationDoc, target, indices, tiffOptions, disposeCheck);
    }

    /**
     * Hands the whole-presentation TIFF request to SlideRenderDispatcher.renderTiff.
     */
    static void renderPresentationToTiffDelegated(PresentationDoc presentationDoc, ImageResource target, RenderingOptions tiffOptions, SafeAccessGuard disposeCheck) {
        SlideRenderDispatcher.renderTiff(presentationDoc, target, tiffOptions, disposeCheck);
    }

    /**
     * Hands the indexed TIFF request to SlideRenderDispatcher.renderSlidesTiff.
     */
    static void renderSlidesToTiff(PresentationDoc presentationDoc, ImageResource target, int[] indices, RenderingOptions tiffOptions, SafeAccessGuard disposeCheck) {
        SlideRenderDispatcher.renderSlidesTiff(presentationDoc, target, indices, tiffOptions, disposeCheck);
    }

    /**
     * Writes the selected slides as frames of one multi-page TIFF. The first rendered frame opens
     * the file on target, later frames are appended to it, and a final flush call closes it. The
     * handout layout goes to HandoutRenderer instead. The encoder and its parameters are set up
     * before the lock is taken, so a missing encoder fails without touching the document.
     */
    static void renderSlidesToTiffDelegated(PresentationDoc presentationDoc, ImageResource target, int[] indices, RenderingOptions tiffOptions, SafeAccessGuard disposeCheck) {
        ImageCodecInfo tiffEncoder = null;

        // Every encoder's MIME type is lowercased and compared with "image/tiff"; the loop does
        // not stop early, so if several match, the last one is kept.
        for (ImageCodecInfo codecInfo : ImageCodecInfo.getImageEncoders()) {
            if (StringUtil.areEqual(StringUtil.toLowerInvariant(codecInfo.getMimeType()), "image/tiff")) {
                tiffEncoder = codecInfo;
            }
        }

        // Parameter slot 0 is kept for this save flag and is overwritten for each frame below, so
        // the same parameter array serves the first save, every append and the flush.
        Encoder saveFlag = Encoder.SAVE_FLAG;
        if (tiffEncoder == null) {
            throw new EncoderNotFoundException("Multi-page TIFF encoder not found.");
        }

        EncoderParameters encoderParams;
        // With a non-zero compression type the array has three slots: compression from
        // mapPictureFormat and colour depth from the pixel format. Compression type 2 maps to 3L,
        // for example. With compression 0 only colour depth follows the flag slot.
        if (tiffOptions.getCompressionType() != 0) {
            encoderParams = new EncoderParameters(3);
            encoderParams.getParams()[1] = new EncoderParameter(Encoder.COMPRESSION, mapPictureFormat(tiffOptions.getCompressionType()));
            encoderParams.getParams()[2] = new EncoderParameter(Encoder.COLOR_DEPTH, (long) tiffOptions.getPixelFormat());
        } else {
            encoderParams = new EncoderParameters(2);
            encoderParams.getParams()[1] = new EncoderParameter(Encoder.COLOR_DEPTH, (long) tiffOptions.getPixelFormat());
        }

        Disposable disposable = presentationDoc.acquireLock();
        try {
            // In the non-handout path each requested slide becomes one frame; bitmap holds the
            // first frame, which stays open until the final flush.
            if (!TypeChecks.isInstance(tiffOptions.getSlidesLayoutOptions(), RenderSettings.class)) {
                Bitmap bitmap = null;

                for (int i = 0; i < indices.length; i++) {
                    // Interruption is checked before each index, so a request stops the export
                    // between frames.
                    disposeCheck.checkInterrupted();
                    // The 1-based index is turned 0-based and checked against the slide count, so
                    // 0 or a value past the last slide adds no frame.
                    int slideIndex = indices[i] - 1;
                    if (slideIndex >= 0 && slideIndex <= presentationDoc.getSlides().size() - 1) {
                        Slide slide = (Slide) presentationDoc.getSlides().get(slideIndex);
                        if (slide != null && (!slide.isReady() || tiffOptions.getShowHiddenSlides())) {
                            // A non-zero notes position in NotesCommentsLayoutOptions makes each
                            // frame the size of a notes page; otherwise the slide size is used.
                            SizeF sourceSize = (TypeChecks.isInstance(tiffOptions.getSlidesLayoutOptions(), NotesCommentsLayoutOptions.class)
                                    && ((NotesCommentsLayoutOptions) tiffOptions.getSlidesLayoutOptions()).getNotesPosition() != 0
                                    ? ((SlideSize) presentationDoc.getNotesSize()).getSizeInPoints()
                                    : ((SlideSize2) presentationDoc.getSlideSize()).getPointSize()).copy();
                            // An explicit non-empty image size wins. Otherwise the point size goes
                            // through UnitConverter.toPixels at 96 and is multiplied by DpiX / 96,
                            // with DpiX read as unsigned 32-bit by the 0xffffffffL mask. If
                            // toPixels returns 960 and DpiX is 192, the width is 960 × 2 = 1920.
                            // The height uses DpiY the same way.
                            int width = !tiffOptions.getImageSize().isEmpty() ? tiffOptions.getImageSize().getWidth()
                                    : TypeChecks.castTo(Double.valueOf(UnitConverter.toPixels(sourceSize.getWidth(),
                                    96.0) * ((tiffOptions.getDpiX() & 0xffffffffL) / 96.0F)), 14);
                            int height = !tiffOptions.getImageSize().isEmpty() ? tiffOptions.getImageSize().getHeight()
                                    : TypeChecks.castTo(Double.valueOf(UnitConverter.toPixels(sourceSize.getHeight(),
                                    96.0) * ((tiffOptions.getDpiY() & 0xffffffffL) / 96.0F)), 14);

                            Size imageSize = new Size(width, height);
                            // Each frame gets its own cache and RenderOptions; only the regular
                            // and Asian fonts and the gradient style are taken from tiffOptions.
                            ContextFactory imageCache = new ContextFactory<ContentSource, CachedImage>(ContentSource.class, CachedImage.class);
                            RenderOptions slideOptions = new RenderOptions();
                            slideOptions.fontSettings.setRegularFont(tiffOptions.getFontSettings().getRegularFont());
                            slideOptions.fontSettings.setAsianFont(tiffOptions.getFontSettings().getAsianFont());
                            slideOptions.gradientStyle = tiffOptions.getGradientStyle();
                            RenderState renderState = new RenderState(slide, imageCache, slideOptions);
                            Bitmap pageBitmap;
                            // In notes layout a missing notes slide is added to the slide first,
                            // so exporting can change the presentation. The notes renderer is
                            // given slideOptions rather than renderState.
                            if (TypeChecks.isInstance(tiffOptions.getSlidesLayoutOptions(), NotesCommentsLayoutOptions.class)
                                    && ((NotesCommentsLayoutOptions) tiffOptions.getSlidesLayoutOptions()).getNotesPosition() != 0) {
                                if (slide.getNotesSlideManager().getNotesSlide() == null) {
                                    slide.getNotesSlideManager().addNotesSlide();
                                }

                                pageBitmap = ((NotesSlide) slide.getNotesSlideManager().getNotesSlide()).getRenderer().renderBitmap(imageSize.toSizeF(), slideOptions);
                            } else {
                                pageBitmap = slide.getRenderer().renderBitmap(imageSize.toSizeF(), renderState);
                            }
                            // The bitmap's resolution is set from the same unsigned DPI values
                            // used for sizing, so viewers show the page at its intended physical
                            // size.
                            pageBitmap.setResolution(tiffOptions.getDpiX() & 0xffffffffL, tiffOptions.getDpiY() & 0xffffffffL);
                            // Bitonal conversion happens only for compression types 2 and 3 with a
                            // non-zero conversion mode; if the converter returns a new bitmap, the
                            // colour one is disposed at once.
                            if ((tiffOptions.getCompressionType() == 2 || tiffOptions.getCompressionType() == 3) && tiffOptions.getBwConversionMode() != 0) {
                                Bitmap unconverted = pageBitmap;
                                pageBitmap = BitonalConverter.convert(pageBitmap, tiffOptions.getBwConversionMode());
                                if (unconverted != null && unconverted != pageBitmap) {
                                    unconverted.dispose();
                                }
                            }

                            // The first frame becomes the file's bitmap and is saved to target
                            // with flag value 18. Each later frame is appended to that bitmap with
                            // flag value 23 and then disposed, since its pixels have been written;
                            // the first bitmap stays alive until the flush.
                            if (pageBitmap != null) {
                                if (bitmap == null) {
                                    bitmap = pageBitmap;
                                    encoderParams.getParams()[0] = new EncoderParameter(saveFlag, 18L);
                                    bitmap.save(target, tiffEncoder, encoderParams);
                                } else {
                                    encoderParams.getParams()[0] = new EncoderParameter(saveFlag, 23L);
                                    bitmap.saveAdd(pageBitmap, encoderParams);
                                    pageBitmap.dispose();
                                }
                            }
                        }
                    }
                }

                // Flag value 20 passed to saveFlush finishes the file and the first bitmap is
                // released; when no slide produced a frame, nothing is written to target.
                if (bitmap != null) {
                    encoderParams.getParams()[0] = new EncoderParameter(saveFlag, 20L);
                    bitmap.saveFlush(encoderParams);
                    bitmap.dispose();
                }
            } else {
                // The handout path borrows a handout master, creating one when absent and removing
                // the created one once the pages are written.
                boolean handoutCreated = false;
                MasterHandoutSlide handoutMaster = (MasterHandoutSlide) presentationDoc.getMasterHandoutManager().getHandoutMaster();
                if (handoutMaster == null) {
                    handoutCreated = true;
                    handoutMaster = (MasterHandoutSlide) presentationDoc.getMasterHandoutManager().createHandoutMaster();
                }

                new HandoutRenderer(handoutMaster, (RenderSettings) tiffOptions.getSlidesLayoutOptions(), tiffOptions.getShowHiddenSlides())
                        .renderTiffPages(indices, tiffEncoder, target, tiffOptions, encoderParams, disposeCheck);
                if (handoutCreated) {
                    presentationDoc.getMasterHandoutManager().removeHandoutMaster();
                }
            }
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Builds 1..N and renders every slide through renderSlidesToHtml.
     */
    static void renderPresentationToHtml(PresentationDoc presentationDoc, ImageResource target, HtmlExportOptions htmlOptions, SafeAccessGuard disposeCheck) {
        int[] indices = new int[presentationDoc.getSlides().size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = i + 1;
        }
        renderSlidesToHtml(presentationDoc, target, indices, htmlOptions, disposeCheck);
    }

    /**
     * Hands the whole-presentation HTML request to SlideRenderDispatcher.renderHtml.
     */
    static void renderPresentationToHtmlDelegated(PresentationDoc presentationDoc, ImageResource target, HtmlExportOptions htmlOptions, SafeAccessGuard disposeCheck) {
        SlideRenderDispatcher.renderHtml(presentationDoc, target, htmlOptions, disposeCheck);
    }

    /**
     * Builds 1..N and renders every slide through renderSlidesToHtmlWithOptions.
     */
    static void renderPresentationToHtmlWithOptions(PresentationDoc presentationDoc, ImageResource target, SlideOptionsBase options, SafeAccessGuard disposeCheck) {
        int[] indices = new int[presentationDoc.getSlides().size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = i + 1;
        }
        renderSlidesToHtmlWithOptions(presentationDoc, target, indices, options, disposeCheck);
    }

    /**
     * Hands the indexed HTML request to SlideRenderDispatcher.renderSlidesHtml.
     */
    static void renderSlidesToHtmlDelegated(PresentationDoc presentationDoc, ImageResource target, int[] indices, HtmlExportOptions htmlOptions, SafeAccessGuard disposeCheck) {
        SlideRenderDispatcher.renderSlidesHtml(presentationDoc, target, indices, htmlOptions, disposeCheck);
    }

    /**
     * Writes an HTML page for the selected slides through HtmlPageWriter and the formatter from
     * htmlOptions. Output mode 1 puts each slide in as a JPEG, PNG or TIFF raster; any other mode
     * renders SVG. A slide with a resource URL is stored in the output resources and referenced by
     * a tag; a slide without one is written inline. prepareSlides decides this for each slide
     * before the document start is written.
     */
    static void renderSlidesToHtml(PresentationDoc presentationDoc, ImageResource target, int[] indices, HtmlExportOptions htmlOptions, SafeAccessGuard disposeCheck) {
        // A null options object is replaced by defaults, so this method accepts null unlike the
        // page renderers.
        if (htmlOptions == null) {
            htmlOptions = new HtmlExportOptions();
        }

        // The handout layout returns early through HandoutRenderer, without the document lock or
        // the image cache used below.
        if (TypeChecks.isInstance(htmlOptions.getSlidesLayoutOptions(), RenderSettings.class)) {
            boolean handoutCreated = false;
            MasterHandoutSlide handoutMaster = (MasterHandoutSlide) presentationDoc.getMasterHandoutManager().getHandoutMaster();
            if (handoutMaster == null) {
                handoutCreated = true;
                handoutMaster = (MasterHandoutSlide) presentationDoc.getMasterHandoutManager().createHandoutMaster();
            }

            new HandoutRenderer(handoutMaster, (RenderSettings) htmlOptions.getSlidesLayoutOptions(), htmlOptions.getShowHiddenSlides())
                    .renderHtmlPages(target, indices, htmlOptions, disposeCheck);
            if (handoutCreated) {
                presentationDoc.getMasterHandoutManager().removeHandoutMaster();
            }
            return;
        }

        OutputResourceStore resources = htmlOptions.getOutputResources();
        RenderOptions renderOptions = new RenderOptions();
        renderOptions.resolution = 96.0F;
        renderOptions.imageQuality = htmlOptions.getImageSettings().getQuality();
        renderOptions.useFrameSize = htmlOptions.getUseFrameSize();
        renderOptions.fontSettings.setRegularFont(htmlOptions.getFontSettings().getRegularFont());
        renderOptions.fontSettings.setAsianFont(htmlOptions.getFontSettings().getAsianFont());
        renderOptions.gradientStyle = htmlOptions.getGradientStyle();
        renderOptions.picturesOnly = htmlOptions.getPicturesOnly();
        ResourceRegistry registry = new ResourceRegistry();
        HtmlFontCollector fontCollector = new HtmlFontCollector(registry);
        SvgRenderSettings svgSettings = null;
        SvgCanvas[] canvases = null;
        // These arrays are indexed by 0-based slide position over the whole deck; prepareSlides
        // fills only the entries of slides it accepts, and the rest stay null or 0.
        String[] slideTitles = new String[presentationDoc.getSlides().size()];
        String[] slideUrls = new String[presentationDoc.getSlides().size()];
        int[] imageIds = null;
        StreamTextWriter writer = new StreamTextWriter(target, new TextEncoding(true));
        ItemList slideOrder = new ItemList<>();
        TransitionData imageOptions = htmlOptions.getSlideImageOptions();
        int outputMode = imageOptions.getOutputMode();
        String contentType = "image/svg+xml";
        String extension = "svg";
        ImageCodecInfo codec = null;
        EncoderParameters encoderParams = null;
        SizeF slideSize = (TypeChecks.isInstance(htmlOptions.getSlidesLayoutOptions(), NotesCommentsLayoutOptions.class)
                && ((NotesCommentsLayoutOptions) htmlOptions.getSlidesLayoutOptions()).getNotesPosition() != 0
                ? ((SlideSize) presentationDoc.getNotesSize()).getSizeInPoints()
                : ((SlideSize2) presentationDoc.getSlideSize()).getPointSize()).copy();
        HtmlPageWriter pageWriter;
        // Raster mode: format 5 gives JPEG with the quality value masked to 0..255, 6 gives PNG, 7
        // gives TIFF, and any other value throws NotSupportedException before the document is
        // locked.
        if (outputMode == 1) {
            pageWriter = new HtmlPageWriter(writer, slideSize.copy(), 3, indices);
            imageIds = new int[presentationDoc.getSlides().size()];
            if (imageOptions.getImageFormat() == 5) {
                contentType = "image/jpeg";
                extension = "jpg";
                encoderParams = new EncoderParameters(1);
                encoderParams.getParams()[0] = new EncoderParameter(Encoder.QUALITY, htmlOptions.getJpegQuality() & 0xff);
            } else if (imageOptions.getImageFormat() == 6) {
                contentType = "image/png";
                extension = "png";
            } else {
                if (imageOptions.getImageFormat() != 7) {
                    throw new NotSupportedException("Unsupported image format");
                }
                contentType = "image/tiff";
                extension = "tif";
            }

            // Here the first exact, case-sensitive MIME match is taken and the loop stops; if none
            // matches, codec stays null and is passed on as is.
            for (ImageCodecInfo candidate : ImageCodecInfo.getImageEncoders()) {
                if (StringUtil.areEqual(candidate.getMimeType(), contentType)) {
                    codec = candidate;
                    break;
                }
            }
        } else {
            // SVG mode: the page writer receives the size in inches, so 720 × 540 points become 10
            // × 7.5 inches. Settings come from the SVG options holder when present, otherwise from
            // base path, JPEG quality and compression; resources, frame size and JavaScript-link
            // skipping are then set on them in both cases.
            SizeF inchSize = new SizeF(slideSize.getWidth() / 72.0F, slideSize.getHeight() / 72.0F);
            pageWriter = new HtmlPageWriter(writer, inchSize.copy(), 0, indices);
            renderOptions.svgMode = true;
            canvases = new SvgCanvas[presentationDoc.getSlides().size()];
            svgSettings = (SvgRenderSettings) (htmlOptions.getSvgOptions() != null && ((TransitionData) htmlOptions.getSvgOptions()).getSvgSettingsHolder() != null
                    ? ((TransitionData) htmlOptions.getSvgOptions()).getSvgSettingsHolder().getSettings() : null);
            if (svgSettings == null) {
                svgSettings = new SvgRenderSettings();
                svgSettings.setBasePath(htmlOptions.getBasePath());
                svgSettings.setJpegQuality(htmlOptions.getJpegQuality() & 0xff);
                svgSettings.setPicturesCompression(htmlOptions.getPicturesCompression());
            }

            svgSettings.setResources(resources);
            svgSettings.setUseFrameSize(htmlOptions.getUseFrameSize());
            svgSettings.setSkipJavaScriptLinks(htmlOptions.getSkipJavaScriptLinks());
        }

        // The formatter gets the height-to-width ratio as a percentage; a 720 × 540 point slide
        // gives 540 / 720 × 100 = 75.
        HtmlFormatter formatter = htmlOptions.getFormatter(TypeChecks.castTo(slideSize.getHeight() / slideSize.getWidth() * 100.0F, 13));
        Disposable disposable = presentationDoc.acquireLock();
        try {
            // The image cache is created under the lock and cleaned in the inner finally, so
            // images decoded only for this export are released even on failure.
            ContextFactory imageCache = new ContextFactory<ContentSource, CachedImage>(ContentSource.class, CachedImage.class);
            try {
                // Fonts are collected only when the formatter's controller embeds all fonts; the
                // scan covers the requested indices minus the controller's excluded names.
                EmbedAllFontsController fontController = TypeChecks.tryCast(formatter.getController(), EmbedAllFontsController.class);
                if (fontController != null) {
                    fontCollector.setFonts(collectHiddenShapes(presentationDoc, fontController, indices));
                    fontCollector.setExcludedFonts(fontController.getSettings().getExcludedFontNames());
                }
                // prepareSlides fills titles, URLs, image ids, canvases and slideOrder; the loop
                // below reads all of them, so it must run first.
                prepareSlides(presentationDoc, indices, slideTitles, slideUrls, imageIds, canvases, slideOrder, contentType, fontCollector,
                        registry, resources, extension, outputMode, svgSettings, htmlOptions);
                formatter.writeDocumentStart(pageWriter, presentationDoc);
                // Font names are added to fontNames after the document start; per-slide collectors
                // made in prepareSlides share the same fontNames reference, so they see these
                // names too.
                for (EmbeddedFont font : fontCollector.getFonts()) {
                    fontCollector.fontNames.addItem(font.getFontName());
                }
                if (!TypeChecks.isInstance(htmlOptions.getSlidesLayoutOptions(), RenderSettings.class)) {
                    // Slides are written in slideOrder, which holds only the slides prepareSlides
                    // accepted. Neighbours come from the same list, -1 at either end: for
                    // slideOrder {0, 2, 3}, position 1 gives previous 0, current 2, next 3.
                    for (int i = 0; i < slideOrder.size(); i++) {
                        disposeCheck.checkInterrupted();
                        int slideIndex = (Integer) slideOrder.get_Item(i);
                        int previous = i > 0 ? ((Integer) slideOrder.get_Item(i - 1)).intValue() : -1;
                        int next = i + 1 < slideOrder.size() ? ((Integer) slideOrder.get_Item(i + 1)).intValue() : -1;
                        Slide slide = (Slide) presentationDoc.getSlides().get(slideIndex);
                        pageWriter.setSlideIndices(previous, slideIndex, next);
                        formatter.writeSlideStart(pageWriter, slide);
                        pageWriter.flush();
                        // A null URL means the slide goes inline; a non-null URL means it is
                        // written as a separate resource and only referenced from the page.
                        if (slideUrls[slideIndex] == null) {
                            if (outputMode == 0) {
                                // Inline SVG: the canvas is marked standalone, the notes page or
                                // the slide is rendered into it, and markup is written only when
                                // the canvas has content.
                                SvgCanvas canvas = canvases[slideIndex];
                                canvas.standalone = true;
                                if (TypeChecks.isInstance(htmlOptions.getSlidesLayoutOptions(), NotesCommentsLayoutOptions.class)
                                        && ((NotesCommentsLayoutOptions) htmlOptions.getSlidesLayoutOptions()).getNotesPosition() != 0) {
                                    NotesSlideApi notesSlide = slide.getNotesSlideManager().getNotesSlide();
                                    if (notesSlide == null) {
                                        notesSlide = slide.getNotesSlideManager().addNotesSlide();
                                    }
                                    SvgShapeContext context = new SvgShapeContext(notesSlide, imageCache, renderOptions, pageWriter, formatter.getController(), svgSettings.getOptions());
                                    ((NotesSlide) notesSlide).getRenderer().renderSvg(canvas, context, renderOptions);
                                } else {
                                    SvgShapeContext context = new SvgShapeContext(slide, imageCache, renderOptions, pageWriter, formatter.getController(), svgSettings.getOptions());
                                    slide.getRenderer().renderSvg(canvas, null, context, renderOptions, disposeCheck);
                                }
                                if (canvas.hasContent()) {
                                    canvas.writeTo(pageWriter.getWriter(), false);
                                }
                            } else {
                                // Inline raster: each side is the point size times the image
                                // scale, rounded; a 720-point width at scale 2 gives 1440 pixels.
                                // writeEmbeddedImage puts the encoded bytes into the page as
                                // Base64.
                                SizeF pointSize = ((SlideSize2) presentationDoc.getSlideSize()).getPointSize().copy();
                                Size imageSize = new Size(TypeChecks.castTo(Double.valueOf(MathUtil.round(pointSize.getWidth()
                                        * imageOptions.getScale())), 14),
                                        TypeChecks.castTo(Double.valueOf(MathUtil.round(TypeChecks.castTo(Float.valueOf(pointSize.getHeight()),
                                        13) * imageOptions.getScale())), 14));
                                writeEmbeddedImage(writer, slide.getRenderer().renderImage(imageSize.toSizeF()), codec, encoderParams);
                            }
                        } else {
                            // External slide: the rendered bytes go to a temporary stream, are
                            // stored in the output resources under the slide's id, and the page
                            // gets an object or img tag pointing at the slide URL; the stream is
                            // disposed even on failure.
                            ByteStream slideStream = new ByteStream();
                            try {
                                if (outputMode == 0) {
                                    // SVG canvases exist only in mode 0, so an external SVG slide
                                    // without them stops with InvalidOperationException.
                                    if (canvases == null) {
                                        throw new InvalidOperationException("Canvas couldn't be empty.");
                                    }
                                    SvgCanvas canvas = canvases[slideIndex];
                                    if (TypeChecks.isInstance(htmlOptions.getSlidesLayoutOptions(), NotesCommentsLayoutOptions.class)
                                            && ((NotesCommentsLayoutOptions) htmlOptions.getSlidesLayoutOptions()).getNotesPosition() != 0) {
                                        NotesSlideApi notesSlide = slide.getNotesSlideManager().getNotesSlide();
                                        if (notesSlide == null) {
                                            notesSlide = slide.getNotesSlideManager().addNotesSlide();
                                        }
                                        SvgShapeContext context = new SvgShapeContext(notesSlide, imageCache, renderOptions, pageWriter, formatter.getController(), svgSettings.getOptions());
                                        ((NotesSlide) notesSlide).getRenderer().renderSvg(canvas, context, renderOptions);
                                    } else {
                                        SvgShapeContext context = new SvgShapeContext(slide.getRenderer().getSlide(), imageCache, renderOptions, pageWriter, formatter.getController(), svgSettings.getOptions());
                                        slide.getRenderer().renderSvg(canvas, null, context, renderOptions, disposeCheck);
                                    }
                                    // The canvas is serialized into the stream, and the bytes are
                                    // stored under the canvas's resourceId, which prepareSlides
                                    // set for external slides.
                                    canvas.saveTo(slideStream, true);
                                    resources.setData(canvas.resourceId, slideStream.toArray());
                                    writer.write(StringUtil.format("<object data=\"{0}\" type=\"image/svg+xml\"></object>",
                                            slideUrls[slideIndex]));
                                } else {
                                    // The external raster image uses the same rounding as the
                                    // inline case and is stored under the id that prepareSlides
                                    // put in imageIds.
                                    SizeF pointSize = ((SlideSize2) presentationDoc.getSlideSize()).getPointSize().copy();
                                    Size imageSize = new Size(TypeChecks.castTo(Double.valueOf(MathUtil.round(pointSize.getWidth()
                                            * imageOptions.getScale())), 14),
                                            TypeChecks.castTo(Double.valueOf(MathUtil.round(TypeChecks.castTo(Float.valueOf(pointSize.getHeight()),
                                            13) * imageOptions.getScale())), 14));
                                    slide.getRenderer().renderImage(imageSize.toSizeF()).save(slideStream, codec, encoderParams);
                                    resources.setData(imageIds[slideIndex], slideStream.toArray());
                                    writer.write(StringUtil.format("<img src=\"{0}\" class=\"slideImage\">",
                                            slideUrls[slideIndex]));
                                }
                            } finally {
                                if (slideStream != null) {
                                    slideStream.dispose();
                                }
                            }
                        }
                        // Each slide's end markup is flushed at once, so the page grows slide by
                        // slide.
                        formatter.writeSlideEnd(pageWriter, slide);
                        pageWriter.flush();
                    }
                }
                // The document end is written after the last slide; flushing the page writer and
                // then the text writer pushes all buffered text into target.
                formatter.writeDocumentEnd(pageWriter, presentationDoc);
                pageWriter.flush();
                writer.flush();
            } finally {
                // Cached images not also held by the presentation cache are disposed and removed,
                // whether or not the export succeeded.
                Iterator iterator = imageCache.getEntries().getIterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair pair = (KeyValuePair) iterator.next();
                        if (!((ContextFactory) presentationDoc.getImageCache()).containsKey(pair.getKey())) {
                            ((CachedImage) pair.getValue()).getImage().dispose();
                            imageCache.remove(pair.getKey());
                        }
                    }
                } finally {
                    if (TypeChecks.isOfType(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * A null options object becomes default SlideOptionsBase, then the work goes to
     * writeHtmlDocument; the guard is not passed on.
     */
    static void renderSlidesToHtmlWithOptions(PresentationDoc presentationDoc, ImageResource target, int[] indices, SlideOptionsBase options, SafeAccessGuard disposeCheck) {
        if (options == null) {
            options = new SlideOptionsBase();
        }

        writeHtmlDocument(presentationDoc, target, indices, options);
    }

    /**
     * Builds an HTML5 generator with markup and script helpers, fills its globals from the options
     * and layout, and registers the named templates. Unless images are embedded, it writes slide
     * images and shape pictures under an images folder. The "index" template goes to target; when
     * a base path is known, the style, script and media files are written beside it. finish runs
     * last.
     */
    static void writeHtmlDocument(PresentationDoc presentationDoc, ImageResource target, int[] indices, StyleContainer htmlOptions) {
        HtmlTemplateConfig templateConfig = new HtmlTemplateConfig();
        templateConfig.addHelper(new HtmlMarkupHelper());
        templateConfig.addHelper(new HtmlScriptHelper());
        templateConfig.setEmbedImages(htmlOptions.getEmbedImages());
        templateConfig.setAnimateShapes(htmlOptions.getAnimateShapes());
        templateConfig.setAnimateTransitions(htmlOptions.getAnimateTransitions());
        Html5Generator generator = new Html5Generator(templateConfig);

        String basePath = htmlOptions.getOutputPath();
        // An empty output path falls back to the directory of a file-backed target; for other
        // targets basePath stays as getOutputPath returned it.
        if (StringUtil.isNullOrEmpty(basePath) && TypeChecks.isInstance(target, FileStreamBase.class)) {
            basePath = PathUtil.getDirectoryName(((FileStreamBase) target).getName());
        }

        // Navigation is switched off and slides, styles, scripts and media all start at basePath;
        // slidesPath is replaced below when images are not embedded.
        generator.getGlobals().set("slideMargin", 10);
        generator.getGlobals().set("embedImages", htmlOptions.getEmbedImages());
        generator.getGlobals().set("animateTransitions", htmlOptions.getAnimateTransitions());
        generator.getGlobals().set("animateShapes", htmlOptions.getAnimateShapes());
        generator.getGlobals().set("navigationEnabled", false);
        generator.getGlobals().set("slidesPath", basePath);
        generator.getGlobals().set("stylesPath", basePath);
        generator.getGlobals().set("scriptsPath", basePath);
        generator.getGlobals().set("mediaPath", basePath);
        generator.getGlobals().set("slideIndicies", indices);
        generator.getGlobals().set("disableFontLigatures", htmlOptions.getDisableFontLigatures());
        generator.getGlobals().set("skipJavaScriptLinks", htmlOptions.getSkipJavaScriptLinks());
        // Notes layouts add notes and comments positions as enum names, the comments area width
        // and its colour as an ARGB integer; handout layouts add the handout and print flags
        // instead.
        if (htmlOptions.getSlidesLayoutOptions() != null) {
            if (TypeChecks.isInstance(htmlOptions.getSlidesLayoutOptions(), NotesCommentsLayoutOptions.class)) {
                NotesCommentsLayoutOptions layout = (NotesCommentsLayoutOptions) htmlOptions.getSlidesLayoutOptions();
                generator.getGlobals().set("notesPosition", EnumNameUtils.getName(NotesPosition.class, layout.getNotesPosition()));
                generator.getGlobals().set("commentsPosition", EnumNameUtils.getName(ArrowHeadType.class, layout.getCommentsPosition()));
                generator.getGlobals().set("commentsAreaWidth", layout.getCommentsAreaWidth());
                generator.getGlobals().set("commentsAreaColor", layout.getCommentsAreaColor().toArgb());
            } else if (TypeChecks.isInstance(htmlOptions.getSlidesLayoutOptions(), RenderSettings.class)) {
                RenderSettings handoutSettings = (RenderSettings) htmlOptions.getSlidesLayoutOptions();
                generator.getGlobals().set("handout", handoutSettings.getHandout());
                generator.getGlobals().set("printComments", handoutSettings.getPrintComments());
                generator.getGlobals().set("printSlideNumbers", handoutSettings.getPrintSlideNumbers());
                generator.getGlobals().set("printFrameSlide", handoutSettings.getPrintFrameSlide());
            }
        }

        // Each template is registered under the name used later: "index" for target, the style and
        // script names for side files, and the shape names for slide content.
        generator.getTemplates().register("styles-pres", new HtmlSlideStyleWriter(null, null));
        generator.getTemplates().register("styles-master", new MasterStyleWriter(null, null));
        generator.getTemplates().register("scripts-animation", new AnimationScriptWriter(null, null));
        generator.getTemplates().register("scripts-effects", new EffectsScriptWriter(null, null));
        generator.getTemplates().register("scripts-navigation", new NavigationScriptWriter(null, null));
        generator.getTemplates().register("index", new HtmlPresentationWriter(null, null));
        generator.getTemplates().register("slide", new SlideHtmlRenderer(null, null));
        generator.getTemplates().register("comments", new CommentsHtmlWriter(null, null));
        generator.getTemplates().register("autoshape", new AutoShapeHtmlWriter(null, null));
        generator.getTemplates().register("textframe", new TextFrameRenderer(null, null));
        generator.getTemplates().register("paragraph", new HtmlParagraphRenderer(null, null));
        generator.getTemplates().register("bullet", new BulletHtmlWriter(null, null));
        generator.getTemplates().register("portion", new PortionRenderer(null, null));
        generator.getTemplates().register("videoframe", new VideoFrameHtmlWriter(null, null));
        generator.getTemplates().register("pictureframe", new PictureShapeWriter(null, null));
        generator.getTemplates().register("table", new TableHtmlWriter(null, null));
        generator.getTemplates().register("shape", new ShapeHtmlRenderer(null, null));
        // The picturesCompression global is set only when the value is not 5.
        if (htmlOptions.getPicturesCompression() != 5) {
            generator.getGlobals().set("picturesCompression", htmlOptions.getPicturesCompression());
        }

        // With images not embedded, images go to an "images" folder combined with the slides path,
        // and both paths are published as globals before any image file is registered.
        if (!htmlOptions.getEmbedImages()) {
            String slidesPath = htmlOptions.getOutputPath();
            if (StringUtil.isNullOrEmpty(slidesPath) && TypeChecks.isInstance(target, FileStreamBase.class)) {
                slidesPath = PathUtil.getDirectoryName(((FileStreamBase) target).getName());
            }

            String imagesPath = PathUtil.combine(slidesPath, "images");
            generator.getGlobals().set("slidesPath", slidesPath);
            generator.getGlobals().set("imagesPath", imagesPath);
            writeSlideImages(generator, htmlOptions, imagesPath, presentationDoc);
            writeSlideResources(generator, imagesPath, (PresentationBase) presentationDoc);
        }

        // The main page is written to target after all resources are registered, so the template
        // can refer to them.
        generator.getOutput().writeTemplate(target, "index", presentationDoc);
        // Side files are written only when basePath is not null; pres.css, animation.js,
        // effects.js and navigation.js are built from the presentation.
        if (basePath != null) {
            generator.getOutput().writeTemplateToFile(PathUtil.combine(basePath, "pres.css"), "styles-pres", presentationDoc);
            // master.css is built from the first master only.
            generator.getOutput().writeTemplateToFile(PathUtil.combine(basePath, "master.css"), "styles-master", (MasterSlide2) presentationDoc.getMasters().getMaster(0));
            generator.getOutput().writeTemplateToFile(PathUtil.combine(basePath, "animation.js"), "scripts-animation", presentationDoc);
            generator.getOutput().writeTemplateToFile(PathUtil.combine(basePath, "effects.js"), "scripts-effects", presentationDoc);
            generator.getOutput().writeTemplateToFile(PathUtil.combine(basePath, "navigation.js"), "scripts-navigation", presentationDoc);
            // Media files go to the mediaPath global, which this method set to basePath.
            writeVideoParts(generator, (String) generator.getGlobals().get("mediaPath"), presentationDoc);
            writeAudioParts(generator, (String) generator.getGlobals().get("mediaPath"), presentationDoc);
        }

        // finish runs after all files and templates have been added to the output.
        generator.finish();
    }

    /**
     * Each video shape's data becomes a media file named by its position in the collected list,
     * such as video0.mp4 for the first; bindFile links the file to the video object.
     */
    public static void writeVideoParts(Html5Generator generator, String mediaPath, PresentationDoc presentationDoc) {
        ItemList videos = ShapeUtils.collectItemsOfType(VideoShape.class, presentationDoc);

        for (int i = 0; i < videos.size(); i++) {
            VideoData video = TypeChecks.tryCast(((VideoShape) videos.get_Item(i)).getVideo(), VideoData.class);
            String videoExtension = video.getExtension();
            String videoPath = PathUtil.combine(mediaPath, StringUtil.format("video{0}.{1}", Integer.valueOf(i), videoExtension));
            OutputFile file = generator.getOutput().addMediaFile(videoPath, video);
            generator.getOutput().bindFile(file, video);
        }
    }

    /**
     * Gathers distinct audio objects, each once, from audio frames, then from the sounds of
     * animation effects in the main and interactive sequences of each slide, its layout and its
     * master. Files are named in first-seen order, so the first audio found becomes audio0 with
     * the extension from getAudioExtension.
     */
    public static void writeAudioParts(Html5Generator generator, String mediaPath, PresentationDoc presentationDoc) {
        ItemList audioItems = new ItemList<>();
        Iterator frames = ShapeUtils.collectItemsOfType(AudioFrame.class, presentationDoc).getListIterator();
        try {
            while (frames.hasNext()) {
                AudioFrame frame = (AudioFrame) frames.next();
                // Frames without audio are skipped, and containsItem keeps an audio shared by
                // several frames to one output file.
                if (frame.getAudio() != null && !audioItems.containsItem(frame.getAudio())) {
                    audioItems.addItem(frame.getAudio());
                }
            }
        } finally {
            if (TypeChecks.isOfType(frames, Disposable.class)) {
                ((Disposable) frames).dispose();
            }
        }

        // Layouts and masters are scanned again for every slide that uses them; the containsItem
        // check in collectAudioItems keeps repeats out.
        Iterator slides = presentationDoc.getSlides().getIterator();
        try {
            while (slides.hasNext()) {
                Slide slide = (Slide) slides.next();
                collectAudioItems(slide.getTimeline().getMainSequence(), audioItems);
                Iterator sequences = slide.getTimeline().getInteractiveSequences().getIterator();
                try {
                    while (sequences.hasNext()) {
                        collectAudioItems((ShapeCollection2) sequences.next(), audioItems);
                    }
                } finally {
                    if (TypeChecks.isOfType(sequences, Disposable.class)) {
                        ((Disposable) sequences).dispose();
                    }
                }

                collectAudioItems(slide.getLayoutSlide().getTimeline().getMainSequence(), audioItems);
                Iterator layoutSequences = slide.getLayoutSlide().getTimeline().getInteractiveSequences().getIterator();
                try {
                    while (layoutSequences.hasNext()) {
                        collectAudioItems((ShapeCollection2) layoutSequences.next(), audioItems);
                    }
                } finally {
                    if (TypeChecks.isOfType(layoutSequences, Disposable.class)) {
                        ((Disposable) layoutSequences).dispose();
                    }
                }

                collectAudioItems(slide.getLayoutSlide().getMasterSlide().getTimeline().getMainSequence(), audioItems);
                Iterator masterSequences = slide.getLayoutSlide().getMasterSlide().getTimeline().getInteractiveSequences().getIterator();
                try {
                    while (masterSequences.hasNext()) {
                        collectAudioItems((ShapeCollection2) masterSequences.next(), audioItems);
                    }
                } finally {
                    if (TypeChecks.isOfType(masterSequences, Disposable.class)) {
                        ((Disposable) masterSequences).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isOfType(slides, Disposable.class)) {
                ((Disposable) slides).dispose();
            }
        }

        for (int i = 0; i < audioItems.size(); i++) {
            ImageData audio = (ImageData) audioItems.get_Item(i);
            String audioPath = PathUtil.combine(mediaPath, StringUtil.format("audio{0}.{1}", Integer.valueOf(i), getAudioExtension(audio)));
            OutputFile file = generator.getOutput().addMediaFile(audioPath, audio);
            generator.getOutput().bindFile(file, audio);
        }
    }

    /**
     * Adds each effect's sound to list when it is not null and not already present, so order is
     * first appearance.
     */
    private static void collectAudioItems(ShapeCollection2 sequence, ItemList<ImageData> list) {
        Iterator iterator = sequence.getIterator();
        try {
            while (iterator.hasNext()) {
                ShapeNode effect = (ShapeNode) iterator.next();
                if (effect.getSound() != null && !list.containsItem(effect.getSound())) {
                    list.addItem(effect.getSound());
                }
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * An embedded audio's non-empty media type wins. Otherwise "audio/mpeg" gives mp3 and
     * "audio/x-wav" gives wav, compared with comparison mode 5. Any other type gives the text
     * after its slash, so "audio/ogg" gives "ogg". A null type, a type without a slash, or one
     * ending in a slash, such as "audio/", gives "wav".
     */
    private static String getAudioExtension(ImageData audio) {
        EmbeddedAudio embedded = TypeChecks.tryCast(audio, EmbeddedAudio.class);
        if (embedded != null && !StringUtil.isNullOrEmpty(embedded.getMediaType())) {
            return embedded.getMediaType();
        }
        String contentType = audio.getContentType();
        if (StringUtil.equalsWithComparison(contentType, "audio/mpeg", (short) 5)) {
            return "mp3";
        }
        if (StringUtil.equalsWithComparison(contentType, "audio/x-wav", (short) 5)) {
            return "wav";
        }
        int slash = contentType == null ? -1 : StringUtil.indexOf(contentType, '/');
        return slash >= 0 && slash < contentType.length() - 1 ? StringUtil.substring(contentType, slash + 1) : "wav";
    }

    /**
     * Writes a picture or media file for every shape on every slide, then for every layout and
     * master those slides use, with one counter across all of them so no two files share a name.
     */
    static void writeSlideResources(Html5Generator generator, String imagesPath, PresentationBase presentation) {
        long counter = 0L;
        ItemListBase layoutsAndMasters = new ItemList<>();
        Iterator slides = presentation.getSlides().getIterator();
        try {
            while (slides.hasNext()) {
                BaseSlide slide = (BaseSlide) slides.next();
                // writeShapeResource temporarily adds a clone to the first slide's shapes, so each
                // slide's shapes are copied to a list before writing; iterating the live
                // collection of the first slide would see it change.
                ItemList shapes = new ItemList<>();
                Iterator shapeIterator = slide.getShapes().getIterator();
                try {
                    while (shapeIterator.hasNext()) {
                        shapes.addItem((PageInfo2) shapeIterator.next());
                    }
                } finally {
                    if (TypeChecks.isOfType(shapeIterator, Disposable.class)) {
                        ((Disposable) shapeIterator).dispose();
                    }
                }

                Iterator copyIterator = shapes.getListIterator();
                try {
                    while (copyIterator.hasNext()) {
                        PageInfo2 shape = (PageInfo2) copyIterator.next();
                        // The one-element array passes the counter by reference; the updated value
                        // is read back after each call.
                        long[] counterRef = {counter};
                        writeShapeResource(shape, generator, imagesPath, presentation, counterRef);
                        counter = counterRef[0];
                    }
                } finally {
                    if (TypeChecks.isOfType(copyIterator, Disposable.class)) {
                        ((Disposable) copyIterator).dispose();
                    }
                }

                // Layouts and masters are gathered once each, in first-seen order, and their
                // shapes are written after all slide shapes.
                if (!layoutsAndMasters.containsItem(slide.getLayoutSlide())) {
                    layoutsAndMasters.addItem(slide.getLayoutSlide());
                }

                if (!layoutsAndMasters.containsItem(slide.getLayoutSlide().getMasterSlide())) {
                    layoutsAndMasters.addItem(slide.getLayoutSlide().getMasterSlide());
                }
            }
        } finally {
            if (TypeChecks.isOfType(slides, Disposable.class)) {
                ((Disposable) slides).dispose();
            }
        }

        Iterator baseSlides = layoutsAndMasters.getIterator();
        try {
            while (baseSlides.hasNext()) {
                Iterator shapeIterator = ((RenderContext2) baseSlides.next()).getShapes().getIterator();
                try {
                    while (shapeIterator.hasNext()) {
                        PageInfo2 shape = (PageInfo2) shapeIterator.next();
                        long[] counterRef = {counter};
                        writeShapeResource(shape, generator, imagesPath, presentation, counterRef);
                        counter = counterRef[0];
                    }
                } finally {
                    if (TypeChecks.isOfType(shapeIterator, Disposable.class)) {
                        ((Disposable) shapeIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isOfType(baseSlides, Disposable.class)) {
                ((Disposable) baseSlides).dispose();
            }
        }
    }

    /**
     * Registers one output file per presentation image, named by its position, such as image3.jpg.
     * EMF and WMF images get a png extension; other images use their raster format's extension.
     */
    static void writeSlideImages(Html5Generator generator, StyleContainer htmlOptions, String imagesPath, PresentationBase presentation) {
        for (int i = 0; i < presentation.getImages().size(); i++) {
            PresentationImage image = presentation.getImages().getImage(i);
            String imageExtension;
            if (!"image/x-emf".equals(image.getContentType()) && !"image/x-wmf".equals(image.getContentType())) {
                imageExtension = ((PictureImage) image).getRasterFormat().getExtension();
            } else {
                imageExtension = "png";
            }

            String imagePath = PathUtil.combine(imagesPath, StringUtil.format("image{0}.{1}", Integer.valueOf(i), imageExtension));
            // When ImageCompressor returns bytes, they are written under the same name with a png
            // extension; when it returns null, the original image is added as media.
            byte[] compressed = ImageCompressor.compress(presentation, image, htmlOptions.getPicturesCompression());
            if (compressed != null) {
                OutputFile file = generator.getOutput().addBinaryFile(PathUtil.changeExtension(imagePath, "png"), compressed);
                generator.getOutput().bindFile(file, image);
            } else {
                OutputFile file = generator.getOutput().addMediaFile(imagePath, image);
                generator.getOutput().bindFile(file, image);
            }
        }
    }

    /**
     * Writes one output file for a shape and advances the counter only when a file is written.
     * Hidden shapes, auto shapes of kind 5 or -1, and container shapes get nothing. Video frames
     * get a media file. Every other shape gets a PNG thumbnail named from its lowercased type name
     * and the counter, so a type named Chart with counter 4 gives "chart4.png".
     */
    private static void writeShapeResource(PageInfo2 shape, Html5Generator generator, String imagesPath, PresentationBase presentation, long[] counter) {
        if (shape.isHidden()) {
            return;
        }
        SlideShape autoShape = TypeChecks.tryCast(shape, SlideShape.class);
        if (autoShape != null && (autoShape.getShapeKind() == 5 || autoShape.getShapeKind() == -1)) {
            return;
        }
        TrackedRevision videoFrame = TypeChecks.tryCast(shape, TrackedRevision.class);
        if (videoFrame != null) {
            // Video files go to imagesPath, not the media path used by writeVideoParts, and use
            // the same counter as thumbnails.
            VideoData video = (VideoData) videoFrame.getVideo();
            String videoPath = PathUtil.combine(imagesPath, StringUtil.format("video{0}.{1}", Long.valueOf(counter[0]++), video.getExtension()));
            OutputFile file = generator.getOutput().addMediaFile(videoPath, video);
            generator.getOutput().bindFile(file, video);
            return;
        }
        if (TypeChecks.isInstance(shape, ContainerShape.class)) {
            return;
        }
        Document2 thumbnail;
        // A shape with text is cloned onto the first slide and its paragraphs are cleared, so the
        // thumbnail shows the shape without its text; the finally removes the clone even if the
        // thumbnail fails, leaving that slide's shapes as they were.
        if (autoShape != null && !StringUtil.isNullOrEmpty(autoShape.getTextFrame().getText())) {
            // the thumbnail is taken from a text-less copy placed on the first slide
            SlideShape copy = (SlideShape) presentation.getSlides().get(0).getShapes().addClone(autoShape);
            try {
                copy.getTextFrame().getParagraphs().clear();
                thumbnail = ShapeUtils.isWideTextBox(autoShape) ? copy.getThumbnailScaled(2, 1.0F, 1.0F) : copy.getThumbnail();
            } finally {
                presentation.getSlides().get(0).getShapes().remove(copy);
            }
        } else if (TypeChecks.isInstance(shape, BorderStyle.class)) {
            // BorderStyle shapes take the scaled thumbnail with factor 2, like wide text boxes.
            thumbnail = shape.getThumbnailScaled(2, 1.0F, 1.0F);
        } else {
            thumbnail = shape.getThumbnail();
        }
        String imagePath = PathUtil.combine(imagesPath, StringUtil.format("{0}{1}.png",
                new Object[]{StringUtil.toLowerInvariant(ShapeTypeUtils.getType(shape).getName()), Long.valueOf(counter[0]++)}));
        ByteStream imageStream = new ByteStream();
        try {
            ((ThumbnailImage) thumbnail).save(imageStream, 6);
            OutputFile file = generator.getOutput().addBinaryFile(imagePath, imageStream.toArray());
            generator.getOutput().bindFile(file, shape);
        } finally {
            if (imageStream != null) {
                imageStream.dispose();
            }
        }
        thumbnail.dispose();
    }

    /**
     * Encodes image with the given codec and parameters and writes an img tag whose src holds the
     * Base64 bytes. Only the first getLength() bytes of the stream's buffer are encoded, so unused
     * buffer space is left out.
     */
    static void writeEmbeddedImage(StreamTextWriter writer, RasterImage image, ImageCodecInfo codec, EncoderParameters encoderParams) {
        ByteStream imageStream = new ByteStream();
        try {
            image.save(imageStream, codec, encoderParams);
            writer.write(StringUtil.format("<img src=\"data:;base64,{0}\" class=\"slideImage\">",
                    Base64Util.toBase64String(imageStream.getBuffer(), 0, (int) imageStream.getLength())));
        } finally {
            if (imageStream != null) {
                imageStream.dispose();
            }
        }
    }

    /**
     * For each requested, in-range slide that is shown, this records fonts and a title and
     * registers the slide as a resource. A slide is skipped when its state is 2, including an
     * external slide whose URL comes back null. Accepted slides are added to slideOrder and get an
     * SVG canvas in mode 0 or an image id otherwise.
     */
    private static void prepareSlides(PresentationDoc presentationDoc, int[] indices, String[] slideTitles, String[] slideUrls, int[] imageIds,
            SvgCanvas[] canvases, ItemList<Integer> slideOrder, String contentType, HtmlFontCollector fontCollector, ResourceRegistry registry,
            OutputResourceStore resources, String extension, int outputMode, SvgRenderSettings svgSettings, HtmlExportOptions htmlOptions) {
        ItemList linkedSlideIds = collectLinkedSlideIds(presentationDoc);
        for (int i = 0; i < indices.length; i++) {
            if (indices[i] >= 1 && indices[i] <= presentationDoc.getSlides().size()) {
                Slide slide = (Slide) presentationDoc.getSlides().get(indices[i] - 1);
                if (slide != null && (!slide.isReady() || htmlOptions.getShowHiddenSlides())) {
                    // Font schemes are added only for slides that pass the visibility check, so
                    // skipped slides add no fonts.
                    fontCollector.addFontScheme(slide.getFontScheme());
                    Iterator iterator = slide.getShapes().getIterator();
                    try {
                        while (iterator.hasNext()) {
                            ShapeBase shape = (ShapeBase) iterator.next();
                            // the first auto shape whose placeholder type is 0 or 2 supplies the slide's text
                            if (TypeChecks.isInstance(shape, SlideShape.class) && shape.getPlaceholder() != null
                                    && (shape.getPlaceholder().getType() == 0 || shape.getPlaceholder().getType() == 2)) {
                                slideTitles[indices[i] - 1] = ((SlideTextFrame) ((SlideShape) shape).getTextFrame()).getTitleText();
                                break;
                            }
                        }
                    } finally {
                        if (TypeChecks.isOfType(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    // register reports its state through the one-element array; state 0 marks an
                    // external slide that should get its own URL.
                    int[] status = {0};
                    int resourceId = registry.register(resources, slide, null, "slide", contentType, extension, status);
                    int state = status[0];
                    boolean external = state == 0;
                    if (external) {
                        slideUrls[indices[i] - 1] = resources.getUrl(resourceId, 0);
                        // An external slide whose URL comes back null is given state 2, so it is
                        // left out of slideOrder and not written.
                        if (slideUrls[indices[i] - 1] == null) {
                            state = 2;
                        }
                    }
                    if (state != 2) {
                        slideOrder.addItem(indices[i] - 1);
                        if (outputMode == 0) {
                            HtmlFontCollector slideFonts;
                            // External slides get their own font collector sharing the main font
                            // list and name list, while inline slides use the main collector
                            // directly.
                            if (external) {
                                slideFonts = new HtmlFontCollector(registry);
                                slideFonts.setFonts(fontCollector.getFonts());
                                slideFonts.fontNames = fontCollector.fontNames;
                            } else {
                                slideFonts = fontCollector;
                            }
                            if (TypeChecks.isInstance(htmlOptions.getSlidesLayoutOptions(), NotesCommentsLayoutOptions.class)
                                    && ((NotesCommentsLayoutOptions) htmlOptions.getSlidesLayoutOptions()).getNotesPosition() != 0) {
                                canvases[indices[i] - 1] = new SvgCanvas(TypeChecks.castTo(((SlideSize) presentationDoc.getNotesSize()).getSizeInPoints().getWidth(), 13),
                                        TypeChecks.castTo(((SlideSize) presentationDoc.getNotesSize()).getSizeInPoints().getHeight(), 13), 72.0F, 72.0F, 72.0F, svgSettings, slideFonts);
                            } else {
                                canvases[indices[i] - 1] = new SvgCanvas(TypeChecks.castTo(((SlideSize2) presentationDoc.getSlideSize()).getPointSize().getWidth(), 13),
                                        TypeChecks.castTo(((SlideSize2) presentationDoc.getSlideSize()).getPointSize().getHeight(), 13), 72.0F, 72.0F, 72.0F, svgSettings, slideFonts);
                            }
                            // When some hyperlink targets this slide, the canvas gets the slide's
                            // 1-based index as link target, otherwise -1; inline canvases get
                            // resourceId 0.
                            canvases[indices[i] - 1].linkTargetSlide = linkedSlideIds.containsItem(Long.valueOf(slide.getSlideId())) ? indices[i] : -1;
                            canvases[indices[i] - 1].resourceId = external ? resourceId : 0;
                            canvases[indices[i] - 1].embedded = true;
                            canvases[indices[i] - 1].setTextEffects(htmlOptions.getTextEffects());
                        } else {
                            imageIds[indices[i] - 1] = resourceId;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans the fonts used by the requested slides, disposing the scanner even on failure, and
     * keeps fonts whose name exactly equals none of the excluded names. The capacity hint is fonts
     * minus excluded, floored at 0, so 5 fonts and 2 exclusions reserve 3 slots.
     */
    private static EmbeddedFont[] collectHiddenShapes(PresentationDoc presentationDoc, EmbedAllFontsController controller, int[] indices) {
        FontScanner scanner = new FontScanner(presentationDoc);
        EmbeddedFont[] fonts;
        try {
            fonts = scanner.scanFonts(indices);
        } finally {
            if (scanner != null) {
                scanner.dispose();
            }
        }
        String[] excludedNames = controller.getSettings().getExcludedFontNames();
        ItemList result = new ItemList<>(Math.max(0, fonts.length - excludedNames.length));
        for (EmbeddedFont font : fonts) {
            if (Compare.findIndex(excludedNames, new Predicate() {
                public boolean matches(String name) {
                    return StringUtil.areEqual(name, font.getFontName());
                }

                @Override
                public boolean invoke(Object value) {
                    return matches((String) value);
                }
            }) == -1) {
                result.addItem(font);
            }
        }
        return (EmbeddedFont[]) result.toArray(new EmbeddedFont[0]);
    }

    /**
     * Turns an options compression type into the encoder's compression value: 1 gives 6, 2 gives
     * 3, 3 gives 4, 5 gives 5, and any other value, 0 included, gives 2.
     */
    private static long mapPictureFormat(int compressionType) {
        switch (compressionType) {
            case 1:
                return 6L;
            case 2:
                return 3L;
            case 3:
                return 4L;
            case 5:
                return 5L;
            default:
                return 2L;
        }
    }

    /**
     * Returns one entry per slide in deck order: its 0-based position among the slides being
     * output, or -1 if it is not output. The full-range case is detected only from the length and
     * the first and last values; middle entries are not checked. In that case, four slides where
     * the second has isReady() true and hidden slides are not shown give [0, -1, 1, 2].
     */
    private static ItemList<Integer> buildSlideIndexMap(PresentationDoc presentationDoc, int[] indices, boolean showHidden) {
        ItemList result = new ItemList<>();
        if (indices.length > 0 && indices.length == presentationDoc.getSlides().size() && indices[0] == 1
                && indices[indices.length - 1] == presentationDoc.getSlides().size()) {
            int position = 0;
            Iterator iterator = presentationDoc.getSlides().getIterator();
            try {
                while (iterator.hasNext()) {
                    BaseSlide slide = (BaseSlide) iterator.next();
                    int slidePosition = -1;
                    if (!slide.isReady() || showHidden) {
                        slidePosition = position++;
                    }
                    result.addItem(slidePosition);
                }
            } finally {
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            // Otherwise positions follow the order of the requested indices that pass range and
            // visibility checks. Five shown slides with indices {4, 2} give selected [4, 2] and
            // the result [-1, 1, -1, 0, -1]. A repeated index keeps its first position because the
            // search stops at the first match.
            ItemList selected = new ItemList<>();
            for (int i = 0; i < indices.length; i++) {
                if (indices[i] < 1 || indices[i] > presentationDoc.getSlides().size()) {
                    continue;
                }
                if (!presentationDoc.getSlides().get(indices[i] - 1).isReady() || showHidden) {
                    selected.addItem(indices[i]);
                }
            }
            Iterator iterator = presentationDoc.getSlides().getIterator();
            try {
                while (iterator.hasNext()) {
                    BaseSlide slide = (BaseSlide) iterator.next();
                    int slidePosition = -1;
                    for (int i = 0; i < selected.size(); i++) {
                        if (((Integer) selected.get_Item(i)).intValue() == ((SlideCollection) presentationDoc.getSlides()).indexOf(slide) + 1) {
                            slidePosition = i;
                            break;
                        }
                    }
                    result.addItem(slidePosition);
                }
            } finally {
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return result;
    }

    /**
     * Returns the slide ids targeted by hyperlinks, one entry per link, so duplicates can occur. A
     * link's click action decides its target whenever one exists, even with no target slide; the
     * hover action is read only when there is no click action.
     */
    private static ItemList<Long> collectLinkedSlideIds(PresentationDoc presentationDoc) {
        ItemList result = new ItemList<>();
        Iterator iterator = presentationDoc.getHyperlinks().getItems().getIterator();
        try {
            while (iterator.hasNext()) {
                HyperlinkEntry entry = (HyperlinkEntry) iterator.next();
                BaseSlide targetSlide = null;
                if (entry.getClickAction() != null) {
                    targetSlide = entry.getClickAction().getTargetSlide();
                } else if (entry.getHoverAction() != null) {
                    targetSlide = entry.getHoverAction().getTargetSlide();
                }
                if (targetSlide != null) {
                    result.addItem(targetSlide.getSlideId());
                }
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }
}
