package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.common.ColorConverter;
import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonWordsImageSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.f.k;
import com.belvovio.comparison.internal.c.a.m.System.f.p;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.a.w.aw;
import com.belvovio.comparison.internal.c.a.w.gf;
import com.belvovio.comparison.internal.c.a.w.gq;
import com.belvovio.comparison.internal.c.a.w.gy;
import com.belvovio.comparison.internal.c.a.w.gz;
import com.belvovio.comparison.internal.c.a.w.hf;
import com.belvovio.comparison.internal.c.a.w.hx;
import com.belvovio.comparison.internal.c.a.w.jk;
import com.belvovio.comparison.internal.c.a.w.jp;
import com.belvovio.comparison.internal.c.g.f.utils.CultureInfo;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.metering.MeteredLicenseHandler;
import com.belvovio.comparison.words.DefaultNodeMatcher;
import com.belvovio.comparison.words.WordsUtil;
import com.belvovio.comparison.words.WordsCompareResult;
import com.belvovio.comparison.words.comparers.MultipleComparer;
import com.belvovio.comparison.words.comparers.NodeComparer;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonDocument;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSection;
import com.belvovio.comparison.words.layout.PageConsolidator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a Document.
 * <p>
 * Document is a root composite node that contains all other nodes.
 */
@Deprecated
public class ComparisonDocument extends ComparisonCompositeNode implements IComparisonDocument {

    /**
     * The loaded document.
     */
    private aw nativeDocument;

    /**
     * Keeps load format info.
     */
    private int loadFormat;

    /**
     * Keeps stream length.
     */
    private double streamLength;

    /**
     * Initializes a new instance of the {@link ComparisonDocument} class.
     *
     * @param aspDoc aspose document instance.
     * @throws Exception if the document is missing, reported as an incorrect password.
     */
    public ComparisonDocument(aw aspDoc) throws Exception {
        // Java requires the superclass constructor to run first, so it receives aspDoc before the
        // null check below.
        super(aspDoc);

        // Only a RuntimeException from the logging or assignment is logged here; the null check
        // below still runs afterwards.
        try {
            ComparisonLogger.info("opening document.");

            this.nativeDocument = aspDoc;

            ComparisonLogger.info("document was opened.");
        }
        catch (RuntimeException e) {
            ComparisonLogger.fatal(e.getMessage(), e);
        }

        // A null document is reported as an incorrect password, because that is the message shown
        // to the caller.
        if (aspDoc == null) {
            CultureInfo culture = CultureInfo.fromJava(CultureInfo.c(com.belvovio.comparison.internal.c.a.m.System.l.e.bAu().bsp()));
            // The message is looked up in the current culture, and an unsupported culture falls
            // back to en-US.
            if (!SupportedLocales.isSupported(culture)) {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                culture = new CultureInfo("en-US");
            }

            ComparisonLocalizationManager localizationManager = new ComparisonLocalizationManager();
            String warning = localizationManager.getString("INCORRECT.PASSWORD", culture);

            throw new Exception(warning);
        }
    }

    /**
     * Initializes a new instance of the {@link ComparisonDocument} class.
     *
     * @param filePath path to a file.
     * @throws Exception incorrect password or invalid operation.
     */
    @Public
    public ComparisonDocument(String filePath) throws Exception {
        this(filePath, null);
    }

    /**
     * Initializes a new instance of the {@link ComparisonDocument} class.
     *
     * @param filePath path to a file.
     * @param password file password.
     * @throws Exception incorrect password or invalid operation.
     */
    @Public
    public ComparisonDocument(String filePath, String password) throws Exception {
        // The format is taken from the file name, not from the content, so a wrongly named file
        // gets the format of its extension.
        this(WordsUtil.loadFromFile(filePath, password));

        this.loadFormat = detectFormatFromName(filePath);

        // The file is opened a second time only to read its byte length, and that handle is
        // released right away.
        q stream = new k(filePath, 3);
        this.streamLength = stream.getLength();
        stream.dispose();
        stream.close();
    }

