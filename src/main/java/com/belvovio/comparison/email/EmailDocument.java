/*
 * Loads an email from a Document and turns it into a Words document so that comparison runs
 * through the Words pipeline. Load options for the gc instance are chosen by detecting the format
 * from the stream content. The constructor fixes length, format name, file type, page count and
 * size once. Each compare call converts this document and the others again, compares the Words
 * versions and wraps the result in an EmailComparisonResult with this document's gc instance and
 * format name. Under a metered license the combined input size is reported in megabytes first.
 */
package com.belvovio.comparison.email;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.source.ComparableDocument;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.mail.fN;
import com.belvovio.comparison.internal.mail.gc;
import com.belvovio.comparison.internal.css.bT;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.LoadOptions;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.words.WordComparisonResult;
import com.belvovio.comparison.words.api.nodes.DocumentRoot;
import com.belvovio.comparison.words.model.WordDocumentInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads email document and compares with other email document
 */
public class EmailDocument implements ComparableDocument, IDocumentInfo {

    private final gc loadedDocument;

    /**
     * Taken from available() on a stream at construction; getLength returns it and compare uses it
     * for the metered size.
     */
    private final long streamLength;

    /**
     * The format name as detectFormat returned it, casing kept; it drives detectFileType and
     * becomes each EmailComparisonResult's save-format display name.
     */
    private final String formatName;

    private FileType fileType;

    private int pageCount;

    private long size;

    List<PageInfo> pagesInfo = new ArrayList<PageInfo>();

    /**
     * Creates a new {@code EmailDocument} with specified {@link Document}
     * and file type.
     */
    public EmailDocument(Document document, FileType fileType) {
        this(document);

        // The single-argument constructor has already set a detected file type; a non-null,
        // non-UNKNOWN argument replaces it.
        if (fileType != null && fileType != FileType.UNKNOWN)
            this.fileType = fileType;
    }

    public EmailDocument(Document document) {
        try {
            // detect source format
            fN mailMessageOptions;
            // Lower-cased with Locale.ROOT so the case labels match any casing; when detection
            // fails it returns "MHTML", which lands in the mhtml case.
            switch (detectFormat(document.getStream()).toLowerCase(Locale.ROOT)) {
                case "eml":
                    mailMessageOptions = new com.belvovio.comparison.internal.c.a.e.bv();
                    break;
                case "mht":
                    mailMessageOptions = new com.belvovio.comparison.internal.c.a.e.bv();
                    break;
                case "emlx":
                    mailMessageOptions = new com.belvovio.comparison.internal.c.a.e.bv();
                    break;
                case "html":
                    mailMessageOptions = new com.belvovio.comparison.internal.c.a.e.eh();
                    break;
                case "mhtml":
                    mailMessageOptions = new com.belvovio.comparison.internal.c.a.e.jf();
                    break;
                case "msg":
                    mailMessageOptions = new com.belvovio.comparison.internal.c.a.e.jm();
                    break;
                default:
                    // Like eml, mht and emlx, any unlisted name gets bv options.
                    mailMessageOptions = new com.belvovio.comparison.internal.c.a.e.bv();
                    break;
            }

            // load the email document
            try (InputStream inputStream = document.getStream()) {
                // The stream is closed after loading; the steps below call document.getStream()
                // again rather than reuse it.
                loadedDocument = gc.a(inputStream, mailMessageOptions);
            }

            streamLength = document.getStream().available();
            // Detection runs a second time here and keeps the original casing, unlike the
            // lower-cased copy used for the switch.
            formatName = EmailDocument.detectFormat(document.getStream());
            setFileType(detectFileType());

            // convert source document
            WordDocumentInfo comparisonDocument = toWordsDocument(this);

            // toWordsDocument returns null only for a non-EmailDocument argument, so this is a
            // guard; the page count comes from the converted Words document.
            if (comparisonDocument == null) {
                ComparisonLogger.error("32b1d94ee3e4 - comparisonDocument is null");
                throw new ComparisonException("comparisonDocument is null");
            }

            setPageCount(comparisonDocument.getPageCount());
            setSize(streamLength);

        } catch (Exception e) {
            // Failures in detection, loading or conversion are logged and wrapped in a
            // ComparisonException.
            ComparisonLogger.error(e, "bd4dda306c9b");
            throw new ComparisonException(e);
        }
    }

    @Override
    public final long getLength() {
        return streamLength;
    }

