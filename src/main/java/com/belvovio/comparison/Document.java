/*
 * Keeps one input document's bytes in a temporary store, with its name, password, file type,
 * resource settings and change list, and turns it into page preview images or a format-specific
 * document-info object. Both generatePreview and getDocumentInfo first call detectDocumentType,
 * which tries the set file type, then the name, then the content itself, and then switch on the
 * resulting ComparisonType. generatePreview opens a library-specific document, registers most of
 * them with a lazily created registry, and writes the pages chosen in PreviewOptions through the
 * caller's create and release page-stream callbacks. close() releases the stored content and that
 * registry, so it belongs after the last preview or info call.
 */
package com.belvovio.comparison;

import com.belvovio.comparison.cells.WorkbookLoader;
import com.belvovio.comparison.cells.model.WorkbookInfo;
import com.belvovio.comparison.common.DisposableRegistry.ValueCloser;
import com.belvovio.comparison.common.ThrowingConsumer;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.DocumentNotFoundException;
import com.belvovio.comparison.changes.DiagramDocument;
import com.belvovio.comparison.email.DocumentLoader;
import com.belvovio.comparison.email.EmailDocument;
import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.formats.FileFormatDetector;
import com.belvovio.comparison.document.PageStreamCollector;
import com.belvovio.comparison.image.ImageDocumentInfo;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.PdfSaveOptions;
import com.belvovio.comparison.internal.sheet.layout.PageRenderer2;
import com.belvovio.comparison.internal.sheet.layout.SaveSettings;
import com.belvovio.comparison.internal.sheet.layout.Workbook;
import com.belvovio.comparison.internal.diagram.DiagramSaveOptions;
import com.belvovio.comparison.internal.binary.records.VisioDocument;
import com.belvovio.comparison.internal.html.HtmlDocument;
import com.belvovio.comparison.internal.html.converters.HtmlConverter;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.html.rendering.ImageRenderingOptions;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ImageResolution;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.djvu.pages.DjvuImage;
import com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.MultiPageImage;
import com.belvovio.comparison.internal.c.a.i.holder.BmpOptions;
import com.belvovio.comparison.internal.c.a.i.holder.JpegOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;
import com.belvovio.comparison.internal.io.FileReader;
import com.belvovio.comparison.internal.note.NoteDocument;
import com.belvovio.comparison.internal.note.NoteImageSaveOptions;
import com.belvovio.comparison.internal.note.NotePage;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.devices.BmpDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.ImageDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.JpegDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.PngDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.Resolution;
import com.belvovio.comparison.internal.pdf.internal.ms.System.XmpNotSupportedException;
import com.belvovio.comparison.internal.shapes.PresentationDoc;
import com.belvovio.comparison.internal.slides.SlideDeck;
import com.belvovio.comparison.internal.slides.SlideImage;
import com.belvovio.comparison.internal.runtime.ApplicationException2;
import com.belvovio.comparison.internal.system.drawing.FormatCode;
import com.belvovio.comparison.internal.system.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;
import com.belvovio.comparison.internal.words.ImageSaveOptions;
import com.belvovio.comparison.internal.words.WordsDocument;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.changes2.ComparedDocument;
import com.belvovio.comparison.changes2.NodeUtils;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.options.load.LoadOptions;
import com.belvovio.comparison.elements.ParagraphList;
import com.belvovio.comparison.align.ComparisonUtils;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.elements2.DocumentUtils;
import com.belvovio.comparison.elements2.PresentationDocument;
import com.belvovio.comparison.text.TextFile;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.DisposableRegistry;
import com.belvovio.comparison.utils.TempStreamFile;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;
import com.belvovio.comparison.words.model.WordDocumentInfo;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import javax.annotation.Nullable;

/**
 * Implements Closeable so callers can use try-with-resources to release the stored content and any
 * preview resources together.
 */
public class Document implements Closeable {

    /**
     * Created on first use by getPreviewResources, so it stays null when no preview has been
     * generated and close() skips it.
     */
    private DisposableRegistry previewResources;
    /**
     * Stays UNKNOWN unless a LoadOptions constructor or setFileType supplies one;
     * detectDocumentType checks this value before the name and the content.
     */
    private FileType fileType = FileType.UNKNOWN;
    private List<ChangeInfo> changes;
    private String name;

    /**
     * Set by loadContent in every constructor; openStream, getContentLength and close all go
     * through it.
     */
    private TempStreamFile content;
    private String password;

    /**
     * Defaults to true and is handed to the HTML loader in generatePreview.
     */
    private boolean useCache = true;
    /**
     * Never null when set through setResourceNames, which swaps null for an empty list.
     */
    private List<String> resourceNames = new ArrayList<>();

    public Document(InputStream stream) {
        this(stream, (String) null);
    }

    public Document(String filePath) {
        this(filePath, (String) null);
    }

    public Document(Path filePath) {
        // A null Path becomes a null string and is passed on to the string constructor unchanged.
        this(filePath == null ? null : filePath.toAbsolutePath().toString(), (String) null);
    }

    public Document(Path filePath, String password) {
        this(filePath == null ? null : filePath.toAbsolutePath().toString(), password);
    }

    public Document(Path filePath, LoadOptions loadOptions) {
        this(filePath == null ? null : filePath.toAbsolutePath().toString(), loadOptions);
    }

