/*
 * Holds one input document as a buffered temporary copy together with a name, file type, password
 * and change list, and turns it into per-page preview images or into a document-info object. Every
 * constructor buffers the bytes through loadStream and starts an empty change list. Both
 * generatePreview and getDocumentInfo begin with detectFormat, which picks a ComparisonType from
 * the explicit file type, then from the name, then by inspecting the content itself.
 * generatePreview loads the content with the matching loader and passes it to one render method.
 * Most render methods walk the requested page numbers, ask PreviewOptions for one output stream
 * per page and hand that stream back through releasePageStream. close releases the buffered
 * content and any objects registered in the lazily created resource registry.
 */
package com.belvovio.comparison;

import com.belvovio.comparison.cells.CellsLoader;
import com.belvovio.comparison.cells.content.CellsDocumentInfo;
import com.belvovio.comparison.common.ResourceRegistry;
import com.belvovio.comparison.common.ThrowingConsumer;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.GenericComparisonException;
import com.belvovio.comparison.diagram.DiagramDocumentInfo;
import com.belvovio.comparison.email.EmailConverter;
import com.belvovio.comparison.email.EmailDocumentInfo;
import com.belvovio.comparison.errors.ComparisonRuntimeException;
import com.belvovio.comparison.formats.FormatResolver;
import com.belvovio.comparison.html.HtmlDocumentInfo;
import com.belvovio.comparison.imaging.ImagingDocument;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.a.a.a.b.l;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.internal.c.a.a.a.f_2;
import com.belvovio.comparison.internal.c.a.a.a.g.A;
import com.belvovio.comparison.internal.c.a.a.a.l.r;
import com.belvovio.comparison.internal.layout.eJ;
import com.belvovio.comparison.internal.layout.jK;
import com.belvovio.comparison.internal.layout.mE;
import com.belvovio.comparison.internal.cadcore.Y;
import com.belvovio.comparison.internal.rendering.visio.N;
import com.belvovio.comparison.internal.rendering.visio.aU;
import com.belvovio.comparison.internal.c.a.h.p;
import com.belvovio.comparison.internal.imaging.aB;
import com.belvovio.comparison.internal.imaging.bg;
import com.belvovio.comparison.internal.imaging.bm;
import com.belvovio.comparison.internal.c.a.n.aI;
import com.belvovio.comparison.internal.c.a.n.n;
import com.belvovio.comparison.internal.annotations.aP;
import com.belvovio.comparison.internal.c.a.pd.d.k;
import com.belvovio.comparison.internal.c.a.pd.d.m;
import com.belvovio.comparison.internal.annotations.ey;
import com.belvovio.comparison.internal.annotations.fA;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lv;
import com.belvovio.comparison.internal.document.model.kx;
import com.belvovio.comparison.internal.document.model.qT;
import com.belvovio.comparison.internal.ooxml.writer.bs;
import com.belvovio.comparison.internal.ooxml.writer.go;
import com.belvovio.comparison.internal.c.g.f.l.a.b.f;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.note.NoteDocumentInfo;
import com.belvovio.comparison.note.NoteLoader;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.options.load.LoadOptions;
import com.belvovio.comparison.pdf.RatioHandler;
import com.belvovio.comparison.pdf.engine.loading.PdfLoader;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.slides.SlidesDocumentInfo;
import com.belvovio.comparison.slides.SlidesLoader;
import com.belvovio.comparison.text.TextFile;
import com.belvovio.comparison.utils.CloseableRegistry;
import com.belvovio.comparison.utils.CopyableByteStream;
import com.belvovio.comparison.utils.TempFile;
import com.belvovio.comparison.utils.adapters.input.InputStreamAdapter;
import com.belvovio.comparison.utils.streams.MemoryStream;
import com.belvovio.comparison.utils.streams.StreamUtils;
import com.belvovio.comparison.words.WordsLoader;
import com.belvovio.comparison.words.info.WordsDocumentInfo;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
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
 * Represents a document to be processed. The class provides a
 * reference to the document's content and its properties.
 *
 * @see LoadOptions
 */
public class Document implements Closeable {
	/**
	 * Null until getResources first runs; it collects loaded objects registered during
	 * generatePreview so that close can release them.
	 */
	private CloseableRegistry resources;
	/**
	 * Every constructor sets this to a fresh empty ArrayList, so getChanges returns null only
	 * after setChanges(null).
	 */
	private List<ChangeInfo> changes;
	private String name;

	/**
	 * Stays UNKNOWN unless a LoadOptions constructor or setFileType changes it; detectFormat
	 * checks this value before the name or the content.
	 */
	private FileType fileType = FileType.UNKNOWN;

	/**
	 * Buffered copy of the document bytes; openStream, getLength and close all go through it, so
	 * it must be set (by loadStream) before any of them is called.
	 */
	private TempFile content;

	/**
	 * The password for document.
	 */
	private String password;

    /**
     * Initializes a new instance of the {@link Document} class from
     * specified stream.
     *
     * @param stream Stream containing {@link Document} data.
     */
    public Document(InputStream stream) {
		// Delegates with a null password; the stream is copied there, so the caller still owns and
		// closes its own stream.
		this(stream, (String) null);
	}

    /**
	 * Initializes a new instance of the {@link Document} class from the
	 * current application directory by file path.
	 *
     * @param filePath Path and name of document.
	 */
	public Document(String filePath) {
		this(filePath, (String) null);
	}

    /**
     * Initializes a new instance of the {@link Document} class from the
     * current application directory by file path.
     *
     * @param filePath Path and name of document.
     */
    public Document(java.nio.file.Path filePath) {
        // A null Path is passed on as a null string rather than failing here; a non-null Path is
        // made absolute first, so the stored name is the last element of the resolved path.
        this(filePath == null ? null : filePath.toAbsolutePath().toString(), (String) null);
    }

    /**
     * Initializes a new instance of the {@link Document} class from the
     * current application directory by file path.
     *
     * @param filePath Path and name of document.
     * @param password Password of document.
     */
    public Document(java.nio.file.Path filePath, String password) {
        this(filePath == null ? null : filePath.toAbsolutePath().toString(), password);
    }

