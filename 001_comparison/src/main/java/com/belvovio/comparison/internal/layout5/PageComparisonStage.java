/*
 * Implements the page-comparison stage of the layout pipeline by reading records from the
 * document's containers and turning them into objects that are registered with the shared context.
 * Most hooks follow the same pattern: build a CmapTable and a RecordTable4 over one container,
 * then walk the primary map's ids. For each id the code pairs the secondary slice, the primary
 * slice and the entry list, hands them to a writer or parser, and collects the result. The
 * iterators are disposed in finally blocks, and the long loops call flushRenderer every 20
 * entries. The settings kind picks between writer variants: 4 in finishPages and createRunner, 5
 * in initNodes.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.EntryIterator;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection6;
import com.belvovio.comparison.internal.layout5.runtime.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.runtime.ops.Operators;
import com.belvovio.comparison.internal.layout5.runtime.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;

import java.util.Iterator;

final class PageComparisonStage extends LayoutPipeline
{
    @Override
    protected final void runLayout(CacheMap<Integer, LayoutNode> pages)
    {
        // The base layout runs first, so the stats tracker is flushed only after every page it
        // touched has been laid out.
        super.runLayout(pages);
        this.context().statsTracker.flush();
    }
    
    @Override
    protected final LinkedNodeList createLayoutEngine()
    {
        return new LinkedNodeList(this.context());
    }
    
    @Override
    protected final Bundle createBundle()
    {
        // Both slices come from the body container, the body record and its index, so the two
        // children must describe the same records.
        CmapTable recordTable = new CmapTable(this.getBodyContainer().getChildContent(BODY_KEY), this.getBodyContainer().getChildContent(BODY_INDEX_KEY), true);
        RecordTable4 entryList = new RecordTable4(this.getBodyContainer());
        return new Bundle(recordTable, entryList, new DefaultSink());
    }
    
    @Override
    protected final LinkResolver2 createPageMap(IntegerMap<Integer, LayoutNode> idMap)
    {
        return new SortedLinker(this.context(), idMap);
    }
    
    @Override
    protected final void setupOptions()
    {
        IndexTableReader dr;
        try
        {
            final byte[] data;
            // The assignment inside the condition both fetches the options record and tests it;
            // without a record the stage keeps its defaults.
            if ((data = this.getTableContainer().getChildContent(StringDecoder.decode(new byte[] {}))) == null)
            {
                return;
            }
            dr = new IndexTableReader(data);
        }
        catch (FormatArgumentException ex) {
            // an unreadable options record leaves the defaults in place
            return;
        }

        // Without this entry the enabled flag is not touched and nothing further is read.
        if (!dr.getEntries().containsKey(893386752))
        {
            return;
        }
        // Only the lowest bit of the first byte counts. The & 0xFF widens the signed byte to
        // 0..255 first. For example, 0x03 gives 1 (enabled) and 0x02 gives 0 (disabled).
        this.setEnabled((int)(dr.getEntries().get_Item(893386752).getByte(0) & 0xFF & 0x1) != 0x0);
        if (!this.isEnabled())
        {
            return;
        }
        // The type byte and the salt come from two other entries; they are read only once the flag
        // above is set.
        final byte encryptionType = dr.getEntries().get_Item(893386759).getByte(0);
        final byte[] salt = dr.getEntries().get_Item(893386756).toBytes();
        // The source is replaced by an XorKeyedSource built from the context's document key, the
        // type byte and the salt, and the mapper is then checked. If the check fails, a
        // ProcessingException is thrown.
        this.setSource(new XorKeyedSource(this.context().getDocumentKey(), encryptionType, salt));
        if (!this.getMapper().isValid())
        {
            throw new ProcessingException(StringDecoder.decode(new byte[] {}));
        }
        // Once the check has passed, the source is set back to the table container.
        this.setSource(this.getTableContainer());
    }
    
    @Override
    protected final void initStyles()
    {
        this.setHeaderContainer((EntryContainer)this.getTableContainer().findChild(TokenKeys.Label01));
        this.setFooterContainer((EntryContainer)this.getTableContainer().findChild(TokenKeys.Label04));
        super.initStyles();
        this.addSection(new IndexTableReader(this.getHeaderContainer().getChildContent(ROW_KEY)));
        this.setNoteSection(new IndexTableReader(this.getNoteContainer().getChildContent(ROW_KEY)));
        this.setFontOptions(this.getSettings().getEntries());
        this.setAltOptions(this.getAltSettings().getEntries());
        // Builds the text-run flags from the context settings and the value map, then registers
        // them so later stages can look them up.
        final BoolFlagsHolder result = new TextRunHolder(this.context().getSettings()).build(this.getValueMap());
        this.context().register(result);
    }
    
    @Override
    protected final void finishPages(final CacheMap<Integer, LayoutNode> nodes)
    {
        final RecordTable4 entryList = new RecordTable4(this.getEntityContainer());
        final BoolFlags boolFlags = new BoolFlags(false, false, true, true);
        final IndexedTable table = new IndexedTable(this.getEntityContainer(), 34, 142, 0, 0, boolFlags);
        final StyleRecordWriter entityWriter = new StyleRecordWriter(this.getSettings().getEntries(), new EntityHandler<>(EntryList.class, this.context()));
        this.context().register(entityWriter);
        // The capacity is sized to the number of primary records, since at most one session is
        // added per id.
        final ItemCollection6<ComparisonSession> items = new ItemCollection6<ComparisonSession>(table.getPrimaryMap().size());
        // Kind 4 routes every entry through the matching check in buildHandledEntries; other kinds
        // export each entry directly.
        if (this.context().getSettings().getKind() == 4)
        {
            this.buildHandledEntries(nodes, entryList, table, entityWriter, items);
        }
        else
        {
            this.buildPlainEntries(nodes, table, entryList, items);
        }
        // The sessions are sorted before they are registered and before saveState runs, so state
        // is saved in ItemOrderComparator2 order.
        items.sort(new ItemOrderComparator2());
        this.context().register(new ItemCollection(items, this.context()));
        final Iterator enumerator2 = items.getEnumerator();
        try {
            while (enumerator2.hasNext()) {
                ((ComparisonSession) enumerator2.next()).saveState();
            }
        }
        finally {
            // The null check is always true here; the iterator is disposed even if saveState
            // throws.
            if (enumerator2 != null) {
                ((CloseableIterator)enumerator2).dispose();
            }
        }
    }
    
    private void buildPlainEntries(final CacheMap<Integer, LayoutNode> nodes, final IndexedTable table, final RecordTable4 entryList, final ItemCollection6<ComparisonSession> items) {
        final ShapeExporter entityExporter = new ShapeExporter(this.context());
        final Iterator enumerator = table.getPrimaryMap().iterateEntries();
        try {
            int i = 0;
            while (enumerator.hasNext()) {
                // The map key is boxed; it is unboxed to int to index the secondary, primary and
                // entry maps.
                final int linkId = (Integer) ((MapEntry) enumerator.next()).getKey();
                ++i;
                // hand control to the renderer every 20 entries
                if (i % 20 == 0) {
                    this.flushRenderer();
                }
                final ComparisonSession entity = new ComparisonSession(this.context());
                entity.attach(this.context());
                // This path looks up the entry list with get_Item, whereas buildHandledEntries
                // uses tryGetValue and substitutes a new cache when the id is missing.
                final QuadPoints utilEntity = new QuadPoints(table.getSecondaryMap().get_Item(linkId).copy(), table.getPrimaryMap().get_Item(linkId).copy(), entryList.getEntryMap().get_Item(linkId));
                entityExporter.export(entity, utilEntity, nodes);
                items.addItem(entity);
            }
        }
        finally {
            // The iterator is disposed only when it actually implements CloseableIterator.
            if (Operators.isInstance(enumerator, CloseableIterator.class)) {
                ((CloseableIterator)enumerator).dispose();
            }
        }
    }
    
    private void buildHandledEntries(final CacheMap<Integer, LayoutNode> nodes, final RecordTable4 entryList, final IndexedTable table, final EntryProcessor handler, final ItemCollection6<ComparisonSession> items) {
        final EntityHandler entityHandler = new EntityHandler<>(EntryList.class, this.context());
        final Iterator enumerator = table.getPrimaryMap().iterateEntries();
        try {
            int i = 0;
            while (enumerator.hasNext()) {
                final int linkId = (Integer) ((MapEntry) enumerator.next()).getKey();
                ++i;
                // With i counted from 1, the renderer is flushed after entries 20, 40, 60 and so
                // on; a table with fewer than 20 ids never flushes here.
                if (i % 20 == 0) {
                    this.flushRenderer();
                }
                final ComparisonSession entity = new ComparisonSession(this.context());
                entity.attach(this.context());
                // The one-element array works as an out parameter, and tryGetValue stores the
                // found entry list in slot 0.
                final IndexedCache[] entryListRef = { null };
                final boolean notContains = !entryList.getEntryMap().tryGetValue(linkId, entryListRef);
                IndexedCache entryList2 = entryListRef[0];
                // For an id with no entry list, a new IndexedCache of ByteSlice takes its place,
                // so QuadPoints never receives the unset slot.
                if (notContains) {
                    entryList2 = new IndexedCache<>(ByteSlice.class, false, false);
                }
                final QuadPoints params = new QuadPoints(table.getSecondaryMap().get_Item(linkId).copy(), table.getPrimaryMap().get_Item(linkId).copy(), entryList2);
                // The handler passed in is the StyleRecordWriter from finishPages. When it reports
                // a match it processes the entry with its id and the node map; otherwise the
                // EntityHandler created above handles it.
                if (handler.isMatched()) {
                    handler.process(linkId, entity, params, this.context(), nodes);
                }
                else {
                    entityHandler.handle(entity, params, nodes);
                }
                items.addItem(entity);
            }
        }
        finally {
            if (Operators.isInstance(enumerator, CloseableIterator.class)) {
                ((CloseableIterator)enumerator).dispose();
            }
        }
    }
    
    @Override
    protected final void prepareDocument()
    {
    }
    
    @Override
    protected final void loadResources()
    {
        final RecordTable4 entryList = new RecordTable4(this.getTitleSource());
        final CmapTable recordTable = new CmapTable(this.getTitleSource(), 10);
        final NodeSerializer helper = new NodeSerializer();
        final ItemCollection6<CalendarRule> rules = new ItemCollection6<CalendarRule>();
        final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator = recordTable.getPrimaryMap().iterateEntries();
        try {
            while (enumerator.hasNext()) {
                final Integer entityId = enumerator.next().getKey();
                // Negative ids are skipped entirely: they are neither deserialized nor recorded
                // under labelF.
                if (entityId < 0) {
                    continue;
                }
                final CalendarRule tokenRule = new CalendarRule();
                tokenRule.attach(this.context());
                helper.deserialize(tokenRule, entryList.getEntry(entityId), recordTable.getPrimaryMap().get_Item(entityId).copy());
                // A rule whose parent carries its own id gets that parent's level set to 1.
                if (tokenRule.getParent() != null && tokenRule.getParent().getId() == tokenRule.getId()) {
                    tokenRule.getParent().setLevel(1);
                }
                // Empty rules are dropped from the tree, but their id is still recorded under
                // labelF on the next line.
                if (!tokenRule.isEmpty()) {
                    rules.addItem(tokenRule);
                }
                this.getLabels().record(Labels.labelF, tokenRule.getId());
            }
        }
        finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
        // The rules are sorted with HandleComparator before the tree is built, so the tree
        // receives them in that order.
        rules.sort(new HandleComparator());
        this.context().register(new ItemTree(rules, this.context()));
    }
    
    @Override
    protected final void processMarks()
    {
        final byte[] recordTable = this.getMarkContainer().getChildContent(BODY_KEY);
        // Without a body record there are no marks, so the mark lists stay as they are.
        if (recordTable == null) {
            return;
        }
        final CmapTable recordTable2 = new CmapTable(recordTable, this.getMarkContainer().getChildContent(BODY_INDEX_KEY), true);
        final RecordTable4 entryList = new RecordTable4(this.getMarkContainer());
        final FrameRecordParser subEntityFactory = new ParserFactory();
        final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator = recordTable2.getPrimaryMap().iterateEntries();
        try {
            while (enumerator.hasNext()) {
                final Integer entityId = enumerator.next().getKey();
                final ByteSlice index = recordTable2.getSecondaryMap().get_Item(entityId).copy();
                final ByteSlice record = recordTable2.getPrimaryMap().get_Item(entityId).copy();
                final IndexedCache table = entryList.getEntry(entityId);
                final PropertyHolder subEntity = subEntityFactory.parse(index.copy(), record.copy(), table);
                // Type 1 goes to the primary marks and every other type goes to the secondary
                // marks.
                if (subEntity.getType() == 1) {
                    this.context().getPrimaryMarks().add(subEntity);
                }
                else {
                    this.context().getSecondaryMarks().add(subEntity);
                }
            }
        }
        finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
    }
    
    @Override
    protected final void prepareNodes()
    {
        // The begin(10), step(15) and end() calls bracket this work on the labels object; each
        // begin needs its end.
        this.getLabels().begin(10);
        final DocPropertyParser docHelper = new DocPropertyParser();
        // The two property records and the two entries are read as slots 1 and 2 by fixed key.
        // readRemaining then handles the rest of the settings entries.
        docHelper.readProperty(this.context(), this.getSettings().getEntries().get_Item(1048577).copy(), 1);
        docHelper.readProperty(this.context(), this.getSettings().getEntries().get_Item(1048578).copy(), 2);
        docHelper.readEntry(this.context(), this.getSettings().getEntries(), 393217, 1);
        docHelper.readEntry(this.context(), this.getSettings().getEntries(), 393218, 2);
        docHelper.readRemaining(this.context(), this.getSettings().getEntries());
        this.getLabels().step(15);
        final RecordTable4 table = new RecordTable4(this.getPageSource());
        final CmapTable recordTable = new CmapTable(this.getPageSource(), 10);
        final RecordTableBuilder tmHelper = new RecordTableBuilder();
        // The source document list is built from three inputs: the settings entries, the page
        // entry map and the page record map.
        this.context().register(new SourceDocumentList(tmHelper.build(this.getSettings().getEntries(), table.getEntryMap(), recordTable.getPrimaryMap())));
        this.getLabels().end();
    }
    
    @Override
    protected final void initNodes(final IntegerMap<Integer, CalendarRule> orphans)
    {
        final RecordTable4 entryList = new RecordTable4(this.getCellContainer());
        final CmapTable recordTable = new CmapTable(this.getCellContainer(), 37);
        TaskDataWriter pageHelper;
        // Kind 5 uses the extended task writer; every other kind uses the plain one.
        if (this.context().getSettings().getKind() == 5)
        {
            pageHelper = new ExtendedTaskDataWriter(this.context());
        }
        else
        {
            pageHelper = new TaskDataWriter(this.context());
        }
        // The raster tool is registered before the loop, so it is in the context while the runs
        // are written.
        final SimpleRecordWriter rasterTool = new SimpleRecordWriter(this.getSettings().getEntries());
        this.context().register(rasterTool);
        final ItemAccess<TextRun> items = new ItemCollection6<TextRun>(recordTable.getPrimaryMap().size());
        final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator = recordTable.getPrimaryMap().iterateEntries();
        try {
            int i = 0;
            while (enumerator.hasNext()) {
                ++i;
                if (i % 20 == 0) {
                    this.flushRenderer();
                }
                final Integer flowId = enumerator.next().getKey();
                // Only flow id 0 gets true for createRun's flag.
                final TextRun columnNode = this.getContext4().createRun(flowId == 0);
                final IndexedCache table = entryList.getEntry(flowId);
                final ByteSlice cellPropertyContent = recordTable.getSecondaryMap().get_Item(flowId).copy();
                final ByteSlice cellLayoutContent = recordTable.getPrimaryMap().get_Item(flowId).copy();
                pageHelper.write(columnNode, table, cellLayoutContent.copy(), cellPropertyContent.copy(), orphans);
                items.addItem(columnNode);
                // Each run's NAME property is recorded under labelG after the run has been written
                // and added.
                this.getLabels().record(Labels.labelG, columnNode.getProperty(PropertyKeys.NAME_KEY.getId()));
            }
        }
        finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
        this.context().register(new NodeCollection2(items, this.context()));
    }
    
    @Override
    protected final void initTables()
    {
    }
    
    @Override
    protected final void finalizeOutput()
    {
        final RecordTable4 pageHelper = new RecordTable4(this.getFooterSource());
        // Footer ids are taken from the entry map's keys and sorted ascending, so footers are
        // added in id order. For example, keys 7, 2, 5 are added as 2, 5, 7.
        final ItemCollection6 item = new ItemCollection6<>(pageHelper.getEntryMap().getKeys());
        item.sortAscending();
        final Iterator enumerator = item.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                final int footerId = Operators.castTo(enumerator.next(), int.class).intValue();
                final IndexedCache content = pageHelper.getEntryMap().get_Item(footerId);
                final RenderParams footer = new TableMapFactory(this.context()).create(content, footerId);
                // The footer's mode is its own id.
                footer.setMode(footerId);
                this.context().getFooters().addItem(footer);
            }
        }
        finally {
            if (Operators.isInstance(enumerator, CloseableIterator.class)) {
                ((CloseableIterator)enumerator).dispose();
            }
        }
    }
    
    @Override
    protected final void processFootnotes()
    {
        final byte[] tablesKey = this.getFootnoteContainer().getChildContent(BODY_KEY);
        if (tablesKey == null) {
            return;
        }
        final RecordTable2 tableMap2 = new RecordTable2(tablesKey, this.getFootnoteContainer().getChildContent(BODY_INDEX_KEY));
        final RecordTable4 pageHelper = new RecordTable4(this.getFootnoteContainer());
        final TableSectionReader tableReader = new DefaultTableSectionReader();
        final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator = tableMap2.getRecordMap().iterateEntries();
        try {
            int i = 0;
            while (enumerator.hasNext()) {
                final Integer tableId = enumerator.next().getKey();
                final ByteSlice index = tableMap2.getRecordMap().get_Item(tableId).copy();
                final IndexedCache[] tableRef = { null };
                // The return value is ignored, so a missing id is detected by the slot staying
                // null.
                pageHelper.getEntryMap().tryGetValue(tableId, tableRef);
                final IndexedCache table = tableRef[0];
                // Ids without a table are skipped, and they do not consume a sequence number.
                if (table == null) {
                    continue;
                }
                // Because i is pre-incremented only here, the numbers stay contiguous over tables
                // that are found. For example, with ids A (no table), B and C, B gets 1 and C gets
                // 2. An empty slice stands in for the first argument.
                final RowFormat builder = tableReader.read(ByteSlice.EMPTY.copy(), index.copy(), table, ++i);
                this.context().getFootnotes().append(builder);
            }
        }
        finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
    }
    
    @Override
    protected final void clearCaches()
    {
    }
    
    @Override
    protected final void applyPageBreaks(final CacheMap<Integer, LayoutNode> pages)
    {
        final CmapTable recordTable = new CmapTable(this.getTitleContainer(), 10);
        final GraphicsPropertyApplier graphicFrameRecordParser = new GraphicsPropertyApplier();
        final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator = recordTable.getPrimaryMap().iterateEntries();
        try {
            while (enumerator.hasNext()) {
                final int id = enumerator.next().getKey();
                final ByteSlice graphicFrameRecord = recordTable.getPrimaryMap().get_Item(id).copy();
                // Records with size() below 18 are skipped before any parsing.
                if (graphicFrameRecord.size() < 18) {
                    continue;
                }
                final NodeLink graphicFrame = new NodeLink(null, null, 2);
                graphicFrameRecordParser.apply(graphicFrame, graphicFrameRecord.copy(), pages);
                // A frame is kept only when it has properties and its integerTag0 value is
                // positive.
                if (graphicFrame.getProperties() == null || graphicFrame.getProperties().getValue(TypeTags.integerTag0.getId()) <= 0) {
                    continue;
                }
                this.context().getGraphicFrames().add(graphicFrame);
            }
        }
        finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
    }
    
    @Override
    protected final CacheMap<Integer, LayoutNode> createRunner(final IntegerMap<Integer, CalendarRule> orphans)
    {
        // The begin(26), step(23) and end() calls on labels bracket the reading of the shape
        // tables, before any entries are processed.
        this.getLabels().begin(26);
        final RecordTable4 entryList = new RecordTable4(this.getShapeContainer());
        this.getLabels().step(23);
        final CmapTable recordTable = new CmapTable(this.getShapeContainer(), 47);
        this.getLabels().end();
        final CacheMap<Integer, LayoutNode> idMap = new CacheMap<Integer, LayoutNode>(recordTable.getPrimaryMap().size());
        final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator = recordTable.getPrimaryMap().iterateEntries();
        try {
            // Kind 4 sends entries through the matching check in applyEntryBlocks; other kinds
            // write every entry with FormatChangeWriter.
            if (this.context().getSettings().getKind() == 4)
            {
                this.applyEntryBlocks(enumerator, entryList, recordTable, idMap, orphans);
            }
            else
            {
                this.applyEntryLayers(enumerator, entryList, recordTable, idMap, orphans);
            }
        }
        finally {
            // This method owns the iterator: the two apply helpers consume it but never dispose it
            // themselves.
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
        return idMap;
    }
    
    private void applyEntryLayers(final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator, final RecordTable4 entryList, final CmapTable recordTable, final CacheMap<Integer, LayoutNode> idMap, final IntegerMap<Integer, CalendarRule> orphans) {
        // A single timestamp is taken before the loop, and each node gets its own copy, so all
        // nodes from one pass carry the same time.
        final DateTime logFactory = DateTime.now().copy();
        final FormatChangeWriter subEntity = new FormatChangeWriter(this.context());
        int j = 0;
        while (enumerator.hasNext()) {
            ++j;
            if (j % 20 == 0) {
                this.flushRenderer();
            }
            final int linkId = enumerator.next().getKey();
            // Each entry is bracketed by beginItem(27, linkId) and end(), so label records made
            // during write belong to that id.
            this.getLabels().beginItem(27, linkId);
            final LayoutNode pbk = new LayoutNode(this.context(), logFactory.copy());
            final IndexedCache entryList2 = entryList.getEntry(linkId);
            subEntity.write(pbk, new QuadPoints(recordTable.getSecondaryMap().get_Item(linkId).copy(), recordTable.getPrimaryMap().get_Item(linkId).copy(), entryList2), this.getState(), orphans);
            // Nodes are keyed by the record id, which createPageMap and the later stages use to
            // find them.
            idMap.addItem(linkId, pbk);
            this.getLabels().end();
        }
    }
    
    private void applyEntryBlocks(final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator, final RecordTable4 entryList, final CmapTable recordTable, final CacheMap<Integer, LayoutNode> idMap, final IntegerMap<Integer, CalendarRule> orphans) {
        final DateTime logFactory = DateTime.now().copy();
        // One ShapeRecordWriter serves the whole loop and is registered before any entry is
        // processed.
        final AbstractRecordWriter shapeRecordWriter = new ShapeRecordWriter(this.getSettings().getEntries());
        this.context().register(shapeRecordWriter);
        int j = 0;
        while (enumerator.hasNext()) {
            ++j;
            if (j % 20 == 0) {
                this.flushRenderer();
            }
            final int linkId = enumerator.next().getKey();
            this.getLabels().beginItem(27, linkId);
            final LayoutNode pbk = new LayoutNode(this.context(), logFactory.copy());
            final IndexedCache entryList2 = entryList.getEntry(linkId);
            final QuadPoints params = new QuadPoints(recordTable.getSecondaryMap().get_Item(linkId).copy(), recordTable.getPrimaryMap().get_Item(linkId).copy(), entryList2);
            // Matched entries go to the shape writer along with orphans and state; otherwise a new
            // StyleRecordWriter2 writes that single entry.
            if (shapeRecordWriter.isMatched()) {
                shapeRecordWriter.process(linkId, pbk, params, this.context(), orphans, this.getState());
            }
            else {
                new StyleRecordWriter2(this.context()).write(pbk, params, this.getState(), orphans);
            }
            idMap.addItem(linkId, pbk);
            this.getLabels().end();
        }
    }
    
    @Override
    protected final void buildSections()
    {
        final CmapTable recordTable = new CmapTable(this.getSectionContainer(), 10);
        final RecordTable4 entryList = new RecordTable4(this.getSectionContainer());
        final AbstractStage sectionActor = new ContentBuilder(this.context());
        final EntryIterator<MapEntry<Integer, ByteSlice>> enumerator = recordTable.getPrimaryMap().iterateEntries();
        try {
            while (enumerator.hasNext()) {
                final Integer contentId = enumerator.next().getKey();
                final ByteSlice one = recordTable.getSecondaryMap().get_Item(contentId).copy();
                final ByteSlice two = recordTable.getPrimaryMap().get_Item(contentId).copy();
                final IndexedCache record = entryList.getEntry(contentId);
                // The builder gets copies of both slices plus the section level and id. The item's
                // points are then set from fresh copies and from the entry map's get_Item, rather
                // than the getEntry result used for building.
                final Element4 item = sectionActor.build(one.copy(), two.copy(), record, this.getSectionLevel(), contentId);
                item.setPoints(new QuadPoints(one.copy(), two.copy(), entryList.getEntryMap().get_Item(contentId)));
                this.context().getSections().add(item);
            }
        }
        finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
    }
}