    public final ComparisonResult compare(ComparableDocument comparableDocument, CompareOptions compareOptions, SaveOptions saveOptions) {
        // report consumed megabytes for metered license
        if (License.isMetered()) {
            // Combined byte length in megabytes: for example 1,048,576 plus 524,288 bytes gives
            // 1,572,864 / 1,048,576 = 1.5.
            final double totalSize = (streamLength + comparableDocument.getLength()) / (1024d * 1024d);
            Metered.setConsumedQuantity(totalSize);
            Metered.reportConsumptionBlocks(totalSize);
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        // convert source documents
        WordDocumentInfo sourceEmailWord = toWordsDocument(this);
        // Yields null when the other document is not an EmailDocument; only the source conversion
        // is checked below.
        WordDocumentInfo comparableEmailWord = toWordsDocument(comparableDocument);

        if (sourceEmailWord == null)
            throw new ComparisonException("0402d278412e - source document is null");

        // initiate comparison
        ComparisonResult comparisonResult = sourceEmailWord.compare(comparableEmailWord, compareOptions, saveOptions);
        // The result gets this document's gc instance and formatName, so its save format follows
        // the source, and closing the result disposes that gc instance.
        return new EmailComparisonResult((WordComparisonResult) comparisonResult, loadedDocument, formatName, compareOptions);
    }

    @Override
    public final ComparisonResult compare(List<? extends ComparableDocument> comparableDocumentList, CompareOptions compareOptions, SaveOptions saveOptions) {
        // report consumed megabytes for metered license
        if (License.isMetered()) {
            // Sums getLength over every list entry; an empty list reports only this document's
            // length.
            double comparableDocumentListSize = 0.0;
            for (int i = 0; i < comparableDocumentList.size(); i++)
                comparableDocumentListSize += comparableDocumentList.get(i).getLength();

            final double totalSize = (streamLength + comparableDocumentListSize) / (1024f * 1024f);
            Metered.setConsumedQuantity(totalSize);
            Metered.reportConsumptionBlocks(totalSize);
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        // convert source document
        WordDocumentInfo wordsDocument = toWordsDocument(this);

        if (wordsDocument == null)
            throw new ComparisonException("b6c275960ed3 - source document is null");

        List<DocumentRoot> wordsDocuments = new ArrayList<>();

        // convert documents to words to process in common comparison flow
        for (ComparableDocument comparableDocument : comparableDocumentList) {
            // Each entry is cast to EmailDocument, so every list element must be one; after the
            // cast, toWordsDocument does not return null here.
            wordsDocuments.add(toWordsDocument((EmailDocument) comparableDocument));
        }

        // initiate comparison
        ComparisonResult comparisonResult = wordsDocument.compareAll(wordsDocuments, compareOptions, saveOptions);
        return new EmailComparisonResult((WordComparisonResult) comparisonResult, loadedDocument, formatName, compareOptions);
    }

    /**
     * Builds a new WordDocumentInfo on each call, so compare pays the full two-pass conversion for
     * every document every time.
     */
    private WordDocumentInfo toWordsDocument(ComparableDocument comparableDocument) {
        if (!(comparableDocument instanceof EmailDocument))
            return null;

        EmailDocument emailDocument = (EmailDocument) comparableDocument;

        // get email loadedDocument to save
        com.belvovio.comparison.internal.c.a.e.jd renderOptions = new com.belvovio.comparison.internal.c.a.e.jd();
        renderOptions.a(com.belvovio.comparison.internal.c.a.e.gf.eFF());
        renderOptions.Wt(0);
        ByteArrayBuffer mhtMemoryStream = new ByteArrayBuffer();

        ByteArrayBuffer memoryStream;

        try {
            // First pass: the gc instance is written into mhtMemoryStream with the jd settings,
            // then read back as a WordDocument with format 51.
            emailDocument.loadedDocument.a(mhtMemoryStream, renderOptions);

            // initialize new words document and save to memory stream
            LoadOptions contentSource = new LoadOptions();
            contentSource.crJ(51);
            WordDocument wordsDocument = new WordDocument(mhtMemoryStream.createReadStreamWithAutoClose(), contentSource);

            // Called only after the read stream over the buffer has been handed to the WordDocument
            // constructor.
            mhtMemoryStream.disposeAfterRead();

            // Second pass: the WordDocument is saved with bT options into a new buffer, which
            // becomes the content of the returned Document.
            memoryStream = new ByteArrayBuffer();
            wordsDocument.a(memoryStream, new bT());
        } catch (Exception e) {
            ComparisonLogger.error(e, "c91d5d7d2736");
            throw new ComparisonException(e);
        }

        // initialize and return new words document
        WordDocumentInfo words = new WordDocumentInfo(new Document(
                memoryStream.createReadStreamWithAutoClose()
        ));

        // Released only after the read stream has been passed into the new Document.
        memoryStream.disposeAfterRead();

        return words;
    }

    /**
     * Detects document format from the stream content
     *
     * @return returns document format
     */
    private static String detectFormat(InputStream inputStream) {
        // Reads through a ReadOnlyStream wrapper and maps the detector's result to a name; any
        // exception is logged and treated as MHTML.
        com.belvovio.comparison.internal.c.b.a.a.b formatDetector = new com.belvovio.comparison.internal.c.b.a.a.b();
        try {
            return com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(formatDetector.a(new com.belvovio.comparison.utils.streams.ReadOnlyStream(inputStream)));
        } catch (Exception e) {
            ComparisonLogger.error(e, "7a8efc724a3c");
            return "MHTML";
        }
    }

    private FileType detectFileType() {
        // Compared with equalsIgnoreCase and the first match wins, so the casing of formatName
        // does not matter.
        for (FileType name : FileType.values()) {
            if (name.name().equalsIgnoreCase(formatName))
                return name;
        }

        // "mht" has no constant of its own and maps to MHTML; any other unmatched name gives
        // UNKNOWN with a warning.
        if ("mht".equalsIgnoreCase(formatName))
            return FileType.MHTML;

        ComparisonLogger.warning("206ea48d9e21 - FileType is not detected and might be incorrect, save format was '{}'.", formatName);
        return FileType.UNKNOWN;
    }

    @Override
    public final FileType getFileType() {
        return this.fileType;
    }

    @Override
    public final void setFileType(FileType mFileType) {
        this.fileType = mFileType;
    }

    @Override
    public final int getPageCount() {
        return this.pageCount;
    }

    @Override
    public final void setPageCount(int mPageCount) {
        this.pageCount = mPageCount;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final void setSize(long mSize) {
        this.size = mSize;
    }

    @Override
    public List<PageInfo> getPagesInfo() {
        return this.pagesInfo;
    }

    @Override
    public void setPagesInfo(List<PageInfo> mPagesInfo) {
        this.pagesInfo = mPagesInfo;
    }

    /**
     * Closes the same gc instance that each EmailComparisonResult from compare holds and disposes
     * in its own close.
     */
    @Override
    public void close() {
        loadedDocument.close();
    }
}