    /**
     * Initializes a new instance of the {@link Document} class using LoadOption object which can define additional properties
     * @param filePath Path and name of document.
     * @param loadOptions Document loading options
     */
    public Document(java.nio.file.Path filePath, LoadOptions loadOptions) {
        this(filePath == null ? null : filePath.toAbsolutePath().toString(), loadOptions);
    }

    /**
	 * Initializes a new instance of the {@link Document} class from the
	 * current application directory by file path with password.
	 *
	 * @param filePath Path and name of document.
	 * @param password Password of document.
	 * 
	 * @throws GenericComparisonException Thrown if the file does not exist or cannot be opened.
	 */
	public Document(String filePath, String password) {
		try {
			// The existence check runs before the file is opened, so a missing path raises
			// GenericComparisonException carrying the path instead of reaching the
			// FileNotFoundException handler below.
			if (!Files.exists(Paths.get(filePath))) {
				throw new GenericComparisonException(filePath);
			}
			// Only the file name, without directories, is kept; detectFormat may use it to choose
			// the format when no file type is set.
			this.name = Paths.get(filePath).getFileName().toString();
			// The file bytes are copied into the temporary content store before the password is
			// set.
			loadStream((InputStream) new FileInputStream(filePath));
			setPassword(password);
			setChanges(new ArrayList<ChangeInfo>());
		} catch (FileNotFoundException ex) {
            // Logs the failure and rethrows it wrapped, so callers only see
            // GenericComparisonException from this constructor.
            ComparisonLogger.error(ex, "b248b41e6dda");
			throw new GenericComparisonException(ex);
		}
	}

    /**
     * Initializes a new instance of the {@link Document} class from the
     * current application directory by file path with loadOptions.
     *
     * @param filePath Path and name of document.
     * @param loadOptions Document loading options
     *
     * @throws GenericComparisonException Thrown if the file does not exist or cannot be opened.
     */
    public Document(String filePath, LoadOptions loadOptions) {
        try {
            if (!Files.exists(Paths.get(filePath))) {
                throw new GenericComparisonException(filePath);
            }
            this.name = Paths.get(filePath).getFileName().toString();
            loadStream((InputStream) new FileInputStream(filePath));
            // A file type from LoadOptions is set after loading; detectFormat tests it first, so
            // it takes precedence over the file name and the content.
            setFileType(loadOptions.getFileType());
            setPassword(loadOptions.getPassword());
            setChanges(new ArrayList<ChangeInfo>());
        } catch (FileNotFoundException ex) {
            ComparisonLogger.error(ex, "b248b41e6dda");
            throw new GenericComparisonException(ex);
        }
    }

	/**
	 * Initializes a new instance of the {@link Document} class from
	 * the specified stream and password.
	 *
	 * @param stream Stream containing {@link Document} data.
	 * @param password Password for document.
	 */
	public Document(InputStream stream, String password) {
        // The incoming stream is copied before buffering, and the name is cleared; without a name,
        // detectFormat falls back to reading the content unless a file type is set later.
        loadStream(new CopyableByteStream(stream, true).toInputStream());
		this.setName(null);
		this.setPassword(password);
		this.setChanges(new ArrayList<ChangeInfo>());
	}

    /**
     * Initializes a new instance of the {@link Document} class as a text and getting file path or text content
     *
     * @param filePathOrTextContent Filepath or text content
     * @param isLoadText true if filePathOrTextContent parameter is a text content
     */
    public Document(String filePathOrTextContent, boolean isLoadText) {
		try {                       
			// One string serves two purposes: when isLoadText is true it is the document text
			// itself, otherwise it is a path to read.
			if (isLoadText) {
                this.setName(null);
                // The text is turned into bytes, and those bytes become the document content; the
                // temporary stream is closed once loadStream has copied it.
                try (InputStream stream = new ByteArrayInputStream(r.iTP().Ln(filePathOrTextContent))) {
                    this.loadStream(stream);
                }
                this.setPassword(null);
                this.setChanges(new ArrayList<ChangeInfo>());
            } else {
                java.nio.file.Path path = Paths.get(filePathOrTextContent);
                // The whole file is read into memory first, so a missing or unreadable file ends
                // in the IOException handler below.
                byte[] bytes = l.p(path.toFile());
                this.setName(path.getFileName().toString());
                try (InputStream stream = new ByteArrayInputStream(bytes)) {
                    this.loadStream(stream);
                }
                this.setPassword(null);
                this.setChanges(new ArrayList<ChangeInfo>());
            }
		} catch (IOException ex) {
            // Each IOException from either branch is logged and rethrown as ComparisonException.
            ComparisonLogger.error("fea6060b154d - {}", ex);
			throw new ComparisonException(ex);
		}
	}

    
    /**
     * Initializes a new instance of the {@link Document} class from
     * the specified stream and loadOptions.
     *
     * @param inputStream Stream containing {@link Document} data.
     * @param loadOptions Document loading options.
     */
    public Document(InputStream inputStream, LoadOptions loadOptions)
    {
        // Unlike the path constructors, this one never sets a name, so it stays null and only the
        // LoadOptions file type or the content can decide the format.
        loadStream(new CopyableByteStream(inputStream, true).toInputStream());
        setFileType(loadOptions.getFileType());
        setPassword(loadOptions.getPassword());
        setChanges(new ArrayList<ChangeInfo>());
    }

	/**
	 * Gets the changes.
	 *
	 * @return The changes.
	 */
	public final List<ChangeInfo> getChanges() {
		return changes;
	}

	/**
	 * Sets the changes.
	 *
	 * @param value The changes.
	 */
	public final void setChanges(List<ChangeInfo> value) {
		changes = value;
	}

    /**
     * Gets the name of the document
     *
     * @return The name of the document.
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the name of the document
     *
     * @param name The name of the document.
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Returns UNKNOWN unless a LoadOptions constructor or setFileType has set another value.
     */
    public FileType getFileType() {
        return fileType;
    }

