/*
 * Wraps a core PDF document object (documentCore) and builds page, form-field, bookmark, action
 * and info collections around it. Constructors load from a stream, a path, a password-protected
 * source or format-specific load options; most non-PDF formats first get an empty one-page PDF and
 * are then imported into it. Saving runs a fixed pipeline: duplicate field names are renamed,
 * paragraphs are laid out, optional content groups are written, PDF/A compliance is checked, and
 * prepareForSave prunes fonts, replaces standard fonts, stamps pages outside a licensed context,
 * copies metadata and sets the producer. A thread-local counter, raised by startOperation and
 * lowered by endOperation, marks internal work during which the page-count restriction does not
 * apply. dispose releases pages, closes a stream the document owns and breaks back-links, after
 * which most accessors throw ObjectDisposedException.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.document.FacadeDocument;
import com.belvovio.comparison.internal.pdf.annotation2.converters.CgmToPdfConverter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.Environment;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.EvaluationLimitException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.EventDelegate;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.Int32;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.IntFormatter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.InvalidOperationException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.MathUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.NotSupportedException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.ObjectDisposedException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.base.system.SystemException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.IList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ObjectStack;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ObjectTable;
import com.belvovio.comparison.internal.pdf.annotation2.engine.content.ContentContainer;
import com.belvovio.comparison.internal.pdf.annotation2.engine.content.ResourceProvider;
import com.belvovio.comparison.internal.pdf.annotation2.engine.core.CoreDocument;
import com.belvovio.comparison.internal.pdf.annotation2.engine.core.EvaluationMessages;
import com.belvovio.comparison.internal.pdf.annotation2.engine.core.ICoreDocument;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.ByteGenerator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.PdfStructure;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.SeedSource;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.Canvas;
import com.belvovio.comparison.internal.pdf.annotation2.engine.encoding.Encoding;
import com.belvovio.comparison.internal.pdf.annotation2.engine.factory.DocumentFactory;
import com.belvovio.comparison.internal.pdf.annotation2.engine.factory.Factory;
import com.belvovio.comparison.internal.pdf.annotation2.engine.fonts.BaseFont;
import com.belvovio.comparison.internal.pdf.annotation2.engine.fonts.CidFont;
import com.belvovio.comparison.internal.pdf.annotation2.engine.fonts.FontDescriptor;
import com.belvovio.comparison.internal.c.a.pd.FontRepository;
import com.belvovio.comparison.internal.pdf.annotation2.engine.fonts.FontResources;
import com.belvovio.comparison.internal.pdf.annotation2.engine.fonts.Type0Font;
import com.belvovio.comparison.internal.pdf.annotation2.engine.generic.StringKeyMap;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.FileStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.MemoryStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.PathUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.Stream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.keys.MetadataKeys;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.DictionaryObject;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.EncodedString;
import com.belvovio.comparison.internal.pdf.IndirectObject;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.IndirectReference;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.NameObject;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.RegistryOwner;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.StringObject;
import com.belvovio.comparison.internal.pdf.annotation2.engine.random.RandomGenerator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.registry.DocumentRegistry;
import com.belvovio.comparison.internal.pdf.annotation2.engine.rendering.RenderContext;
import com.belvovio.comparison.internal.pdf.annotation2.engine.rendering.Watermark;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.FontStyleSet;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.Operators;
import com.belvovio.comparison.internal.pdf.annotation2.engine.saving.SaveRunner;
import com.belvovio.comparison.internal.pdf.annotation2.engine.saving.StreamSaver;
import com.belvovio.comparison.internal.pdf.annotation2.engine.styles.FontStyles;
import com.belvovio.comparison.internal.pdf.annotation2.engine.text.TextExtractor;
import com.belvovio.comparison.internal.pdf.annotation2.engine.text.TextSegment;
import com.belvovio.comparison.internal.pdf.annotation2.engine.typography.FontDefinition;
import com.belvovio.comparison.internal.pdf.annotation2.engine.typography.SystemFont;
import com.belvovio.comparison.internal.pdf.annotation2.engine.validation.ValidationContext;
import com.belvovio.comparison.internal.pdf.annotation2.exceptions.LoadFormatException;
import com.belvovio.comparison.internal.pdf.annotation2.styles.StyleConverter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Instances hold per-document state. The static fields hold per-thread state that is shared by
 * every instance created or used on the same thread.
 */
abstract class PdfDocument2 implements PdfDocument {

    /**
     * The static block turns off parent handlers, so the INFO-level exception records logged
     * throughout this class reach only handlers attached directly to this logger.
     */
    private static final Logger logger = Logger.getLogger(PdfDocument2.class.getName());

    /**
     * Nesting depth of startOperation calls on the current thread. It is null until first set, and
     * every constructor resets it to 0, which also ends any operation that was open on the
     * constructing thread.
     */
    private static final ThreadLocal<Integer> operationCounter = new ThreadLocal<>();

    /**
     * This class only reads this value. When present, its mode field changes what
     * isLicensedContext accepts as licensed.
     */
    private static final ThreadLocal<RenderContext> renderContext;

    private static final FontStyleSet fontStyleSet;

    static {
        logger.setUseParentHandlers(false);
        renderContext = new ThreadLocal<>();
        fontStyleSet = new FontStyleSet("HtmlWebkitRenderer", "PageInfo", "Page");
    }

    /// <summary>
    /// External access to core document instance.
    /// </summary>
    ICoreDocument documentCore;

    /**
     * Page collection returned by getForms. initializeComponents recreates it on every load, so
     * any reference taken before a reload points to the old collection.
     */
    private PageList pageList;

    private FormFields formFields;

    private Bookmarks bookmarks;
    private AdditionalActions actionHandler;
    private AcroFormFields acroFormFields;
    private DocumentInfo documentInfo;
    private PageItemCollection pageTree;
    private String sourceDirectory = StringUtils.EMPTY;
    private ItemCollection metadata = null;
    private AbstractGraphics graphics = null;
    /// 
    /// Resources cache, keyed by object number
    /// 
    private StringKeyMap<Integer, CachedPage> resourcesCache = new StringKeyMap<>();
    /**
     * Set only at the end of dispose. Once it is true, checkNotDisposed throws and dispose returns
     * at once.
     */
    private boolean disposed;
    /**
     * When true, setOutput and dispose close the stream that the core reader loaded from. The path
     * constructors set it to true. The stream constructors and loadByFormat set it to false, so a
     * caller's stream is left open.
     */
    private boolean ownsStream = true;

    /**
     * When the value is 1, prepareForSave calls collectFontUsage to strip fonts and font-selection
     * operators that no text uses.
     */
    private int mode;

    private LayerList layers = null;

    /**
     * Created lazily by getPageSettings. processParagraphs copies it onto pages that still have
     * default settings, but only if it has been created.
     */
    private PageSize defaultPageSize;
    /**
     * In setOutput, a true value skips validatePdfa through short-circuiting. Compliance is then
     * kept only if an earlier validation left pdfaValid true.
     */
    private boolean pdfaNotRequired;
    /**
     * True only while setOutput runs the PDF/A check, so code called during validation can ask
     * isValidatingPdfa.
     */
    private boolean validatingPdfa;
    /**
     * Gate for processParagraphs. initializeComponents resets it to false on every load.
     */
    private boolean processParagraphsEnabled;
    /**
     * Gate for applyOptionalContentGroups. When it is false, layers are not written as optional
     * content.
     */
    private boolean ocgEnabled;

    /**
     * While this is false, prepareForSave copies the cached metadata collection into the core
     * structure.
     */
    private boolean fontsRegistered = false;

    /**
     * When true, prepareForSave runs processPages, which swaps standard simple fonts in page text
     * for substitutes or found system fonts.
     */
    private boolean embedStandardFonts;
    /**
     * Fan-out listener assigned inside each constructor's changeListeners initializer. It forwards
     * every onChange to each item in changeListeners.
     */
    private ChangeListener changeListener;
    public final ObjectList<ChangeListener> changeListeners;
    /**
     * A LinkChangeNotifier around a DocumentChangeAdapter, so change events reach notifyChange and
     * then the fan-out listener.
     */
    private ContentChangeListener pageRenderer;
    /**
     * Recreated on every load by initializeComponents. Each instance is seeded once from a factory
     * seed source.
     */
    private ByteSource randomSource;

    /**
     * Set only by the path constructors. save(String) compares it with the target path to detect
     * writing over the source file.
     */
    private String sourcePath;
    /**
     * Result of the last validatePdfa call. setOutput reads it to decide whether to strip the
     * PDF/A identification.
     */
    private boolean pdfaValid;
    private List<PdfAnnotation> annotationRefs;

    boolean isProcessParagraphsEnabled() {
        return processParagraphsEnabled;
    }

    void setProcessParagraphsEnabled(boolean value) {
        processParagraphsEnabled = value;
    }

    boolean isOcgEnabled() {
        return ocgEnabled;
    }

    /**
     * The first call creates the default size; later calls return the same instance. Changes made
     * through it therefore persist and are applied by processParagraphs.
     */
    @Override
    public PageSize getPageSettings() {
        return defaultPageSize == null ? (defaultPageSize = new PageSize())
                : defaultPageSize;
    }

    int getMode() {
        return mode;
    }

    void setMode(int value) {
        mode = value;
    }

    // Outside an active operation and a licensed context only four items are allowed
    public static boolean restricted(int pages) {
        // Passing 0 asks only whether the restriction is in force, as cutByRestriction does.
        // Example: with no active operation and an unlicensed context, restricted(5) is true and
        // restricted(4) is false.
        return !isOperationActive() && !isLicensedContext()
                && (pages > 4);
    }

    /**
     * Throws the evaluation-limit exception when restricted reports that the given count exceeds
     * the allowance.
     */
    static void checkRestriction(int pages) {
        if (restricted(pages)) {
            throw new EvaluationLimitException(EvaluationMessages.getLimitMessage());
        }
    }