    /**
     * Initializes a new instance of the {@link ComparisonDocument} class.
     *
     * @param stream document stream.
     * @throws Exception incorrect password or invalid operation.
     */
    @Public
    public ComparisonDocument(InputStream stream) throws Exception {
        this(q.y(stream));
    }

    /**
     * Initializes a new instance of the {@link ComparisonDocument} class.
     *
     * @param stream document stream.
     * @throws Exception incorrect password or invalid operation.
     */
    ComparisonDocument(q stream) throws Exception {
        this(stream, null);
    }

    /**
     * Initializes a new instance of the {@link ComparisonDocument} class.
     *
     * @param stream   document stream.
     * @param password file password.
     * @throws Exception incorrect password or invalid operation.
     */
    @Public
    public ComparisonDocument(InputStream stream, String password) throws Exception {
        this(q.y(stream), password);
    }

    /**
     * Initializes a new instance of the {@link ComparisonDocument} class.
     *
     * @param stream   document stream.
     * @param password file password.
     * @throws Exception incorrect password or invalid operation.
     */
    ComparisonDocument(q stream, String password) throws Exception {
        // Loading reads from the stream, so it is rewound before format detection reads it again
        // from the start.
        this(WordsUtil.loadFromStream(stream, password));

        stream.setPosition(0);
        this.loadFormat = detectFormatFromStream(stream, password);
        // The stream is rewound again so it is left at its start. It is not closed here.
        stream.setPosition(0);

        this.streamLength = stream.getLength();
    }

    /**
     * Initializes a new instance of the {@link ComparisonDocument} class.
     *
     * @throws Exception incorrect password or invalid operation.
     */
    @Public
    public ComparisonDocument() throws Exception {
        // An empty document keeps the default stream length 0 and load format 0.
        this(WordsUtil.createEmpty());
    }

    /**
     * Gets document stream length.
     *
     * @return Double value.
     */
    @Override
    @Public
    public double getDocumentStreamLength() {
        return this.streamLength;
    }

    /**
     * For documents of more than two pages, replaces the document with the consolidated pages
     * and merges the second section's body into the first.
     *
     * @throws Exception On invalid operation.
     */
    public void consolidatePages() throws Exception {
        // Documents of one or two pages are left unchanged.
        if (this.nativeDocument.getPageCount() > 2) {
            // The collector is built from the document before its page layout is updated.
            hf sectionCollector = new hf(this.nativeDocument);

            this.nativeDocument.updatePageLayout();

            PageConsolidator pageConsolidator = new PageConsolidator(sectionCollector);

            // From here on the consolidated document replaces the loaded one, and all later saves
            // and comparisons use it.
            this.nativeDocument = pageConsolidator.consolidate(1, 2);

            // Only the second section is merged into the first. Any sections after it remain as
            // they are.
            if (this.nativeDocument.goc().getCount() > 1) {
                hx bodyNodeCollection = this.nativeDocument.goc().Qx(1).gxe().am(0, false);
                // The body children are gathered before the loop, so appending to the first
                // section does not change this count.
                for (int i = 0; i < bodyNodeCollection.getCount(); i++) {
                    this.nativeDocument.goc().Qx(0).gxe().b(bodyNodeCollection.NO(i).fl(true));
                }
                // The second section is removed only after all of its body children have been
                // appended to the first.
                this.nativeDocument.goc().Qx(1).remove();
            }
        }
    }