    /**
     * Sets the file type of the document
     *
     * @param fileType The file type of the document.
     */
    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    /**
     * Opens content stream of the document
     *
     * @return A new stream over the document's content.
     */
    public InputStream openStream() {
        // Each call opens a new stream over the buffered content; callers in this class close it
        // with try-with-resources, and outside callers must close it too.
        return content.openStream();
    }

    /**
     * Opens content stream of the document. Don't forget to close stream after usage.
     *
     * @return InputStream
     */
    @Deprecated
    public InputStream getStream() {
        return openStream();
    }

    /**
     * Stores document's content
     *
     * @param stream Document's content stream.
     */
    public void loadStream(InputStream stream) {
        // Replaces the stored content with a temporary copy of the stream; each later openStream
        // reads from this copy.
        content = TempFile.createTempFile(stream, true);
    }

    /**
     * Gets the length of document's content
     *
     * @return The length of document's content.
     */
    public long getLength() {
        // Reads the length from the buffered copy, not from the original source.
        return content.getLength();
    }

	/**
	 * Get the password of document.
	 *
	 * @return The password.
	 */
	public String getPassword() {
		// Besides being returned here, the password is passed to the content-based format
		// detection in detectFormat.
		return password;
	}

	/**
	 * Set the password of document.
	 *
	 * @param mPassword Password for document.
	 */
	public void setPassword(String mPassword) {
		this.password = mPassword;
	}