    /**
     * Checks existence first so a missing path raises DocumentNotFoundException; a
     * FileNotFoundException that still comes from opening the file is logged and turned into the
     * same exception type. The name is the last path element, e.g. "a.docx" for "/in/a.docx".
     */
    public Document(String filePath, String password) {
        try {

            if (!Files.exists(Paths.get(filePath))) {
                throw new DocumentNotFoundException(filePath);
            }

            this.name = Paths.get(filePath).getFileName().toString();

            loadContent(new FileInputStream(filePath));
            this.setPassword(password);

            this.setChanges(new ArrayList<>());

        } catch (FileNotFoundException ex) {
            ComparisonLogger.error(ex, "b248b41e6dda");
            throw new DocumentNotFoundException(ex);
        }
    }

    /**
     * Same file checks as the password constructor, but the file type, password, useCache flag and
     * resource list all come from loadOptions, so a null loadOptions fails after the content has
     * been loaded.
     */
    public Document(String filePath, LoadOptions loadOptions) {
        try {

            if (!Files.exists(Paths.get(filePath))) {
                throw new DocumentNotFoundException(filePath);
            }

            this.name = Paths.get(filePath).getFileName().toString();

            loadContent(new FileInputStream(filePath));

            this.setFileType(loadOptions.getFileType());
            this.setPassword(loadOptions.getPassword());
            // useCache takes the value of isSkipExternalResources from the options.
            this.setUseCache(loadOptions.isSkipExternalResources());
            this.setResourceNames(loadOptions.getWhitelistedResources());

            this.setChanges(new ArrayList<>());

        } catch (FileNotFoundException ex) {
            ComparisonLogger.error(ex, "b248b41e6dda");
            throw new DocumentNotFoundException(ex);
        }
    }

    /**
     * A stream gives no file name, so the name stays null and detection relies on the file type or
     * the content.
     */
    public Document(InputStream stream, String password) {
        loadContent(new ByteArrayBuffer(stream, true).toInputStream());
        this.setName(null);
        this.setPassword(password);

        this.setChanges(new ArrayList<>());
    }

    /**
     * The boolean picks the meaning of the string: true treats it as the text itself, encoded with
     * Charset2's default charset, and false treats it as a path whose bytes are read in full.
     * Unlike the other path constructors there is no existence check first, so a missing file
     * surfaces as an IOException, which is logged and wrapped in ComparisonException.
     */
    public Document(String filePathOrTextContent, boolean isLoadText) {
        try {
            if (isLoadText) {
                this.setName(null);
                try (InputStream stream = new ByteArrayInputStream(Charset2.getDefault().getBytes(filePathOrTextContent))) {
                    loadContent(stream);
                }
                this.setPassword(null);

                this.setChanges(new ArrayList<>());
            } else {

                Path path = Paths.get(filePathOrTextContent);

                byte[] bytes = FileReader.readAllBytes(path.toFile());
                this.setName(path.getFileName().toString());
                try (InputStream stream = new ByteArrayInputStream(bytes)) {
                    loadContent(stream);
                }
                this.setPassword(null);

                this.setChanges(new ArrayList<>());
            }
        } catch (IOException ex) {
            ComparisonLogger.error("fea6060b154d - {}", ex);
            throw new ComparisonException(ex);
        }
    }

    /**
     * Same as the stream constructor but takes the file type, password, useCache flag and resource
     * list from loadOptions; the name stays at its default null.
     */
    public Document(InputStream inputStream, LoadOptions loadOptions) {
        loadContent(new ByteArrayBuffer(inputStream, true).toInputStream());

        this.setFileType(loadOptions.getFileType());
        this.setPassword(loadOptions.getPassword());
        this.setUseCache(loadOptions.isSkipExternalResources());
        this.setResourceNames(loadOptions.getWhitelistedResources());
        this.setChanges(new ArrayList<>());
    }

    public final List<ChangeInfo> getChanges() {
        return changes;
    }