    /**
     * Compares this instance with the specified document.
     *
     * @param document Document to compare with.
     * @param settings Specifies various settings that are used during the comparison of two documents.
     * @return Comparison result.
     * @throws Exception On invalid operation.
     */
    @Override
    @Public
    public IWordsCompareResult compareWith(IComparisonDocument document, WordsComparisonSettings settings) throws Exception {
        // Without a valid license, both documents are consolidated in place before comparing. The
        // argument must then be a ComparisonDocument for the cast.
        if (!License.isValidLicense()) {
            this.consolidatePages();
            com.belvovio.comparison.internal.c.a.m.b.b.g(document, ComparisonDocument.class).consolidatePages();
        }

        if (License.isValidMeteredLicense()) {
            MeteredLicenseHandler meteredLicenseHandler = MeteredLicenseHandler.getInstance();
            // Usage is counted in megabytes of the source streams. For example, 3145728 + 1048576
            // bytes counts as 4.0.
            meteredLicenseHandler.increaseCount((this.streamLength + document.getDocumentStreamLength()) / 1048576);
        }

        ComparisonLogger.info("comparing documents.");

        NodeComparer comparer = new NodeComparer();

        // A one-element array lets the comparer hand back the updated identifier counter. The
        // result receives the same array.
        int[] compareUid = new int[1];
        compareUid[0] = 0;

        n<IComparisonNode> childrenNodes = comparer.compare(new IComparisonNode[]{this}, new IComparisonNode[]{document}
                , settings, new DefaultNodeMatcher(), compareUid);

        // The result keeps the load format of this document, not that of the other document.
        IWordsCompareResult compareResult = new WordsCompareResult(settings, childrenNodes, compareUid, this.loadFormat);

        ComparisonLogger.info("documents were compared.");

        return compareResult;
    }

    /**
     * Compares this instance with list of Document object.
     *
     * @param documents List of Document object.
     * @param settings  Specifies various settings that are used during the comparison of two documents.
     * @return Multi comparison result.
     * @throws Exception On invalid operation.
     */
    @Override
    @Public
    public IWordsCompareResult multiCompareWith(List<IComparisonDocument> documents, WordsComparisonSettings settings) throws Exception {
        return this.compareWithAll(n.p(documents), settings);
    }