    /**
     * Generates previews for document and saves into streams specified in options.
     *
     * @param previewOptions The {@link PreviewOptions}.
     * 
     * @see ComparisonException Thrown if general exception occurs.
     */
    public final void generatePreview(PreviewOptions previewOptions) {
        try {
            // Format detection runs again on every call; nothing here caches its result.
            FormatInfo formatInfo = detectFormat();
            switch (formatInfo.comparisonType) {
                case CELLS: {
                    // The loaded object is registered for disposal on close before rendering, so
                    // it is still released if rendering fails.
                    mE workbook = CellsLoader.load(this);
                    getResources().register(new ResourceRegistry.Resource<mE>(workbook) {
                        @Override
                        public void release(mE mEWorkbook) {
                            mEWorkbook.dispose();
                        }
                    });
                    renderCells(workbook, previewOptions);
                    break;
                }
                case DIAGRAM: {
                    // The content stream is closed once the diagram object has been built and
                    // rendered; the object itself is released later through the registry.
                    try (InputStream inputStream = openStream()) {
                        N diagramContext = new N(inputStream);
                        getResources().register(new ResourceRegistry.Resource<N>(diagramContext) {
                            @Override
                            public void release(N diag) {
                                diag.dispose();
                            }
                        });
                        renderDiagram(diagramContext, previewOptions);
                    }
                    break;
                }
                case EMAIL: {
                    try (InputStream inputStream = openStream()) {
                        // The email content is converted into the same type the HTML branch
                        // builds, then rendered by renderHtml; the converted object is not put in
                        // the registry.
                        renderHtml(EmailConverter.convert(inputStream), previewOptions);
                    }
                    break;
                }
                case HTML: {
                    try (InputStream inputStream = openStream()) {
                        p document = new p(inputStream, "");
                        getResources().register(new ResourceRegistry.Resource<p>(document) {
                            @Override
                            public void release(p docmnt) {
                                docmnt.dispose();
                            }
                        });
                        renderHtml(document, previewOptions);
                    }
                    break;
                }
                case IMAGING: {
                    ImagingDocument imagingDocument
                            = getResources().register(new ImagingDocument(this, formatInfo.imageId));
                    renderImaging(imagingDocument, previewOptions);
                    break;
                }
	            case NOTE: {
		            n document
			            = NoteLoader.load(this);
		            renderVector(document, previewOptions);
		            break;
	            }
                case PDF: {
                    //Load pdf
                    aP pdfDocument = PdfLoader.load(this);
                    getResources().register(new ResourceRegistry.Resource<aP>(pdfDocument) {
                        @Override
                        public void release(aP doc) {
                            doc.dispose();
                        }
                    });
                    pdfDocument.zQ(true);
                    renderPdf(pdfDocument, previewOptions);
                    break;
                }
                case SLIDES: {
                    qT document
                            = SlidesLoader.load(this);
                    getResources().register(new ResourceRegistry.Resource<kx>(document) {
                        @Override
                        public void release(kx doc) {
                            doc.dispose();
                        }
                    });
                    renderSlides(document, previewOptions);
                    break;
                }
                case TEXT:
                    // Text content is converted into the same kind of document as the WORDS branch
                    // and shares renderPages with it.
                    renderPages(new TextFile(this).toDocument(), previewOptions);
                    break;
                case WORDS:
                    renderPages(WordsLoader.load(this), previewOptions);
                    break;
                default:
                    // This UnsupportedOperationException is not a ComparisonRuntimeException, so
                    // the last catch logs it and rethrows it wrapped in ComparisonException.
                    throw new UnsupportedOperationException("ComparisonType " + formatInfo.comparisonType + " is not supported");
            }
        } catch (ComparisonRuntimeException ex) {
            // Exceptions already of the library's runtime type pass through unchanged; any other
            // exception is logged and wrapped in ComparisonException.
            throw ex;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "edc467a3b103");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Pairs the chosen ComparisonType with the numeric format id from content detection; imageId
     * is non-null only on that detection path, and createDocumentInfo passes it on for images.
     */
    private static final class FormatInfo {
        final ComparisonType comparisonType;
        @Nullable final Long imageId;
        FormatInfo(ComparisonType comparisonType, @Nullable Long imageId) {
            this.comparisonType = comparisonType;
            this.imageId = imageId;
        }
    }

    /**
     * Gets detailed information on loaded document.
     *
     * @return documentInfo The {@link IDocumentInfo}.
     */
    public final IDocumentInfo getDocumentInfo() {
        // Runs detectFormat, then maps the result to a type-specific info object through
        // createDocumentInfo.
        return createDocumentInfo(detectFormat());
    }

    /**
     * Renders each requested slide to an image in the preview format, using either the requested
     * size or the slide size.
     */
    private void renderSlides(kx slides, PreviewOptions options) {
        // When metering is on, one credit is consumed per render call, not per page; the same
        // pattern opens every render method that generatePreview calls directly.
        if (License.isMetered()) {
            Metered.consumeOneCredit();
            f.zqO().zqS();
        }
        int slidesCount = slides.lds().size();
        Dimension imageSize = new Dimension();
        // A width or height of zero or less falls back to the presentation's own slide dimension;
        // for example, width 800 and height 0 give 800 by the slide height, truncated to int.
        imageSize.width = (int) (options.getWidth() > 0 ? options.getWidth() : slides.ldu().lck().getWidth());
        imageSize.height = (int) (options.getHeight() > 0 ? options.getHeight() : slides.ldu().lck().getHeight());

        // Missing page numbers are filled in on the caller's options object, so every page is
        // rendered, for example [1, 2, 3] for three slides, and the options keep that list
        // afterwards.
        if (options.getPageNumbers() == null) {
            options.setPageNumbers(createPageNumbers(slidesCount));
        }

        for (int nPageNumber : options.getPageNumbers()) {
            // Page numbers are 1-based; zero or negative numbers map to the first slide, and a
            // number past the last slide is skipped without opening a stream.
            int iPageIndex = (nPageNumber > 0) ? (nPageNumber - 1) : 0;
            // Skip pages beyond the number of available slides
            if (iPageIndex < slidesCount) {
                // The output stream is requested only for pages that will be rendered, and it is
                // passed the caller's original page number.
                OutputStream imageStream = options.getCreatePageStream().invoke(nPageNumber);

                // The slide is rendered at imageSize into an intermediate image that is written
                // out below and disposed in the finally block.
                com.belvovio.comparison.internal.c.a.a.a.e.b_2 slideImage = com.belvovio.comparison.internal.c.a.a.a.e.b_2.r(slides.lds().aRN(iPageIndex).h(imageSize));

                try (MemoryStream tempStream = new MemoryStream()) {
                    slideImage.a(tempStream, getImageFormat(options));
                    // The image is first encoded into memory; the position is reset so the copy
                    // into the caller's stream starts at the first byte.
                    tempStream.setPosition(0L);

                    q.f(tempStream.toInputStream(), imageStream);
                } catch (IOException ex) {
                    ComparisonLogger.error(ex, "22455933dd96");
                    throw new ComparisonException(ex);
                } finally {
                    // Runs on success and on failure, so the intermediate image is disposed and
                    // the caller's stream is handed back for every page that was opened.
                    slideImage.dispose();
                    releasePageStream(imageStream, nPageNumber, options);
                }
            }
        }

        // Disposed here as soon as all pages are done, in addition to the release registered in
        // generatePreview.
        slides.dispose();
    }

    /**
     * Renders each requested worksheet to one image; the image settings are built once and shared
     * by all sheets.
     */
    private void renderCells(mE workbook, PreviewOptions options) {
        if (License.isMetered()) {
            Metered.consumeOneCredit();
            f.zqO().zqS();
        }

        int sourceSheetsCount = workbook.Og().getCount();
        eJ imageOptions = new eJ();
        // The preview format is passed as the numeric code from getPreviewFormatCode, not as the
        // image-format object used by the other renderers.
        imageOptions.et(getPreviewFormatCode(options));
        imageOptions.bo(true);
        imageOptions.er(144);
        imageOptions.es(144);
        // The size is applied only when at least one dimension is positive; otherwise the renderer
        // keeps its default sizing.
        if (options.getWidth() > 0 || options.getHeight() > 0) {
            imageOptions.F(options.getWidth(), options.getHeight());
        }
        // Unlike the other renderers, an empty page array is also replaced by all sheets, so an
        // empty selection still renders every sheet here.
        if (options.getPageNumbers() == null || options.getPageNumbers().length == 0) {
            options.setPageNumbers(createPageNumbers(sourceSheetsCount));
        }
        for (int pageNumber : options.getPageNumbers()) {
            // As with slides, page 0 or below maps to the first sheet, and numbers past the sheet
            // count are skipped.
            int pageIndex = (pageNumber > 0) ? (pageNumber - 1) : 0;
            if (pageIndex < sourceSheetsCount) {
                renderCellPage(workbook, options, imageOptions, pageNumber, pageIndex);
            }
        }

        // The workbook is disposed after the loop, in addition to the release registered in
        // generatePreview.
        workbook.dispose();
    }

    /**
     * Renders one sheet and writes one image for it; exceptions of the library's runtime type are
     * rethrown as they are, all others are logged and wrapped.
     */
    private void renderCellPage(mE workbook, PreviewOptions options, eJ imageOptions, int pageNumber, int pageIndex) {
        try {
            jK renderer = new jK(workbook.Og().im(pageIndex), imageOptions);
            // sheets that render to no pages produce no preview
            if (renderer.getPageCount() != 0) {
                OutputStream imageStream = options.getCreatePageStream().invoke(pageNumber);
                try {
                    // Only the renderer's page at index 0 is written, so a sheet that spans
                    // several pages still yields a single image.
                    renderer.a(0, imageStream);
                } finally {
                    releasePageStream(imageStream, pageNumber, options);
                }
            }
        } catch (ComparisonRuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "60b2d90d4007");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Shared by the WORDS and TEXT branches; it counts the document's pages and writes one output
     * per requested page number.
     */
    private void renderPages(bs wordsDocument, PreviewOptions options) {
        if (License.isMetered()) {
            Metered.consumeOneCredit();
            f.zqO().zqS();
        }
        try {
            int documentPagesCount = wordsDocument.getPageCount();
            // The preview format is first mapped to an image format, then to the numeric code from
            // getRenderCode; for example JPEG becomes code 104.
            int format = getRenderCode(getImageFormat(options));
            go savingOptions = new go(format);
            savingOptions.eG(144f);
            savingOptions.eH(144f);

            // Only a null selection is replaced; an empty array renders nothing.
            if (options.getPageNumbers() == null) {
                options.setPageNumbers(createPageNumbers(documentPagesCount));
            }

            for (int pageNumber : options.getPageNumbers()) {
                int pageIndex = (pageNumber > 0) ? (pageNumber - 1) : 0;
                if (pageIndex < documentPagesCount) {
                    // Each requested page in range gets its own stream, which is written and then
                    // released before the next page.
                    OutputStream imageStream = options.getCreatePageStream().invoke(pageNumber);
                    // save the document page to stream
                    wordsDocument.a(imageStream, savingOptions);
                    releasePageStream(imageStream, pageNumber, options);
                }
            }
        } catch (ComparisonRuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "2a61b3a4c941");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Renders PDF pages, building a page converter for each page from the preview format and the
     * page's box.
     */
    private void renderPdf(aP pdfDocument, PreviewOptions options) {
        if (License.isMetered()) {
            Metered.consumeOneCredit();
            f.zqO().zqS();
        }

        // The page count is read once, before the loop; pages are addressed by their 1-based page
        // number.
        int documentPagesCount = pdfDocument.kec().size();
        if (options.getPageNumbers() == null) {
            options.setPageNumbers(createPageNumbers(documentPagesCount));
        }

        for (int pageNumber : options.getPageNumbers()) {
            // The page number is compared with the count without converting it to a 0-based index
            // as the other renderers do; with 3 pages, page 3 passes and page 4 is skipped.
            if (pageNumber <= documentPagesCount) {
                OutputStream imageStream = options.getCreatePageStream().invoke(pageNumber);
                try {
                    ey pageToConvert = pdfDocument.kec().aNk(pageNumber);
                    // When a width or height is given, a box from (0, 0) to (width, height) is
                    // applied to the page before the converter is built.
                    if(options.getWidth() > 0 || options.getHeight() > 0) {
                        pageToConvert.j(new fA(0.0, 0.0, options.getWidth(), options.getHeight()));
                    }

                    // creating page converter object
                    k converter = createRenderer(getImageFormat(options), pageToConvert.kor());
                    // convert pdf document page to image stream
                    converter.a(pageToConvert, imageStream);
                } catch (lv ex) {
                    ComparisonLogger.error(ex, "289bee413175 - COMPARISONJAVA-1188");
                    throw new ComparisonException(ex);
                } finally {
                    // Runs even when conversion fails, so the caller's stream is handed back for
                    // every page that was opened.
                    releasePageStream(imageStream, pageNumber, options);
                }
            }
        }
        // The PDF object is disposed after all pages, in addition to the release registered in
        // generatePreview.
        pdfDocument.dispose();
    }

    /**
     * Renders the HTML object into numbered image files, then copies each file to a
     * caller-supplied stream and deletes it.
     */
    private void renderHtml(p htmlDocument, PreviewOptions options) {
        if (License.isMetered()) {
            Metered.consumeOneCredit();
            f.zqO().zqS();
        }

        com.belvovio.comparison.internal.c.a.h.k.c imageOptions = new com.belvovio.comparison.internal.c.a.h.k.c(2);
        // The base name is the value returned by A.fVe() followed by "images"; page files are
        // expected as base_1.png, base_2.png and so on.
        String htmlGuid = A.fVe() + "images";
        // The render call receives base.png as its target; the loop below reads the numbered files
        // base_N.png instead.
        com.belvovio.comparison.internal.c.a.h.b.a.a(htmlDocument, imageOptions, htmlGuid + ".png");

        // the renderer writes one numbered image file per page
        for (int pageIndex = 1; com.belvovio.comparison.internal.c.a.a.a.g.l.JF(htmlGuid + '_' + pageIndex + ".png"); pageIndex++) {
            // Page numbers here come from the loop counter, starting at 1;
            // options.getPageNumbers() is not read by this method.
            OutputStream imageStream = options.getCreatePageStream().invoke(pageIndex);
            try (InputStream fileStream = Files.newInputStream(Paths.get(htmlGuid + '_' + pageIndex + ".png"))) {
                try (CopyableByteStream tempStream = new CopyableByteStream()) {
                    // The file is copied into a memory buffer and then into the caller's stream,
                    // so the file is no longer being read when it is deleted.
                    q.f(fileStream, tempStream);
                    tempStream.copyTo(imageStream);
                    releasePageStream(imageStream, pageIndex, options);
                    File file = new File(htmlGuid + '_' + pageIndex + ".png");
                    // If immediate deletion reports nothing was deleted, the file is instead
                    // scheduled for deletion when the JVM exits.
                    if (!Files.deleteIfExists(file.toPath())) {
                        file.deleteOnExit();
                    }
                }
            } catch (IOException ex) {
                ComparisonLogger.error(ex, "7dc8be39bf8e");
                throw new ComparisonException(ex);
            }
        }

        // The HTML object is disposed after all pages are written; for the HTML branch it is also
        // registered in generatePreview.
        htmlDocument.dispose();
    }

	/**
	 * Renders a vector document through forEachPreviewPage, using the count from countShapes as
	 * the page count.
	 */
	private void renderVector(n vectorDoc, PreviewOptions options) {
		if (License.isMetered()) {
			Metered.consumeOneCredit();
			f.zqO().zqS();
		}
		try {
			int shapesCount = countShapes(vectorDoc);
			int sizeCode = getSizeCode(getImageFormat(options));
			com.belvovio.comparison.internal.c.a.n.T optSize
					= new com.belvovio.comparison.internal.c.a.n.T(sizeCode);
			// The index consumer passes the page index to optSize before the page writer saves the
			// document with optSize, so each save sees the current page.
			forEachPreviewPage(options, shapesCount, stream -> vectorDoc.a(stream, optSize), optSize::aJm);
		} catch (ComparisonRuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			ComparisonLogger.error(ex, "ccd4afce87a5");
			throw new ComparisonException(ex);
		}
	}

    /**
     * Shared page loop: fills in all pages when none are requested, maps 1-based numbers to
     * 0-based indexes, and calls setPageIndex and then createPage for each page in range.
     */
    private <E extends Exception> void forEachPreviewPage(PreviewOptions options, int pagesCount, ThrowingConsumer<OutputStream, E> createPage, IntConsumer setPageIndex) throws E {
        if (options.getPageNumbers() == null) {
            options.setPageNumbers(createPageNumbers(pagesCount));
        }

        for (int pageNumber: options.getPageNumbers()) {
            int pageIndex = (pageNumber > 0) ? (pageNumber - 1) : 0;
            if (pageIndex < pagesCount) {
                OutputStream imageStream = options.getCreatePageStream().invoke(pageNumber);
                // The index is delivered before createPage runs, so a writer that reads shared
                // state, such as the array in renderImages, sees the current page.
                setPageIndex.accept(pageIndex);
                createPage.accept(imageStream);
                // The stream is released only after createPage returns; if createPage throws, the
                // exception E propagates to the caller.
                releasePageStream(imageStream, pageNumber, options);
            }
        }
    }

    /**
     * Renders diagram pages with one options object whose page index is changed before each page
     * is written.
     */
    private void renderDiagram(N diagramContext, PreviewOptions options) {
        if (License.isMetered()) {
            Metered.consumeOneCredit();
            f.zqO().zqS();
        }

        try {
            int sourceSheetsCount = diagramContext.dwB().getCount();
            // The image format is mapped to the numeric code from getScaleCode; for example BMP
            // becomes 5.
            int format = getScaleCode(getImageFormat(options));
            aU imageOptions = new aU(format);

            if (options.getPageNumbers() == null) {
                options.setPageNumbers(createPageNumbers(sourceSheetsCount));
            }
            for (int pageNumber : options.getPageNumbers()) {
                int pageIndex = (pageNumber > 0) ? (pageNumber - 1) : 0;
                if (pageIndex < sourceSheetsCount) {
                    OutputStream imageStream = options.getCreatePageStream().invoke(pageNumber);
                    //setPageIndex
                    imageOptions.setPageIndex(pageIndex);
                    //convert page
                    diagramContext.a(imageStream, imageOptions);
                    releasePageStream(imageStream, pageNumber, options);
                }
            }
        } catch (ComparisonRuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "caac93a26da7");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Chooses a render path from the runtime class of the loaded image; when none of the checked
     * classes matches, no page stream is requested at all.
     */
    private void renderImaging(ImagingDocument imagingDocument, PreviewOptions options) {
        if (License.isMetered()) {
            Metered.consumeOneCredit();
            f.zqO().zqS();
        }
        int pageCount = imagingDocument.getPageCount();
        Object documentObject = imagingDocument.getImage();
        // The first check sends that class to renderConverted; the next two share renderImages;
        // the last goes to renderImageSet.
        if (com.belvovio.comparison.internal.c.a.a.d.e.i(documentObject, Y.class)) {
            renderConverted(com.belvovio.comparison.internal.c.a.a.d.e.h(documentObject, Y.class), options);
        } else
            if (com.belvovio.comparison.internal.c.a.a.d.e.i(documentObject, com.belvovio.comparison.internal.c.a.i.j.h.a.class)
                    || com.belvovio.comparison.internal.c.a.a.d.e.i(documentObject, com.belvovio.comparison.internal.c.a.i.j.g.d.class)) {
                renderImages(documentObject, pageCount, options);
            }
            else if (com.belvovio.comparison.internal.c.a.a.d.e.i(documentObject, bg.class)) {
                renderImageSet(com.belvovio.comparison.internal.c.a.a.d.e.h(documentObject, bg.class), pageCount,
                        options);
            }

        // Disposed after whichever branch ran, in addition to the release registered in
        // generatePreview.
        imagingDocument.dispose();
    }

    /**
     * Saves the image through PDF save options into memory, reloads that output as a PDF object,
     * then renders the requested pages with a converter chosen by format.
     */
    private void renderConverted(Y imageDocument, PreviewOptions options) {
        com.belvovio.comparison.internal.c.a.cd.g.v imageOptions = new com.belvovio.comparison.internal.c.a.cd.g.v();
        com.belvovio.comparison.internal.c.a.cd.g.b pdfDocumentOptions = new com.belvovio.comparison.internal.c.a.cd.g.b();
        imageOptions.a(pdfDocumentOptions);
        // Width and height receive the same value, 2400.48, set on the PDF options before saving.
        pdfDocumentOptions.setPageWidth(2400.48f);
        pdfDocumentOptions.setPageHeight(2400.48f);

        CopyableByteStream tempStream = new CopyableByteStream();
        // The whole image is written to the in-memory stream before any page is rendered.
        imageDocument.save(tempStream, imageOptions);

        // try-with-resources closes the reloaded PDF object even if a page fails.
        try (aP pdfDocument = new aP(tempStream.createInputStream())) {
            // getting page renderer for image objects
            pdfDocument.zQ(true);
            com.belvovio.comparison.internal.c.a.a.a.e.c.v imageFormat = getImageFormat(options);
            k pageRender;

            // The converter class is chosen by the same three-way format test used in
            // createSaveOptions; any format other than the first two falls to the last branch.
            if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOY()))
            {
                pageRender = new m();
            } else if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOU()))
            {
                pageRender = new com.belvovio.comparison.internal.c.a.pd.d.a();
            } else
            {
                pageRender = new com.belvovio.comparison.internal.c.a.pd.d.p();
            }

            pageRender.kxC().AB(true);
            // The requested height and width are applied only when at least one is positive.
            if (options.getWidth() > 0 || options.getHeight() > 0) {
                pageRender.klo().setY(options.getHeight());
                pageRender.klo().setX(options.getWidth());
            }
            if (options.getPageNumbers() == null) {
                options.setPageNumbers(createPageNumbers(pdfDocument.kec().size()));
            }
            for (int pageNumber : options.getPageNumbers()) {
                // Page numbers stay 1-based here: zero or negative numbers become 1, and a number
                // past the page count is skipped.
                int pageIndex = (pageNumber < 1) ? 1 : pageNumber;
                if (pageIndex <= pdfDocument.kec().size()) {
                    OutputStream fileStream = options.getCreatePageStream().invoke(pageNumber);
                    pageRender.a(pdfDocument.kec().aNk(pageIndex), fileStream);
                    releasePageStream(fileStream, pageNumber, options);
                }
            }
            // Disposed inside the try block, so it is skipped if any page throws.
            imageDocument.dispose();
        }
    }