    public final void setChanges(List<ChangeInfo> value) {
        changes = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public FileType getFileType() { return fileType; }

    public void setFileType(FileType fileType) { this.fileType = fileType; }

    /**
     * Callers in this class open it in try-with-resources so each stream they take is closed after
     * use.
     */
    public InputStream openStream() {
        return content.openStream();
    }

    @Deprecated
    public InputStream getStream() {
        return openStream();
    }

    /**
     * Replaces the content field with a TempStreamFile built from the stream; every constructor
     * routes its bytes through here.
     */
    public void loadContent(InputStream stream) {
        content = TempStreamFile.fromStream(stream, true);
    }

    public long getContentLength() {
        return content.getLength();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String mPassword) {
        password = mPassword;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public List<String> getResourceNames() {
        return resourceNames;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to the caller's list show
     * through getResourceNames.
     */
    public void setResourceNames(final List<String> list) {
        this.resourceNames = list == null ? new ArrayList<>() : list;
    }

    /**
     * Detects the format, opens the matching library document and renders the selected pages. PDF,
     * slides, cells, HTML, diagram and imaging documents are registered with previewResources so
     * close() can dispose them too. Words, text, email and note documents are not registered. A
     * BaseComparisonException passes through unchanged; any other failure, including the
     * UnsupportedOperationException for an unhandled type, is logged and wrapped in
     * ComparisonException.
     */
    public final void generatePreview(PreviewOptions previewOptions) {
        try {
            DocumentTypeInfo info = detectDocumentType();

            switch (info.comparisonType) {
                case PDF: {
                    Document2 pdfDocument = ComparisonUtils.openDocument(this);
                    // The anonymous closer's dispose(Object) casts the registered value back to
                    // its concrete type before disposing it; the other format branches follow the
                    // same pattern.
                    getPreviewResources().register(new ValueCloser(pdfDocument) {
                        public void disposeDocument(Document2 document) {
                            document.dispose();
                        }

                        @Override
                        public void dispose(Object value) {
                            disposeDocument((Document2) value);
                        }
                    });
                    // Optimized rendering is switched on before any page is rendered.
                    pdfDocument.setOptimizedRendering(true);
                    renderPdf(pdfDocument, previewOptions);
                    break;
                }
                case SLIDES: {
                    PresentationDoc presentation = DocumentUtils.openDocument(this);
                    // The value is cast to SlideDeck, the type renderSlides accepts, when the
                    // registry disposes it.
                    getPreviewResources().register(new ValueCloser(presentation) {
                        public void disposeDeck(SlideDeck deck) {
                            deck.dispose();
                        }

                        @Override
                        public void dispose(Object value) {
                            disposeDeck((SlideDeck) value);
                        }
                    });
                    renderSlides(presentation, previewOptions);
                    break;
                }
                case CELLS: {
                    Workbook workbook = WorkbookLoader.loadWorkbook(this);
                    getPreviewResources().register(new ValueCloser(workbook) {
                        public void disposeWorkbook(Workbook book) {
                            book.dispose();
                        }

                        @Override
                        public void dispose(Object value) {
                            disposeWorkbook((Workbook) value);
                        }
                    });
                    renderCells(workbook, previewOptions);
                    break;
                }
                case WORDS: {
                    // Words, text and email inputs all end up as a WordsDocument and share
                    // renderFixedPages.
                    WordsDocument wordsDocument = com.belvovio.comparison.words.DocumentLoader.load(this);
                    renderFixedPages(wordsDocument, previewOptions);
                    break;
                }
                case TEXT: {
                    renderFixedPages(new TextFile(this).toDocument(), previewOptions);
                    break;
                }
                case EMAIL: {
                    try (InputStream stream = this.openStream()) {
                        renderFixedPages(DocumentLoader.load(stream), previewOptions);
                    }
                    break;
                }
                case HTML: {
                    try (InputStream stream = this.openStream()) {
                        // The HTML loader gets an empty string as its second argument plus the
                        // useCache flag; the stream stays open until rendering finishes because
                        // both calls are inside the try block.
                        HtmlDocument htmlDocument = com.belvovio.comparison.document.DocumentLoader.load(stream, "", this.isUseCache());
                        getPreviewResources().register(new ValueCloser(htmlDocument) {
                            public void disposeHtml(HtmlDocument document) {
                                document.dispose();
                            }

                            @Override
                            public void dispose(Object value) {
                                disposeHtml((HtmlDocument) value);
                            }
                        });
                        renderHtml(htmlDocument, previewOptions);
                    }
                    break;
                }
                case DIAGRAM: {
                    // The VisioDocument is built from the open stream, and rendering runs before
                    // the try block closes that stream.
                    try (InputStream stream = this.openStream()) {
                        VisioDocument diagramDocument = new VisioDocument(stream);
                        getPreviewResources().register(new ValueCloser(diagramDocument) {
                            public void disposeDiagram(VisioDocument document) {
                                document.dispose();
                            }

                            @Override
                            public void dispose(Object value) {
                                disposeDiagram((VisioDocument) value);
                            }
                        });
                        renderDiagramPages(diagramDocument, previewOptions);
                    }
                    break;
                }
                case IMAGING: {
                    // register returns the value it was given, so the same ImageDocumentInfo is
                    // both tracked for close() and rendered; info.size is the long produced during
                    // content detection.
                    ImageDocumentInfo imaging = getPreviewResources().register(new ImageDocumentInfo(this, info.size));
                    renderImagingDocument(imaging, previewOptions);
                    break;
                }
                case NOTE: {
                    NoteDocument noteDocument = NodeUtils.loadDocument(this);
                    renderNote(noteDocument, previewOptions);
                    break;
                }
                default: {
                    throw new UnsupportedOperationException("ComparisonType " + info.comparisonType + " is not supported");
                }
            }
        } catch (BaseComparisonException baseEx) {
            throw baseEx;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "edc467a3b103");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Re-runs format detection on every call, then builds the matching info object without caching
     * it.
     */
    public final IDocumentInfo getDocumentInfo() {
        return createDocumentInfo(detectDocumentType());
    }

    /**
     * Uses the preview width and height when they are positive, and otherwise the slide's own
     * size, truncated to int. If no page numbers are set, 1..n is written back into
     * previewOptions, so the caller sees the filled list afterwards.
     */
    private void renderSlides(SlideDeck presentation, PreviewOptions previewOptions) {
        if (License.isMetered()) {
            Metered.reportSingleUnit();
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        int slidesCount = presentation.getSlides().size();

        java.awt.Dimension slideSize = new java.awt.Dimension();
        slideSize.width = (int)(previewOptions.getWidth() > 0 ? previewOptions.getWidth() : presentation.getSlideSize().getSize().getWidth());
        slideSize.height = (int)(previewOptions.getHeight() > 0 ? previewOptions.getHeight() : presentation.getSlideSize().getSize().getHeight());

        if (previewOptions.getPageNumbers() == null) {
            previewOptions.setPageNumbers(createPageNumbers(slidesCount));
        }

        // Page numbers are one-based; zero or negative values map to the first slide. For example,
        // with 5 slides and pages {0, 3, 7}, 0 renders slide index 0, 3 renders index 2, and 7
        // (index 6) is skipped. The stream callback always receives the requested number i, not
        // the index.
        for (int i : previewOptions.getPageNumbers()) {
            int index = i > 0 ? i - 1 : 0;
            if (index < slidesCount) {
                OutputStream pageStream = previewOptions.getCreatePageStream().invoke(i);
                SlideImage slideImage = presentation.getSlides().get(index).getThumbnail(slideSize);
                // The finally block disposes the thumbnail and releases the page stream even when
                // save fails.
                try {
                    slideImage.save(pageStream, getSlidesImageFormat(previewOptions));
                } finally {
                    slideImage.dispose();
                    releasePageStream(pageStream, i, previewOptions);
                }
            }
        }

        presentation.dispose();
    }

    /**
     * Renders one sheet per preview page at 144 dpi in both directions, using the cells-specific
     * format code. A desired size is set when either dimension is positive, so width 800 with
     * height 0 still passes both values on.
     */
    private void renderCells(Workbook workBook, PreviewOptions previewOptions) {
        if (License.isMetered()) {
            Metered.reportSingleUnit();
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        int pageCount = workBook.getSheets().getCount();
        SaveSettings saveSettings = new SaveSettings();
        saveSettings.setImageFormat(getCellsImageFormat(previewOptions));
        saveSettings.setOnePagePerSheet(true);
        saveSettings.setHorizontalResolution(144);
        saveSettings.setVerticalResolution(144);
        if (previewOptions.getWidth() > 0 || previewOptions.getHeight() > 0) {
            saveSettings.setDesiredSize(previewOptions.getWidth(), previewOptions.getHeight());
        }

        // Unlike the other renderers, an empty page array is treated like a missing one and
        // replaced with every sheet number.
        if (previewOptions.getPageNumbers() == null || previewOptions.getPageNumbers().length == 0) {
            previewOptions.setPageNumbers(createPageNumbers(pageCount));
        }

        for (int i : previewOptions.getPageNumbers()) {
            int pageNumber = i > 0 ? i - 1 : 0;
            if (pageNumber < pageCount) {
                renderCellsPage(workBook, previewOptions, saveSettings, i, pageNumber);
            }
        }

        workBook.dispose();
    }

    /**
     * Sheet pageNumber is rendered with one-page-per-sheet settings, so only renderer page 0 is
     * drawn. A sheet whose renderer reports zero pages gets no stream at all, so the consumer sees
     * no create or release call for that number. Failures other than BaseComparisonException are
     * logged and wrapped.
     */
    private void renderCellsPage(Workbook workBook, PreviewOptions previewOptions, SaveSettings saveSettings, int i, int pageNumber) {
        try {
            PageRenderer2 renderer = new PageRenderer2(workBook.getSheets().get(pageNumber), saveSettings);
            if (renderer.getPageCount() != 0) {
                OutputStream pageStream = previewOptions.getCreatePageStream().invoke(i);
                try {
                    renderer.renderPage(0, pageStream);
                } finally {
                    releasePageStream(pageStream, i, previewOptions);
                }
            }
        } catch (BaseComparisonException baseEx) {
            throw baseEx;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "60b2d90d4007");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Shared by words, text and email previews. A single ImageSaveOptions at 144 dpi is reused,
     * and only its page index changes before each save. Page numbers follow the same one-based
     * mapping as slides, with numbers below 1 mapped to the first page.
     */
    private void renderFixedPages(WordsDocument fixedDocument, PreviewOptions previewOptions) {
        if (License.isMetered()) {
            Metered.reportSingleUnit();
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        try {
            int pagesCount = fixedDocument.getPageCount();
            int imageFormatCode = getWordsSaveFormat(toImageFormat(previewOptions));
            ImageSaveOptions imageOptions = new ImageSaveOptions(imageFormatCode);
            imageOptions.setHorizontalResolution(144.f);
            imageOptions.setVerticalResolution(144.f);

            if (previewOptions.getPageNumbers() == null) {
                previewOptions.setPageNumbers(createPageNumbers(pagesCount));
            }

            for (int i : previewOptions.getPageNumbers()) {
                int index = i > 0 ? i - 1 : 0;
                if (index < pagesCount) {
                    OutputStream pageStream = previewOptions.getCreatePageStream().invoke(i);
                    // The index has to be set before save, because the same options object carries
                    // it for every page.
                    imageOptions.setPageIndex(index);
                    fixedDocument.save(pageStream, imageOptions);
                    releasePageStream(pageStream, i, previewOptions);
                }
            }
        } catch (BaseComparisonException baseEx) {
            throw baseEx;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "2a61b3a4c941");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Each selected number i is passed unchanged to getPages().get, and numbers up to the page
     * count are rendered. If the preview width or height is set, the page's media box is replaced
     * with a box of exactly that size before a device is built from it.
     */
    private void renderPdf(Document2 pdfDocument, PreviewOptions previewOptions) {
        if (License.isMetered()) {
            Metered.reportSingleUnit();
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        int pagesCount = pdfDocument.getPages().size();
        if (previewOptions.getPageNumbers() == null) {
            previewOptions.setPageNumbers(createPageNumbers(pagesCount));
        }

        for (int i : previewOptions.getPageNumbers()) {
            if (i <= pagesCount) {
                OutputStream pageStream = previewOptions.getCreatePageStream().invoke(i);
                try {
                    Page2 page = pdfDocument.getPages().get(i);
                    // For example, width 800 and height 0 give an 800 by 0 box; createPdfRenderer
                    // then sees a zero height and falls back to a 144 resolution.
                    if (previewOptions.getWidth() > 0 || previewOptions.getHeight() > 0) {
                        page.setMediaBox(new DoubleRectangle(0, 0, previewOptions.getWidth(), previewOptions.getHeight()));
                    }
                    ImageDevice pdfImageDevice = createPdfRenderer(toImageFormat(previewOptions), page.getMediaBox());
                    pdfImageDevice.save(page, pageStream);
                } catch (XmpNotSupportedException xmpEx) {
                    ComparisonLogger.error(xmpEx, "289bee413175 - COMPARISONJAVA-1188");
                    throw new ComparisonException(xmpEx);
                } finally {
                    releasePageStream(pageStream, i, previewOptions);
                }
            }
        }

        // The document is disposed here after rendering, although generatePreview also registered
        // it for disposal on close().
        pdfDocument.dispose();
    }

    /**
     * Page selection, stream creation and release are handed to PageStreamCollector along with the
     * raw page numbers, which are not defaulted here. release() runs only after a successful
     * conversion, while the finally block always disposes the collector and the HTML document.
     */
    private void renderHtml(HtmlDocument htmlDocument, PreviewOptions previewOptions) {
        if (License.isMetered()) {
            Metered.reportSingleUnit();
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        // ImageRenderingOptions is built with the argument 2 and the default background colour.
        ImageRenderingOptions renderingOptions = new ImageRenderingOptions(2);
        renderingOptions.setBackgroundColor(ArgbColor.defaultBackground());
        PageStreamCollector pageCollector = new PageStreamCollector(previewOptions.getCreatePageStream(), previewOptions.getReleasePageStream(), previewOptions.getPageNumbers());
        try {
            HtmlConverter.convert(htmlDocument, renderingOptions, pageCollector);
            pageCollector.release();
        } finally {
            pageCollector.dispose();
            htmlDocument.dispose();
        }
    }

    /**
     * The page count is the number of NotePage child nodes. Saving and the page index are supplied
     * to writePages as a lambda and a method reference on the same options object.
     */
    private void renderNote(NoteDocument noteDocument, PreviewOptions previewOptions) {
        if (License.isMetered()) {
            Metered.reportSingleUnit();
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        try {
            int pagesCount = countPages(noteDocument);
            int imageFormatCode = getNoteSaveFormat(toImageFormat(previewOptions));
            NoteImageSaveOptions imageOptions = new NoteImageSaveOptions(imageFormatCode);

            writePages(previewOptions, pagesCount, pageStream -> noteDocument.save(pageStream, imageOptions), imageOptions::setPageIndex);
        } catch (BaseComparisonException baseEx) {
            throw baseEx;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "ccd4afce87a5");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Generic page loop: fills in 1..pagesCount when no numbers are set, maps one-based numbers to
     * indexes (values below 1 map to index 0), and skips indexes at or past the count. The
     * indexSetter runs before pageWriter, so the writer always sees the index for the current
     * page. The type parameter E lets a checked exception from the writer pass through unchanged.
     */
    private <E extends Exception> void writePages(
            PreviewOptions previewOptions,
            int pagesCount,
            ThrowingConsumer<OutputStream, E> pageWriter,
            IntConsumer indexSetter
    ) throws E {
        if (previewOptions.getPageNumbers() == null) {
            previewOptions.setPageNumbers(createPageNumbers(pagesCount));
        }

        for (int i : previewOptions.getPageNumbers()) {
            int index = i > 0 ? i - 1 : 0;
            if (index < pagesCount) {
                OutputStream pageStream = previewOptions.getCreatePageStream().invoke(i);
                indexSetter.accept(index);
                pageWriter.accept(pageStream);
                releasePageStream(pageStream, i, previewOptions);
            }
        }
    }

    /**
     * Same loop shape as renderFixedPages, using the diagram-specific format code and one
     * DiagramSaveOptions whose page index is updated before each save.
     */
    private void renderDiagramPages(VisioDocument diagramDocument, PreviewOptions previewOptions) {
        if (License.isMetered()) {
            Metered.reportSingleUnit();
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        try {
            int pagesCount = diagramDocument.getPages().getCount();
            int imageFormatCode = getDiagramSaveFormat(toImageFormat(previewOptions));
            DiagramSaveOptions imageOptions = new DiagramSaveOptions(imageFormatCode);

            if (previewOptions.getPageNumbers() == null) {
                previewOptions.setPageNumbers(createPageNumbers(pagesCount));
            }

            for (int i : previewOptions.getPageNumbers()) {
                int index = i > 0 ? i - 1 : 0;
                if (index < pagesCount) {
                    OutputStream pageStream = previewOptions.getCreatePageStream().invoke(i);
                    imageOptions.setPageIndex(index);
                    diagramDocument.save(pageStream, imageOptions);
                    releasePageStream(pageStream, i, previewOptions);
                }
            }
        } catch (BaseComparisonException baseEx) {
            throw baseEx;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "caac93a26da7");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Chooses a path by the runtime type of the source. A Drawing goes through a PDF conversion
     * and ignores pagesCount. A DjvuImage or MultiPageImage is rendered page by page. A
     * RasterImage is saved whole. The checks run in this order, so a source matching an earlier
     * type never reaches a later branch, and a source matching none renders nothing and is only
     * disposed.
     */
    private void renderImagingDocument(ImageDocumentInfo imagingDocument, PreviewOptions previewOptions) {
        if (License.isMetered()) {
            Metered.reportSingleUnit();
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        int pagesCount = imagingDocument.getPageCount();
        Object image = imagingDocument.getSource();
        if (TypeUtils.isInstance(image, Drawing.class)) {
            Drawing drawing = TypeUtils.cast(image, Drawing.class);
            renderCadDrawing(drawing, previewOptions);
        } else if (TypeUtils.isInstance(image, DjvuImage.class)
                || TypeUtils.isInstance(image, MultiPageImage.class)) {
            renderImageSource(image, pagesCount, previewOptions);
        } else if (TypeUtils.isInstance(image, RasterImage.class)) {
            RasterImage image2 = TypeUtils.cast(image, RasterImage.class);
            renderImageDocument(image2, pagesCount, previewOptions);
        }

        imagingDocument.dispose();
    }

    /**
     * Rasterizes onto a square page of 2400.48 by 2400.48, then renders the pages of the resulting
     * in-memory PDF with a JPEG, BMP or PNG device chosen from the preview format.
     */
    private void renderCadDrawing(Drawing drawing, PreviewOptions previewOptions) {
        PdfSaveOptions saveOptions = new PdfSaveOptions();

        CadSettings cadOptions = new CadSettings();
        saveOptions.setRasterizationSettings(cadOptions);
        cadOptions.setPageWidth(2400.48f);
        cadOptions.setPageHeight(2400.48f);

        // The drawing is converted to PDF first, then the PDF pages are rendered as images
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        drawing.save(buffer, saveOptions);

        try (Document2 pdfDocument = new Document2(buffer.createReadStreamWithAutoClose())) {
            pdfDocument.setOptimizedRendering(true);

            FormatCode formatCode = toImageFormat(previewOptions);
            ImageDevice pdfImageDevice;
            if (formatCode.equals(FormatCode.getJpeg())) {
                pdfImageDevice = new JpegDevice();
            } else if (formatCode.equals(FormatCode.getBmp())) {
                pdfImageDevice = new BmpDevice();
            } else {
                pdfImageDevice = new PngDevice();
            }
            // Margins are enabled on the device before any page is saved.
            pdfImageDevice.getMargins().setEnabled(true);
            // A requested size is applied as the device's X and Y resolution, with width going to
            // X and height to Y.
            if (previewOptions.getWidth() > 0 || previewOptions.getHeight() > 0) {
                pdfImageDevice.getResolution().setY(previewOptions.getHeight());
                pdfImageDevice.getResolution().setX(previewOptions.getWidth());
            }

            if (previewOptions.getPageNumbers() == null) {
                previewOptions.setPageNumbers(createPageNumbers(pdfDocument.getPages().size()));
            }

            for (int i : previewOptions.getPageNumbers()) {
                // Numbers below 1 are clamped to 1 and used as a one-based page index, while the
                // stream callback still gets the original number; for example, i = 0 renders page
                // 1 into the stream created for 0.
                int pageNumber = (i < 1) ? 1 : i;
                if (pageNumber <= pdfDocument.getPages().size()) {
                    OutputStream pageStream = previewOptions.getCreatePageStream().invoke(i);
                    pdfImageDevice.save(pdfDocument.getPages().get(pageNumber), pageStream);
                    releasePageStream(pageStream, i, previewOptions);
                }
            }

            // The drawing is disposed inside the try block, so the PDF document is closed only
            // afterwards.
            drawing.dispose();
        }
    }

    /**
     * Renders each selected page of a DjVu or multi-page image using one options object. The
     * resolution is set to 144 only when a preview size is given.
     */
    private void renderImageSource(Object source, int pagesCount, PreviewOptions previewOptions) {
        ImageOptionsBase options = createRenderer(toImageFormat(previewOptions));
        if (previewOptions.getWidth() > 0 || previewOptions.getHeight() > 0) {
            options.setResolutionSettings(new ImageResolution(previewOptions.getWidth(), previewOptions.getHeight()));
            options.getResolutionSettings().setVerticalResolution(144);
            options.getResolutionSettings().setHorizontalResolution(144);
        }

        // A one-element array carries the index from the indexSetter into the writer lambda,
        // because a lambda can only capture effectively final locals.
        int[] idx = new int[]{0};
        writePages(previewOptions, pagesCount, pageStream -> {
            if (TypeUtils.isInstance(source, DjvuImage.class)) {
                ((DjvuImage) source).getPages()[idx[0]].save(pageStream, options);
            } else {
                ((MultiPageImage) source).getPageArray()[idx[0]].save(pageStream, options);
            }
        }, index -> idx[0] = index);

        options.dispose();

        // The source is cast back to its concrete type to dispose it, matching the same type test
        // used while writing pages.
        if (TypeUtils.isInstance(source, DjvuImage.class)) {
            ((DjvuImage) source).dispose();
        } else {
            ((MultiPageImage) source).dispose();
        }
    }

    /**
     * Defaults to PNG options for any format that is neither JPEG nor BMP.
     */
    private ImageOptionsBase createRenderer(FormatCode imageFormat) {
        ImageOptionsBase result;
        if (imageFormat.equals(FormatCode.getJpeg())) {
            result = new JpegOptions();
        } else if (imageFormat.equals(FormatCode.getBmp())) {
            result = new BmpOptions();
        } else {
            result = new PngOptions();
        }
        return result;
    }

    /**
     * Every selected page number within range saves the whole image again; pagesCount only limits
     * which numbers produce output. For example, with pagesCount 1 and pages {1, 2}, page 1 writes
     * the image and page 2 (index 1) is skipped. The options object is closed by
     * try-with-resources before the image is disposed.
     */
    private void renderImageDocument(RasterImage image, int pagesCount, PreviewOptions previewOptions) {
        try (ImageOptionsBase imageOptions = createRenderer(toImageFormat(previewOptions))) {
            if (previewOptions.getWidth() > 0 || previewOptions.getHeight() > 0) {
                imageOptions.setResolutionSettings(new ImageResolution(previewOptions.getWidth(), previewOptions.getHeight()));
                imageOptions.getResolutionSettings().setVerticalResolution(144);
                imageOptions.getResolutionSettings().setHorizontalResolution(144);
            }

            if (previewOptions.getPageNumbers() == null) {
                previewOptions.setPageNumbers(createPageNumbers(pagesCount));
            }

            for (int i : previewOptions.getPageNumbers()) {
                int pageNumber = i > 0 ? i - 1 : 0;
                if (pageNumber < pagesCount) {
                    OutputStream pageStream = previewOptions.getCreatePageStream().invoke(i);
                    image.save(pageStream, imageOptions);
                    releasePageStream(pageStream, i, previewOptions);
                }
            }
        }

        image.dispose();
    }

    /**
     * Builds the one-based list 1..pagesCount, e.g. 3 gives {1, 2, 3}; 0 gives an empty array, and
     * a negative count throws NegativeArraySizeException.
     */
    private int[] createPageNumbers(int pagesCount) {
        int[] pageNumbers = new int[pagesCount];
        for (int i = 1; i <= pagesCount; i++) {
            pageNumbers[i - 1] = i;
        }
        return pageNumbers;
    }

    /**
     * Any preview format other than PNG, BMP or JPEG is treated as PNG.
     */
    private FormatCode toImageFormat(PreviewOptions previewOptions) {
        switch (previewOptions.getPreviewFormat()) {
            case PNG: {
                return FormatCode.getPng();
            }
            case BMP: {
                return FormatCode.getBmp();
            }
            case JPEG: {
                return FormatCode.getJpeg();
            }
            default: {
                return FormatCode.getPng();
            }
        }
    }

    /**
     * Each rendering library has its own integer format codes, so slides, cells, words, diagram
     * and note each get their own mapping; here PNG and any unknown format share one code.
     */
    private int getSlidesImageFormat(PreviewOptions previewOptions) {
        switch (previewOptions.getPreviewFormat()) {
            case PNG: {
                return 6;
            }
            case BMP: {
                return 1;
            }
            case JPEG: {
                return 5;
            }
            default: {
                return 6;
            }
        }
    }

    /**
     * Cells map BMP to a different code than slides do, so these two tables cannot be merged.
     */
    private int getCellsImageFormat(PreviewOptions previewOptions) {
        switch (previewOptions.getPreviewFormat()) {
            case PNG: {
                return 6;
            }
            case BMP: {
                return 7;
            }
            case JPEG: {
                return 5;
            }
            default: {
                return 6;
            }
        }
    }

    /**
     * Takes the FormatCode from toImageFormat rather than the preview enum; anything unmatched
     * falls back to the PNG code.
     */
    private int getWordsSaveFormat(FormatCode formatCode) {
        if (formatCode.equals(FormatCode.getPng())) {
            return 101;
        } else if (formatCode.equals(FormatCode.getJpeg())) {
            return 104;
        } else if (formatCode.equals(FormatCode.getBmp())) {
            return 102;
        } else {
            return 101;
        }
    }

    /**
     * Same shape as the words mapping, with the diagram library's codes.
     */
    private int getDiagramSaveFormat(FormatCode formatCode) {
        if (formatCode.equals(FormatCode.getPng())) {
            return 4;
        } else if (formatCode.equals(FormatCode.getJpeg())) {
            return 7;
        } else if (formatCode.equals(FormatCode.getBmp())) {
            return 5;
        } else {
            return 4;
        }
    }

    /**
     * Same shape again, with the note library's codes.
     */
    private int getNoteSaveFormat(FormatCode formatCode) {
        if (formatCode.equals(FormatCode.getPng())) {
            return 1;
        } else if (formatCode.equals(FormatCode.getJpeg())) {
            return 3;
        } else if (formatCode.equals(FormatCode.getBmp())) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * A resolution of 144 is used unless both truncated page dimensions are positive, in which
     * case null is passed. The final branch builds a PNG device from the page's own pixel size.
     */
    private ImageDevice createPdfRenderer(FormatCode imageFormat, DoubleRectangle pageSize) {
        // Without an explicit page size the page is rendered at a fixed resolution
        Resolution resolution = ((int) pageSize.getWidth()) > 0 && ((int) pageSize.getHeight()) > 0
            ? null
            : new Resolution(144);

        if (imageFormat.equals(FormatCode.getPng())) {
            return new PngDevice(resolution);
        } else if (imageFormat.equals(FormatCode.getJpeg())) {
            return new JpegDevice(resolution);
        } else if (imageFormat.equals(FormatCode.getBmp())) {
            return new BmpDevice(resolution);
        } else {
            return new PngDevice((int) pageSize.getWidth(), (int) pageSize.getHeight());
        }
    }

    /**
     * Pages are counted as NotePage nodes returned by getChildNodes.
     */
    private int countPages(NoteDocument noteDocument) {
        List<NotePage> pages = noteDocument.getChildNodes(NotePage.class);
        return pages.size();
    }

    /**
     * Pairs the detected comparison type with the long from content detection; size is null when
     * the type came from the file type or the name.
     */
    private static final class DocumentTypeInfo {
        final ComparisonType comparisonType;
        @Nullable
        final Long size;

        DocumentTypeInfo(ComparisonType comparisonType, @Nullable Long size) {
            this.comparisonType = comparisonType;
            this.size = size;
        }
    }

    /**
     * Tries the explicitly set file type, then the file name, and only then reads the content with
     * the password. In that last step, the detector's long result is converted to a name and
     * mapped like a file name, then kept as size. Failures other than BaseComparisonException are
     * logged, and ApplicationException2 is thrown with a fixed message and without the original
     * exception attached.
     */
    private DocumentTypeInfo detectDocumentType() {
        try {
            if (FileFormatDetector.isTextOrHtmlFileType(getFileType())) {
                return new DocumentTypeInfo(FileFormatDetector.getTypeByFileType(getFileType()), null);
            }

            if (FileFormatDetector.isTextOrHtmlFileName(getName())) {
                return new DocumentTypeInfo(FileFormatDetector.getTypeByFileName(getName()), null);
            }

            com.belvovio.comparison.internal.c.b.a.a.b formatDetector = new com.belvovio.comparison.internal.c.b.a.a.b();
            long detectFormat = 0L;
            // The content stream is closed as soon as detection has read it.
            try (InputStream contentStream = openStream()) {
                detectFormat = formatDetector.a(new ReadOnlyStream(contentStream), getPassword());
            }
            String typeByExtension = com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(detectFormat);
            return new DocumentTypeInfo(FileFormatDetector.getTypeByFileName(typeByExtension), detectFormat);
        } catch (BaseComparisonException baseEx) {
            throw baseEx;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "039faff64ed0");
            throw new ApplicationException2("Cannot get document information.");
        }
    }

    /**
     * Maps each supported comparison type to its info class, passing this document to each;
     * IMAGING also gets the size from detection. Any other type throws ApplicationException2.
     */
    private IDocumentInfo createDocumentInfo(DocumentTypeInfo info) {
        switch (info.comparisonType) {
            case PDF: {
                return new ParagraphList(this);
            }
            case SLIDES: {
                return new PresentationDocument(this);
            }
            case CELLS: {
                return new WorkbookInfo(this);
            }
            case WORDS: {
                return new WordDocumentInfo(this);
            }
            case TEXT: {
                return new TextFile(this);
            }
            case EMAIL: {
                return new EmailDocument(this);
            }
            case HTML: {
                return new com.belvovio.comparison.document.HtmlDocument(this);
            }
            case IMAGING: {
                return new ImageDocumentInfo(this, info.size);
            }
            case NOTE: {
                return new ComparedDocument(this);
            }
            case DIAGRAM: {
                return new DiagramDocument(this);
            }
            default: {
                throw new ApplicationException2("Cannot get document information.");
            }
        }
    }

    /**
     * When the caller supplies a release callback, that callback takes over the stream and decides
     * whether to close it; otherwise the stream is closed quietly here.
     */
    private void releasePageStream(OutputStream stream, int pageNumber, PreviewOptions previewOptions) {
        if (previewOptions.getReleasePageStream()!= null) {
            previewOptions.getReleasePageStream().invoke(pageNumber, stream);
        } else {
            CollectionUtils.closeQuietly(stream);
        }
    }

    /**
     * Lazily creates the registry so documents that never render previews do not allocate one.
     */
    private DisposableRegistry getPreviewResources() {
        if (previewResources == null) {
            previewResources = new com.belvovio.comparison.common.DisposableRegistry();
        }
        return previewResources;
    }

    /**
     * Closes the stored content first, then the preview registry if one was ever created, which
     * disposes the documents registered in generatePreview.
     */
    @Override
    public void close() {
        content.close();
        if (previewResources != null) {
            previewResources.close();
        }
    }
}