    public IWordsCompareResult compareWithAll(n<IComparisonDocument> documents, WordsComparisonSettings settings) throws Exception {
        // The metered count here covers all documents together. Each pairwise compareWith call
        // below also runs its own license checks.
        if (License.isValidMeteredLicense()) {
            double docsStreamLength = 0;
            Iterator iterator = documents.bqE_2();
            try {
                while (iterator.hasNext()) {
                    docsStreamLength += ((IComparisonDocument) iterator.next()).getDocumentStreamLength();
                }
            } finally {
                // The iterator is disposed even if reading a length throws, but only when it
                // supports disposal.
                if (com.belvovio.comparison.internal.c.a.m.b.b.j(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            MeteredLicenseHandler meteredLicenseHandler = MeteredLicenseHandler.getInstance();
            meteredLicenseHandler.increaseCount((this.streamLength + docsStreamLength) / 1048576);
        }

        n<IWordsCompareResult> compareWithOneDocResults = new n<IWordsCompareResult>();
        // Each document is first compared alone against this one. Their node lists are then merged
        // by MultipleComparer.
        for (int index = 0; index < documents.size(); index++) {
            compareWithOneDocResults.addItem(this.compareWith(documents.get_Item(index), settings));
        }

        n<n<IComparisonNode>> comparisonResult = new n<n<IComparisonNode>>();
        Iterator iterator = compareWithOneDocResults.bqE_2();
        try {
            while (iterator.hasNext()) {
                comparisonResult.addItem(n.p(((IWordsCompareResult) iterator.next()).getNodes()));
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.m.b.b.j(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        ComparisonLogger.info("comparing " + com.belvovio.comparison.internal.c.a.m.System.Int32Extensions.toString(documents.size()) + " documents");

        MultipleComparer multipleComparer = new MultipleComparer();

        int[] compareUid = {0};
        // This flag is set on the caller's settings object and stays set after return. The
        // pairwise comparisons above ran before it was set.
        settings.setMultipleComparison(true);

        n<IComparisonNode> result = multipleComparer.compare(comparisonResult.toArray(new n[comparisonResult.size()]), compareUid);

        IWordsCompareResult compareResult = new WordsCompareResult(settings, result, compareUid, this.loadFormat);

        ComparisonLogger.info("documents were compared.");

        return compareResult;
    }

    /**
     * Saves this instance to a file in specified format.
     *
     * @param filePath file path to save.
     * @param fileType File type.
     * @throws Exception On invalid operation.
     */
    @Override
    @Public
    public void save(String filePath, int fileType) throws Exception {
        ComparisonLogger.info("saving document.");

        this.nativeDocument.ba(filePath, fileType);

        ComparisonLogger.info("document was saved.");
    }

    /**
     * Saves this instance to stream in specified format.
     *
     * @param stream   OutputStream where document will be stored.
     * @param fileType File type.
     * @throws Exception On invalid operation.
     */
    @Override
    @Public
    public void save(OutputStream stream, int fileType) throws Exception {

        ComparisonLogger.info("saving document.");

        // Only file type 50 gets explicit save options, which route images through
        // ImageStreamConfigurator. Every other type uses the plain save.
        if (fileType == 50) {
            gf docOpt = new gf(50);
            docOpt.a(new ComparisonDocument.ImageStreamConfigurator());
            this.nativeDocument.a(stream, docOpt);
        } else {
            this.nativeDocument.b(stream, fileType);
        }

        ComparisonLogger.info("document was saved.");
    }


    /**
     * Save all pages as images.
     *
     * @param filePath Path to save.
     * @param settings Image save settings.
     * @throws Exception On invalid operation.
     */
    @Override
    @Public
    public void saveAsImages(String filePath, ComparisonWordsImageSettings settings) throws Exception {
        gy saveOptions = new gy(settings.getSaveFormat());
        saveOptions.setPageCount(this.nativeDocument.getPageCount());

        saveOptions.setUseAntiAliasing(settings.getUseAntiAliasing());
        saveOptions.setScale(settings.getScale());
        saveOptions.setJpegQuality(settings.getJpegQuality());
        saveOptions.setUseHighQualityRendering(settings.getHighQualityRendering());
        saveOptions.setResolution(settings.getResolution());
        saveOptions.setTiffCompression(settings.getTiffCompressionType());

        for (int pageIndex = 0; pageIndex < this.nativeDocument.getPageCount(); pageIndex++) {
            // Each page is written under the name "page" + index + extension. For example, index 2
            // with extension ".png" gives "page2.png".
            String imagePath = p.az(filePath, "page" + com.belvovio.comparison.internal.c.a.m.System.Int32Extensions.toString(pageIndex) + settings.getFileExtension());
            saveOptions.setPageIndex(pageIndex);
            this.nativeDocument.a(imagePath, saveOptions);
        }
    }

    /**
     * Save all pages as images.
     *
     * @param streams  Streams that receive the page images.
     * @param settings Image save settings.
     * @throws Exception On invalid operation.
     */
    @Override
    @Public
    public void saveAsImages(List<ByteArrayOutputStream> streams, ComparisonWordsImageSettings settings) throws Exception {
        gy saveOptions = new gy(settings.getSaveFormat());

        saveOptions.setUseAntiAliasing(settings.getUseAntiAliasing());
        saveOptions.setScale(settings.getScale());
        saveOptions.setJpegQuality(settings.getJpegQuality());
        saveOptions.setUseHighQualityRendering(settings.getHighQualityRendering());
        saveOptions.setResolution(settings.getResolution());
        saveOptions.setTiffCompression(settings.getTiffCompressionType());

        // Each page is rendered into a new in-memory buffer that is appended to the caller's list.
        for (int pageIndex = 0; pageIndex < this.nativeDocument.getPageCount(); pageIndex++) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            saveOptions.setPageIndex(pageIndex);
            this.nativeDocument.a(stream, saveOptions);
            streams.add(stream);
            // Closing a ByteArrayOutputStream has no effect, so the added buffer still holds its
            // bytes.
            stream.close();
        }
    }

    /**
     * Save page as image.
     *
     * @param filePath  Path to save.
     * @param settings  Image save settings.
     * @param pageIndex Page index to save.
     * @throws Exception On invalid operation.
     */
    @Override
    @Public
    public void savePageAsImage(String filePath, ComparisonWordsImageSettings settings, int pageIndex) throws Exception {
        gy saveOptions = new gy(settings.getSaveFormat());
        saveOptions.setPageCount(this.nativeDocument.getPageCount());
        saveOptions.setUseAntiAliasing(settings.getUseAntiAliasing());
        saveOptions.setScale(settings.getScale());
        saveOptions.setJpegQuality(settings.getJpegQuality());
        saveOptions.setUseHighQualityRendering(settings.getHighQualityRendering());
        saveOptions.setResolution(settings.getResolution());
        saveOptions.setTiffCompression(settings.getTiffCompressionType());

        // The page index is used unchanged both in the file name and as the rendered page.
        String imagePath = p.az(filePath, "page" + com.belvovio.comparison.internal.c.a.m.System.Int32Extensions.toString(pageIndex) + settings.getFileExtension());
        saveOptions.setPageIndex(pageIndex);
        this.nativeDocument.a(imagePath, saveOptions);
    }

    /**
     * Save page as image.
     *
     * @param stream    Stream to save.
     * @param settings  Image save settings.
     * @param pageIndex Page index to save.
     * @throws Exception On invalid operation.
     */
    @Override
    @Public
    public void savePageAsImage(OutputStream stream, ComparisonWordsImageSettings settings, int pageIndex) throws Exception {
        gy saveOptions = new gy(settings.getSaveFormat());

        saveOptions.setUseAntiAliasing(settings.getUseAntiAliasing());
        saveOptions.setScale(settings.getScale());
        saveOptions.setJpegQuality(settings.getJpegQuality());
        saveOptions.setUseHighQualityRendering(settings.getHighQualityRendering());
        saveOptions.setResolution(settings.getResolution());
        saveOptions.setTiffCompression(settings.getTiffCompressionType());
        saveOptions.setPageIndex(pageIndex);

        this.nativeDocument.a(stream, saveOptions);
    }

    /**
     * Directs saved images into a new in-memory stream.
     */
    private static class ImageStreamConfigurator implements gq {
        /**
         * Sets a new in-memory image stream that is not kept open.
         *
         * @param options The options used by callback.
         */
        @Override
        public void a(gz options) {
            // Each callback creates a new in-memory stream, so images do not share a buffer.
            com.belvovio.comparison.internal.c.a.m.System.f.n stream = new com.belvovio.comparison.internal.c.a.m.System.f.n();
            options.setImageStream(stream.toOutputStream());
            options.setKeepImageStreamOpen(false);
        }
    }

    /**
     * Gets last author of Document.
     *
     * @return Last author.
     */
    @Override
    public String getLastSaveAuthor() {
        return this.nativeDocument.gnZ().getLastSavedBy();
    }

    /**
     * Gets document sections.
     *
     * @return Document sections.
     */
    @Override
    @Public
    public IComparisonSection[] getSections() {
        n<IComparisonSection> sections = new n<IComparisonSection>();

        // New section wrappers are created on every call, so two calls return different instances.
        for (jp section : nativeDocument.goc()) {
            sections.addItem(new ComparisonSection(section));
        }

        return sections.toArray(new IComparisonSection[sections.size()]);
    }

    /**
     * Detect format by file name.
     *
     * @param filePath File path.
     * @return Detected format
     */
    private int detectFormatFromName(String filePath) {
        // Only the text after the last '.' is used, so "report.v2.docx" gives "docx". A path
        // without a dot is used whole.
        String[] filePathParts = com.belvovio.comparison.internal.c.a.m.System.StringExtensions.split(filePath, '.');
        String fileExtension = filePathParts[filePathParts.length - 1];
        try {
            return (int) com.belvovio.comparison.internal.c.a.m.System.Enum.getValue(jk.class, com.belvovio.comparison.internal.c.g.f.utils.common.a.TY(fileExtension).toString());
        } catch (RuntimeException e) {
            // Any lookup failure maps to format value 10, which is the same fallback used for
            // streams.
            return 10;
        }
    }

    /**
     * Detect format by stream.
     *
     * @param stream   Data stream.
     * @param password Password to open file.
     * @return Detected format
     */
    private int detectFormatFromStream(q stream, String password) {
        com.belvovio.comparison.internal.c.g.f.a.a formatInfo = new com.belvovio.comparison.internal.c.g.f.a.a();
        try {
            // Any RuntimeException during detection, including a wrong password, gives the
            // fallback value 10.
            return ColorConverter.toLoadFormat(formatInfo.a(new com.belvovio.comparison.internal.c.g.f.utils.a.a.a(stream), password));
        } catch (RuntimeException e) {
            return 10;
        }
    }
}