    /**
     * Counts the values that Operators.as cannot view as a PdfObject, then checks one more than
     * that count. Example: three such values give 4, which passes; four give 5, which throws when
     * restricted.
     */
    static void checkEntries(StringKeyMap<String, Object> memory) {
        int count = 0;
        for (String k : memory.getKeys()) {
            if (Operators.as(memory.get(k), PdfObject.class) == null) {
                count++;
            }
        }

        checkRestriction(++count);
    }

    /**
     * Only a java.util.List or a resizable IList is trimmed; any other Iterable is left as it is.
     * Items are removed from the end, so a restricted list of 7 loses items 7, 6 and 5 and keeps
     * the first four.
     */
    public static void cutByRestriction(Iterable pages) {
        if (pages instanceof List) {
            if (restricted(0)) {
                while (((List<Object>) pages).size() > 4) {
                    ((List<Object>) pages).remove(((List<Object>) pages)
                            .size() - 1);
                }
            }
        }
        else if (pages instanceof IList
                && restricted(0) && !((IList) pages).isFixedSize()) {
            IList list = (IList) pages;
            while (list.size() > 4) {
                list.removeAt(list.size() - 1);
            }
        }
    }

    /// 
    /// Prevent evaluation message during drawing.
    /// Must be paired with endOperation.
    /// 
    public static void startOperation() {
        // A missing or negative counter becomes 0 before the increment, so the first call on a
        // thread leaves it at 1. Callers pair it with endOperation in try/finally so the count
        // drops again even on failure.
        if (operationCounter.get() == null || operationCounter.get() < 0) {
            operationCounter.set(0);
        }
        operationCounter.set(operationCounter.get() + 1);
    }

    /// 
    /// Prevent evaluation message during drawing.
    /// Must be paired with startOperation.
    /// 
    public static void endOperation() {
        // The counter is clamped at 0 and only decremented while positive, so an extra
        // endOperation cannot make it negative.
        if (operationCounter.get() < 0) {
            operationCounter.set(0);
        }
        if (operationCounter.get() > 0) {
            operationCounter
                    .set(operationCounter.get() - 1);
        }
    }

    static boolean isLicensedContext() {

        // With a render context, mode 0 defers to the license state, mode 2 always counts as
        // licensed, and any other mode never does, because && binds tighter than ||. Without a
        // context, the license state alone decides.
        if (renderContext.get() != null) {
            int mode = (Integer) renderContext.get().mode;

            return mode == 0 && LicenseManager.getState() == LicenseState.Licensed || mode == 2;
        }

        return LicenseManager.getState() == LicenseState.Licensed;
    }

    static boolean isOperationActive() {

        // If the counter was never set on this thread, get() returns null and unboxing throws. The
        // catch then stores 0 and reports that no operation is active.
        try {
            if (operationCounter.get() < 0) {
                operationCounter.set(0);
            }

            return operationCounter.get() > 0;
        } catch (Exception e)
        {
            logger.log(Level.INFO, "Exception occur", e);
            operationCounter.set(0);
            return operationCounter.get() > 0;
        }
    }

    /**
     * Builds the header text with separators and a line break, then draws it on the canvas with
     * size and placement values. The draw call is told whether the context is licensed.
     */
    static void addEvaluationWatermark(Canvas page) {

        int fontSize = 8, height = 50, width = 200;

        String evaluation = StringUtils.concat(EvaluationMessages.getHeader(), ". ",
                StringUtils.concatAll(new String[]{".", Environment.getNewLine()}));

        Watermark.draw(page, isLicensedContext(), evaluation, 8.0F, 200, 50, null,
                0, 0);

    }

    private void removeMetadataItem(String key) {
        // The contains check keeps removeItem from being called for a key that is absent.
        if (getMetadata2().contains(key)) {
            getMetadata2().removeItem(key);
        }
    }

    /// <summary>
    /// Check if document is PDF/A compatible
    /// </summary>
    public boolean isPdfaCompliant() {

        // Only the presence of the part entry counts; conformance is not checked here.
        return getMetadata2().get_Item(MetadataKeys.PDFAID_PART)
                != null;
    }

    public int getPdfaFormat() {
        // Call this only when isPdfaCompliant is true, as setOutput does, because the part value
        // is dereferenced without a null check. Part 1 gives 0 for conformance "A" and 1
        // otherwise; part 2 gives 2 or 4; part 3 gives 3 or 5; any other part keeps the default 1.
        // Example: part 2 with conformance "B" gives 4.
        int format = 1;

        Object val = getMetadata2()
                .get_Item(MetadataKeys.PDFAID_PART);
        int part = Int32.parse(val.toString());

        val = getMetadata2().get_Item("pdfaid:conformance");

        String conformance = StringUtils.EMPTY;
        if (val != null) {
            conformance = val.toString();
        }

        if (part == 1) {
            format = "A".equals(conformance)
                    ? 0
                    : 1;
        }
        else if (part == 2) {
            format = "A".equals(conformance) ? 2
                    : 4;
        }
        else if (part == 3) {
            format = "A".equals(conformance) ? 3
                    : 5;
        }

        return format;
    }

    @Override
    public boolean getEmbedStandardFonts() {
        return embedStandardFonts;
    }

    public void setEmbedStandardFonts(boolean value) {
        embedStandardFonts = value;
    }

    boolean hasChangeListener() {
        return changeListener != null;
    }

    ContentChangeListener getPageRenderer() {
        return pageRenderer;
    }

    void notifyChange(Font oldValue, Font newValue) {
        // Without a listener the change is dropped silently.
        if (changeListener != null) {
            changeListener.onChange(oldValue, newValue);
        }
    }

    private ContentChangeListener createPageRenderer() {
        return new LinkChangeNotifier(
                new DocumentChangeAdapter(this));
    }

    ByteGenerator getRandomSource() {
        return randomSource;
    }

    public void removePdfaCompliance() {
        // getMetadata2 creates the collection on demand, so the early return applies only if that
        // creation yields null. Both the part key and the conformance key are removed.
        if (getMetadata2() == null) {
            return;
        }

        removeMetadataItem(StringUtils.concatAll(new String[]{"pdfaid", ":", "part"}));
        removeMetadataItem(StringUtils.concatAll(new String[]{"pdfaid", ":", "conformance"}));
    }

    private static void processPages(PageList pages) {
        // Each page is handled on its own by embedPageFonts, which skips pages without standard
        // simple fonts.
        for (PdfPage page : pages) {
            embedPageFonts(page);
        }
    }

    private static void embedPageFonts(PdfPage page) {
        // Pages without a resources font list are skipped before any text is extracted.
        if (page == null || page.getResources() == null
                || page.getResources().getFonts() == null) {
            return;
        }

        // A first pass over the font resources finds whether any standard simple font is present.
        // Without one the page is left untouched, which avoids text extraction.
        boolean needsEmbedding = false;
        for (Font f : (Iterable<Font>) page.getResources()
                .getFonts()) {
            if (f.getEngineFont() != null
                    && (f.getEngineFont().isStandard()
                    && f.getEngineFont().isSimple())) {
                needsEmbedding = true;
                break;
            }
        }

        if (!needsEmbedding) {
            return;
        }

        OperatorCollection ops = page.getOperators();
        TextExtractor taggedContent = new TextExtractor(
                page, page.getResources(), ops);

        // An empty operator list has no text to rewrite.
        if (ops == null || ops.isEmpty()) {
            return;
        }

        TextExtractor.TextGroup[] textGroups = taggedContent.extract(StringUtils.EMPTY, false);

        // Replacement happens between beginUpdate and endUpdate on the extractor's editor. The
        // finally block closes the update even if a replacement throws.
        try {
            taggedContent.getEditor()
                    .beginUpdate();
            for (TextExtractor.TextGroup group : textGroups) {
                for (TextSegment text : group.segments) {
                    BaseFont font = text.getState()
                            .getFont();
                    // Only segments drawn with a standard simple font are rewritten; other
                    // segments keep their font.
                    if (!font.isStandard()
                            || !font.isSimple()) {
                        continue;
                    }

                    // The font's own substitute is preferred. Otherwise a font is looked up by
                    // base font name and converted style. The segment's current font size is kept.
                    text.replaceFont(font.getSubstitute() != null ? font.getSubstitute()
                            : Factory.findFont(font.getBaseFontName(),
                                    StyleConverter.convert(
                                            FontStyles.of(font))),
                            true, true, text.getFontSize().getValue(),
                            1);

                    text.getState().getFont();
                }
            }
        } finally {
            taggedContent.getEditor()
                    .endUpdate();
        }
    }

    /**
     * Bridges font-change events from the page renderer to the owning document. isEnabled reports
     * true only while the document has a change listener.
     */
    private static class DocumentChangeAdapter
            implements
            ChangeHandler {

        private final PdfDocument document;

        public DocumentChangeAdapter(PdfDocument document) {
            this.document = document;
        }

        @Override
        public void onChange(Font oldValue, Font newValue) {
            ((PdfDocument2) document).notifyChange(oldValue,
                    newValue);
        }

        @Override
        public boolean isEnabled() {
            return ((PdfDocument2) document).hasChangeListener();
        }
    }

    /**
     * Byte generator created once per load. Each nextByte advances the same generator, which was
     * seeded at construction.
     */
    private static class ByteSource
            implements
            ByteGenerator {

        private final SeedSource randomSeedSource;
        private final RandomGenerator randomGenerator;

        public ByteSource() {
            randomSeedSource = Factory.createSeedSource();
            randomGenerator = new RandomGenerator();

            randomGenerator.seed(randomSeedSource.nextSeed());
        }

        @Override
        public byte nextByte() {
            return this.randomGenerator.nextByte();
        }
    }

