/*
 * Acts as the root node of a document and owns the per-document state objects. Some of these, such
 * as properties, style sheet, numbering and fonts, are created with the object; others, such as
 * custom properties, settings, field helper, caches and page info, are built on first use.
 * Constructors fill the tree through load, which tries a given format first and retries with
 * detection; loadInternal then picks a reader, reads, and applies initialization. Writing goes
 * from save through loadWithOptions and loadCore into renderDocument, which updates timestamps,
 * settings, revisions and optionally layout before handing off to a writer. Page count, rendering
 * and page locations all go through ensureLayout, which builds layoutResult once and reuses it
 * until something clears it.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.BinaryWriter;
import com.belvovio.comparison.internal.core.api.words.internal.StreamSource;
import com.belvovio.comparison.internal.core.api.words.internal.RenderedPage;
import com.belvovio.comparison.internal.core.api.words.internal.PageRenderer;
import com.belvovio.comparison.internal.core.api.words.internal.DefaultProvider;
import com.belvovio.comparison.internal.css.HandleList;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.core.api.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.core.api.words.internal.PathUtils;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.HyperlinkUtils;
import com.belvovio.comparison.internal.core.api.words.internal.DateTimeUtils;
import com.belvovio.comparison.internal.crypto.internal.Hashes;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.core.api.words.internal.StreamFactory;
import com.belvovio.comparison.internal.crypto.internal.OutputStream2;

import java.awt.Graphics2D;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Root node reporting node type 1; canInsertChild accepts only children of node type 2, so every
 * direct child is handled as a Section elsewhere in this class.
 */