    /**
     * Saves selected frames of a multi-page image; the frame array is read from one of two classes
     * depending on the runtime type.
     */
    private void renderImages(Object multipageImage, int pageCount, PreviewOptions options) {
        aB saveOptions = createSaveOptions(getImageFormat(options));

        // The size and resolution settings are set only when a width or height is requested;
        // otherwise the save options keep their defaults.
        if (options.getWidth() > 0 || options.getHeight() > 0) {
            saveOptions.setResolutionSettings(new bm(
                    options.getWidth(), options.getHeight()));
            saveOptions.getResolutionSettings().setVerticalResolution(144.0);
            saveOptions.getResolutionSettings().setHorizontalResolution(144.0);
        }

        // A one-element array is used because lambdas can only capture effectively final locals;
        // the index consumer writes the current index into it and the page writer reads it.
        int[] pageIndex = {0};
        forEachPreviewPage(options, pageCount,
                stream -> {
                    if (com.belvovio.comparison.internal.c.a.a.d.e.i(multipageImage, com.belvovio.comparison.internal.c.a.i.j.h.a.class)) {
                        ((com.belvovio.comparison.internal.c.a.i.j.h.a) multipageImage).getPages()[pageIndex[0]].save(stream, saveOptions);
                    } else {
                        ((com.belvovio.comparison.internal.c.a.i.j.g.d) multipageImage).iqK()[pageIndex[0]].save(stream, saveOptions);
                    }
                },
                i -> pageIndex[0] = i
        );

        // Save options are disposed after all pages, before the image itself is disposed.
        saveOptions.dispose();

        // The image is disposed through the same class test used in the page writer.
        if (com.belvovio.comparison.internal.c.a.a.d.e.i(multipageImage, com.belvovio.comparison.internal.c.a.i.j.h.a.class)) {
            ((com.belvovio.comparison.internal.c.a.i.j.h.a) multipageImage).dispose();
        } else {
            ((com.belvovio.comparison.internal.c.a.i.j.g.d) multipageImage).dispose();
        }
    }