    private void initializeComponents() {
        // The document attaches itself to the structure's registry before its wrapper collections
        // are built. Every wrapper receives this document.
        Operators.as(documentCore.getStructure()
                        .getRegistry(), DocumentRegistry.class)
                .attachDocument(this);

        this.pageList = new PageList(this);

        this.formFields = new FormFields(this);
        this.bookmarks = new Bookmarks(this);
        this.actionHandler = new AdditionalActions(this);
        this.acroFormFields = new AcroFormFields(this);
        this.documentInfo = new DocumentInfo(this);
        this.pageTree = new PageItemCollection(this);

        this.processParagraphsEnabled = false;

        // Called on the class, not on this instance.
        ParagraphProperties.setSuspended(false);

        // Every load turns standard-font embedding off again, so the setting must be reapplied
        // after a reload.
        this.setEmbedStandardFonts(false);

        this.pageRenderer = this.createPageRenderer();

        this.randomSource = new ByteSource();
    }

    private void loadFromStream(Stream stream, String password) {
        // A seekable stream is rewound to 0 for parsing and then returned to its earlier position,
        // so the caller sees no change in position. An unseekable stream is parsed from wherever
        // it currently stands.
        long oldPosition = 0;
        if (stream.canSeek()) {
            oldPosition = stream.getPosition();
            stream.seek(0, 0);
        }

        // A null password selects the constructor without a password.
        this.documentCore = password != null ? new CoreDocument(stream, password)
          : new CoreDocument(stream);

        if (stream.canSeek()) {
            stream.seek(oldPosition, 0);
        }

        this.initializeComponents();
    }

    private void loadFromPath(String fileName, String password) {
        // Same choice as in loadFromStream: a null password opens the file without one.
        this.documentCore = password != null
                ? new CoreDocument(fileName, password)
                : new CoreDocument(fileName);

        this.initializeComponents();
    }

    static void copyMetadata(CoreDocument documentCore,
            ItemCollection metadata) {
        // Only a non-empty XMP packet is written. The second argument passes the opposite of the
        // core's append mode.
        if (metadata != null
                && metadata.getXmp().getCount()
                        > 0) {
            documentCore.getStructure().setMetadata(metadata.getXmp(), !documentCore.isAppendMode());
        }
    }

    public static void prepareForSave(PageList pages) {
        // Order matters: unused fonts are pruned in mode 1, standard fonts are replaced when
        // embedding is on, pages are stamped outside a licensed context, metadata is copied, and
        // finally the producer entry is set on each save.
        if (((PdfDocument2) pages.document).getMode() == 1) {
            collectFontUsage(pages);
        }

        if (pages.document.getEmbedStandardFonts()) {
            PdfDocument2.processPages(pages);
        }

        if (!isLicensedContext()) {
            PdfDocument2.addPageStamps(pages);
        }

        if (!((PdfDocument2) pages.document).fontsRegistered) {
            // getAnnotations returns the core document, viewed here as a CoreDocument for
            // copyMetadata.
            copyMetadata(Operators.as(pages.document.getAnnotations(), CoreDocument.class),
                    ((PdfDocument2) pages.document).metadata);
        }

        pages.document.getPageCollection()
                .setProducer(
                        StringUtils.concatAll(new String[]{"Aspose.Pdf", " for Java ",
                                "11.8.0"}));
    }

    private static void addPageStamps(PageList pages) {
        // The stamping loop runs inside an operation, so iterating the pages is not subject to the
        // page restriction. endOperation runs in finally.
        startOperation();

        try {
            // Operator template reused for every page. Slots 3 (text matrix), 4 (font selection)
            // and 7 (shown text) are filled per page; the others save state, set an identity
            // matrix, open text, set stroke and fill to the same color, close text and restore
            // state.
            Operator[] stampOperators = {new Operator.GSave(),
                    new Operator.ConcatenateMatrix(1.0, 0.0, 0.0, 1.0, 0.0, 0.0),
                    new Operator.BeginText(), null, null,
                    new Operator.SetRgbStrokeColor(1.0, 0.0, 0.4),
                    new Operator.SetRgbFillColor(1.0, 0.0, 0.4), null,
                    new Operator.EndText(), new Operator.GRestore()};
            String fontName = null;

            // Three font names are tried in turn; if none is found the stamp cannot be drawn and
            // an exception is thrown.
            SystemFont systemFont = FontRepository.getInstance()
                    .findFont("Arial");
            if (systemFont == null) {
                systemFont = FontRepository.getInstance().findFont("BPGArial");
            }
            if (systemFont == null) {
                systemFont = FontRepository.getInstance().findFont("LiberationSans");
            }
            if (systemFont == null) {
                throw new InvalidOperationException("Arial or LiberationSans font was not found. Please check if your font path is present in Document.getLocalFontPath() if not - add it with Document.addLocalFontPath(string)");
            }

            FontDefinition fontDefinition = FontDefinition.fromSystemFont(systemFont);
            EncodedString message = null;

            for (PdfPage page : pages) {
                if (page == null) {
                    continue;
                }

                // The page content container gets a resource provider for the page's resource
                // dictionary before the content is edited.
                Operators.as(page.enginePage.getContents(), ContentContainer.class)
                        .setResourceProvider(new ResourceProvider(page.getResources().getDictionary()));

                // Place the stamp in the top left corner according to the page rotation
                switch (page.getRotate()) {
                    // Rotation value 1: the text runs upward, starting 15 units in from the left
                    // and 10 units up from the bottom.
                    case 1:
                        stampOperators[3] = new Operator.SetTextMatrix(0.0, 1.0, -1.0, 0.0, 15.0, 10.0);
                        break;
                    // Rotation value 2: text upside down, with its origin 10 units in from the
                    // right edge and 15 units up.
                    case 2:
                        stampOperators[3] = new Operator.SetTextMatrix(-1.0, 0.0, 0.0, -1.0,
                                page.getRect().getWidth() - 10.0, 15.0);
                        break;
                    // Rotation value 3: the text runs downward from near the top-right corner.
                    case 3:
                        stampOperators[3] = new Operator.SetTextMatrix(0.0, -1.0, 1.0, 0.0,
                                page.getRect().getWidth() - 15.0, page.getRect().getHeight() - 10.0);
                        break;
                    // Unrotated pages place the text 10 units from the left and 15 below the top.
                    // Example: on a page 792 high, the text matrix translates to (10, 777).
                    default:
                        stampOperators[3] = new Operator.SetTextMatrix(1.0, 0.0, 0.0, 1.0, 10.0,
                                page.getRect().getHeight() - 15.0);
                        break;
                }

                // The font name travels in and out through a one-element holder. Each page gets
                // its own font resource, and the name returned by the last call is kept for the
                // next one.
                String[] fontNameHolder = {fontName};
                Type0Font font = FontResources.of(page.enginePage)
                        .createFont(page.enginePage.getContents().getResources(), fontDefinition, true,
                                fontNameHolder);
                fontName = fontNameHolder[0];

                // The header is encoded only once, with the first page's font, and the encoded
                // string is reused on every later page.
                if (message == null) {
                    EncodedString[] messageHolder = {message};
                    font.encode(EvaluationMessages.getHeader(), messageHolder);
                    message = messageHolder[0];
                }

                Operator.ShowText showText = new Operator.ShowText();
                showText.setText(message);
                stampOperators[7] = showText;

                // Creates an empty font dictionary when the resources have none, so the add below
                // has a target.
                if (page.enginePage.getContents().getResources().getFonts() == null) {
                    DictionaryObject fonts = new DictionaryObject(page.enginePage);
                    page.enginePage.getContents().getResources().set("Font", fonts);
                }

                page.enginePage.getContents().getResources().getFonts().add(fontName, font);

                stampOperators[4] = new Operator.SelectFont(fontName, 8.0);

                // The existing content is wrapped in GSave/GRestore before the stamp is appended.
                // The graphics state left by the page content is therefore restored before the
                // stamp operators run.
                ContentEditor editor = new ContentEditor(page);
                editor.prepend(new Operator.GSave());
                editor.append(new Operator.GRestore());
                editor.addAll(stampOperators);
                editor.updateData();
            }
        } finally {
            endOperation();
        }
    }

    @Override
    public ICoreDocument getAnnotations() {
        // Returns documentCore itself; after dispose this is null.
        return documentCore;
    }

    boolean isValidatingPdfa() {
        return validatingPdfa;
    }

    @Override
    public PageList getForms() {
        checkNotDisposed();
        return pageList;
    }

    @Override
    public Bookmarks getAttachments() {
        checkNotDisposed();
        return bookmarks;
    }

    @Override
    public AcroFormFields getOutlines() {
        checkNotDisposed();
        return acroFormFields;
    }

    @Override
    public FieldContainer getLayers() {
        checkNotDisposed();
        return formFields;
    }

    @Override
    public DocumentInfo getPageCollection() {
        checkNotDisposed();
        return documentInfo;
    }

    public ItemCollection getMetadata2() {
        // The collection is built once from the structure's metadata source and cached. Edits made
        // through it accumulate, and prepareForSave later writes them through copyMetadata.
        checkNotDisposed();
        if (metadata == null) {
            metadata = new ItemCollection(
                    this.documentCore.getStructure()
                            .getMetadataSource());
        }

        return metadata;
    }

    public PdfDocument2(Stream inputStream) {

        // Resets the per-thread operation counter, ending any operation that was open on this
        // thread.
        PdfDocument2.operationCounter.set(0);

        // The anonymous list's instance initializer assigns the outer changeListener. That
        // listener iterates the list's own items, so adding a listener to changeListeners is
        // enough to receive events.
        this.changeListeners = new ObjectList<ChangeListener>() {
            {
                PdfDocument2.this.changeListener = new ChangeListener() {
                    @Override
                    public void onChange(Font oldValue, Font newValue) {
                        for (ChangeListener listener : items) {
                            listener.onChange(oldValue, newValue);
                        }
                    }
                };
            }
        };

        this.disposed = false;
        this.pdfaValid = false;

        this.annotationRefs = new ArrayList<>();

        // The caller keeps ownership of the stream; saving and disposing leave it open.
        this.ownsStream = false;

        loadFromStream(inputStream, null);
    }

    public PdfDocument2(InputStream inputStream) {
        // Adapts a java.io stream to the internal Stream type and delegates.
        this(Stream.fromInputStream(inputStream));
    }

