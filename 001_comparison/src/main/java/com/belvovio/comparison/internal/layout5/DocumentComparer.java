/*
 * Reads the whole input source as text, then walks it as a stream of token records grouped into
 * sections: a record with format version 1 opens a section, and handleToken picks a handler by its
 * section type that reads records up to the next header or the end record (format version 4). The
 * handlers fill shared state, such as element maps keyed by integer id, item collections, result
 * caches and the per-section string arguments, and later sections read what earlier ones stored
 * (matchNodes uses the idToNode map set by buildNodeMap), so section order in the input matters.
 * After the scan, runPipeline keeps only the sessions whose element is among the document's nodes,
 * then hands the shared maps to a fixed chain of builders, linkers, style appliers and the
 * comparison runner, and can renumber type ids at the end. start is the entry point and accepts
 * only a document whose state is 0.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.common.engine.layout.runtime.base.CloseableIterator;
import com.belvovio.comparison.internal.common.engine.layout.runtime.base.ComparatorDelegate;
import com.belvovio.comparison.internal.common.engine.layout.runtime.base.EmptyValues;
import com.belvovio.comparison.internal.common.engine.layout.runtime.base.Formatter2;
import com.belvovio.comparison.internal.common.engine.layout.runtime.base.Guid;
import com.belvovio.comparison.internal.common.engine.layout.runtime.base.IntFormatter;
import com.belvovio.comparison.internal.common.engine.layout.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.common.engine.layout.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.common.engine.layout.runtime.collections.MapEntry;
import com.belvovio.comparison.internal.common.engine.layout.runtime.globalization.LocaleSettings;
import com.belvovio.comparison.internal.common.engine.layout.runtime.globalization.Locales;
import com.belvovio.comparison.internal.common.engine.layout.runtime.io.ContentSource;
import com.belvovio.comparison.internal.common.engine.layout.runtime.io.ResourceScope;
import com.belvovio.comparison.internal.common.engine.layout.runtime.text.encoding.core.Descriptor;
import com.belvovio.comparison.internal.common.engine.layout.runtime.types.Iterables;

import java.util.HashSet;
import java.util.Iterator;

final class DocumentComparer implements DocumentProcessor {
    /**
     * Filled by the annotation section (type 17) and handed to ElementBuilder, so that section
     * must come before the sequence section (type 6) for its names to be seen.
     */
    private final ItemCollection<IndexedName> indexedNames = new ItemCollection<>();
    private DocumentContext document;
    private ProgressReporter progressReporter;
    private String sourceText;
    private ViewState docSettings;
    /**
     * Sessions gathered by section 12; filterByContent later replaces this with the filtered list.
     */
    private ItemCollection<ComparisonSession> filteredChanges;
    /**
     * Built lazily by getContentSet and kept for the rest of the run.
     */
    private HashSet<ComparisonElement> contentSet;
    private ItemCollection<TextRun> pendingResults;
    private ItemCollection<CalendarRule> sortedItems;
    /**
     * Set from ShapeLoader in section 5; never reset by runPipeline.
     */
    private CacheMap<Integer, ComparisonElement> idToNode;
    private CacheMap<Integer, TextRun> itemsById;
    /**
     * Elements built in section 10, keyed by their integerTag0 value.
     */
    private CacheMap<Integer, ComparisonElement> nodesById;
    private ResultCaches resultLists;
    /**
     * Values of the record that follows each section header; replaced for every section and passed
     * to that section's handler.
     */
    private String[] stringArgs;
    /**
     * Running position counter: splitTokens advances it, and loaders take its current value as
     * their start.
     */
    private int lastPosition;
    /**
     * The record under the cursor; advanceToken replaces it and every section handler reads from
     * it.
     */
    private StringValueReader currentToken;
    private ResourceScope resourceScope;
    /**
     * Value parser built by configureLocale; each new token is wrapped with whatever parser is
     * current when it is read.
     */
    private ValueParser2 config;
    private Descriptor textDecoder;
    private ContentSource inputStream;

    /**
     * Orders by the dateTag12 date first and breaks ties with integerTag0, e.g. equal dates with
     * values 3 and 5 give a negative result; matchNodes sorts each child group with this.
     */
    private int compareNodes(ComparisonElement first, ComparisonElement second) {
        int dateOrder = first.getProperty(ElementProperties.dateTag12).asDate().compareTo(
                second.getProperty(ElementProperties.dateTag12).asDate().asDate());

        return dateOrder == 0
                ? IntFormatter.compare(first.getIntProperty(ElementProperties.integerTag0.getKey()),
                second.getIntProperty(ElementProperties.integerTag0.getKey()))
                : dateOrder;
    }

    /**
     * Keeps a session only if its element is non-null and in the document's node set, then
     * installs the survivors as the document's items.
     */
    private void filterByContent() {
        this.filteredChanges = ValueHelper.filter(this.filteredChanges, new Predicate2() {
            public boolean matches(ComparisonSession x) {
                ComparisonElement node = x.getDocument();
                return node != null && DocumentComparer.this.getContentSet().contains(node);
            }

            // Untyped entry point that casts and delegates to matches.
            @Override
            public boolean accept(Object o) {
                return matches((ComparisonSession) o);
            }
        });

        this.document.setItems(new SessionCollection(this.filteredChanges, this.document));
    }

    /**
     * Gives fresh type ids to the elements of idToNode whose key also appears in nodesById, in
     * idToNode's iteration order, counting up from the highest id in both maps; e.g. a maximum of
     * 12 and two selected elements gives them 13 and 14.
     */
    private void renumberNodes() {
        ItemCollection<ComparisonElement> selected = new ItemCollection<ComparisonElement>();
        Iterator entries = this.idToNode.entryIterator();
        try {
            while (entries.hasNext()) {
                MapEntry<Integer, ComparisonElement> entry = (MapEntry) entries.next();
                if (this.nodesById.containsKey(entry.getKey())) {
                    selected.addItem(entry.getValue());
                }
            }
        } finally {
            // Closed in finally so the iterator is released even if a lookup throws.
            if (entries != null) {
                ((CloseableIterator) entries).close();
            }
        }
        // With no selected element the maximum scan is skipped and no id changes.
        if (selected.size() == 0) {
            return;
        }
        int id = this.computeMaxIndex();
        Iterator nodes = selected.itemIterator();
        try {
            while (nodes.hasNext()) {
                ComparisonElement node = (ComparisonElement) nodes.next();
                ++id;
                node.setTypeId(id);
            }
        } finally {
            if (nodes != null) {
                ((CloseableIterator) nodes).close();
            }
        }
    }

    /**
     * Takes the largest type id across both idToNode and nodesById, starting from 0, so the result
     * is never negative and is 0 when both maps are empty.
     */
    private int computeMaxIndex() {
        int maxIndex = 0;
        Iterator entries = this.idToNode.entryIterator();
        try {
            while (entries.hasNext()) {
                maxIndex = Formatter2.max(maxIndex, ((ComparisonElement) ((MapEntry) entries.next()).getValue()).getTypeId());
            }
        } finally {
            if (entries != null) {
                ((CloseableIterator) entries).close();
            }
        }

        Iterator nodeEntries = this.nodesById.entryIterator();
        try {
            while (nodeEntries.hasNext()) {
                maxIndex = Formatter2.max(maxIndex, ((ComparisonElement) ((MapEntry) nodeEntries.next()).getValue()).getTypeId());
            }
        } finally {
            if (nodeEntries != null) {
                ((CloseableIterator) nodeEntries).close();
            }
        }
        return maxIndex;
    }

    /**
     * Parses the document's START_INDEX and looks for the one rule whose index equals it; without
     * a unique match, or if parsing fails, it falls back to looking up the document's root id in
     * the item tree.
     */
    private CalendarRule findMatchingNode(CacheMap<CalendarRule, Integer> entries) {
        int count = 0;
        CalendarRule match = null;
        CalendarRule result = null;
        byte type = 7;

        int[] parsed = new int[1];
        boolean ok = IntFormatter.tryParse(this.document.getProperty(DocumentProperties.START_INDEX.getKey()), type, Locales.defaultLocale(), parsed);
        // Read even when parsing fails, but only used when ok is true.
        int target = parsed[0];

        if (ok) {
            Iterator entryIterator = entries.entryIterator();
            try {
                while (entryIterator.hasNext()) {
                    MapEntry<CalendarRule, Integer> entry = (MapEntry) entryIterator.next();
                    // For values {A:2, B:5, C:5} and target 5, count ends at 2, so no match is
                    // taken and the root-id fallback is used.
                    if (((Integer) entry.getValue()).intValue() == target) {
                        match = entry.getKey();
                        ++count;
                    }
                }
            } finally {
                if (Iterables.isInstance(entryIterator, CloseableIterator.class)) {
                    ((CloseableIterator) entryIterator).close();
                }

            }

            // only a unique match is taken
            if (count == 1) {
                result = match;
            }
        }

        if (result == null) {
            result = this.document.getItemTree().findById(this.document.getRootId());
        }

        return result;
    }

    /**
     * First call copies the document's current nodes into a set; later calls return that same set.
     */
    private HashSet<ComparisonElement> getContentSet() {
        HashSet set = this.contentSet;
        if (this.contentSet == null) {
            HashSet created = new HashSet<>(
                    IterableUtils2.toCollection(this.document.getNodes()));
            this.contentSet = created;
            set = created;
        }

        return set;
    }

    /**
     * Seeks to the start and reads until length bytes are in, then decodes the buffer with
     * textDecoder; e.g. for length 10, reads of 6 and then 4 bytes fill it in two passes.
     */
    private String readSource(ContentSource source) {
        byte[] bytes = new byte[(int) source.length()];
        int remaining = (int) source.length();
        int offset = 0;
        source.seek(0L, 0);

        while (remaining > 0) {
            int read = source.read(bytes, offset, remaining);
            // A read of 0 ends the loop, leaving the rest of the buffer unfilled before decoding.
            if (read == 0) {
                break;
            }

            offset += read;
            remaining -= read;
        }

        return this.textDecoder.decode(bytes);
    }

    /**
     * Writes fixed limits into the document before scanning, overwriting any values already stored
     * under these keys.
     */
    private void applyDefaultSettings() {
        this.document.setProperty(DocumentProperties.MAX_NODES.getKey(), Integer.valueOf(480));
        this.document.setProperty(DocumentProperties.MAX_ITEMS.getKey(), Integer.valueOf(2400));
        this.document.setProperty(DocumentProperties.MAX_DEPTH.getKey(), Integer.valueOf(20));
    }

    // 1 starts a new section and 4 ends the input, so both stop the current section
    private boolean hasMoreTokens() {
        return this.currentToken.getFormatVersion() != 1 && this.currentToken.getFormatVersion() != 4;
    }

    /**
     * Pulls the next raw entry from resourceScope and wraps it with the current config, so a
     * locale change made by section 0 only affects records read after it.
     */
    private void advanceToken() {
        this.currentToken = new StringValueReader(this.config, this.resourceScope.next());
    }

    @Override
    public final void start(DocumentContext doc, ContentSource source, RenderSettings settings, ProgressReporter progress) {
        byte[] bytes = new byte[0];

        // Any state other than 0 is rejected before any field is touched.
        if (doc.getState() != 0) {
            throw new LicenseException(StringDecoder.decode(bytes));
        } else {
            this.document = doc;
            this.document.setTracking(false);
            this.inputStream = source;
            // Uses a copy of the settings' format when one is given, otherwise a fresh ViewState,
            // so the pipeline never writes through to the caller's format object.
            this.docSettings =
                    settings.getFormat() != null ? settings.getFormat().copy() : new ViewState();
            Descriptor docDesc = settings.getDocument();
            if (docDesc == null) {
                docDesc = Descriptor.createDefault();
            }

            this.textDecoder = docDesc;
            this.progressReporter = progress;
            // Null language and region pick up the current LocaleSettings defaults; a section 0 in
            // the input can reconfigure it later.
            this.configureLocale((String) null, (String) null);
            this.applyDefaultSettings();
            this.runPipeline();
        }
    }

    /**
     * Runs the whole process in a fixed order: read text, scan sections into shared state, filter
     * sessions, then build, link, style, score, lay out and compare.
     */
    private void runPipeline() {
        this.sourceText = this.readSource(this.inputStream);
        this.progressReporter.report();
        // Collections are created before scanning because the section handlers only add to them.
        this.sortedItems = new ItemCollection<>();
        this.nodesById = new CacheMap<>();
        this.pendingResults = new ItemCollection<>();
        this.itemsById = new CacheMap<>();
        this.filteredChanges = new ItemCollection<>();
        this.stringArgs = new String[0];
        this.resultLists = new ResultCaches();
        // Set before scanning, so handlers that read this property see it.
        this.document.setProperty(DocumentProperties.PROCESSING_MODE.getKey(), Byte.valueOf((byte) 2));
        this.scanTokens();
        // Filtering needs both the sessions from section 12 and the document's nodes, so it has to
        // run after the scan.
        this.filterByContent();
        (new LayoutBuilder2(this.document, this.resultLists, this.nodesById)).buildItems(true);
        (new LinkResolver(this.document, this.resultLists)).addLinkEntries();
        CacheMap groups = this.resultLists.getIndexedGroups();
        (new CellStyleApplier2(this.document, this.resultLists,
                this.idToNode, this.nodesById,
                this.itemsById)).applyStyles(groups);
        ComparisonRunner runner =
                new ComparisonRunner(this.document, this.docSettings);
        // Elements are linked before scoring and layout, and the comparison itself runs only after
        // both.
        runner.linkElements();
        (new ScoreCalculator2(this.document)).processPages(this.document.getNodes());
        (new LayoutProcessor(this.document)).process();
        runner.runComparison();

        // Renumbering uses idToNode, which only a section 5 sets.
        if (this.docSettings.isAutoSize()) {
            this.renumberNodes();
        }
    }

    /**
     * Parses each record of the section into a session; records that give null are dropped, and
     * the others are appended in input order.
     */
    private void collectMatches(ItemCollection<ChangeRecord> records) {
        this.advanceToken();
        RecordParser2 parser =
                new RecordParser2(this.document,
                        this.nodesById,
                        this.itemsById, records, this.stringArgs, this.lastPosition);

        while (this.hasMoreTokens()) {
            this.progressReporter.report();
            ComparisonSession node = parser.parseRecord(this.currentToken);
            if (node != null) {
                this.filteredChanges.addItem(node);
            }

            this.advanceToken();
        }
    }

    /**
     * Reads the section's rules into sortedItems, sorts them and builds the item tree from them;
     * if the document already names a root rule its metrics are written, otherwise
     * findMatchingNode picks one, which becomes the root rule, the active id and a registered
     * guid.
     */
    private void resolveRootNode() {
        RecordReader8 reader =
                new RecordReader8(this.document, this.stringArgs);
        this.collectMapped(reader, this.sortedItems);
        this.sortedItems.sort(new HandleComparator());
        this.document.setItemTree(
                new ItemTree(this.sortedItems, this.document));
        CalendarRule root =
                this.document.getProperty(CalendarRule.class, DocumentProperties.ROOT_RULE_ID.getKey());
        if (root != null) {
            reader.writeMetrics(root);
        } else {
            CalendarRule found =
                    this.findMatchingNode(reader.getItemIndexes());
            if (found != null) {
                this.document.setProperty(DocumentProperties.ROOT_RULE_ID.getKey(), found);
                this.document.setActiveId(found.getId());
                this.document.register(new Guid(found.getName()));
                reader.writeMetrics(found);
            }
        }
    }

    private void applyPostProcess() {
        this.consumeTokens(new CellStyleApplier3(this.stringArgs, this.nodesById));
    }

    /**
     * Always reads to the end of the section so the cursor lands on the next header, even though
     * the handler sees at most one record.
     */
    private void forEachToken(FieldHandler handler) {
        this.advanceToken();

        // only the first record of the section is handed over, the rest is skipped
        int first = 0;
        while (this.hasMoreTokens()) {
            if (first == 0) {
                handler.fillFromRecord(this.currentToken);
                first = 1;
            }

            this.advanceToken();
        }
    }

    /**
     * Buffers every record of the section, then lets the writer load them as one record, with
     * lastPosition passed in a one-element array so the writer can advance it.
     */
    private void splitTokens() {
        this.advanceToken();
        ValueRowWriter writer =
                new ValueRowWriter(this.docSettings, this.document, this.stringArgs);
        ItemCollection tokens = new ItemCollection<>();

        while (this.hasMoreTokens()) {
            tokens.addItem(this.currentToken);
            this.advanceToken();
        }

        int[] counter = new int[] { this.lastPosition };
        StringValueReader record = writer.loadRecord(tokens, counter);
        // The advanced counter is stored back for later loaders.
        this.lastPosition = counter[0];
        writer.writeValues(record);
    }

    /**
     * Builds one text run per record, indexed by its ITEM_INDEX value, installs them as the
     * document's node collection, then appends the cached node of every shared record that has
     * one.
     */
    private void buildSequences(ItemCollection<ChangeRecord> records) {
        this.advanceToken();
        ElementBuilder builder =
                new ElementBuilder(this.sortedItems, this.indexedNames, this.stringArgs);

        while (this.hasMoreTokens()) {
            TextRun run = builder.build(this.currentToken, this.document);
            this.pendingResults.addItem(run);
            this.itemsById.addItem(run.getValue(PropertyNames.ITEM_INDEX.getKey()), run);
            this.advanceToken();
        }

        this.document.setNodeCollection(new NodeCollection2(this.pendingResults, this.document));
        Iterator recordIterator = records.itemIterator();
        try {
            while (true) {
                if (!recordIterator.hasNext()) {
                    break;
                }

                ChangeRecord record =
                        (ChangeRecord) recordIterator.next();
                if (record.getCachedNode() == null) {
                    continue;
                }

                this.document.getNodeCollection().appendNode(record.getCachedNode());
            }
        } finally {
            if (Iterables.isInstance(recordIterator, CloseableIterator.class)) {
                ((CloseableIterator) recordIterator).close();
            }

        }
    }

    /**
     * Drives the scan: records outside a section are skipped, each header goes to handleToken,
     * which returns with the cursor on the next header or the end, and the scope is closed in
     * finally even if a handler throws.
     */
    private void scanTokens() {
        this.resourceScope = new ResourceScope(this.sourceText);
        try {
            // A single record list serves the whole scan, so sections 8, 9, 6 and 12 all work on
            // the same records.
            ItemCollection tokens = new ItemCollection<>();
            this.advanceToken();

            // Stops only at the end record; each header is consumed by handleToken, so the loop
            // does not spin on it.
            while (this.currentToken.getFormatVersion() != 4) {
                this.progressReporter.report();
                if (this.currentToken.getFormatVersion() != 1) {
                    this.advanceToken();
                } else {
                    this.handleToken(tokens);
                }
            }
        } finally {
            this.resourceScope.close();
        }
    }

    private void applyCleanup() {
        this.consumeTokens(new AttributeParser(this.document, this.stringArgs));
    }

    /**
     * The header is saved before moving on, because the next record supplies the section's string
     * arguments; each handler then advances past that arguments record itself.
     */
    private void handleToken(ItemCollection<ChangeRecord> records) {
        StringValueReader token = this.currentToken;
        this.advanceToken();
        this.stringArgs = this.currentToken.getValues().toArray(new String[0]);
        switch (token.getSectionType()) {
            case 0:
                AttributeReader reader = new AttributeReader(this.document, this.stringArgs);
                this.forEachToken(reader);
                // Locale values read from the section rebuild config for all following records.
                this.configureLocale(reader.getFirstValue(), reader.getSecondValue());
                break;
            case 1:
            case 20:
            case 21:
                // Section types 1, 20 and 21 are skipped record by record without being read.
                this.advanceToken();

                while (this.hasMoreTokens()) {
                    this.advanceToken();
                }
                break;
            case 2:
                this.splitTokens();
                break;
            case 3:
                this.applyCleanup();
                break;
            case 4:
                this.resolveRootNode();
                break;
            case 5:
                this.buildNodeMap();
                break;
            case 6:
                this.buildSequences(records);
                break;
            case 7:
                ColumnSeriesWriter writer =
                        new ColumnSeriesWriter(this.document, this.itemsById, this.stringArgs);
                this.consumeTokens(writer);
                // Cells are released only after the whole section has been consumed.
                writer.releaseCells();
                break;
            case 8:
                this.collectMapped(
                        new RecordBuilder(this.stringArgs), records);
                break;
            case 9:
                this.consumeTokens(new RecordFieldFiller(records, this.stringArgs));
                break;
            case 10:
                this.matchNodes();
                break;
            case 11:
                this.consumeTokens(new TimeSpanReader(this.document, this.getContentSet(), this.stringArgs));
                break;
            case 12:
                this.collectMatches(records);
                break;
            case 13:
                this.collectMapped(
                        new ArgumentBuilder(this.stringArgs), this.resultLists.getEntries());
                break;
            case 14:
                this.collectMapped(
                        new ParameterBinder(this.stringArgs), this.resultLists.getPending());
                break;
            case 15:
                this.consumeTokens(new GroupedItemsReader(this.stringArgs,
                        this.resultLists.getGroupedItems()));
                break;
            case 16:
                this.collectTables();
                break;
            case 17:
                this.collectAnnotations();
                break;
            case 18:
                this.collectLists();
                break;
            case 19:
                this.applyPostProcess();
        }

    }

    /**
     * Feeds each record of the section to the handler in order, stopping at the next header or the
     * end.
     */
    private void consumeTokens(FieldHandler handler) {
        this.advanceToken();

        while (this.hasMoreTokens()) {
            handler.fillFromRecord(this.currentToken);
            this.advanceToken();
        }

    }

    /**
     * Appends one mapped value per record of the section to target, in input order.
     */
    private <T> void collectMapped(Source3<T> source, ItemCollection<T> target) {
        this.advanceToken();

        while (this.hasMoreTokens()) {
            target.addItem(source.readRecord(this.currentToken));
            this.advanceToken();
        }

    }

    /**
     * Builds elements from the section, keys the non-null ones in nodesById by integerTag0, then
     * for each group from the loader sorts its children with compareNodes and appends them to the
     * group's key element.
     */
    private void matchNodes() {
        this.advanceToken();
        RecordLoader2 loader =
                new RecordLoader2(this.document, this.idToNode, this.sortedItems, this.stringArgs, this.lastPosition);

        while (this.hasMoreTokens()) {
            this.progressReporter.report();
            ComparisonElement node = loader.build(this.currentToken);
            if (node != null) {
                this.nodesById.addItem(node.getIntProperty(ElementProperties.integerTag0.getKey()), node);
            }

            this.advanceToken();
        }

        Iterator groups = loader.getGroups().entryIterator();
        try {
            while (groups.hasNext()) {
                MapEntry group = (MapEntry) groups.next();
                ((ItemCollection) group.getValue())
                        .sortWith(new ComparatorDelegate<ComparisonElement>() {
                            @Override
                            public String getDelegateId() {
                                return System.identityHashCode(this) + StringDecoder.decode(new byte[0]);
                            }

                            @Override
                            public int compare(ComparisonElement first, ComparisonElement second) {
                                // Children with equal dates end up ordered by their integerTag0
                                // value.
                                return DocumentComparer.this.compareNodes(first, second);
                            }
                        });
                Iterator children = ((ItemCollection) group.getValue()).itemIterator();
                try {
                    while (children.hasNext()) {
                        ComparisonElement child = (ComparisonElement) children.next();
                        ((ComparisonElement) group.getKey()).getChildren().add(child);
                    }
                } finally {
                    if (Iterables.isInstance(children, CloseableIterator.class)) {
                        ((CloseableIterator) children).close();
                    }
                }
            }
        } finally {
            if (Iterables.isInstance(groups, CloseableIterator.class)) {
                ((CloseableIterator) groups).close();
            }
        }
    }

    private void collectAnnotations() {
        this.collectMapped(new FieldValueReader(this.stringArgs), this.indexedNames);
    }

    private void collectTables() {
        this.collectMapped(new RecordCollector(this.stringArgs), this.resultLists.getRecords());
    }

    private void collectLists() {
        this.collectMapped(new RecordReader(this.stringArgs), this.resultLists.getMarks());
    }

    /**
     * Creates one item per record, keeps the loader's id map as idToNode, sets the single root
     * shape and hangs every group under its parent.
     */
    private void buildNodeMap() {
        this.advanceToken();
        ShapeLoader loader = new ShapeLoader(this.document, this.stringArgs, this.lastPosition);

        while (this.hasMoreTokens()) {
            loader.createItem(this.currentToken);
            this.advanceToken();
        }

        this.idToNode = loader.getItemsById();
        this.attachRoot(this.document, loader);
        this.mergeGroups(loader.getItemsByKey());
    }

    /**
     * An empty language falls back to the current default language; an empty region is filled with
     * the default region unless the language already equals it. A null region becomes
     * DEFAULT_VALUE for both culture and region.
     */
    private void configureLocale(String language, String region) {
        boolean accessible = (new EvaluationGate()).isAccessible(this.document, 4L);

        if (EmptyValues.isEmpty(language)) {
            language = LocaleSettings.current().getDefaultLanguage();
        }

        if (EmptyValues.isEmpty(region) && !EmptyValues.isEqual(language, LocaleSettings.current().getDefaultRegion())) {
            region = LocaleSettings.current().getDefaultRegion();
        }

        // Setters work on the object returned by copy(), not on current() itself.
        LocaleSettings settings = (LocaleSettings) LocaleSettings.current().copy();
        settings.setLanguage(language);
        settings.setLocale(language);
        String culture = region;
        if (culture == null) {
            culture = EmptyValues.DEFAULT_VALUE;
        }

        settings.setCulture(culture);
        String regionValue = region;
        if (regionValue == null) {
            regionValue = EmptyValues.DEFAULT_VALUE;
        }

        settings.setRegion(regionValue);
        this.config = new ValueParser2(settings, accessible);
    }

    /**
     * Needs exactly one shape: both zero and more than one throw, and the single shape becomes the
     * document root.
     */
    private void attachRoot(DocumentContext doc, ShapeLoader loader) {
        if (loader.getShapes().size() > 1) {
            throw new LicenseException(StringDecoder.decode(new byte[0]));
        } else if (loader.getShapes().size() == 0) {
            throw new LicenseException(StringDecoder.decode(new byte[0]));
        } else {
            doc.setRoot((ComparisonElement) loader.getShapes().getItem(0));
        }
    }

    /**
     * Groups are keyed by parent id; each non-empty group is sorted with LayerOrderComparator and
     * its members are appended to that parent's children.
     */
    private void mergeGroups(CacheMap<Integer, ItemCollection<ComparisonElement>> groups) {
        ItemCollection items = new ItemCollection<>();
        LayerOrderComparator comparator =
                new LayerOrderComparator(true);
        Iterator groupIterator = groups.entryIterator();

        try {
            while (groupIterator.hasNext()) {
                MapEntry group = (MapEntry) groupIterator.next();
                if (((ItemCollection) group.getValue()).size() == 0) {
                    continue;
                }

                // The parent is looked up in idToNode, so groups naming an unknown id throw unless
                // the exception below applies.
                ComparisonElement target = DictionaryUtils.getValue(this.idToNode, (Integer) group.getKey());
                if (target == null) {
                    // a lone root element without a known parent is allowed
                    if (((ItemCollection) group.getValue()).size() == 1
                            && ((ComparisonElement) ((ItemCollection) group.getValue()).getItem(0)).isRoot()) {
                        continue;
                    }
                    throw new ComparisonException(EmptyValues.format(new Object[]{}));
                }

                if (((ItemCollection) group.getValue()).size() == 0) {
                    continue;
                }

                // One scratch list is reused for every group, so it is cleared before each fill.
                items.clear();
                items.addRange((Iterable) group.getValue());
                items.sort(comparator);
                Iterator children = items.itemIterator();
                try {
                    while (children.hasNext()) {
                        ComparisonElement child = (ComparisonElement) children.next();
                        target.getChildren().add(child);
                    }
                } finally {
                    if (children != null) {
                        ((CloseableIterator) children).close();
                    }
                }
            }
        } finally {
            if (groupIterator != null) {
                ((CloseableIterator) groupIterator).close();
            }

        }
    }
}