    /**
     * Returns new save options for the format: the first two formats get their own classes, and
     * anything else falls to the last class.
     */
    private aB createSaveOptions(com.belvovio.comparison.internal.c.a.a.a.e.c.v imageFormat) {
        aB saveOptions;
        //Create image's saving options based on desired type

        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOY()))
        {
            saveOptions = new com.belvovio.comparison.internal.c.a.i.n.q();
        } else if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOU()))
        {
            saveOptions = new com.belvovio.comparison.internal.c.a.i.n.c();
        } else
        {
            saveOptions = new com.belvovio.comparison.internal.c.a.i.n.A();
        }
        return saveOptions;
    }

    /**
     * Saves an image set once per requested page in range; the whole imageDocument is passed to
     * save each time, with no page index involved.
     */
    private void renderImageSet(bg imageDocument, int pageCount, PreviewOptions options) {

        // try-with-resources closes the save options when the loop ends or fails.
        try (aB saveOptions = createSaveOptions(getImageFormat(options))) {
            if (options.getWidth() > 0 || options.getHeight() > 0) {
                saveOptions.setResolutionSettings(new bm(options.getWidth(), options.getHeight()));
                saveOptions.getResolutionSettings().setVerticalResolution(144.0);
                saveOptions.getResolutionSettings().setHorizontalResolution(144.0);
            }
            if (options.getPageNumbers() == null) {
                options.setPageNumbers(createPageNumbers(pageCount));
            }

            for (int pageNumber : options.getPageNumbers()) {
                int pageIndex = (pageNumber > 0 ? pageNumber - 1 : 0);
                if (pageIndex < pageCount) {
                    OutputStream resultStream = options.getCreatePageStream().invoke(pageNumber);
                    imageDocument.save(resultStream, saveOptions);
                    releasePageStream(resultStream, pageNumber, options);
                }
            }

        }
        // Disposed after the save options are closed, in addition to the release registered in
        // generatePreview.
        imageDocument.dispose();
    }

    /**
     * Builds the default selection of 1-based page numbers: 3 gives [1, 2, 3] and 0 gives an empty
     * array; a negative count makes the array allocation throw NegativeArraySizeException.
     */
    private int[] createPageNumbers(int pagesCount) {
        int[] pageNumbers = new int[pagesCount];
        for (int i = 1; i <= pagesCount; i++) {
            pageNumbers[i - 1] = i;
        }
        return pageNumbers;
    }

    /**
     * Maps the requested preview format to an image format.
     *
     * @param options The preview options.
     * @return The image format.
     */
    private com.belvovio.comparison.internal.c.a.a.a.e.c.v getImageFormat(PreviewOptions options) {
        // BMP and JPEG get their own formats; PNG and every other preview format share the third.
        switch (options.getPreviewFormat()) {
            case BMP:
                return com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOU();
            case JPEG:
                return com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOY();
            case PNG:
                return com.belvovio.comparison.internal.c.a.a.a.e.c.v.iPa();
            default:
                return com.belvovio.comparison.internal.c.a.a.a.e.c.v.iPa();
        }
    }

    // image type code used by the spreadsheet renderer
    private int getPreviewFormatCode(PreviewOptions options) {
        // PNG and any other format give 6; BMP gives 7 and JPEG gives 5.
        switch (options.getPreviewFormat()) {
            case BMP:
                return 7;
            case JPEG:
                return 5;
            case PNG:
                return 6;
            default:
                return 6;
        }
    }

    /**
     * Get saving format code for the words document renderer
     * @param imageFormat
     * @return int format code
     */
    private int getRenderCode(com.belvovio.comparison.internal.c.a.a.a.e.c.v imageFormat) {
        // For example, BMP gives 102, and PNG or any format not matched gives 101.
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iPa()))
            return 101;
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOY()))
            return 104;
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOU()))
            return 102;
        else return 101;
    }

    /**
     * Get saving format code for the diagram renderer
     * @param imageFormat
     * @return int format code
     */
    private int getScaleCode(com.belvovio.comparison.internal.c.a.a.a.e.c.v imageFormat) {
        // For example, JPEG gives 7, and PNG or any format not matched gives 4.
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iPa()))
            return 4;
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOY()))
            return 7;
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOU()))
            return 5;
        else return 4;
    }

    /**
     * Get saving format code for the note renderer
     * @param imageFormat
     * @return int format code
     */
    private int getSizeCode(com.belvovio.comparison.internal.c.a.a.a.e.c.v imageFormat) {
        // For example, BMP gives 2, and PNG or any format not matched gives 1.
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iPa()))
            return 1;
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOY()))
            return 3;
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOU()))
            return 2;
        else return 1;
    }

    /**
     * creating pdf page converter based on specified image formats
     *
     * @param imageFormat specified page image format
     * @param pageBox the page's bounds
     * @return the page converter
     */
    private k createRenderer(com.belvovio.comparison.internal.c.a.a.a.e.c.v imageFormat, fA pageBox) {
        // The resolution stays null unless the box width or height truncates to zero or below; for
        // example, a width of 0.6 becomes 0 and selects the 144 setting.
        com.belvovio.comparison.internal.c.a.pd.d.q imageResolution = null;
        // The box dimensions are compared only after being cast to int.
        if((int)pageBox.getWidth() <= 0 || (int)pageBox.getHeight() <= 0)
        {
            imageResolution = new com.belvovio.comparison.internal.c.a.pd.d.q(144);
        }
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iPa()))
            return new com.belvovio.comparison.internal.c.a.pd.d.p(imageResolution);
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOY()))
            return new m(imageResolution);
        if (imageFormat.equals(com.belvovio.comparison.internal.c.a.a.a.e.c.v.iOU()))
            return new com.belvovio.comparison.internal.c.a.pd.d.a(imageResolution);
        else return new com.belvovio.comparison.internal.c.a.pd.d.p((int) pageBox.getWidth(), (int) pageBox.getHeight());
    }

    /**
     * Returns the size of the list that vectorDoc.aB(aI.class) returns; renderVector uses it as
     * its page count.
     */
    private int countShapes(n vectorDoc) {

        return vectorDoc.aB(aI.class).size();
    }

    /**
     * Decides the ComparisonType from the first source that resolves: the explicit file type, then
     * the name, then the content bytes.
     */
    private FormatInfo detectFormat() {
        try {
            FormatInfo formatInfo;
            // When the file type resolves, neither the name nor the content is examined, and
            // imageId stays null.
            if (FormatResolver.isKnownType(getFileType())) {
                formatInfo = new FormatInfo(FormatResolver.typeOf(getFileType()), null);
            } else if (FormatResolver.isKnownName(getName())) {
                formatInfo = new FormatInfo(FormatResolver.typeOfName(getName()), null);
            } else {
                long formatId;
                com.belvovio.comparison.internal.c.b.a.a.b detector = new com.belvovio.comparison.internal.c.b.a.a.b();
                try (InputStream inputStream = openStream()) {
                    // Content detection opens a new stream over the buffered copy, passes the
                    // document password along, and returns a numeric format id.
                    formatId = detector.a(new InputStreamAdapter(inputStream), getPassword());
                }
                // The numeric id is turned into a name and resolved like a file name; the id is
                // kept in FormatInfo for the imaging path.
                String name = com.belvovio.comparison.internal.c.b.a.c.b.getName(formatId);
                formatInfo = new FormatInfo(FormatResolver.typeOfName(name), formatId);
            }
            return formatInfo;
        } catch (ComparisonRuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "039faff64ed0");
            // Any other failure during detection is logged and replaced by an exception with a
            // fixed message.
            throw new f_2("Cannot get document information.");
        }
    }

    /**
     * Maps each ComparisonType to its info class, each built over this document; an unmatched type
     * throws the same fixed-message exception as a failed detection.
     */
    private IDocumentInfo createDocumentInfo(FormatInfo formatInfo) {
        switch (formatInfo.comparisonType) {
            case CELLS:
                return new CellsDocumentInfo(this);
            case DIAGRAM:
                return new DiagramDocumentInfo(this);
            case EMAIL:
                return new EmailDocumentInfo(this);
            case HTML:
                return new HtmlDocumentInfo(this);
            case IMAGING:
                // imageId is null here unless the format came from content detection.
                return new ImagingDocument(this, formatInfo.imageId);
	        case NOTE:
		        return new NoteDocumentInfo(this);
            case PDF:
                return new RatioHandler(this);
            case SLIDES:
                return new SlidesDocumentInfo(this);
            case TEXT:
                return new TextFile(this);
            case WORDS:
                return new WordsDocumentInfo(this);
            default:
                throw new f_2("Cannot get document information.");
        }
    }

    /**
     * If the options provide a release callback it receives the page number and stream and takes
     * charge of closing it; otherwise the stream is closed here.
     */
    private void releasePageStream(OutputStream outputStream, int pageNumber, PreviewOptions options) {
        if (options.getReleasePageStream() != null) {
            options.getReleasePageStream().invoke(pageNumber, outputStream);
        } else {
            StreamUtils.close(outputStream);
        }
    }

    /**
     * Creates the registry on first use, so close has nothing extra to release when no preview was
     * generated.
     */
    private CloseableRegistry getResources() {
        if (resources == null) {
            resources = new ResourceRegistry();
        }
        return resources;
    }

    @Override
    public void close() {
		// The buffered content is closed first, then the registered objects if a registry was
		// created.
		content.close();
        if (resources != null) {
            resources.close();
        }
    }
}
