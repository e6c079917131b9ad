/*
 * Loads a document into the layout context by running a fixed sequence of stages in one call to
 * load. load checks the context status, stores the renderer, initializes from the context and DTD,
 * then runPipeline runs options, styles, tables, grouping, calendar-rule repairs, properties,
 * shape state, the page map and layout run, element actions, node linking, pages, content, header
 * and footer, resources and finalizeDocument. Subclasses supply the abstract stages, such as the
 * layout engine, the header bundle, the runner and the page map. The value maps and settings
 * readers are shared state that must be set before the stages that read them. Between stages the
 * fill writer gets numbered progress calls and the renderer is flushed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheBucket;
import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.collections.KeyValuePair;
import com.belvovio.comparison.internal.layout5.base.collections.MapIterator;
import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.base.lang.Operators;
import com.belvovio.comparison.internal.layout5.base.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.base.system.Guid;
import com.belvovio.comparison.internal.layout5.base.system.IntFormatter;
import com.belvovio.comparison.internal.layout5.base.xml.DtdResource;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

import java.util.HashSet;
import java.util.Iterator;

abstract class LayoutPipeline extends DocumentOptionsBase implements LayoutLoader {
    /**
     * Stored by load and used by every flushRenderer call, so the pipeline needs it before any
     * stage runs.
     */
    private LayoutRenderer renderer;
    /**
     * Resolves the data assigned to record buffers in assignRecordData.
     */
    private Source2 mapper;
    /**
     * Read by applyGrouping for shape attributes and by restoreState for the shape index record.
     */
    private IntegerMap<Integer, ByteSlice> valueMap;
    /**
     * Its entries feed the layout engine in applyDefaultSettings and the property lookup in
     * applyDocumentProperties.
     */
    private IndexTableReader settings;
    /**
     * Read by applyGrouping for options and by readNameRecords for the name record bytes.
     */
    private IntegerMap<Integer, ByteSlice> altValueMap;
    private IndexTableReader altSettings;
    /**
     * Created from the context in load just before runPipeline, so stages can reach it through
     * getContext4.
     */
    private EmptyResultFactory resultFactory;
    /**
     * Set by restoreState and never null after that stage, because a missing record yields an
     * empty ShapeIndexMaps.
     */
    private ShapeIndexMaps shapeIndexMaps;
    private final IndexParser indexParser = new IndexParser();

    /**
     * Runs right after runLayout; it only queues actions, and ElementUpdater.applyAll in
     * runPipeline applies them afterwards.
     */
    private void scheduleElementActions() {
        java.util.Iterator<Element2> iterator = getContext().getElements().iterator();
        try {
            while (iterator.hasNext()) {
                Element2 element = iterator.next();
                // Only elements with at least one flag bit set and type kind 1 get an action.
                if (element.getFlagBits() != 0 && element.getTypeKind() == 1) {
                    ElementUpdater.scheduleAction(getContext(), element);
                }
            }
        } finally {
            // The iterator is closed only when it implements CloseableIterator; the other loops
            // over context collections in this class repeat this finally block.
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Overridable; the default builds the runner for the page map and runs it at once, keeping no
     * reference to it.
     */
    protected void runLayout(CacheMap<Integer, ComparisonElement> pages) {
        createRunner(pages).run();
    }

    /**
     * Last stage of runPipeline. Text runs are sorted before fillMissingRuleLabels, which lets the
     * first run in sorted order decide a rule's label. Session fonts and session calculation
     * follow, then the index build and item processing, with a renderer flush and a progress call
     * after each group. applyChangeBounds and applyEntryFlags run only after completeLayout and
     * the final flushPending.
     */
    private void finalizeDocument() {
        getFill().popLevel(62);
        getContext().prepare();
        getContext().getTextRuns().sort(new TextRunComparator());
        fillMissingRuleLabels();
        applySessionFonts();
        flushRenderer();
        getFill().writeFlushed(63);
        calculateSessions();
        flushRenderer();
        getFill().writeFlushed(4);
        getContext().buildIndex();
        getFill().writeFlushed(2);
        processItems();
        getFill().writeFlushed(61);
        flushRenderer();
        getContext().completeLayout();
        getFill().flushPending();
        applyChangeBounds();
        applyEntryFlags();
    }

    /**
     * Before load has stored a renderer this throws a NullPointerException, since the field is
     * still null.
     */
    protected final void flushRenderer() {
        getRenderer().flush();
    }

    /**
     * Walks a container tree depth first. An EntryContainer child is descended into unless the
     * parent container is a complex script according to FontFormatMapper. In that case the child
     * is only handled if it is also a RecordBuffer. Each RecordBuffer gets the data the mapper
     * resolves from its parent container and the buffer, so the mapper must be set before this is
     * called.
     */
    protected final void assignRecordData(EntryContainer container) {
        Iterator<NamedNode> iterator = container.getChildren().iterate();
        try {
            while (iterator.hasNext()) {
                NamedNode next = iterator.next();
                EntryContainer child = Operators.as(next, EntryContainer.class);
                // The complex-script test is made on the parent container, not on the child, so it
                // stops descent into all nested containers under such a parent.
                if (child != null && !FontFormatMapper.isComplexScript(container)) {
                    assignRecordData(child);
                    continue;
                }
                RecordBuffer buffer = Operators.as(next, RecordBuffer.class);
                if (buffer == null) {
                    continue;
                }
                buffer.setData(getMapper().resolveData(container, buffer));
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Attaches a revision to each element whose body text is non-empty and that has no children
     * yet, using the body text as the Guid key into the revisions map. An element that already has
     * children is never looked up, so running this twice does not add a second revision.
     */
    protected final void attachRevisions(IntegerMap<Guid, CacheBucket<IntPair, DataPoint>> revisions) {
        java.util.Iterator<Element2> iterator = getContext().getElements().iterator();
        try {
            while (iterator.hasNext()) {
                Element2 element = iterator.next();
                if (EmptyValues.isNullOrEmpty(element.getBodyText())) {
                    continue;
                }
                // One-slot array that tryGetValue fills as an out parameter; the bucket is read
                // only when the lookup reports success.
                CacheBucket[] buckets = {null};
                boolean found = element.getChildren().size() == 0 && revisions.tryGetValue(new Guid(element.getBodyText()), buckets);
                CacheBucket bucket = buckets[0];
                if (found) {
                    element.getChildren().add(Revision2.create(bucket.getItems()));
                }
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Gives every calendar rule a distinct name. A name that looks like a GUID, or repeats an
     * earlier rule's name, is replaced by a newly generated formatted GUID. For rules named A, A,
     * B, the second A is renamed and the first keeps its name. Each final name goes into the set
     * so later rules are checked against it.
     */
    private void ensureUniqueNames() {
        HashSet<String> names = new HashSet<String>(getContext().getRules().size());
        java.util.Iterator<CalendarRule> iterator = getContext().getRules().iterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule rule = iterator.next();
                if (GuidUtils.isGuidLike(rule.getName()) || names.contains(rule.getName())) {
                    rule.setName(GuidUtils.formatValue(Guid.newGuid().toText()));
                }
                names.add(rule.getName());
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Gives generated labels to top-level custom rules with a positive id. A rule qualifies when
     * its label is empty, or when it equals a fixed string from StringDecoder and the rule is not
     * the default rule. The label is that prefix joined with the counter's next formatted value,
     * and the counter advances only for rules that get a label. It runs before ensureUniqueLabels,
     * which renames any generated label that collides.
     */
    private void assignDefaultLabels() {
        Counter counter = new Counter(1);
        java.util.Iterator<CalendarRule> iterator = getContext().getRules().iterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule rule = iterator.next();
                boolean labelMatches = StringDecoder.decode(new byte[]{}).equals(rule.getLabel()) && !rule.equals(getContext().getRuleByKey(TypeCodes.DEFAULT.getKey()));
                // Because && binds tighter than ||, a rule is skipped when it has a non-empty
                // label other than the fixed string, or has depth above 0, or is not custom, or
                // has an id of 0 or below.
                if (!EmptyValues.isNullOrEmpty(rule.getLabel()) && !labelMatches || rule.getDepth() > 0 || !rule.isCustom() || rule.getId() <= 0) {
                    continue;
                }
                rule.setLabel(EmptyValues.concat(new String[]{StringDecoder.decode(new byte[]{}), IntFormatter.format(counter.next())}));
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Keeps labels unique among rules of depth 0 or less, and rules with greater depth are
     * ignored. The first rule with a label keeps it and later duplicates get nextUniqueName. If
     * nextUniqueName returns null the rule's label becomes null. HashSet accepts null, so a later
     * null label is also treated as a duplicate.
     */
    private void ensureUniqueLabels() {
        HashSet<String> labels = new HashSet<String>();
        java.util.Iterator<CalendarRule> iterator = getContext().getRules().iterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule rule = iterator.next();
                if (rule.getDepth() > 0) {
                    continue;
                }
                if (labels.contains(rule.getLabel())) {
                    rule.setLabel(nextUniqueName(labels));
                }
                labels.add(rule.getLabel());
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    private LayoutRenderer getRenderer() {
        return this.renderer;
    }

    private void setRenderer(LayoutRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Package-private pair with setMapper; assignRecordData calls resolveData on this value.
     */
    final Source2 getMapper() {
        return this.mapper;
    }

    final void setMapper(Source2 source2) {
        this.mapper = source2;
    }

    /**
     * applyDefaultSettings calls this for a new engine each time and loads the settings entries
     * into it.
     */
    protected abstract RecordParser4 createLayoutEngine();

    /**
     * loadHeaders calls this once per run and reads its table, cache and parser.
     */
    protected abstract Bundle createBundle();

    // Returns the first numbered name not yet in the set, or null when none below 10000 is free.
    private static String nextUniqueName(HashSet<String> names) {
        // The search stops at the first free number: when the set already holds the candidates for
        // 1 and 2, the candidate for 3 is returned. The caller adds it to the set so the next
        // search moves past it.
        for (int i = 1; i < 10000; i++) {
            String candidate = EmptyValues.format(new Object[]{StringDecoder.decode(new byte[]{}), Integer.valueOf(i)});
            if (!names.contains(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    final IntegerMap<Integer, ByteSlice> getValueMap() {
        return this.valueMap;
    }

    final void setValueMap(IntegerMap<Integer, ByteSlice> map) {
        this.valueMap = map;
    }

    protected final IndexTableReader getSettings() {
        return this.settings;
    }

    protected final void setSettings(IndexTableReader reader) {
        this.settings = reader;
    }

    protected final IntegerMap<Integer, ByteSlice> getAltValueMap() {
        return this.altValueMap;
    }

    protected final void setAltValueMap(IntegerMap<Integer, ByteSlice> map) {
        this.altValueMap = map;
    }

    protected final IndexTableReader getAltSettings() {
        return this.altSettings;
    }

    protected final void setAltSettings(IndexTableReader reader) {
        this.altSettings = reader;
    }

    /**
     * Returns the factory created in load, so it is null until load has run.
     */
    protected final EmptyResultFactory getContext4() {
        return this.resultFactory;
    }

    private void setContext4(EmptyResultFactory factory) {
        this.resultFactory = factory;
    }

    protected final ShapeIndexMaps getState() {
        return this.shapeIndexMaps;
    }

    private void setState(ShapeIndexMaps shapeIndexMaps) {
        this.shapeIndexMaps = shapeIndexMaps;
    }

    /**
     * runLayout calls run on the returned runner straight away.
     */
    protected abstract LinkResolver2 createRunner(IntegerMap<Integer, ComparisonElement> pages);

    /**
     * First subclass stage in runPipeline, called after the fill writer and layout map are new and
     * the page setup has been written.
     */
    protected abstract void setupOptions();

    @Override
    public final void load(DocumentContext context, DtdResource dtd, RenderSettings renderSettings, LayoutRenderer renderer) {
        if (context.getStatus() != 0) {
            throw new LicenseException(StringDecoder.decode(new byte[]{}));
        }

        // Checked only when assertions are enabled; otherwise a null renderer fails at the first
        // flushRenderer.
        assert renderer != null;

        setRenderer(renderer);
        initialize(context, dtd);
        setContext4(new EmptyResultFactory(context));
        runPipeline();
    }

    /**
     * Each run starts with a new IndentedWriter and VersionedMap. Rule repairs run in a set order:
     * parents are resolved first, because assignDefaultLabels compares against the default rule,
     * labels come before label uniqueness, and names are fixed last. Stages that read valueMap,
     * altValueMap or settings need those set before load.
     */
    private void runPipeline() {
        setFill(new IndentedWriter());
        setLayout(new VersionedMap());
        getFill().appendFormatted(Labels.labelK, ResourceKeys.FIRST_KEY);
        getFill().writeLevel(12, Rectangle2.toString(Rectangle2.class, getContext().getPageSetup().getOrientation()), ContextFactory.toString(ContextFactory.class, getContext().getPageSetup().getPaperSize()));
        setupOptions();
        initStyles();
        flushRenderer();
        applyDefaultSettings();
        getFill().popLevel(8);
        initTables();
        flushRenderer();
        getFill().writeFlushed(16);
        applyGrouping();
        getFill().flushPending();
        resolveParents();
        assignDefaultLabels();
        ensureUniqueLabels();
        ensureUniqueNames();
        flushRenderer();
        // Snapshot of the rules after the parent, label and name repairs; createPageMap and
        // initNodes receive this map instead of reading the rules again.
        IntegerMap<Integer, CalendarRule> rulesById = getContext().getRules().toMap();
        getFill().popLevel(30);
        applyDocumentProperties();
        getFill().flushPending();
        flushRenderer();
        prepareNodes();
        restoreState();
        flushRenderer();
        getFill().popLevel(22);
        CacheMap<Integer, ComparisonElement> pages = createPageMap(rulesById);
        // The context's page elements are replaced with the new pages before runLayout, so the
        // runner sees the current set.
        getContext().pageElements.setAll(new ItemCollection<ComparisonElement>(pages.getValues()));
        getFill().writeFlushed(1);
        runLayout(pages);
        scheduleElementActions();
        ElementUpdater.applyAll(getContext());
        flushRenderer();
        getFill().writeFlushed(24);
        // Page breaks are applied only when a target is set.
        if (getTarget() != null) {
            getFill().writeFlushed(24);
            applyPageBreaks(pages);
            flushRenderer();
        }
        getFill().writeFlushed(19);
        initNodes(rulesById);
        linkNodesToWork();
        flushRenderer();
        getFill().writeFlushed(7);
        finishPages(pages);
        getFill().flushPending();
        flushRenderer();
        processContent();
        flushRenderer();
        applyHeaderFooter();
        flushRenderer();
        runFinalizer();
        flushRenderer();
        finalizeDocument();
    }

    protected abstract void finishPages(CacheMap<Integer, ComparisonElement> pages);

    protected abstract void prepareDocument();

    protected abstract void initTables();

    /**
     * Throws a NullPointerException if settings were never set, since getSettings returns the
     * field unchanged.
     */
    private void applyDefaultSettings() {
        createLayoutEngine().load(getSettings().getEntries());
    }

    /**
     * Clears the context cache first, then the subclass caches, then reinitializes tables and
     * prepares the document, in that order.
     */
    protected final void resetState() {
        getContext().getCache().clear();
        clearCaches();
        initTables2();
        prepareDocument();
    }

    /**
     * Looks up key 71303169 in the given map and calls the handler with the context, the record
     * bytes and the index only when that key is present; otherwise nothing happens.
     */
    protected final void applyRecord(IntegerMap<Integer, ByteSlice> records, int index, RecordHandler handler) {
        ByteSlice slice = new ByteSlice();
        ByteSlice[] slices = {slice};
        boolean found = records.tryGetValue(71303169, slices);
        ByteSlice value = slices[0];
        if (found) {
            handler.handle(getContext(), value.getBytes(), index);
        }
    }

    protected abstract void processMarks();

    /**
     * Reads the name records from the bytes stored under key 54525952 in altValueMap into the
     * current layout.
     */
    private void readNameRecords() {
        new NameRecordReader(getAltValueMap().get_Item(Integer.valueOf(54525952)).getBytes(), getLayout()).readNameRecords();
    }

    /**
     * Builds headers from the bundle's tables. For each key of the primary tables it fetches that
     * key's cache slot and parses the secondary and primary bytes for the same key along with the
     * layout. Headers of kind 0 go to the primary list and all other kinds go to the secondary
     * list.
     */
    private void loadHeaders() {
        Bundle bundle = createBundle();
        CmapTable table = bundle.getResult();
        MapIterator iterator = bundle.getResult().getPrimaryTables().entryIterator();
        try {
            while (iterator.hasNext()) {
                int intValue = (Integer) ((KeyValuePair) iterator.next()).getKey();
                IndexedCache[] caches = {null};
                bundle.getCache().getValues().tryGetValue(intValue, caches);
                IndexedCache cache = caches[0];
                Header2 header2 = bundle.getOptions().parse(
                        ((ByteSlice) table.getSecondaryTables().get_Item(Integer.valueOf(intValue))).getBytes(),
                        ((ByteSlice) table.getPrimaryTables().get_Item(Integer.valueOf(intValue))).getBytes(),
                        cache,
                        getLayout());
                if (header2.getKind() == 0) {
                    getContext().getPrimaryHeaders().add(header2);
                } else {
                    getContext().getSecondaryHeaders().add(header2);
                }
            }
        } finally {
            // MapIterator is closed directly here rather than through the CloseableIterator check
            // used by the other loops.
            if (iterator != null) {
                iterator.close();
            }
        }
    }

    /**
     * Appends every change item read from storage to the context; applyChangeBounds later gives
     * them page bounds in finalizeDocument.
     */
    private void loadChangeItems() {
        NodeSequence<ChangeItem> items = new StorageEntryReader().readAll(getStorage());
        getContext().getChangeItems().addAll(items);
    }

    protected abstract void prepareNodes();

    /**
     * Shape attributes come from valueMap before options come from altValueMap.
     */
    private void applyGrouping() {
        new ShapePropertyMapper().applyAttributes(getContext(), getValueMap(), true);
        new OptionsApplier().apply(getContext(), getAltValueMap());
    }

    /**
     * Overridable; the default passes the result of the same getChildContent call on
     * resolveDefaultStyle as both the tags and the properties.
     */
    protected void applyHeaderFooter() {
        applyTagsAndProperties(
                resolveDefaultStyle().getChildContent(""),
                resolveDefaultStyle().getChildContent(""));
    }

    /**
     * Each array is handled on its own and skipped when null. popLevel(17) is written only when
     * tags are present, and flushPending runs only after properties are loaded.
     */
    protected final void applyTagsAndProperties(byte[] tags, byte[] properties) {
        if (tags != null) {
            getFill().popLevel(17);
            new TagMapper().readTags(getContext(), tags);
        }
        if (properties != null) {
            new DocumentPropertiesLoader().load(getContext(), properties);
            getFill().flushPending();
        }
    }

    protected abstract void initNodes(IntegerMap<Integer, CalendarRule> rulesById);

    protected abstract void initTables2();

    protected abstract void finalizeOutput();

    /**
     * Parses the record under key 37748898 in valueMap into shape index maps, or uses an empty
     * ShapeIndexMaps when the key is absent.
     */
    private void restoreState() {
        ByteSlice slice = new ByteSlice();
        ByteSlice[] slices = {slice};
        setState(getValueMap().tryGetValue(Integer.valueOf(37748898), slices) ? this.indexParser.parse(slices[0].getBytes()) : new ShapeIndexMaps());
        ByteSlice value = slices[0];
    }

    protected abstract void processFootnotes();

    protected abstract void clearCaches();

    protected abstract void applyPageBreaks(CacheMap<Integer, ComparisonElement> pages);

    protected abstract CacheMap<Integer, ComparisonElement> createPageMap(IntegerMap<Integer, CalendarRule> rulesById);

    /**
     * Loads resources from the EntryContainer child named resourceEntryName under the tick style,
     * and does nothing when there is no such child. A RuntimeException from the loader is rethrown
     * as ComparisonException2 with the original as its cause.
     */
    private void runFinalizer() {
        EntryContainer container = (EntryContainer) getTickStyle().findChild(resourceEntryName);
        if (container == null) {
            return;
        }
        try {
            new ResourceLoader(container, getContext().getResources()).load();
        } catch (RuntimeException e) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{}), e);
        }
    }

    /**
     * Runs in a set order: change items, name records, sections, marks, footnotes, headers, then
     * finalizeOutput, with a numbered progress call between steps.
     */
    private void processContent() {
        getFill().popLevel(9);
        loadChangeItems();
        getFill().writeFlushed(13);
        readNameRecords();
        getFill().writeFlushed(28);
        processSections();
        getFill().writeFlushed(11);
        processMarks();
        getFill().writeFlushed(20);
        processFootnotes();
        getFill().writeFlushed(14);
        loadHeaders();
        getFill().writeFlushed(29);
        finalizeOutput();
        getFill().flushPending();
    }

    protected abstract void processSections();

    /**
     * Properties are read from the settings entry under key 37753739, and the context's properties
     * are replaced only when that entry exists.
     */
    private void applyDocumentProperties() {
        PropertyReader reader = new PropertyReader();
        ByteSlice slice = new ByteSlice();
        ByteSlice[] slices = {slice};
        boolean found = getSettings().getEntries().tryGetValue(37753739, slices);
        // Copies the slot that tryGetValue filled into the local slice, whose bytes are then read.
        slices[0].copyInto(slice);
        if (found) {
            getContext().setProperties(reader.read(slice.getBytes()));
        }
    }

    /**
     * A new item source is created, attached to the context and executed each time.
     */
    private void processItems() {
        ItemSource source = ItemSourceFactory.create();
        source.attach(getContext());
        source.execute();
    }

    /**
     * A rule with no parent keeps none unless it is empty. An empty rule gets the default rule as
     * parent and takes the parent's week rules whenever its own are not default. A parent id below
     * -1 is left alone. Any other parent is looked up again by id. When that id is missing and is
     * not -1, the default rule is used, unless the rule has the same id as the default rule, which
     * gives null. For example, parent id 5 missing on rule 3 with default id 0 gives the default,
     * while rule 0 gets null instead of itself.
     */
    private void resolveParent(CalendarRule rule) {
        if (rule.getParent() == null) {
            if (!rule.isEmpty()) {
                return;
            }
            rule.setParent(getContext().getRuleByKey(TypeCodes.DEFAULT.getKey()));
            if (!rule.getWeekRules().isDefault()) {
                rule.setWeekRules(rule.getParent().getWeekRules());
            }
        } else if (rule.getParent().getId() < -1) {
            // parent ids below -1 leave the parent unchanged
        } else {
            CalendarRule parent = getContext().getRules().findById(rule.getParent().getId());
            if (parent == null && rule.getParent().getId() != -1) {
                CalendarRule fallback = getContext().getRuleByKey(TypeCodes.DEFAULT.getKey());
                parent = (fallback == null || rule.getId() != fallback.getId()) ? fallback : null;
            }
            rule.setParent(parent);
        }
    }

    private void resolveParents() {
        java.util.Iterator<CalendarRule> iterator = getContext().getRules().iterator();
        try {
            while (iterator.hasNext()) {
                resolveParent(iterator.next());
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Each change item gets the page bounds for its own page index.
     */
    private void applyChangeBounds() {
        java.util.Iterator<ChangeItem> iterator = getContext().getChangeItems().iterator();
        try {
            while (iterator.hasNext()) {
                ChangeItem item = iterator.next();
                item.setBounds(getContext().getPageBounds().getBounds(item.getPageIndex()));
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Nothing happens without a visibility table. Entries whose element id is not in the element
     * store index are skipped, and the others set the element's ENABLED property from the entry.
     */
    private void applyEntryFlags() {
        if (getContext().getVisibilityTable() == null) {
            return;
        }
        java.util.Iterator<VisibilityTable.Entry> iterator = getContext().getVisibilityTable().getEntries().iterate();
        try {
            while (iterator.hasNext()) {
                VisibilityTable.Entry next = iterator.next();
                ComparisonElement element = getContext().getElementStore().getIndex().find(next.getElementId());
                if (element != null) {
                    element.setProperty(TypeTags.ENABLED.getKey(), Boolean.valueOf(next.isEnabled()));
                }
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Links each rule of depth above 0 that has no listener to the text run whose id equals its
     * depth, both ways: the run stores the rule under RULE and the rule gets the run as listener.
     * A rule with no matching run stays unlinked, and a rule that already has a listener is not
     * touched. fillMissingRuleLabels later reads the RULE value set here.
     */
    private void linkNodesToWork() {
        java.util.Iterator<CalendarRule> iterator = getContext().getRules().iterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule rule = iterator.next();
                if (rule.getDepth() > 0 && rule.getListener() == null) {
                    TextRun run = getContext().getTextRuns().getById(rule.getDepth());
                    if (run == null) {
                        continue;
                    }
                    run.setValue(PropertyNames.RULE.getKey(), rule);
                    rule.setListener(run);
                }
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * One ItemCalculator is shared across all sessions, and each session gets runStages before
     * handleItem.
     */
    private void calculateSessions() {
        ItemCalculator itemCalculator = new ItemCalculator(true);
        java.util.Iterator<ComparisonSession> iterator = getContext().getSessions().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = iterator.next();
                itemCalculator.runStages(session);
                itemCalculator.handleItem(session);
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    private void updateSessionScales() {
        java.util.Iterator<ComparisonSession> iterator = getContext().getSessions().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutCalculator.updateScale(iterator.next());
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * For each run linked to a rule whose label is null or empty, copies the run's LABEL value
     * into the rule. Once a non-empty label has been copied, later runs linked to the same rule
     * skip it, so the first such run in TextRunComparator order wins.
     */
    private void fillMissingRuleLabels() {
        java.util.Iterator<TextRun> iterator = getContext().getTextRuns().iterator();
        try {
            while (iterator.hasNext()) {
                TextRun run = iterator.next();
                if (run.getValue(PropertyNames.RULE.getKey()) == null || !EmptyValues.isNullOrEmpty(run.getValue(PropertyNames.RULE.getKey()).getLabel())) {
                    continue;
                } else {
                    run.getValue(PropertyNames.RULE.getKey()).setLabel(run.getValue(PropertyNames.LABEL.getKey()));
                }
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Session scales are updated first. Then, for each run, each session in its font info that
     * needs a revision lookup and is in page mode writes its primary, secondary and tertiary field
     * names and its size into the run. When several sessions in one run qualify, the last one in
     * the list leaves its values.
     */
    private void applySessionFonts() {
        updateSessionScales();
        java.util.Iterator<TextRun> iterator = getContext().getTextRuns().iterator();
        try {
            while (iterator.hasNext()) {
                TextRun run = iterator.next();
                if (run.getFontInfo().size() == 0) {
                    continue;
                }
                for (int i = 0; i < run.getFontInfo().size(); i++) {
                    ComparisonSession session = run.getFontInfo().get(i);
                    if (session.needsRevisionLookup() && session.isPageMode()) {
                        run.setValue(PropertyNames.PRIMARY.getKey(), session.getField(FieldTags.PRIMARY).getName());
                        run.setValue(PropertyNames.SECONDARY.getKey(), session.getField(FieldTags.SECONDARY).getName());
                        run.setValue(PropertyNames.TERTIARY.getKey(), session.getField(FieldTags.TERTIARY).getName());
                        run.setValue(PropertyNames.SIZE.getKey(), (Double) session.getValue(FieldTags.SIZE.getKey()));
                    }
                }
            }
        } finally {
            if (Operators.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Holds what createBundle returns: the table whose primary and secondary tables loadHeaders
     * reads, the per-key caches and the parser. The setters are private, so the values are set
     * only in the constructor.
     */
    protected final static class Bundle {
        public Bundle(CmapTable result, AbstractLazyTable<IndexedCache<ByteSlice>> cache, TableReader2 options) {
            setResult(result);
            setCache(cache);
            setOptions(options);
        }

        private CmapTable result;

        public final CmapTable getResult() {
            return this.result;
        }

        private void setResult(CmapTable value) {
            this.result = value;
        }

        private TableReader2 options;

        public final TableReader2 getOptions() {
            return this.options;
        }

        private void setOptions(TableReader2 value) {
            this.options = value;
        }

        private AbstractLazyTable<IndexedCache<ByteSlice>> cache;

        public final AbstractLazyTable<IndexedCache<ByteSlice>> getCache() {
            return this.cache;
        }

        private void setCache(AbstractLazyTable<IndexedCache<ByteSlice>> value) {
            this.cache = value;
        }
    }
}