    public PdfDocument2(String fileName) {
        PdfDocument2.operationCounter.set(0);
        this.changeListeners = new ObjectList<ChangeListener>() {
            {
                PdfDocument2.this.changeListener = new ChangeListener() {
                    @Override
                    public void onChange(Font oldValue, Font newValue) {
                        for (ChangeListener listener : items) {
                            listener.onChange(oldValue, newValue);
                        }
                    }
                };
            }
        };

        this.disposed = false;
        this.pdfaValid = false;
        this.annotationRefs = new ArrayList<>();

        // A document opened by path owns its file stream, which setOutput and dispose close.
        this.ownsStream = true;

        loadFromPath(fileName, null);

        // Set after loading; loadByFormat uses sourceDirectory in its format 6 and format 7
        // branches.
        sourceDirectory = PathUtils.getDirectoryName(fileName);

        this.sourcePath = fileName;
    }

    void applyOptionalContentGroups() {
        // Nothing is written unless OCG output has been enabled.
        if (!isOcgEnabled()) {
            return;
        }

        PdfStructure documentCore = this.documentCore.getStructure();

        // The catalog's OCProperties gets an OCGs array of every group and a default configuration
        // D whose Order lists them in the same sequence.
        PdfArray oCGs = new ArrayObject(documentCore);
        PdfDictionary oCProperties = new DictionaryObject(documentCore);

        PdfDictionary d = new DictionaryObject(documentCore);

        PdfArray order = new ArrayObject(documentCore);

        // Pages are numbered from 1. Pages without a layer list are skipped, and they get no
        // Properties entry.
        for (int i = 1; i <= getForms().size(); ++i) {
            PdfPage page = getForms().get(i);

            PdfDictionary properties = new DictionaryObject(documentCore);

            if (page.getLayers() == null) {
                continue;
            }

            for (int idx = 0; idx <= page.getLayers()
                    .size() - 1; ++idx) {
                Layer layer = Operators.as(page.getLayers()
                                .get(idx),
                                Layer.class);
                // Each layer becomes its own registered indirect OCG object with a fresh object
                // number, named after the layer.
                PdfDictionary ocg = new DictionaryObject(documentCore);

                IndirectObject ocgRef = Factory.createObjectWithValue(documentCore,
                        documentCore.getRegistry()
                                .nextObjectNumber(),
                        0, ocg);

                documentCore.getRegistry()
                        .add(ocgRef);

                ocg.add("Type", new NameObject("OCG"));
                ocg.add("Name",
                        new StringObject(documentCore, layer.getName()));

                oCGs.add(ocgRef);
                order.add(ocgRef);

                // The page's Properties map goes from layer id to OCG reference, so the OC
                // marked-content tag below can name the layer by id.
                properties.add(layer.getId(), ocgRef);

                // The layer's content is appended to the page between BDC /OC and EMC, which makes
                // its visibility follow that group.
                page.getOperators()
                        .addOperator(new Operator.BeginMarkedContentProperties("OC", new NameObject(layer.getId())));

                page.getOperators().add(layer.getContents());

                page.getOperators().addOperator(new Operator.EndMarkedContent());
            }

            page.getResources().resourceDictionary.add("Properties", properties);
        }

        // OCProperties is added only when at least one group exists.
        if (oCGs.getCount() > 0) {
            oCProperties.add("OCGs", oCGs);
            d.add("Order", order);
            oCProperties.add("D", d);

            documentCore.toDictionary().add("OCProperties", oCProperties);
        }
    }

    private void relayoutPages(List<PdfPage> pages) {
        // Handles pages that carry TOC info. If laying out such a page spills onto extra pages, it
        // is rebuilt as a single inserted page whose TOC settings record the page span.
        for (PdfPage pg : pages) {
            pg.attach(getForms());

            // A TOC title is placed first among the page's paragraphs, with horizontal alignment
            // set to 2.
            if (pg.getTocInfo().getTitle() != null) {
                pg.getTocInfo().getTitle()
                        .setHorizontalAlignment(2);

                pg.getParagraphs().insert(0, pg.getTocInfo().getTitle());
            }

            int pageCount = getForms().size();

            // The paragraph list is copied before layoutParagraphs so the rebuilt page can receive
            // the same paragraphs.
            Page2 paragraphs = new Page2();
            for (int i = 0; i < pg.getParagraphs()
                    .getCount(); ++i) {
                paragraphs.add(
                        pg.getParagraphs().get(i));
            }

            pg.layoutParagraphs();

            // Number of pages the layout added. Example: a TOC page at position 3 that overflows
            // onto 2 new pages gives diff 2, tail 5 and a page count of 3.
            int diff = getForms().size() - pageCount;

            if (diff > 0) {
                int pos = pg.getNumber();

                TocInfo settings = pg.getTocInfo();

                int tail = pos + diff;

                PageSize format = pageList.get(tail).getPageSettings();

                settings.setPageCount(tail - pos + 1);

                // Inserting at pos shifts the original page and its overflow pages up by one. In
                // the example they move from 3–5 to 4–6.
                PdfPage layout = getForms().insertAt(pos);
                layout.setPageSettings(format);
                layout.resetContents();

                layout.setTocInfo(settings);

                layout.getTocInfo().setStartPage(pos);

                layout.setParagraphs(paragraphs);

                // Numbered paragraphs that point at a page with the same number as the new page
                // are re-pointed to it. The loop starts at index 1.
                for (int idx = 1; idx < layout.getParagraphs().getCount(); ++idx) {
                    if (!Operators.is(layout.getParagraphs().get(idx),
                                    NumberedParagraph.class)) {
                        continue;
                    }

                    NumberedParagraph paragraph = Operators.as(layout.getParagraphs().get(idx),
                                    NumberedParagraph.class);

                    if (paragraph.getPage()
                            .getNumber() != layout.getNumber()) {
                        continue;
                    }

                    paragraph.setPage(layout);
                }

                // Deletes from the highest index down so lower indexes stay valid. In the example
                // pages 6, 5 and 4 go, leaving only the new page at 3 before it is laid out again.
                for (int idx = tail + 1; idx >= pos + 1; --idx) {
                    pageList.delete(idx);
                }

                layout.layoutParagraphs();
            }

            pg.attach(getForms());
            pg.renderContents();
        }
    }

    private void applyPageLinks() {
        // The static table pageDestinations maps page numbers to layouts that should link to that
        // page; nothing is done when it is empty.
        if (ParagraphFlowLayout.pageDestinations.isEmpty()) {
            return;
        }

        NumberedParagraph.getDefaultStyle()
                .getItems().clear();

        // Every layout registered for page i gets a link to an explicit destination on that page,
        // at x 0 and at the page height.
        for (int i = 1; i <= getForms().size(); ++i) {
            if (ParagraphFlowLayout.pageDestinations
                    .get_Item(Operators.box(Integer.valueOf(i))) == null) {
                continue;
            }

            for (Layout linking : (Iterable<Layout>) ParagraphFlowLayout.pageDestinations
                    .get_Item(Operators.box(Integer.valueOf(i)))) {
                linking.setAction(new LinkAction(
                        ExplicitDestination2.create(getForms()
                                .get(i), 0.0,
                                getForms().get(i)
                                        .getPageRect().getHeight(),
                                0.0, true)));
            }
        }
    }

    public void processParagraphs() {
        // The numbered-paragraph default style is cleared even when processing is disabled.
        NumberedParagraph.getDefaultStyle()
                .getItems().clear();

        if (!processParagraphsEnabled) {
            return;
        }

        // The layout passes run inside an operation; endOperation runs in finally.
        startOperation();

        try {
            List<PdfPage> shiftPages = new ArrayList<>();
            List<PdfPage> relayoutPages = new ArrayList<>();

            // First pass: applies the default page size to pages still at default settings and
            // resets their contents. It then sorts pages into TOC pages and pages with paragraphs,
            // a header or a footer.
            for (int i = 1; i <= getForms().size(); ++i) {
                PdfPage tail = getForms().get(i);

                if (defaultPageSize != null && tail.getPageSettings().isDefault()) {
                    tail.setPageSettings(defaultPageSize);
                }

                tail.resetContents();

                if (tail.getTocInfo() != null) {
                    relayoutPages.add(tail);
                }
                else if (tail.getParagraphs().getCount() > 0
                        || tail.getHeader() != null
                        || tail.getFooter() != null) {
                    shiftPages.add(tail);
                    tail.attach(getForms());
                }
            }

            // Pages are laid out from last to first. Each page's paragraphs are then replaced with
            // an empty Page2, so a later call has nothing left to lay out for that page.
            for (int i = shiftPages.size() - 1; i >= 0; --i) {
                PdfPage copy = shiftPages.get(i);

                if (ParagraphProperties.isSuspended()) {
                    copy.getParagraphs().reset();
                }

                copy.layoutParagraphs();

                copy.setParagraphs(new Page2());
            }

            // The upper bound is re-read because layout may have added pages. TOC pages are
            // skipped here and handled by relayoutPages.
            for (int i = 1; i <= getForms().size(); ++i) {
                PdfPage target = getForms().get(i);

                if (target.getTocInfo() != null) {
                    continue;
                }

                // Only the final page appends its footer paragraphs to the footer layout contents.
                if (i == pageList.size() && target.getFooter() != null) {
                    // Add footer paragraphs to the last page
                    for (ParagraphProperties item : (Iterable<ParagraphProperties>) target.getFooter().getParagraphs()) {
                        target.getFooter().getLayout().getContents()
                                .add(item);
                    }

                    if (target.getFooter().getHeight() > target.getFooter()
                            .getLayoutHeight()) {
                        target.getFooter().setHeight(target.getFooter().getHeight());
                    }
                }

                target.renderContents();
            }

            // Process pages with TOC enabled
            relayoutPages(relayoutPages);

            applyPageLinks();
        } finally {
            endOperation();
        }
    }