public class Document2 extends Document3<DocNode> implements
        PropertyProvider, ContentContainer {
    private LayoutState layoutState;
    private DocumentProperties docProperties = new DocumentProperties();
    private RevisionState revisionState = new RevisionState();
    private ColumnFormatList runState = new ColumnFormatList();
    private CustomProperties customProperties;
    private FontInfoState fontInfoState = new FontInfoState();
    private ListInfo listState;
    private SectionCollection fieldState;
    private SettingsState settingsState;
    private ContentState contentState;
    private StyleSheet styleSheet = new StyleSheet();
    private NumberingState numberingState = new NumberingState();
    private BookmarkState bookmarkState = new BookmarkState();
    private HeaderFooterState headerFooterState;
    /**
     * Created lazily by getStylesByKey; computeLayout and copy set it back to null, so entries
     * never outlive the layout they were built for.
     */
    private Map<BookmarkNode, StyleEntry> stylesByKey;
    /**
     * Cached layout; null means no layout has been built. setAuthor, clearLayoutResult and copy
     * set it to null, and ensureLayout rebuilds it on demand.
     */
    private LayoutResult layoutResult;
    /**
     * Together with imageData, shapeList, embeddedList and shapeCount, this is raw data held
     * alongside the node tree; clearDerivedData drops the last four and macroState.
     */
    private byte[] fontData;
    private ByteStream sourceStream;
    private byte[] thumbnailData;
    private byte[] imageData;
    private ArrayList<ShapeItem> shapeList;
    private ArrayList<KeymapEntry> embeddedList;
    private int shapeCount;
    private MacroState macroState;
    private String baseUri;
    private String originalFileName;
    private String outputFileName;
    /**
     * Numeric format code picked by loadInternal, either from the settings or from detection; it
     * stays 0 until a load runs, and DocumentInitializer receives its current value.
     */
    private int loadFormat;
    private SettingsXmlWriter loadOptionsState;
    private LinkedHashMap<TextXForm, AttributeValue> attributesByKey;
    /**
     * MIN_VALUE serves as an unset marker; getRevisionDate replaces it with the current time on
     * first read, after which the value stays fixed.
     */
    private NumberValue revisionDate = NumberValue.MIN_VALUE;
    private AuthorInfo authorInfo;
    private ActionCollection dataProvider;
    private int dirtyCount = 0;
    private Releasable paragraphState;
    private FieldHelper fieldHelper;
    private HandleList<Object> cache;
    private PageSetup pageSetup;
    private ElementSetHolder textChanges;
    /**
     * Source for nextId, which returns the current value and then increments. The first call
     * yields 256000000 and the second 256000001.
     */
    private int idCounter = 256000000;
    private boolean trackRevisions;
    /**
     * Counters changed only through incrementNesting and decrementNesting (kind 1 for this one,
     * kind 0 for insideDepth); isInsideRevisionBlock and isOutsideRevisionBlock read them.
     */
    private int insideCount;
    private int insideDepth;
    private TextState textState;
    /**
     * Created in loadInternal from the stream position after format detection; constructors read
     * its block count after load, so they depend on loadInternal having run.
     */
    private ElapsedTracker loadPosition;
    private RevisionCollection pageState;
    private DocumentPermissions tableState;
    private DrawingState drawingState;
    private NumericValue frameState;
    /**
     * Set by attachEventHandler; copy checks it to decide whether the clone needs its own handler.
     */
    private ParagraphTextNormalizer eventHandler;

    /**
     * Package-level entry to the mode switch with no load settings; mode 0 therefore leaves the
     * document with only its field initializers.
     */
    Document2(int mode) throws Exception {
        this(mode, null);
    }

    // mode 0: empty document, mode 1: blank document from the built-in template
    private Document2(int mode, LoadSettings loadSettings) throws Exception {
        // With mode 0 and non-null settings, only DocumentInitializer runs, and no content is
        // loaded. Mode 1 replaces the children with the built-in resource and then resets every
        // section's story. Any other mode leaves the object as constructed.
        switch (mode) {
            case 0:
                if (loadSettings != null) {
                    initializeFromSettings(loadSettings);
                }
                break;
            case 1:
                initializeDefaults((LoadSettings) null);
                reloadPending();
                return;
            default:
                break;
        }
    }

    /**
     * Loads from a stream without attaching the change handler; applyTemplate uses it with
     * recordLoad false so that loading a template records nothing.
     */
    Document2(ByteWriter stream, LoadSettings loadSettings, boolean recordLoad)
            throws Exception {
        this(0);
        // The empty document from this(0) already exists when this check runs, so a null stream
        // fails before any load work starts.
        if (stream == null) {
            throw new NullPointerException(
                    "Value cannot be null.\r\nParameter name: stream");
        }
        load(stream, loadSettings);
        if (recordLoad) {
            // loadPosition was set inside loadInternal during load, so this reads the block count
            // measured for this stream.
            TaskContext.getCurrent().record(loadPosition.getBlockCount());
        }
    }

    /**
     * Builds a blank document from the built-in resource through mode 1 and then records the block
     * count of that load.
     */
    public Document2() throws Exception {
        this(1);
        TaskContext.getCurrent().record(loadPosition.getBlockCount());
    }

    /**
     * originalFileName and a directory-based baseUri are stored before loading, because
     * loadInternal passes originalFileName to resolveBaseUri and only replaces baseUri when the
     * settings supply one.
     */
    public Document2(String fileName, LoadSettings loadSettings)
            throws Exception {
        this(0);
        TypeCast.checkNotNull(fileName, "fileName");
        originalFileName = fileName;
        baseUri = normalizeFileName(fileName);
        ResourceLoader resourceLoader = loadSettings != null ? loadSettings.getResourceLoader() : null;
        String path = fileName;
        // With the flag true, a path that is not a URL is opened directly as a file; URLs may go
        // through the settings' resource loader.
        ByteWriter stream = openStream(fileName, resourceLoader, true);
        // A null stream means the resource loader chose to skip the resource or gave no data. The
        // document then stays empty: nothing is loaded or recorded and no handler is attached.
        if (stream == null) {
            return;
        }
        // The stream is closed in finally, so a failed load still releases the file or URL stream.
        try {
            load(stream, loadSettings);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        TaskContext.getCurrent().record(loadPosition.getBlockCount());
        attachEventHandler();
    }

    /**
     * File URIs are turned into local paths first. A URL yields its base URL; anything else yields
     * its directory name, converted back to a file URI when the input was one, so the result has
     * the same form as the input.
     */
    private static String normalizeFileName(String fileName) throws Exception {
        boolean isFileUri = HyperlinkUtils.isFileUri(fileName);
        if (isFileUri) {
            fileName = HyperlinkUtils.toLocalPath(fileName);
        }
        if (HyperlinkUtils.isUrl(fileName)) {
            String baseUrl = HyperlinkUtils.getBaseUrl(fileName);
            return baseUrl;
        }  else {
            fileName = Hashes.getDirectoryName(fileName);
            if (isFileUri) {
                fileName = HyperlinkUtils.toFileUri(fileName);
            }
            return fileName;
        }
    }

    private static String resolveBaseUri(LoadSettings loadSettings, String fileName) {
        String scheme;
        if (!StringChecks.hasText(loadSettings.getBaseUri())) {
            return "";
        }  else if (StringChecks.hasText(fileName)) {
            if (HyperlinkUtils.isFileUri(fileName)) {
                fileName = HyperlinkUtils.toLocalPath(fileName);
            }
            if (HyperlinkUtils.isUrl(fileName) && !HyperlinkUtils.isUrl(loadSettings.getBaseUri())) {
                scheme = HyperlinkUtils.getScheme(fileName);
                return scheme + "://" + loadSettings.getBaseUri();
            }
        }
        return loadSettings.getBaseUri();
    }

    Document2(ByteWriter stream) throws Exception {
        this(stream, null);
    }

    /**
     * Same path as the three-argument constructor with recording on, except that this one also
     * attaches the paragraph text normalizer before recording.
     */
    Document2(ByteWriter stream, LoadSettings loadSettings) throws Exception {
        this(0);
        if (stream == null) {
            throw new NullPointerException(
                    "Value cannot be null.\r\nParameter name: stream");
        }
        load(stream, loadSettings);
        attachEventHandler();
        TaskContext.getCurrent().record(loadPosition.getBlockCount());
    }

    /**
     * Wraps the InputStream through ByteWriter.fromInputStream and then follows the ByteWriter
     * constructor, so the change handler is attached and the load is recorded.
     */
    public Document2(InputStream stream, LoadSettings loadSettings) throws Exception {
        this(ByteWriter.fromInputStream(stream), loadSettings);
    }

    /**
     * Returns the attachedTemplate path stored in the document data, not originalFileName.
     */
    public String getFileName() {
        String templatePath = getDocumentData().attachedTemplate;
        return templatePath;
    }

    @Override
    public int getNodeType() {
        return 1;
    }

    public DocumentProperties getDocProperties() {
        return docProperties;
    }

    public ColumnFormatList getRunState() {
        return runState;
    }

    public CustomProperties getCustomProperties() {
        if (customProperties == null)
            customProperties = new CustomProperties(this);
        return customProperties;
    }

    public ContentState getContentState() {
        if (contentState == null)
            contentState = new ContentState(this);
        return contentState;
    }

    public int getRevisionCount() {
        int count = getDocumentData().revisionInfo.getCount();
        return count;
    }

    public SectionCollection getRunsCollection() {
        if (fieldState == null)
            fieldState = new SectionCollection(this);
        return fieldState;
    }

    /**
     * Returns the first child of node type 2 (index 0) cast to Section; getLastParagraph makes the
     * same call with index -1. The cast assumes such children are Sections, which canInsertChild
     * enforces for direct children.
     */
    public Section getParagraphs() {
        return (Section) getChild(2, 0, false);
    }

    public Section getLastParagraph() {
        return (Section) getChild(2, -1, false);
    }

    public ElementSet getDocumentInfo() {
        ElementSet elementSet = getDocumentData().elementSet;
        return elementSet;
    }

    public RecordList2 getDocumentLimits() {
        return getDocumentData().recordList;
    }

    public CompatSettings getDocumentState() {
        CompatSettings compatSettings = getDocumentData().compatSettings;
        return compatSettings;
    }

    public TableOptions getTableOptions() {
        return getDocumentData().tableOptions;
    }

    public Units getUnits() {
        return getDocumentData().units;
    }

    /**
     * Calls getPageInfo, which creates the page info collection on first call, and reports whether
     * it has any entries.
     */
    public boolean hasContent() {
        if (getPageInfo().getCount() != 0)
            return true;
        else
            return false;
    }

    public boolean hasMacros() {
        if (macroState != null)
            return true;
        else
            return false;
    }

    /**
     * True when at least one of image data, shape list or embedded list is non-empty; all three
     * are false right after clearDerivedData.
     */
    final boolean hasDerivedData() {
        if (!hasImageData() && !hasShapes() && !hasEmbedded())
            return false;
        else
            return true;
    }

    final boolean hasImageData() {
        if (imageData != null && imageData.length > 0)
            return true;
        else
            return false;
    }

    final boolean hasShapes() {
        if (shapeList != null && shapeList.size() > 0)
            return true;
        else
            return false;
    }

    final boolean hasEmbedded() {
        if (embeddedList != null && embeddedList.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * The stored integer is divided by 20, so a stored 2000 reads back as 100.0.
     */
    public double getZoom() {
        int zoom = getDocumentData().zoom;
        return (double) zoom / 20.0;
    }

    /**
     * Negative values are rejected. Others are rounded to int and written to the document data, so
     * 2.6 becomes 3.
     */
    public void setZoom(double value) {
        if (value < 0)
            throw new IllegalArgumentException(
                    "Specified argument was out of the range of valid values.\r\nParameter name: value");
        getDocumentData().zoom = TypeCast.roundToInt(value);
    }

    public SettingsState getSettings() {
        ensureSettings();
        return settingsState;
    }

    /**
     * Installs a copy() of the shared default through setSettings when none exists yet;
     * setSettings also binds it to this document.
     */
    private void ensureSettings() {
        Document2 self = this;
        if (settingsState == null)
            this.setSettings(SettingsState.getDefault().copy());
    }

    /**
     * Unlike getSettings, this returns the field as it is and can return null, because it never
     * creates default settings.
     */
    @Override
    final SettingsState getSettingsState() {
        return settingsState;
    }

    /**
     * A null argument is accepted and simply clears the settings. A non-null one is bound to this
     * document through setDocument.
     */
    final void setSettings(SettingsState settings) {
        settingsState = settings;
        if (settingsState != null) {
            settingsState.setDocument(this);
        }
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public NumberingState getNumberingState() {
        return numberingState;
    }

    final byte[] getFontData() {
        return fontData;
    }

    final void setFontData(byte[] data) {
        fontData = data;
    }

    final ByteStream getSourceStream() {
        return sourceStream;
    }

    final void setSourceStream(ByteStream stream) {
        sourceStream = stream;
    }

    final byte[] getThumbnailData() {
        return thumbnailData;
    }

    final void setThumbnailData(byte[] data) {
        thumbnailData = data;
    }

    final byte[] getImageData() {
        return imageData;
    }

    final void setImageData(byte[] data) {
        imageData = data;
    }

    final ArrayList<ShapeItem> getShapeList() {
        return shapeList;
    }

    final void setShapeList(ArrayList<ShapeItem> shapes) {
        shapeList = shapes;
    }

    final ArrayList<KeymapEntry> getEmbeddedList() {
        return embeddedList;
    }

    final void setEmbeddedList(ArrayList<KeymapEntry> entries) {
        embeddedList = entries;
    }

    final int getShapeCount() {
        return shapeCount;
    }

    final void setShapeCount(int count) {
        shapeCount = count;
    }

    @Override
    public DocVariables getDocVariables() {
        DocVariables variables = super.getDocVariables();
        return variables;
    }

    public ListInfo getListState() {
        return listState;
    }

    /**
     * list must be non-null, because setDocument is called on it right away; this binds the list
     * state to this document.
     */
    public void setListState(ListInfo list) {
        listState = list;
        listState.setDocument(this);
        listState = list;
    }

    final String getBaseUri() {
        return baseUri;
    }

    final void setBaseUri(String uri) {
        baseUri = uri;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    final String getOutputFileName() {
        return outputFileName;
    }

    public int getLoadFormat() {
        return loadFormat;
    }

    public BookmarkState getBookmarkState() {
        return bookmarkState;
    }

    public ActionCollection getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(ActionCollection provider) {
        dataProvider = provider;
    }

    /**
     * Falls back to the shared ActionCollection.getDefault() when no provider was set, either by
     * loadInternal from the settings or through setDataProvider.
     */
    final ActionCollection getDataProviderOrDefault() {
        if (dataProvider != null) {
            return dataProvider;
        }
        return ActionCollection.getDefault();
    }

    /**
     * Created once per document and reused by createRenderer; copy resets the clone's field so the
     * clone builds one bound to itself.
     */
    @Override
    final Releasable getParagraphState() {
        if (paragraphState == null) {
            paragraphState = new Releasable(this);
        }
        return paragraphState;
    }

    /**
     * Font settings from the font info are wrapped in a FontSourceWrapper when present; otherwise
     * a DefaultProvider supplies fonts. The warning callback is passed along in both cases.
     */
    @Override
    final Renderer createRenderer() {
        return new Renderer(getParagraphState(), getFontInfo().getFontSettings() != null
                ? new FontSourceWrapper(getFontInfo().getFontSettings()) : new DefaultProvider(), getWarningCallback());
    }

    public FieldHelper getFieldHelper() throws Exception {
        if (fieldHelper != null) return fieldHelper;
        return fieldHelper = new FieldHelper(this);
    }

    public HeaderFooterState getHeaderFooter() {
        return headerFooterState;
    }

    final void setHeaderFooter(HeaderFooterState headerFooter) {
        headerFooterState = headerFooter;
    }

    final PageSetup getPageSetup() {
        return pageSetup;
    }

    final void setPageSetup(PageSetup setup) {
        pageSetup = setup;
    }

    final int nextId() {
        return idCounter++;
    }

    /**
     * Copies the node tree through super.copy and then gives the clone its own copies of the
     * properties, lists, settings, layout state, styles, numbering, fonts, revisions, macros and
     * source stream. Lazily built or layout-derived state is set to null so the clone rebuilds it
     * against itself. Custom properties come through getCustomProperties, so they are created on
     * the source if they did not exist yet, and are rebound to the clone.
     */
    @Override
    final DocNode copy(boolean isCloneChildren, NodeCopyContext context) {
        Document2 clone;
        clone = (Document2) super.copy(isCloneChildren, context);
        clone.docProperties = (DocumentProperties) docProperties
                .deepClone();
        clone.customProperties = (CustomProperties) getCustomProperties()
                .deepClone();
        clone.customProperties.setDocument(clone);
        if (listState != null) {
            // setListState is used instead of a plain assignment so the copied list is bound to
            // the clone rather than to this document.
            clone.setListState((ListInfo) listState.copy(true,
                    context));
        }
        if (settingsState != null) {
            clone.settingsState = settingsState.copy();
        }
        Document2 self = this;
        if (layoutState != null) {
            Document2 source = this;
            LayoutState copiedLayout = layoutState.copy();
            Document2 target = clone;
            clone.layoutState = copiedLayout;
        }
        clone.styleSheet = styleSheet.copy();
        clone.numberingState = numberingState.copy();
        if (fieldHelper != null) {
            clone.fieldHelper = fieldHelper.copyFor(clone);
        }
        // The source bytes are copied into a new ByteStream, so reads on one document's stream do
        // not move the other's position.
        if (sourceStream != null) {
            copySourceStream(clone);
        }
        if (macroState != null) {
            clone.macroState = macroState.copy();
        }
        clone.fontInfoState = fontInfoState.copy();
        clone.revisionState = revisionState.copy();
        // These fields are reset on the clone, so each getter recreates them for the clone rather
        // than sharing this document's instances.
        clone.fieldState = null;
        clone.contentState = null;
        clone.layoutResult = null;
        clone.stylesByKey = null;
        clone.tableState = null;
        clone.frameState = null;
        clone.pageState = null;
        clone.drawingState = null;
        clone.paragraphState = null;
        clone.attributesByKey = null;
        // A new AuthorInfo is built from the same author and date, so the two documents do not
        // share the object.
        if (authorInfo != null) {
            clone.authorInfo = new AuthorInfo(authorInfo
                    .getAuthor(), authorInfo.getDate());
        }
        // Clears the mappings of the clone's type-28 nodes; the source document's nodes are not
        // touched.
        clone.clearBookmarks();
        clone.getDocumentData().sharedData = getDocumentData().sharedData.copy();
        // The clone gets a new normalizer bound to itself, and only when its eventHandler field is
        // non-null after super.copy.
        if (clone.eventHandler != null) {
            clone.attachEventHandler();
        }
        return clone;
    }

    /**
     * copy cannot throw checked exceptions, so a failure while copying the stream is rethrown
     * wrapped in RuntimeException.
     */
    private void copySourceStream(Document2 clone) {
        try {
            clone.sourceStream = new ByteStream();
            sourceStream.copyTo(clone.sourceStream);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Walks every node of type 28 in the whole tree (deep search) and empties the mapping of each,
     * cast as ListElement.
     */
    private void clearBookmarks() {
        NodeCollection nodes;
        Iterator iterator;
        nodes = getChildNodes(28, true);
        iterator = nodes.iterator();
        while (iterator.hasNext()) {
            ListElement element = (ListElement) iterator.next();
            element.getMapping().clear();
        }
    }

    /**
     * The document adds no visit of its own here; acceptChildren drives the traversal, and
     * visitFirst and visitSecond supply the visitor's document start and end callbacks.
     */
    @Override
    public boolean accept(NodeVisitor2 visitor) throws Exception {
        return acceptChildren(visitor);
    }

    @Override
    public int visitFirst(NodeVisitor2 visitor) throws Exception {
        return visitor.visitDocumentStart(this);
    }

    @Override
    public int visitSecond(NodeVisitor2 visitor) throws Exception {
        return visitor.visitDocumentEnd(this);
    }

    /**
     * Writes this document despite its name. It builds a SectionLayout context from the stream,
     * file name and options, registers the save-format feature, and registers feature 34 when the
     * options carry a password or a non-zero protection type. It then renders through
     * renderDocument. When options track items, an ItemTracker feeds the context's item map and is
     * detached after rendering.
     */
    private LoadResult loadCore(ByteWriter stream, String fileName, LoadOptions options)
            throws Exception {
        SectionLayout context;

        // Without options, a file name picks options through LoadOptions.fromFileName; with
        // neither, DefaultLoadOptions are used.
        if (options == null)
            options = fileName == null ? new DefaultLoadOptions() : LoadOptions.fromFileName(fileName);
        SectionLayout contextCopy = context = new SectionLayout(this, stream, fileName,
                options);
        getFeatureTracker().register(NodeComparerHelper.getSaveFeature(context.saveOptions.getSaveFormat()));
        ProtectionOptions protection = TypeCast.safeCast(options, ProtectionOptions.class);
        if (protection != null && (protection.hasPassword() || protection.getProtectionType() != 0))
            getFeatureTracker().register(34);
        CharScript.prepare(this);
        ItemTracker itemTracker = null;
        if (options.isTrackingItems()) {
            (itemTracker = new ItemTracker()).attach(context);
            context.setItemInfoMap(itemTracker.getItemMap());
        }
        LoadResult result;
        // Unless the options mark the stream as optional, either a stream or a non-empty file name
        // is required.
        if (!options.isStreamOptional()) {
            if (stream == null && !StringChecks.hasText(fileName))
                throw new IllegalArgumentException(
                        "The arguments Stream and fileName cannot be null or empty string.");
            // With no stream, a missing parent directory is created first. A custom saver then
            // writes on its own; otherwise a new file becomes context.parentTree, and finally
            // closes it after rendering even if rendering throws.
            if (stream == null) {
                String directory;
                if (StringChecks.hasText(directory = Hashes.getDirectoryName(fileName)) &&
                        !PathUtils.directoryExists(directory))
                    PathUtils.createDirectory(directory);
                if (NodeComparerHelper.getCustomSaver(options) != null) {
                    result = renderDocument(context);
                }  else {
                    OutputStream2 fileStream;
                    ByteWriter output = fileStream = TypeCast.createFile(fileName);
                    try {
                        context.parentTree = fileStream;
                        result = renderDocument(context);
                    } finally {
                        output.close();
                    }
                }
            }  else {
                result = renderDocument(context);
            }
        }  else
            result = renderDocument(context);
        if (itemTracker != null)
            itemTracker.detach();
        return result;
    }

    /**
     * The settings' warning callback takes precedence and replaces the document's. When the
     * settings have none, the document's callback is copied into them, so both end up with the
     * same callback.
     */
    private void applyFontSettings(LoadSettings settings) {
        if (settings == null)
            return;

        if (settings.getWarningCallback() != null) {
            this.setWarningCallback(settings.getWarningCallback());
        }  else if (this.getWarningCallback() != null) {
            settings.setWarningCallback(this.getWarningCallback());
        }
    }

    /**
     * Renders into an in-memory ByteStream first and rewinds it to 0 before copying to output, so
     * the caller's stream only receives fully written bytes; output is not closed here.
     */
    public LoadResult save(OutputStream output, int saveFormat) throws Exception {
        // Convert document to stream
        ByteStream buffer = new ByteStream();
        LoadResult result = loadWithFormatCode(buffer, saveFormat);
        buffer.setPosition(0L);
        ListUtil.copyStream(buffer, output);
        return result;
    }

    /**
     * Turns a numeric save format into options through LoadOptions.fromFormat, then writes with
     * them.
     */
    private LoadResult loadWithFormatCode(ByteWriter stream, int saveFormat) throws Exception {
        return loadWithOptions(stream, LoadOptions.fromFormat(saveFormat));
    }

    public LoadResult save(OutputStream output, LoadOptions options) throws Exception {

        // Convert document to stream
        ByteStream buffer = new ByteStream();
        LoadResult result = loadWithOptions(buffer, options);
        buffer.setPosition(0L);
        ListUtil.copyStream(buffer, output);
        return result;
    }

    /**
     * A null stream is allowed only when the options say the stream is optional; the file name
     * passed on is always null here.
     */
    final LoadResult loadWithOptions(ByteWriter stream, LoadOptions options) throws Exception {
        if (!options.isStreamOptional() && stream == null)
            throw new NullPointerException(
                    "Value cannot be null.\r\nParameter name: stream");
        else
            return loadCore(stream, null, options);
    }

    /**
     * Refreshes styles and then ensures at least one section exists, appending a new Section when
     * getParagraphs finds none, before calling ensureMinimum on it.
     */
    public void updateStatistics() {
        getStyles().refresh();
        Section section = getParagraphs();
        if (section == null)
            section = appendChild(new Section(this));
        section.ensureMinimum();
    }

    public void applyLayout() throws Exception {
        LayoutUpdater.apply(this);
    }

    /**
     * After this, hasDerivedData and hasMacros both return false and shapeCount is 0.
     */
    public void clearDerivedData() {
        imageData = null;
        shapeList = null;
        embeddedList = null;
        macroState = null;
        shapeCount = 0;
    }

    /**
     * Updates fields over the whole range inside a session scope and a processing scope; the
     * scopes are disposed in reverse order of creation, even when an update throws.
     */
    public void updateFields() throws Exception {
        SessionScope sessionScope = new SessionScope(this);
        try {
            ProcessingScope processingScope = new ProcessingScope(this);
            try {
                getRange()
                        .updateFields();
            } finally {
                processingScope.dispose();
            }
        } finally {
            sessionScope.dispose();
        }
    }

    /**
     * Sums the counts returned by appendText for every node of type 8 in the tree, inside a
     * processing scope that is disposed on exit.
     */
    public int getTextLength() {
        ProcessingScope scope = new ProcessingScope(this);
        try {
            Iterable nodes = getChildNodes(8, true);
            StringBuilder sb = new StringBuilder(1024);
            int length = 0;
            for (BlockNode2 node : (Iterable<BlockNode2>)
                    nodes) {
                length += node.appendText(sb, null);
            }
            return length;
        } finally {
            scope.dispose();
        }
    }

    /**
     * Applies the mode to the document and, when a list state exists, to the lists as well.
     */
    public void applySmoothing(SmoothingMode mode) throws Exception {
        DocumentUpdater.applyToDocument(this, mode);
        if (getListState() != null) {
            DocumentUpdater.applyToLists(getListState(), mode);
        }
    }

    final void setAuthor(Document2 other, String author,
                         NumberValue date) throws Exception {
        setAuthor(other, author, date, new ViewOptions());
    }

    /**
     * Converts the Date with NumberValue.fromDate and continues with default ViewOptions.
     */
    public void setAuthor(Document2 other, String author,
                          Date date) throws Exception {
        setAuthor(other, author, NumberValue.fromDate(date));
    }

    /**
     * author must be non-null. authorInfo is set before DocumentComparer.compare runs against
     * other, and the cached layout is dropped afterwards so the next layout request rebuilds it.
     */
    final void setAuthor(Document2 other, String author,
                         NumberValue date,
                         ViewOptions options) throws Exception {
        TypeCast.checkNotNull(author, "author");
        authorInfo = new AuthorInfo(author, date);
        DocumentComparer.compare(this, other, options);
        Document2 self = this;
        layoutResult = null;
    }

    final AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    /**
     * A null baseUri counts as "", so a relative uri is combined with nothing and expanded to a
     * full path.
     */
    final String resolveUri(String uri) throws Exception {
        String base;
        if (baseUri != null)
            base = baseUri;
        else
            base = "";
        uri = Hashes.combine(base, uri);
        return Hashes
                .getFullPath(uri);
    }

    @Override
    final boolean canInsertChild(DocNode child) {
        boolean canInsert;
        if (child.getNodeType() == 2)
            canInsert = true;
        else
            canInsert = false;
        return canInsert;
    }

    /**
     * An empty stream (length 0 or less) does not fail: the built-in default content is loaded
     * instead. A null settings object is replaced with defaults.
     */
    final void load(ByteWriter stream, LoadSettings loadSettings) throws Exception {
        if (stream.getLength() <= 0L) {
            initializeDefaults(loadSettings);
            reloadPending();
            return;
        }
        if (loadSettings == null)
            loadSettings = new LoadSettings();
        if (loadSettings.getWarningCallback() != null) {
            setWarningCallback(loadSettings.getWarningCallback());
        }
        // An explicit format is tried first. If it throws, a copy of the settings is switched to
        // format 0, so the caller's object is untouched. The stream is then moved back to its
        // saved position and state is reset before detection is tried. An error from that second
        // attempt propagates.
        if (loadSettings.getLoadFormat() != 0) {
            long position;
            position = stream.getPosition();
            try {
                loadInternal(stream, loadSettings);
                return;
            } catch (Exception ex) {
                // Retry from the same position with automatic format detection.
                (loadSettings = loadSettings.copy()).setLoadFormat(0);
                stream.setPosition(position);
                resetState();
            }
        }
        loadInternal(stream, loadSettings);
    }

    /**
     * Sets up callbacks, resource loader, data provider and base URI from the settings. It then
     * picks a format, by detection when the settings give 0, checks it, and creates a reader.
     * Inside a processing scope it reads the content, applies the language id, logs the elapsed
     * position and runs DocumentInitializer. Failures are rethrown either as the cause of a
     * WrapperException or wrapped by LoadFormatLoader.
     */
    private void loadInternal(ByteWriter stream, LoadSettings loadSettings) throws Exception {
        BinaryWriter compoundFile;

        try {
            String resolvedUri;
            // A stream positioned at its end, for example one that was just written, is rewound so
            // reading starts at 0.
            if (stream.getPosition() == stream.getLength())
                stream.setPosition(0L);
            applyFontSettings(loadSettings);
            SettingsXmlWriter settingsWriter = loadSettings.getSettingsWriter();
            Document2 self = this;
            loadOptionsState = settingsWriter;
            setResourceLoader(loadSettings.getResourceLoader());
            setDataProvider(loadSettings
                    .getDataProvider());
            // The base URI is replaced only when resolveBaseUri returns text, so a directory
            // derived from the file name in the constructor otherwise survives.
            if (StringChecks.hasText(resolvedUri = resolveBaseUri(loadSettings, originalFileName))) {
                baseUri = resolvedUri;
            }
            FormatInfo formatInfo = null;
            if (loadSettings.getLoadFormat() == 0) {
                LoadFormatDetector detector;
                // For a compound file, reading continues on its "WordDocument" stream inside the
                // root storage instead of on the outer stream.
                if ((formatInfo = (detector = new LoadFormatDetector()).detect(stream, loadSettings.getPassword())).isCompound) {
                    stream = (ByteWriter) (compoundFile = new BinaryWriter(stream)).getRootStorage()
                            .getStream("WordDocument");
                }
                // When detection returns 255 and no format has been stored yet (loadFormat is
                // still 0, which is true only on the outer pass), a named file stream with a
                // non-empty lower-cased extension switches the format to 62 and receives the
                // detector's data.
                if (formatInfo.getLoadFormat() == 255 && !TypeCast.isNull(stream) && loadFormat == 0) {
                    OutputStream2 fileStream;
                    String extension = (fileStream = TypeCast.safeCast(stream, OutputStream2.class)) != null
                            ? Hashes.getExtension(fileStream.getName()).toLowerCase() : "";
                    if (!"".equals(extension) && !"".equals(extension) && !"".equals(extension)) {
                        formatInfo.setLoadFormat(62);
                        formatInfo.setDetectedData(detector.getDetectedData());
                    }
                }
                loadFormat = formatInfo.getLoadFormat();
            }  else {
                loadFormat = loadSettings.getLoadFormat();
            }
            NodeComparerHelper.validateFormat(loadFormat, loadSettings.getWarningCallback(),
                    loadSettings.getFontSettings());
            // Timing starts from the position after detection, so the bytes consumed by detection
            // are not counted.
            loadPosition = new ElapsedTracker(stream.getPosition());
            DocumentReader reader = NodeComparerHelper.createReader(stream, loadSettings, loadFormat, formatInfo,
                    this);
            ProcessingScope scope = new ProcessingScope(this);
            try {
                // A reader that wraps an inner document starts a nested loadInternal on the inner
                // stream, which again sets loadFormat and loadPosition; the outer pass then
                // returns, and finally disposes its scope.
                if (reader.hasInnerDocument()) {
                    loadInternal(reader.getInnerStream(), loadSettings);
                    return;
                }
                if (!loadSettings.skipFeatureTracking()) {
                    getFeatureTracker().register(NodeComparerHelper.getLoadFeature(loadFormat));
                }
                reader.read();
                // The language id from the settings is applied to the first section only for Word
                // formats, and only when it is not 1033.
                if (LoadFormatLoader.isWordFormat(loadFormat)
                        && loadSettings.getLanguageSettings().getLanguageId() != 1033) {
                    getParagraphs().setLanguageId(loadSettings.getLanguageSettings()
                            .getLanguageId());
                }
                recordLoadPosition(stream);
                initializeFromSettings(loadSettings);
                if (loadSettings.shouldPostProcess()) {
                    PostProcessor.process(this);
                }
            } finally {
                scope.dispose();
            }
        } catch (Exception ex) {
            // A WrapperException that has a cause is unwrapped so the caller sees the original
            // failure; any other exception goes through LoadFormatLoader.wrapException.
            Exception error = ex;
            WrapperException wrapper = TypeCast.safeCast(error, WrapperException.class);
            if (wrapper != null && wrapper.getCause() != null) {
                throw (Exception) wrapper.getCause();
            }
            throw LoadFormatLoader.wrapException(error);
        }
    }

    /**
     * Passes the current loadFormat, so a mode 0 construction with settings initializes with
     * format 0.
     */
    private void initializeFromSettings(LoadSettings settings)
            throws Exception {
        DocumentInitializer initializer;
        (initializer = new DocumentInitializer()).initialize(this, settings, loadFormat);
    }

    private void recordLoadPosition(ByteWriter stream) throws Exception {
        loadPosition.logElapsedMb(stream.getPosition());
    }

    final SettingsXmlWriter getLoadOptions() {
        return loadOptionsState;
    }

    static ByteWriter openStream(String fileName, ResourceLoader resourceLoader) throws Exception {
        return openStream(fileName, resourceLoader, true);
    }

    /**
     * With the flag set, any non-URL is opened as a local file. Otherwise a resource loader, when
     * present, decides: result 0 opens the URL normally, 1 skips it (null), 2 uses the data it
     * supplied or null when that data is empty, and any other result gives null. Without a loader
     * the URL is opened directly.
     */
    static ByteWriter openStream(String fileOrUri,
                                 ResourceLoader resourceLoader,
                                 boolean resolveUriForNonUrls)
            throws Exception {
        if (resolveUriForNonUrls && !HyperlinkUtils.isUrl(fileOrUri)) {
            return TypeCast.openFile(fileOrUri);
        }  else if (resourceLoader != null) {
            Attachment attachment = new Attachment("", fileOrUri, 3);
            switch (resourceLoader.handle(attachment)) {
                case 0:
                    return StreamFactory.openUrl(fileOrUri);
                case 1:
                    return null;
                case 2:
                    if (!attachment.isDataEmpty())
                        return new ByteStream(attachment.getData());
                    return null;
                default:
                    SourceFont.getInstance().decode(new byte[] {
                    });
                    return null;
            }
        }  else {
            return StreamFactory.openUrl(fileOrUri);
        }
    }

    /**
     * Clears all children and loads the built-in resource with format 10 and the built-in flag.
     * From the caller's settings only the font settings are carried over. It then blanks author,
     * last-saved-by and template name, sets the created and printed times to MIN_VALUE and the
     * revision number to 1, and sets a fixed application name. Finally it resets styles, disables
     * compatibility and format options and clears hasChanges, so the fresh content does not count
     * as a change.
     */
    private void initializeDefaults(LoadSettings settings) throws Exception {
        String resourceName;

        removeAllChildren();
        // The resource is located relative to the Document2 class, under a name produced by
        // SourceFont.
        ByteWriter stream = StreamFactory.openResource(resourceName = SourceFont.getInstance().decode(
                new byte[] {

        }), Document2.class);
        try {
            LoadSettings defaultSettings;
            defaultSettings = new LoadSettings();
            defaultSettings.setLoadFormat(10);
            defaultSettings.setBuiltIn(true);
            defaultSettings.setFontSettings(settings != null
                    ? settings.getFontSettings()
                    : null);
            load(stream, defaultSettings);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        getDocProperties().setAuthor("");
        getDocProperties().setLastSavedBy("");
        getDocProperties().setPrintedTime(NumberValue.MIN_VALUE);
        getDocProperties().setTemplateName("");
        getDocProperties().setCreatedTime(NumberValue.MIN_VALUE);
        getDocProperties().setApplicationName("Aspose.Words");
        getDocProperties().setRevisionNumber(1);
        getStyles().resetDefaults();
        getDocumentData().compatSettings.setEnabled(false);
        getFormatOptions().setEnabled(false);
        getDocumentData().hasChanges = false;
    }

    /**
     * Checks the save format and records the output name. Creation, save and print times are
     * stamped with the normalized current time when the options ask for it, and settings are
     * ensured when needed. revisionState is prepared and the layout updated unless items are
     * tracked. The field helper runs its pre-save step before a DelegatingProcessor wraps the
     * format writer. A custom saver returns directly; otherwise, after writing, a cached layout is
     * painted through the layout callback of ExportOptions.
     */
    private LoadResult renderDocument(SectionLayout context) throws Exception {
        Converter writer;
        SmoothingModeHolder customSaver;
        LoadOptions options;

        customSaver = NodeComparerHelper.getCustomSaver(options = context.saveOptions);
        if (context.parentTree == null) {
            options.isStreamOptional();
        }
        SectionLayout contextCopy = context;
        NodeComparerHelper.validateFormat(context.saveOptions.getSaveFormat(), getWarningCallback(), options.getFontSettings());
        outputFileName = context.getSectionName();
        if (options.updateCreatedTime())
            getDocProperties()
                    .setCreatedTime(DateTimeUtils.normalize(DateTimeUtils.now()));
        if (options.updateSavedTime())
            getDocProperties()
                    .setSavedTime(DateTimeUtils.normalize(DateTimeUtils.now()));
        if (options.updatePrintedTime())
            getDocProperties()
                    .setPrintedTime(DateTimeUtils.normalize(DateTimeUtils.now()));
        if (options.needsSettings())
            ensureSettings();
        revisionState.prepare(this, options);
        if (!options.isTrackingItems() && options.shouldUpdateLayout())
            updateLayout();
        if (fieldHelper != null) {
            fieldHelper.beforeSave();
        }
        writer = new DelegatingProcessor(NodeComparerHelper.getWriter(options.getSaveFormat()));
        if (customSaver != null)
            return NodeComparerHelper.saveWith(customSaver, context, writer);
        else {
            LoadResult result;
            result = writer.save(context);
            ExportOptions exportOptions;
            if (layoutResult != null && (exportOptions = TypeCast.safeCast(options, ExportOptions.class)) != null) {
                new LayoutPainter(layoutResult.getPages()).apply(exportOptions.getLayoutCallback());
            }
            return result;
        }
    }

    /**
     * Updates the page layout inside a session scope that is disposed even when the update throws.
     */
    private void updateLayout() throws Exception {
        SourceFont.getInstance().decode(new byte[] {

        });
        SessionScope scope = new SessionScope(this);
        try {
            PostProcessor.updatePageLayout(this);
        } finally {
            scope.dispose();
        }
        SourceFont.getInstance().decode(new byte[] {

        });
    }

    /**
     * Kind 0 increments insideDepth and kind 1 increments insideCount; any other kind throws. Each
     * call must be matched by decrementNesting with the same kind, or the revision-block checks
     * stay off.
     */
    @Override
    final void incrementNesting(int kind) {
        switch (kind) {
            case 0:
                ++insideDepth;
                break;
            case 1:
                ++insideCount;
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    final void decrementNesting(int kind) {
        switch (kind) {
            case 0:
                insideDepth--;
                break;
            case 1:
                insideCount--;
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Takes the template path from the options, or else from the document's attachedTemplate; an
     * empty path only produces a warning. The template is loaded without recording and must be
     * detected as a supported format. Any failure during opening, detection or loading becomes a
     * warning naming the path. Styles are copied only from a template that loaded.
     */
    final void applyTemplate(LoadOptions options) throws Exception {
        String templatePath;

        templatePath = StringChecks.hasText(options.getAttachedTemplate()) ? options.getAttachedTemplate() : getDocumentData().attachedTemplate;
        if (!StringChecks.hasText(templatePath)) {
            NodeComparerHelper.warn(getWarningCallback(), 1, 17, "Attached template path is empty, styles were not updated.");
            return;
        }
        Document2 template = null;
        try {
            ResourceLoader resourceLoader = getResourceLoader();
            String path = templatePath;
            ByteWriter stream = openStream(templatePath, resourceLoader, true);
            try {
                LoadFormatDetector detector = new LoadFormatDetector();
                LoadFormatDetector detectorCopy = detector;
                ByteWriter detectStream = stream;
                FormatInfo formatInfo;
                if (!(formatInfo = detector.detect(detectStream, null)).isSupported())
                    throw new IllegalStateException();
                template = new Document2(stream, null, false);
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (Exception ex) {
            NodeComparerHelper.warnFormat(getWarningCallback(), 1, 17, "Attached template could not be loaded at {0}.", new Object[] {
                    templatePath});
        }
        if (template != null)
            getStyles().copyFrom(template);
    }

    /**
     * True only while revisions are tracked and insideDepth is 0. isOutsideRevisionBlock also
     * requires insideCount to be 0: with tracking on, depth 0 and count 1, inside is true and
     * outside is false.
     */
    @Override
    final boolean isInsideRevisionBlock() {
        boolean inside;
        if (insideDepth == 0 && trackRevisions)
            inside = true;
        else
            inside = false;
        return inside;
    }

    @Override
    final boolean isOutsideRevisionBlock() {
        boolean outside;
        if (isInsideRevisionBlock() && insideCount == 0)
            outside = true;
        else
            outside = false;
        return outside;
    }

    final LayoutState getSourceRef() {
        return layoutState;
    }

    final void setLayoutState(LayoutState state) {
        layoutState = state;
    }

    /**
     * Resets the story of each section in the runs collection; called after the built-in content
     * is loaded.
     */
    private void reloadPending() {
        Iterator iterator;
        Section section;
        iterator = getRunsCollection()
                .iterator();
        while (iterator.hasNext()) {
            section = (Section) iterator.next();
            section.getStory().reset();
        }
    }

    /**
     * Scans every type-28 node for a doc part with doc part info whose gallery name equals "Cover
     * Pages", and stops at the first match.
     */
    final boolean hasCoverPage() {
        NodeCollection nodes;
        Iterator iterator;
        ListElement element;
        nodes = getChildNodes(28, true);
        iterator = nodes.iterator();
        while (iterator.hasNext()) {
            element = (ListElement) iterator.next();
            if (element.isDocPart() && element.getDocPartInfo() != null &&
                    "Cover Pages".equals(element.getGalleryName()))
                return true;
        }
        return false;
    }

    /**
     * Builds the layout only when none is cached and build is true; with build false and no cache
     * it returns null.
     */
    final LayoutResult ensureLayout(boolean build) throws Exception {
        if (!hasLayoutResult() && build) {
            computeLayout();
        }
        return layoutResult;
    }

    final void clearLayoutResult() {
        layoutResult = null;
    }

    final boolean hasLayoutResult() {
        boolean hasResult;
        if (layoutResult != null)
            hasResult = true;
        else
            hasResult = false;
        return hasResult;
    }

    /**
     * False whenever no layout is cached; otherwise it reports the cached result's own validity.
     */
    final boolean isLayoutValid() {
        boolean valid;
        if (hasLayoutResult() && layoutResult.isValid())
            valid = true;
        else
            valid = false;
        return valid;
    }

    final LayoutResult getLayoutResult() throws Exception {
        return ensureLayout(true);
    }

    final RevisionState getRevisionState() {
        return revisionState;
    }

    final void setRevisionState(RevisionState state) {
        revisionState = state;
    }

    final Map<BookmarkNode, StyleEntry> getStylesByKey() {
        if (stylesByKey == null) {
            stylesByKey = new LinkedHashMap<>();
        }
        return stylesByKey;
    }

    final HandleList<Object> getSharedCache() {
        if (cache == null) {
            cache = new HandleList<>();
        }
        return cache;
    }

    /**
     * Builds the layout on first use, so the first call can be costly; later calls reuse the
     * cached result.
     */
    public int getPageCount() throws Exception {
        Document2 self;
        LayoutResult result;
        self = this;
        result = self.ensureLayout(true);
        return result.getPageCount();
    }

    public RevisionCollection getPageInfo() {
        if (pageState == null) {
            pageState = new RevisionCollection(this);
        }
        return pageState;
    }

    public FontInfoState getFontInfo() {
        return fontInfoState;
    }

    public int getDirtyCount() {
        return dirtyCount;
    }

    /**
     * Fails when the cached result reports state 1. Otherwise it drops the style map and page
     * layout cache, updates revisionState, and stores the new LayoutResult in layoutResult before
     * build() runs, so hasLayoutResult is already true during the build.
     */
    public void computeLayout() throws Exception {

        if (layoutResult != null && layoutResult.getState() == 1) {
            throw new IllegalStateException(SourceFont.getInstance().decode(
                    new byte[] {

            }));
        } else {
            stylesByKey = null;
            pageLayoutCache = null;
            revisionState.update(this);
            LayoutResult result = new LayoutResult(this, revisionState);
            layoutResult = result;
            layoutResult.build();
            layoutResult = result;
        }
    }

    /**
     * Validates the index against the page count, which builds the layout if needed, and then
     * draws the rendered page from its own bounds into the given box on graphics2D.
     */
    public float renderPage(int pageIndex, Graphics2D graphics2D, float x,
                            float y, float width, float height) throws Exception {
        checkPageIndex(pageIndex, 1);
        RenderedPage page = getRenderedPageInternal(pageIndex);
        return new PageRenderer(createRenderer()).render(page, page.getBounds(),
                graphics2D, x, y, width, height);
    }

    /**
     * Leaves the tree unchanged; for each section that has removable content it registers feature
     * 27, once per such section.
     */
    @Override
    @HiddenApi
    @Deprecated
    public void remove() {
        Iterator iterator;
        Section section;
        iterator = getRunsCollection()
                .iterator();
        while (iterator.hasNext()) {
            section = (Section) iterator.next();
            if (section.hasRemovableContent()) {
                getFeatureTracker().register(27);
            }
        }
    }

    /**
     * Draws a page built from a page range and position instead of a single layout page; this path
     * does no index check.
     */
    final float renderPage(PageRange range, long position, int pageIndex,
                           Graphics2D graphics2D, float x,
                           float y, float width, float height) throws Exception {
        RenderedPage page = getRenderedPageRange(range, position, pageIndex);
        return new PageRenderer(createRenderer()).render(page,
                page.getBounds(), graphics2D, x, y, width,
                height);
    }

    private RenderedPage getRenderedPageInternal(int pageIndex)
            throws Exception {
        return getRenderedPage(pageIndex, new StreamWriter());
    }

    /**
     * Builds the page from the layout page at pageIndex and the current revision state through the
     * given StreamWriter.
     */
    final RenderedPage getRenderedPage(int pageIndex, StreamWriter builder)
            throws Exception {
        Document2 self;
        LayoutResult result;
        self = this;
        result = self.ensureLayout(true);
        return builder.build(result.getPage(pageIndex), revisionState);
    }

    private RenderedPage getRenderedPageRange(PageRange range, long position, int pageIndex) throws Exception {
        return buildRenderedPage(range, position, pageIndex, new StreamWriter());
    }

    /**
     * An end of the range that lies at or past the page count is passed to the builder as null.
     * For example, with 3 pages and range 1..5, the start is layout page 1 and the end is null.
     */
    final RenderedPage buildRenderedPage(PageRange range, long position,
                                         int pageIndex, StreamWriter builder)
            throws Exception {
        EmptyResultFactory startPage;
        Document2 self;
        LayoutResult startLayout;
        EmptyResultFactory endPage;
        Document2 selfCopy;
        LayoutResult endLayout;
        if (range.getStartPage() < getPageCount()) {
            self = this;
            startLayout = self.ensureLayout(true);
            startPage = startLayout.getPage(range.getStartPage());
        }  else {
            startPage = null;
        }
        if (range.getEndPage() < getPageCount()) {
            selfCopy = this;
            endLayout = selfCopy.ensureLayout(true);
            endPage = endLayout.getPage(range.getEndPage());
        }  else {
            endPage = null;
        }
        EmptyResultFactory lastPage = endPage;
        return builder.buildRange(startPage, lastPage, position, pageIndex,
                revisionState);
    }

    public PageLocation getPageLocationAt(int pageIndex) throws Exception {
        LayoutResult result;
        PageLocation location;

        checkPageIndex(pageIndex, 1);
        result = this.ensureLayout(true);
        location = new PageLocation(result.getPage(pageIndex));
        return location;
    }

    /**
     * Combines the position computed for this document with the first section's page setup value;
     * at least one section must exist.
     */
    final PageLocation getPageLocation() {
        long position;
        position = NodeComparerHelper.computePosition(this);
        PageLocation location = new PageLocation(position,
                getParagraphs().getSectionPageSetup().getValue());
        return location;
    }

    /**
     * Accepts indexes 0 through pageCount-1; with 5 pages, 0..4 pass and 5 throws. Each check
     * calls getPageCount, which builds the layout if needed.
     */
    private void checkPageIndex(int pageIndex, int count) throws Exception {
        if (pageIndex < 0 || pageIndex > getPageCount() - 1) {
            throw new IllegalArgumentException(
                    "Specified argument was out of the range of valid values.\r\nParameter name: " +
                            SourceFont.getInstance().decode(
                                    new byte[] {

                                    }));
        }
        if (pageIndex + 1 > getPageCount()) {
            throw new IllegalArgumentException(
                    "Specified argument was out of the range of valid values.\r\nParameter name: " +
                            SourceFont.getInstance().decode(
                                    new byte[] {

                                    }));
        }
    }

    /**
     * Each call registers a new normalizer as a change handler, so it should run once per
     * document.
     */
    private void attachEventHandler() {
        eventHandler = new ParagraphTextNormalizer(this);
        addChangeHandler(eventHandler);
    }

    public DocumentPermissions getTableState() {
        if (tableState == null) {
            tableState = new DocumentPermissions(this);
        }
        return tableState;
    }

    public NumericValue getFrameState() {
        if (frameState == null) {
            frameState = new NumericValue(this);
        }
        return frameState;
    }

    /**
     * Document-level values come from the document data's property store, and defaults come from
     * BorderFormat.getDefault.
     */
    @Override
    @HiddenApi
    @Deprecated
    public Object getPropertyValue(int key) {
        return getDocumentData().properties.getPropertyValue(key);
    }

    @Override
    @HiddenApi
    @Deprecated
    public Object getIndexedPropertyValue(int key, int index) {
        return getDocumentData().properties.getIndexedPropertyValue(key, index);
    }

    @Override
    @HiddenApi
    @Deprecated
    public Object getDefaultPropertyValue(int key) {
        return BorderFormat.getDefault(key);
    }

    /**
     * A stored null counts as unset and falls back to the default for the key; the indexed variant
     * falls back to the same unindexed default.
     */
    @Override
    @HiddenApi
    @Deprecated
    public Object getPropertyOrDefault(int key) {
        Object value;
        value = getPropertyValue(key);
        if (value != null) {
            return value;
        }
        return getDefaultPropertyValue(key);
    }

    @Override
    @HiddenApi
    @Deprecated
    public Object getIndexedPropertyOrDefault(int key, int index) {
        Object value;
        value = getIndexedPropertyValue(key, index);
        if (value != null) {
            return value;
        }
        return getDefaultPropertyValue(key);
    }

    /**
     * Writes the value at document level and then pushes the same key and value to every section,
     * so sections do not keep an older value.
     */
    @Override
    @HiddenApi
    @Deprecated
    public void setPropertyValue(int key, Object value) {
        getDocumentData().properties.setPropertyValue(key, value);
        Iterator iterator;
        Section section;
        iterator = getRunsCollection()
                .iterator();
        while (iterator.hasNext()) {
            section = (Section) iterator.next();
            section.setPropertyValue(key, value);
        }
    }

    @Override
    @HiddenApi
    @Deprecated
    public void setIndexedPropertyValue(int key, Object value, int index) {
        getDocumentData().properties.setIndexedPropertyValue(key, value, index);
        Iterator iterator;
        Section section;
        iterator = getRunsCollection()
                .iterator();
        while (iterator.hasNext()) {
            section = (Section) iterator.next();
            section.setIndexedPropertyValue(key, value, index);
        }
    }

    public ElementSetHolder getTextChanges() {
        if (textChanges == null) {
            textChanges = new ElementSetHolder(this);
        }
        return textChanges;
    }

    public MacroState getMacroState() {
        return macroState;
    }

    /**
     * A null source is ignored and leaves any existing macro state in place; otherwise a new
     * MacroState with the given data replaces the old one.
     */
    final void setMacroState(StreamSource source, byte[] data)
            throws Exception {
        if (source != null) {
            macroState = new MacroState(source);
            macroState.setData(data);
        }
    }

    /**
     * Returns null without creating the map when no attribute has been set; setAttribute creates
     * the map on first use.
     */
    final AttributeValue getAttribute(TextXForm key) {
        if (attributesByKey == null) {
            return null;
        }
        return TypeCast.getValueOrNull(attributesByKey, key);
    }

    final void setAttribute(TextXForm key, AttributeValue value) {
        if (attributesByKey == null) {
            attributesByKey = new LinkedHashMap<>();
        }
        attributesByKey.put(key, value);
    }

    final void clearAttributes() {
        attributesByKey = null;
    }

    final NumberValue getRevisionDate() {
        if (NumberValue.areEqual(revisionDate, NumberValue.MIN_VALUE)) {
            revisionDate = DateTimeUtils.now();
        }
        return revisionDate;
    }

    final TextState getTextState() {
        return textState;
    }

    final void setTextState(TextState state) {
        textState = state;
    }
}