    @Override
    public void save(OutputStream outputStream) {
        // When swapping is enabled, the saver is given a uniquely named path in the temporary
        // directory. Both variants write by calling setOutput.
        SaveRunner.run(SwapSettings.isSwapEnabled()
                ? new StreamSaver(outputStream,
                        PathUtils.getTempPath()
                                + "aspose_temp_"
                                + PathUtils.newUniqueName())
                {
                    @Override
                    public void write(Stream streamToSave) {
                        PdfDocument2.this.setOutput(streamToSave);
                    }
                }
                : new StreamSaver(outputStream) {
                    @Override
                    public void write(Stream streamToSave) {
                        PdfDocument2.this.setOutput(streamToSave);
                    }
                });
    }

    /// 
    /// Saves the document to the target stream.
    /// 
    @Override
    public void setOutput(Stream outputStream) {
        // Always 0, so a seekable output stream is rewound to its start after writing.
        long pos = 0;

        this.checkNotDisposed();

        // Field names are made unique before anything else, so later steps see the renamed fields.
        if (this.getForms().hasFormFields()) {
            renameFormFields();
        }

        this.processParagraphs();

        this.applyOptionalContentGroups();

        // Linearization is turned off for a document with no pages.
        if (this.getForms().isEmpty()) {
            this.setLinearized(false);
        }

        MemoryStream ms
                = new MemoryStream();

        try {
            // The validation context writes to a scratch memory stream, which is disposed in
            // finally.
            ValidationContext validationContext
                    = new ValidationContext(ms,
                            null);

            if (isPdfaCompliant()) {
                validatingPdfa = true;

                // If PDF/A is not valid - remove compliance from document
                if (pdfaNotRequired || validatePdfa(validationContext, getPdfaFormat(), true, 1)) {
                    if (!pdfaValid) {
                        removePdfaCompliance();
                    }
                }
                else {
                    removePdfaCompliance();
                }

                validatingPdfa = false;
            }

        } catch (SystemException ex) {
            // A SystemException raised during validation is logged and swallowed, so saving
            // continues.
            logger.log(Level.INFO, "Exception occur", ex);
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        prepareForSave(this.getForms());

        pos = 0;
        this.documentCore.saveTo(outputStream);

        // Closes the source stream of a path-opened document once the output has been written.
        if (this.ownsStream) {
            try {
                this.documentCore.getReader()
                        .getSource()
                        .getStream()
                        .close();
            } catch (Exception ex) {
                logger.log(Level.INFO, "Exception occur", ex);
            }
        }

        if (outputStream.canSeek()) {
            outputStream.seek(pos, 0);
        }
    }

    void renameFormFields() {
        // Maps each final field name to the field object that took it.
        StringKeyMap<String, IndirectObject> memory = new StringKeyMap<>();

        Iterator<PdfPage> iterator = this.getForms()
                .iterator();
        while (iterator.hasNext()) {
            // Rename fields to escape duplicates
            PdfPage cur = iterator.next();
            Iterator annotations = cur.getAnnotations().iterator();
            while (annotations.hasNext()) {
                // subField of composite field
                IndirectObject sub = ((PdfAnnotation) annotations.next())
                        .getReference();

                // Dig the main (composite) field
                while (sub.toDictionary().hasKey("Parent")) {
                    IndirectObject tmp = sub
                            .toDictionary().get("Parent")
                            .toReference();

                    if (tmp == null
                            || tmp.toDictionary() == null
                            || !tmp.toDictionary().hasKey("T") || tmp.getObjectNumber() == sub.getObjectNumber()) {
                        break;
                    }

                    sub = tmp;
                }

                // Fields without a T entry keep no name and are skipped.
                if (!sub.toDictionary().hasKey("T")) {
                    continue;
                }

                // Field's name
                String fullName = sub
                        .toDictionary().get("T").asString().getText();
                String name = fullName;
                int i = 0;

                // A name ending in "=", or one already held by a different object, gets "_1", "_2"
                // and so on. Example: a second top-level field "Total" becomes "Total_1". A kid
                // reached again through its parent keeps the name, because the object numbers
                // match.
                while (StringUtils.endsWith(name, "=")
                        || memory.containsKey(name)
                                && Operators.as(memory.get(name), IndirectObject.class)
                                        .getObjectNumber() != sub.getObjectNumber())
                {
                    ++i;
                    name = StringUtils.concatAll(new String[]{fullName, "_", IntFormatter.format(i)});
                }

                // T is rewritten only when a suffix was added.
                if (i > 0) {
                    sub.toDictionary()
                            .set("T",
                                    new StringObject(Operators.as(sub, RegistryOwner.class),
                                            name));
                }

                memory.set(name, sub);
            }
        }
    }

    /// 
    /// Saves document to the specified path.
    /// 
    @Override
    public void save(String fileName) {
        // Missing parent directories of the target are created first.
        checkNotDisposed();

        File file = new File(fileName);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        // Full paths are compared, so relative and absolute spellings of the source file match. In
        // that case the whole output is built in memory and only then written over the file, so
        // the file is not opened for writing while the document is saved from it.
        if (this.sourcePath != null && !"".equals(this.sourcePath)
                && PathUtils.getFullPath(this.sourcePath).equals(PathUtils.getFullPath(fileName)))
        {
            // Saving over the source file: write to memory first
            MemoryStream memoryOs = new MemoryStream();
            setOutput(memoryOs);
            FileStream fileOs = new FileStream(fileName, 2);
            try {
                byte[] data = memoryOs.toArray();
                fileOs.write(data, 0, data.length);
            } finally {
                if (fileOs != null) {
                    fileOs.dispose();
                }
                if (memoryOs != null) {
                    memoryOs.dispose();
                }
            }
        } else {
            FileStream fileOs = new FileStream(fileName, 2);
            try {
                this.setOutput(fileOs);
            } finally {
                if (fileOs != null) {
                    fileOs.dispose();
                }
            }
        }
    }

    void ensurePageResources() {

        PdfObject resources = null;
        IndirectObject resourcesRef = null;

        if (documentCore.getStructure().toDictionary()
                .get("Pages").toDictionary()
                .hasKey("Resources"))
        {
            resources = documentCore.getStructure().toDictionary()
                    .get("Pages").toDictionary()
                    .get("Resources");
            // If the Pages node already holds Resources by reference, resourcesRef is set here and
            // the loop below changes no page.
            resourcesRef = resources.toReference();
        }

        if (resources != null) {
            for (PdfPage page : getForms()) {
                PdfDictionary pageDict = Operators.as(page.enginePage,
                                PdfObject.class)
                        .toDictionary();

                // Only while resourcesRef is still null: the first page without Resources gets a
                // new indirect reference to the shared dictionary, and the same reference is set
                // on the structure's root dictionary. Later pages see the non-null reference and
                // are left as they are.
                if (!pageDict.hasKey("Resources")
                        && resourcesRef == null)
                {
                    CachedPage.reset(page);

                    resourcesRef = new IndirectReference(
                            Operators.as(pageDict, RegistryOwner.class),
                            Operators.as(pageDict, RegistryOwner.class)
                                    .getRegistry().nextObjectNumber(),
                            0, resources);

                    documentCore.getStructure().toDictionary()
                            .set("Resources", resourcesRef);
                    pageDict.set("Resources", resourcesRef);
                }
            }
        }
    }

    void ensureFieldResources() {
        // For each page with Resources, every form XObject without its own Resources receives the
        // page's resources.
        for (PdfPage page : getForms()) {
            IndirectObject resourcesRef = null;
            PdfObject resources = null;

            if (Operators.as(page.enginePage,
                            PdfObject.class)
                    .toDictionary().hasKey("Resources"))
            {
                resources = Operators.as(page.enginePage,
                                PdfObject.class)
                        .toDictionary().get("Resources");
                resourcesRef = resources.toReference();
            }

            // The cached view of the page is reset before its dictionaries change.
            CachedPage.reset(page);

            if (resources != null) {
                for (XForm xForm : (Iterable<XForm>) page.getResources().getXForms()) {
                    if (xForm.formObject.toDictionary()
                            .hasKey("Resources"))
                    {
                        continue;
                    }

                    // When the page holds its resources directly, they are wrapped once per page
                    // in a new indirect reference. The page is pointed at it so the forms share
                    // the same object.
                    if (resourcesRef == null) {
                        CachedPage.reset(page);

                        resourcesRef = new IndirectReference(
                                Operators.as(resources, RegistryOwner.class),
                                Operators.as(resources, RegistryOwner.class)
                                        .getRegistry().nextObjectNumber(),
                                0, resources);

                        Operators.as(page.enginePage, PdfObject.class)
                                .toDictionary().set("Resources", resourcesRef);
                    }

                    xForm.formObject.toDictionary()
                            .set("Resources",
                                    resourcesRef);
                }
            }
        }
    }

    boolean validatePdfa(ValidationContext sc, int cmp, boolean signList, int intent) {
        // Resources are filled in and paragraphs laid out before the validator for the requested
        // format runs. The result is kept in pdfaValid.
        prepareForValidation();
        pdfaValid = Factory.getValidator(cmp).validate(sc, cmp,
                this, signList, intent);

        return pdfaValid;
    }

    private void prepareForValidation() {
        ensurePageResources();
        ensureFieldResources();
        processParagraphs();
    }

    /// 
    /// Check document for disposing state
    /// 
    protected void checkNotDisposed() {
        // Guard called at the start of most public operations and getters.
        if (disposed) {
            throw new ObjectDisposedException(
                    "Document");
        }
    }

    /// <summary>
    /// Create empty document.
    /// </summary>
    public PdfDocument2() {
        // Builds a fresh core document, then deletes page 1 until none remain. Each deletion
        // shifts the remaining pages down to index 1.
        PdfDocument2.operationCounter.set(0);
        this.changeListeners = new ObjectList<ChangeListener>() {
            {
                PdfDocument2.this.changeListener = new ChangeListener() {
                    @Override
                    public void onChange(Font oldValue, Font newValue) {
                        for (ChangeListener listener : items) {
                            listener.onChange(oldValue, newValue);
                        }
                    }
                };
            }
        };

        this.disposed = false;
        this.pdfaValid = false;

        this.annotationRefs = new ArrayList<>();

        this.documentCore = new CoreDocument(
                7, StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY);

        initializeComponents();

        // Remove all pages
        while (pageList.size() > 0) {
            pageList.delete(1);
        }
    }

    /// <summary>
    /// Create document from inputStream according to the load options
    /// </summary>
    PdfDocument2(Stream inputStream,
            LoadOptions validationSettingsSource)
    {
        // Load failures caused by XML parser configuration are logged and rethrown as
        // SystemException.
        PdfDocument2.operationCounter.set(0);
        this.changeListeners = new ObjectList<ChangeListener>() {
            {
                PdfDocument2.this.changeListener = new ChangeListener() {
                    @Override
                    public void onChange(Font oldValue, Font newValue) {
                        for (ChangeListener listener : items) {
                            listener.onChange(oldValue, newValue);
                        }
                    }
                };
            }
        };
        this.disposed = false;
        this.pdfaValid = false;

        this.annotationRefs = new ArrayList<>();

        try {
            loadByFormat(inputStream, validationSettingsSource);
        } catch (ParserConfigurationException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            throw new SystemException(ex.getMessage());
        }
    }

    PdfDocument2(Stream inputStream, String password) {
        PdfDocument2.operationCounter.set(0);
        this.changeListeners = new ObjectList<ChangeListener>() {
            {
                PdfDocument2.this.changeListener = new ChangeListener() {
                    @Override
                    public void onChange(Font oldValue, Font newValue) {
                        for (ChangeListener listener : items) {
                            listener.onChange(oldValue, newValue);
                        }
                    }
                };
            }
        };

        this.disposed = false;
        this.pdfaValid = false;

        this.annotationRefs = new ArrayList<>();

        // The caller owns the stream, so it stays open after saving or disposing.
        this.ownsStream = false;

        loadFromStream(inputStream, password);
    }

    public PdfDocument2(InputStream inputStream, String password) {
        this(Stream.fromInputStream(inputStream), password);
    }

    /// <summary>
    /// Load document with specified format
    /// </summary>
    private void loadByFormat(
            Stream inputStream,
            LoadOptions validationSettingsSource)
            throws ParserConfigurationException
    {
        // A null stream is allowed only for format 7, which reads from sourceDirectory instead.
        this.ownsStream = false;

        if (inputStream == null
                && validationSettingsSource.getLoadFormat() != 7)
        {
            throw new LoadFormatException(
                    "Input stream is null");
        }

        switch (validationSettingsSource.getLoadFormat()) {
            case 0: {

                // Format 0 either converts to PDF in memory and loads that, or creates an empty
                // page sized from the page info and writes into it directly.
                Padding cgmLoadOptions = ((Padding) validationSettingsSource);

                if (cgmLoadOptions.usePdfConversion) {
                    MemoryStream memoryFs = new MemoryStream();

                    PageSettings pdfSaveOptions = new PageSettings();

                    // The converter's page size is set only when page info is not empty.
                    if (!Operators.as(validationSettingsSource,
                                    Padding.class)
                            .getPageInfo().isEmpty())
                    {
                        pdfSaveOptions.setPageSize(Operators.as(
                                        validationSettingsSource,
                                        Padding.class)
                                .getPageInfo().toSize());
                    }

                    CgmToPdfConverter.convert(inputStream, pdfSaveOptions, memoryFs);
                    this.loadFromStream(memoryFs, null);
                    break;
                }

                this.initEmptyPage();

                this.getPageSettings().setHeight(cgmLoadOptions.getPageInfo().getHeight());

                this.getPageSettings().setWidth(cgmLoadOptions.getPageInfo().getWidth());

                CgmConverter.writeCgm(inputStream, this, cgmLoadOptions);
                break;
            }

            case 1: {

                // Format 1 imports HTML through a custom resource loader, with a callback taken
                // from the options. The input stream is disposed afterwards even if the import
                // throws.
                HtmlLoadOptions htmlLoadOptions = ((HtmlLoadOptions) validationSettingsSource);
                this.initEmptyPage();

                PageSaver.CustomResourceLoader customResourceLoader = new PageSaver.CustomResourceLoader();
                customResourceLoader.setCallback(htmlLoadOptions.customLoader);

                try {
                    ImportHelper.importHtml(inputStream, this,
                            customResourceLoader, htmlLoadOptions);
                } finally {
                    if (inputStream != null) {
                        inputStream.dispose();
                    }
                }
                break;
            }

            case 2:
                // Format 2 copies the page size and all four margins from the options before
                // importing.
                this.initEmptyPage();

                this.getPageSettings().setHeight(((LayoutLoadOptions) validationSettingsSource).getPageInfo().getHeight());

                this.getPageSettings().setWidth(((LayoutLoadOptions) validationSettingsSource).getPageInfo().getWidth());

                this.getPageSettings().getMargin().setBottom(((LayoutLoadOptions) validationSettingsSource).getMargin().getBottom());
                this.getPageSettings().getMargin().setLeft(((LayoutLoadOptions) validationSettingsSource).getMargin().getLeft());
                this.getPageSettings().getMargin().setRight(((LayoutLoadOptions) validationSettingsSource).getMargin().getRight());
                this.getPageSettings().getMargin().setTop(((LayoutLoadOptions) validationSettingsSource).getMargin().getTop());

                LayoutImporter.importDocument(inputStream, this, (LayoutLoadOptions) validationSettingsSource);
                break;

            case 3: {

                // Format 3 supports only transform index 0. It binds the XML to the transform,
                // then reloads through a saved copy and returns at once.
                switch (((XslFormatter) validationSettingsSource).index) {
                    case 0: {
                        FacadeDocument xmlDocument = new FacadeDocument();

                        xmlDocument.bindXML(inputStream.toInputStream(),
                                Operators.as(validationSettingsSource,
                                                XslFormatter.class)
                                        .getXslStream());

                        this.loadFromDocument(xmlDocument);
                        return;
                    }

                    default:
                        throw new NotSupportedException(
                                "Unexpected Rendering image detected!");
                }
            }

            case 4: {

                ParsingLoadOptions parsingLoadOptions
                        = Operators.as(validationSettingsSource,
                                        ParsingLoadOptions.class);

                this.initEmptyPage();

                ParsedDocumentImporter.importDocument(this, inputStream, parsingLoadOptions);
                break;
            }

            // Format 5 converts directly from a file stream and rejects any other stream type.
            case 5: {
                // Check if Load from stream is possible
                if (!(inputStream instanceof FileStream)) {
                    throw new LoadFormatException(
                            "Load pcl from stream is not supported, use string path to pcl file");
                }

                ConversionOptions pdfSaveOptions = (ConversionOptions) validationSettingsSource;
                this.initEmptyPage();
                PclToPdfConverter.convert(Operators.as(inputStream, FileStream.class), this,
                        pdfSaveOptions);
                break;
            }

            case 6:
                this.initEmptyPage();

                // The last argument is true only when sourceDirectory is non-empty, which the path
                // constructors set only after loading.
                DefaultFormatImporter.importDocument(inputStream, this,
                        Operators.as(validationSettingsSource, DefaultSaveOptions.class),
                        sourceDirectory != null && sourceDirectory.length() > 0);
                break;

            case 7:
                this.initEmptyPage();

                // Format 7 accepts a null or file-backed stream. Rendering reads from
                // sourceDirectory.
                if (inputStream != null && !Operators.is(inputStream, FileStream.class)) {
                    throw new LoadFormatException(
                            "Input stream for LaTeX data must be FileStream");
                }

                MathFormulaRenderer.render(this.sourceDirectory,
                        this, Operators.as(validationSettingsSource, FontDefaults.class));
                break;

            case 8: {

                ActionSettings svgLoadOptions = (ActionSettings) validationSettingsSource;
                this.initEmptyPage();

                SvgConverter.writeSvg(inputStream, this, svgLoadOptions);
                break;
            }

            case 9: {

                FlaggedElement loadOptions = (FlaggedElement) validationSettingsSource;
                this.initEmptyPage();

                DocumentPartWriter.write(inputStream, this, null,
                        loadOptions);
                break;
            }

            case 11: {
                LoadOptions detectedOptions;
                // Format 11 detects the format, rewinds the stream to 0 and recurses with the
                // detected options. Any runtime failure, including an unseekable stream, becomes
                // InvalidOperationException.
                try {
                    detectedOptions = autodetectLoadFormat(inputStream);
                    inputStream.setPosition(0L);
                } catch (RuntimeException ex) {
                    logger.log(Level.INFO, "Exception occur", ex);
                    throw new InvalidOperationException("Cannot detect format : unknown format or unseekable stream was supported!");
                }

                this.loadByFormat(inputStream, detectedOptions);
                break;
            }

            default:
                throw new LoadFormatException(
                        "Unsupported load format");
        }
    }

    /// <summary>
    /// Detect source data format from the beginning of the stream.
    /// </summary>
    private LoadOptions autodetectLoadFormat(
            Stream inputStream)
    {
        // Reads at most 16800 bytes, or the whole stream if shorter, and decodes them with the
        // default encoding. Example: a 2000-byte file containing "<svg " yields SVG options.
        int length = Operators.toInt(MathUtils.min(Operators.toLong(Integer.valueOf(16800),
                9), inputStream.getLength()), 11);
        byte[] bytes = new byte[length];

        inputStream.read(bytes, 0, length);

        String fragment = Encoding.getDefault()
                .getString(bytes);

        // Markers are tested in a fixed order. Input with none of them is treated as HTML.
        if (StringUtils.contains(fragment, "<fo:root")) {
            return new ParsingLoadOptions();
        }
        if (StringUtils.contains(fragment, "<svg ")) {
            return new ActionSettings();
        }
        if (StringUtils.contains(fragment, "<Pdf ")) {
            return new XslFormatter();
        }

        return new HtmlLoadOptions();
    }

    private void initEmptyPage() {
        // Builds a one-page document in memory and loads it into this one. Importers then have a
        // core document and wrapper collections to add to; loadFromStream rewinds the memory
        // stream before parsing.
        ICoreDocument helpDoc = DocumentFactory.create(
                7, "Aspose", "Aspose", "Aspose");

        helpDoc.getPageTree().addPages(1);
        MemoryStream ms = new MemoryStream();

        helpDoc.saveTo(ms);

        this.loadFromStream(ms, null);
    }

    private void ensureAnnotationDicts(PdfPage page) {
        // Replaces direct annotation dictionaries in Annots with indirect references under new
        // object numbers; entries that already are references are kept. flattenAllFields needs
        // this before it clears interactivity.
        if (Operators.as(page.enginePage, PdfObject.class)
                .toDictionary().hasKey("Annots"))
        {
            PdfArray annotationsArray
                    = Operators.as(page.enginePage,
                                    PdfObject.class)
                            .toDictionary().get("Annots").toArray();

            for (int j = 0; j < annotationsArray.getCount(); j++) {
                PdfObject annotationRefObject = annotationsArray.get(j);
                if (annotationRefObject.toReference() != null) {
                    continue;
                }

                annotationsArray.set(j,
                        new IndirectReference(
                                Operators.as(annotationRefObject, RegistryOwner.class),
                                Operators.as(annotationRefObject, RegistryOwner.class)
                                        .getRegistry().nextObjectNumber(),
                                0, annotationRefObject));
            }
        }
    }

    private void runFieldScript(String fieldName) {
        // Runs a script only when the field's action handler is a FormScriptHandler.
        FormField field
                = Operators.as(getOutlines().getField(fieldName),
                                FormField.class);

        if (Operators.is(field.getActions().getHandler(),
                        FormScriptHandler.class))
        {
            Operators.as(field.getActions().getHandler(),
                            FormScriptHandler.class)
                    .executeScript(this, field);
        }
    }

    private void collectFieldNames(String parentName,
            PdfDictionary fieldDictionary)
    {
        // Walks one field and its Kids depth first, building dotted full names. Example: "order"
        // with kid "total" gives "order.total". An untitled node passes a null name down, so its
        // kids use their own names alone.
        if (fieldDictionary == null) {
            return;
        }

        String name = null;
        if (fieldDictionary.hasKey("T")
                && fieldDictionary.get("T")
                        .asString() != null)
        {
            name = fieldDictionary.get("T").asString()
                    .getText();
        }

        String fullName = name;
        if (fullName != null && parentName != null) {
            fullName = StringUtils.concatAll(new String[]{parentName, ".", fullName});
        }

        // A script runs only for named fields whose AA dictionary has an F entry.
        if (fullName != null && fieldDictionary.hasKey("AA")
                && fieldDictionary.get("AA")
                        .toDictionary() != null
                && fieldDictionary.get("AA").toDictionary()
                        .hasKey("F"))
        {
            runFieldScript(fullName);
        }

        if (fieldDictionary.hasKey("Kids")
                && fieldDictionary.get("Kids")
                        .toArray() != null)
        {
            Iterator kidEnumerator
                    = fieldDictionary.get("Kids")
                            .toArray()
                            .iterator();
            while (kidEnumerator.hasNext()) {
                PdfObject kid = (PdfObject) kidEnumerator
                        .next();

                collectFieldNames(fullName, kid.toDictionary());
            }
        }
    }

    private void collectAcroFormFields() {

        // Starts collectFieldNames from each top-level entry of the AcroForm Fields array.
        if (documentCore.getStructure().toDictionary()
                .hasKey("AcroForm"))
        {
            Iterator formEnumerator
                    = documentCore.getStructure().toDictionary()
                            .get("AcroForm").toDictionary()
                            .get("Fields")
                            .toArray().iterator();

            while (formEnumerator.hasNext()) {
                PdfObject field
                        = (PdfObject) formEnumerator
                                .next();

                collectFieldNames(null, field.toDictionary());
            }
        }
    }

    @Override
    public void flatten() {
        // Field scripts run before flattening. Example: 60 pages with 3 fields flatten field by
        // field; 20 pages, or 60 pages with 15 fields, clear all fields at once.
        Document.startOperation();

        try {
            checkNotDisposed();

            collectAcroFormFields();

            // Many pages with few fields: flatten field by field
            if (getForms().size() > 50
                    && getOutlines().size() < 10)
            {
                flattenEachAnnotation();
            }
            else {
                flattenAllFields();
            }
        } finally {
            Document.endOperation();
        }
    }

    void flattenAllFields() {
        // Every page becomes non-interactive, and its form resources and all fields are removed.
        // The AcroForm Fields array is then replaced with an empty one.
        checkNotDisposed();

        for (PdfPage page : getForms()) {
            ensureAnnotationDicts(page);

            page.setInteractive(false);

            page.getResources().clearForms();
        }

        getOutlines().removeAll();

        if (this.documentCore.getStructure()
                .toDictionary().hasKey("AcroForm"))
        {
            this.documentCore.getStructure().toDictionary()
                    .get("AcroForm").toDictionary().set("Fields",
                            new ArrayObject((RegistryOwner) Operators.as(
                                            this.documentCore.getStructure(),
                                            RegistryOwner.class)));
        }
    }

    void flattenEachAnnotation() {
        checkNotDisposed();
        // Fields are copied into a list first, so flattening, which can change the field
        // collection, does not disturb the iteration.
        ArrayList<FormField> list = new ArrayList<FormField>();
        Iterator iterator = getOutlines().iterator();
        while (iterator.hasNext()) {
            list.add((FormField) iterator.next());
        }

        for (FormField annot : list) {
            annot.flatten();
        }
    }

    /// <summary>
    /// Create document by fileName
    /// </summary>
    public PdfDocument2(String fileName, String password) {
        PdfDocument2.operationCounter.set(0);
        this.changeListeners = new ObjectList<ChangeListener>() {
            {
                PdfDocument2.this.changeListener = new ChangeListener() {
                    @Override
                    public void onChange(Font oldValue, Font newValue) {
                        for (ChangeListener listener : items) {
                            listener.onChange(oldValue, newValue);
                        }
                    }
                };
            }
        };

        this.disposed = false;
        this.pdfaValid = false;

        this.annotationRefs = new ArrayList<>();

        // A path-opened document owns its file stream, which setOutput and dispose close.
        this.ownsStream = true;

        loadFromPath(fileName, password);

        this.sourceDirectory = PathUtils.getDirectoryName(fileName);

        this.sourcePath = fileName;

    }

    private void loadFromDocument(
            FacadeDocument documentCoreLocal) {
        // Reloads a facade document by saving it to bytes and parsing them. Its master password is
        // used when encryption settings exist.
        String password = null;

        if (documentCoreLocal.getEncryptionSettings() != null) {
            password = documentCoreLocal.getEncryptionSettings()
                    .getMasterPassword();
        }

        ByteArrayOutputStream saved = new ByteArrayOutputStream();

        try {
            documentCoreLocal.save(saved);
        } catch (IOException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            throw new SystemException(ex);
        }

        loadFromStream(new MemoryStream(saved.toByteArray()), password);
    }

    public void setLinearized(boolean value) {
        checkNotDisposed();
        this.documentCore.setLinearized(value);
    }

    @Override
    public void decrypt() {
        checkNotDisposed();

        this.documentCore.decrypt();
    }

    @Override
    public int getPermissions() {
        checkNotDisposed();

        // Security permission flags are read only for encrypted documents; unencrypted documents
        // get a fixed value.
        return this.isEncrypted()
                ? this.documentCore.getStructure().getSecurity()
                        .getPermissionFlags().getValue()
                : 3068;
    }

    @Override
    public boolean isEncrypted() {
        checkNotDisposed();

        return this.documentCore.getStructure()
                .getSecurity().isEncrypted();
    }

    @Override
    public void save() {
        // Saves in place through the core. Unlike setOutput it skips field renaming, paragraph
        // layout, optional content and the PDF/A check.
        checkNotDisposed();
        prepareForSave(getForms());

        this.documentCore.save();

    }

    @Override
    public PdfStringPair getMetadata() {
        checkNotDisposed();

        // Returns null when the core has no info dictionary.
        return this.documentCore.getInfoDictionary() == null ? null
                : new PdfStringPair(this.documentCore.getInfoDictionary());
    }

    CachedPage getCachedPage(IndirectObject ref) {
        checkNotDisposed();
        // The cache is keyed by object number, so every reference to the same object shares one
        // entry.
        return resourcesCache.get(Integer.valueOf(ref.getObjectNumber()));
    }

    void removeCachedPage(IndirectObject ref) {
        checkNotDisposed();
        // Stores null rather than removing the key, so a later lookup finds null.
        resourcesCache.set(Integer.valueOf(ref.getObjectNumber()), null);

    }

    /**
     * A font-selection operator, its position in the operator collection, and the number of
     * text-showing operators drawn while it was current.
     */
    private static class FontOperatorRef {
        public Operator.SelectFont fontOperator;
        public int operatorIndex;
        public int useCount;

        public FontOperatorRef(Operator.SelectFont fontOperator, int operatorIndex) {
            this.fontOperator = fontOperator;
            this.operatorIndex = operatorIndex;
            this.useCount = 0;
        }
    }

    void cachePage(IndirectObject ref, CachedPage cache) {
        checkNotDisposed();
        // The cache also records the reference it was stored under.
        resourcesCache.set(Integer.valueOf(ref.getObjectNumber()), cache);
        cache.setReference(ref);

        PdfDictionary pagesDict = this.documentCore.getStructure()
                .toDictionary().get("Pages").toDictionary();
        IndirectObject pagesRef = this.documentCore.getStructure().toDictionary()
                .get("Pages").toReference();

        // If Page have parent, only parent would have Resources element (if any)
        if (pagesDict != null && pagesDict.hasKey("Resources"))
        {
            IndirectObject resDic = pagesDict.get("Resources")
                    .toReference();

            if (resDic != null && resDic.getObjectNumber() == ref.getObjectNumber()) {
                cache.setInherited(true);
            }
            else if (pagesRef != null
                    && pagesRef.getObjectNumber() == ref.getObjectNumber())
            {
                cache.setInherited(true);
            }
        }
    }

    @Override
    public void dispose() {
        // Repeated calls return at once.
        if (this.disposed) {
            return;
        }

        if (this.documentCore != null) {

            if (getForms() != null) {
                // A cached page is disposed only if the object cached for an index still has the
                // same hash as the page now at that index.
                Iterator formsPageIndex = getForms().cache.getKeys()
                        .iterator();

                while (formsPageIndex.hasNext()) {
                    int i = (Integer) formsPageIndex.next();
                    if (i <= getForms().size()
                            && getForms().cache.get_Item(Integer.valueOf(i))
                                    .hashCode() == getForms().get(i)
                                            .hashCode())
                    {
                        getForms().get(i).dispose();
                    }
                }
            }
            if (this.ownsStream) {
                try {
                    this.documentCore.getReader()
                            .getSource().getStream()
                            .close();
                } catch (Exception ex) {
                    logger.log(Level.INFO, "Exception occur", ex);
                }
            }

            // The core is disposed before the wrappers are unlinked. getForms still works after
            // this, because disposed is set only at the end.
            this.documentCore.dispose();
            this.documentCore = null;

            this.getForms().clear();
            this.actionHandler.documentCore = null;
            this.actionHandler = null;

            this.acroFormFields.document = null;
            if (this.acroFormFields.renderer != null) {
                this.acroFormFields.renderer.reset();
            }

            this.acroFormFields = null;

            this.bookmarks.documentCore = null;
            this.bookmarks = null;

            this.resourcesCache.clear();
            this.resourcesCache = null;
            this.pageList.document = null;

            this.pageList = null;
            this.documentInfo = null;

            this.graphics = null;

            this.formFields.documentCore.dispose();
            this.formFields.documentCore = null;
            this.formFields = null;
        }

        // The static default style is cleared whether or not a core document existed.
        NumberedParagraph.getDefaultStyle().getItems()
                .clear();
        this.disposed = true;
    }

    @Override
    public AbstractGraphics getSecurity() {
        checkNotDisposed();
        // Created on first use with stubs enabled and cached for later calls.
        if (this.graphics == null) {
            this.graphics = new AbstractGraphics(
                    Operators.as(this.documentCore.getStructure(), RegistryOwner.class));
            this.graphics.setUseStubs(true);
        }
        return this.graphics;
    }

    protected static void collectFontUsage(PageList pages) {
        // For each font dictionary, collects the font names that some text-showing operator uses,
        // from page contents and from form XObjects.
        StringKeyMap<PdfDictionary,
                StringKeyMap<String, String>> dictFonts
                        = new StringKeyMap<>();

        for (PdfPage page : pages) {
            OperatorCollection op = page.getOperators();

            // Collect used fonts on appearance: page contents and forms
            collectFontReferences(page.getResources(), dictFonts, op);

            for (XForm xf : (Iterable<XForm>) page.getResources()
                    .getXForms())
            {
                collectFontReferences(xf.getResources(), dictFonts,
                        xf.getOperators());
            }
        }

        List<IndirectObject> font2add = new ArrayList<IndirectObject>();

        // Now remove unused fonts from dictionaries
        for (PdfDictionary dict : dictFonts.getKeys()) {

            ArrayList<String> fontToRemove = new ArrayList<String>();
            StringKeyMap<String, String> fontsUsed
                    = dictFonts.get(dict);

            // Every entry whose name no text used is queued for removal.
            for (String key : dict.getKeys()) {
                if (fontsUsed.containsKey(key)) {
                    continue;
                }

                fontToRemove.add(key);
            }

            for (String fontName : fontToRemove) {
                PdfObject refObj = dict.get(fontName);
                IndirectObject fontRef;
                BaseFont font = null;

                // A direct font object is first registered under a new object number so it can be
                // loaded as a font like a referenced one.
                if (refObj.isReference()) {
                    fontRef = refObj.toReference();
                    font = Factory.loadFont(fontRef);
                }
                else {
                    fontRef = Factory.createObject(
                            pages.document.getAnnotations()
                                    .getStructure(),
                            pages.document.getAnnotations().getStructure()
                                    .getRegistry().nextObjectNumber(),
                            0);
                    fontRef.setValue(refObj);
                    pages.document.getAnnotations().getStructure()
                            .getRegistry().add(fontRef);

                    font = Factory.loadFont(fontRef);
                }

                if (font != null) {
                    font2add.add(fontRef);

                    // Pick font files of the descriptor as well
                    if (font.isSimple()
                            && font.getDescriptor() != null)
                    {
                        addFontFiles(font2add, font.getDescriptor());
                    }
                    else if (font instanceof Type0Font
                            && ((Type0Font) font).getDescendantFont() != null) {
                        CidFont cid = (CidFont) ((Type0Font) font)
                                .getDescendantFont();
                        if (cid.getDescriptor() != null) {
                            addFontFiles(font2add, cid.getDescriptor());
                        }
                    }
                }

                dict.remove(fontName);
            }

            // The collected font and font-file references are removed from the dictionary's
            // registry.
            for (IndirectObject fontRef : font2add) {
                dict.getRegistry().remove(fontRef);
            }
        }
    }

    private static void addFontFiles(List<IndirectObject> ref2AddRemove, FontDescriptor descriptor) {
        // Covers the three font-file keys in turn.
        addFontFileEntry(descriptor, "FontFile", ref2AddRemove);
        addFontFileEntry(descriptor, "FontFile2",
                ref2AddRemove);
        addFontFileEntry(descriptor, "FontFile3",
                ref2AddRemove);
    }

    private static void addFontFileEntry(FontDescriptor descriptor,
            String type, List<IndirectObject> ref2AddRemove)
    {
        PdfDictionary descriptorDict
                = descriptor.toDictionary();

        // The key is always removed from the descriptor. Only a value held by reference is added
        // to the removal list.
        if (descriptorDict.hasKey(type)) {
            IndirectObject fontFileRef = descriptorDict
                    .getDirect(type).toReference();

            if (fontFileRef != null) {
                ref2AddRemove.add(fontFileRef);
            }

            descriptorDict.remove(type);
        }
    }

    /**
     * Tracks which font is current while walking the operators. Each GSave pushes the current font
     * and each GRestore pops it back, so a font chosen inside a saved state stops counting as
     * current once that state is restored. SelectFont replaces the top entry. The stack starts
     * with one null entry, so text before any SelectFont is not attributed to any font.
     */
    private static void collectFontReferences(CachedPage source,
            StringKeyMap<PdfDictionary,
                    StringKeyMap<String, String>> fontsByDict,
            OperatorCollection operators)
    {
        // Keyed by operator index, so each font-selection operator is recorded once.
        ObjectTable fontOperators = new ObjectTable();
        ObjectStack operandStack = new ObjectStack();
        operandStack.push(null);
        FontOperatorRef current = null;

        // Collect all font operations
        for (int i = 1; i < operators.size(); i++) {
            Operator op = operators.get(i);

            if (op instanceof Operator.GSave) {
                operandStack.push(current);
            }
            else if (op instanceof Operator.GRestore) {
                // Pops the current top, then pops the saved font and pushes it back, making it
                // both current and top. The size check keeps the base entry. Example: [F1], GSave
                // gives [F1,F1], selecting F2 gives [F1,F2], GRestore gives [F1] with F1 current.
                if (operandStack.size() > 1) {
                    operandStack.pop();
                    current = (FontOperatorRef) operandStack.pop();
                    operandStack.push(current);
                }
            }
            else if (op instanceof Operator.SelectFont) {
                current = new FontOperatorRef((Operator.SelectFont) op, i);
                if (!fontOperators.containsKey(Integer.valueOf(current.operatorIndex))) {
                    fontOperators.addItem(current.operatorIndex, current);
                }

                // The new selection replaces the top entry instead of growing the stack.
                if (operandStack.size() > 0) {
                    operandStack.pop();
                }

                operandStack.push(current);
            }

            if (!(op instanceof Operator.TextShowOperator) || current == null) {
                continue;
            }

            // Each text-showing operator counts one use of the current font and records its name
            // under the page's font dictionary.
            current.useCount++;
            if (!fontsByDict.containsKey(source.getFonts().getDictionary())) {
                fontsByDict.addItem(source.getFonts().getDictionary(),
                        new StringKeyMap<String, String>());
            }

            StringKeyMap<String, String> fontNames
                    = fontsByDict.get(source.getFonts().getDictionary());
            if (!fontNames.containsKey(current.fontOperator.getName())) {
                fontNames.addItem(current.fontOperator.getName(), current.fontOperator.getName());
            }
        }

        // Delete unused operators, starting from the last key
        ArrayList<Integer> keys = new ArrayList<Integer>();
        Iterator keyIterator = fontOperators.getKeys().iterator();
        while (keyIterator.hasNext()) {
            // Keys are inserted at the front, reversing their order, so higher indexes are deleted
            // first and lower indexes stay valid.
            keys.add(0, Integer.valueOf(((Integer) keyIterator.next()).intValue()));
        }

        for (int fontOpKey : keys) {
            FontOperatorRef fontOperatorRef = (FontOperatorRef) fontOperators
                    .get_Item(fontOpKey);
            // Only font selections that no text operator used are deleted.
            if (fontOperatorRef.useCount == 0) {
                operators.delete(fontOperatorRef.operatorIndex);
            }
        }
    }

    @Override
    public void freeMemory() {
        // Unlike most members, this does not check for disposal. It drops cached page resources
        // and asks the page list to free its memory.
        resourcesCache.clear();
        pageList.freeMemory();
    }

    /**
     * Callback for a font change, receiving the old font and the new one. Each instance in
     * changeListeners gets every change through the document's fan-out listener.
     */
    public abstract static class ChangeListener extends EventDelegate {
        public abstract void onChange(Font oldValue, Font newValue);
    }

}
