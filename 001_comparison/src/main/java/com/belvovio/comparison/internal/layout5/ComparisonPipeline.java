/*
 * Implements the stage hooks of a layout pipeline that reads several indexed record sources and
 * turns their entries into sessions, elements, rules, paragraphs, marks, shapes and output
 * attributes, attaching the results to the shared context. Most stages follow one pattern: wrap a
 * source in a table reader and an option reader, walk the keys of the primary map with a cursor,
 * decode each record with a handler for that stage, and close the cursor in a finally block.
 * Document kind 4 switches session and page-map building to rule-based handlers, and kind 5
 * selects a legacy paragraph writer. Several stages read the settings and value maps that
 * initStyles stores.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.CloseableCursor;
import com.belvovio.comparison.internal.layout5.base.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.base.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.base.runtime.TypeOps;
import com.belvovio.comparison.internal.layout5.base.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.system.EmptyValues;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

import java.util.Iterator;

final class ComparisonPipeline extends LayoutPipeline {

    @Override
    protected RecordParser4 createLayoutEngine() {
        return new LayoutEngine(this.getContext());
    }

    /**
     * Packs three new readers into a bundle: a CmapTable and an IndexedEntryReader, both over the
     * raw source, plus a new SimpleHolder.
     */
    @Override
    protected LayoutPipeline.Bundle createBundle() {
        return new Bundle(new CmapTable(this.getRawSource(), 10),
                new IndexedEntryReader(this.getRawSource(), true), new SimpleHolder());
    }

    @Override
    protected LinkResolver2 createRunner(IntegerMap<Integer, ComparisonElement> spans) {
        return new ItemOrdering(this.getContext(), spans);
    }

    /**
     * Reads the enabled flag from a child table of the root. If the child content or the flag key
     * is missing, it returns without changing anything. Otherwise the low bit of the flag's first
     * byte decides: a first byte of 0x03 gives 3 & 255 & 1 = 1 and enables, while 0x02 gives 0 and
     * disables. The frozen check runs only after the flag has been stored, so the exception leaves
     * the new value in place.
     */
    @Override
    protected void setupOptions() {
        byte[] rawData = this.getRoot().getChildContent(StringDecoder2.decode(new byte[]{}));
        if (rawData == null) {
            return;
        }
        IndexTableReader xref = new IndexTableReader(rawData);
        // tryGetValue reports the found slice through this one-element array, used as an
        // out-parameter, so the hit flag is tested before flags[0] is used.
        final ByteSlice[] flags = new ByteSlice[] { new ByteSlice() };
        ByteSlice flagsSlice;
        final boolean absent = !xref.getEntries().tryGetValue((Integer) 893386752, flags);
        {
            flagsSlice = flags[0];
        }
        // Returning here skips both setEnabled and the frozen check, so a table without the flag
        // entry keeps the current enabled state and never throws.
        if (absent) {
            return;
        }
        // bit 0 of the first flag byte
        this.setEnabled((flagsSlice.byteAt(0) & 255 & 1) != 0);
        if (this.isFrozen()) {
            throw new EncodingException(StringDecoder2.decode(new byte[]{}));
        }
    }

    /**
     * Order matters here. initTables and finishPages run on two root children before the base
     * styles are set up, and setValueMap must come before buildLayers because the builder reads
     * getValueMap. The casts to EntryContainer throw ClassCastException if findChild returns
     * another type.
     */
    @Override
    protected void initStyles() {
        this.initTables((EntryContainer) this.getRoot().findChild(StringDecoder2.decode(new byte[]{})));
        this.finishPages((EntryContainer) this.getRoot().findChild(StringDecoder2.decode(new byte[]{})));
        super.initStyles();
        // The primary settings come from the style source and the alternate ones from the
        // secondary tree. prepareNodes, buildChangesByRule and applyRowsWithBridge later read
        // getSettings().getEntries().
        this.setSettings(new IndexTableReader(this.getStyleSource().getChildContent(CHILD_KEY)));
        this.setAltSettings(new IndexTableReader(this.getSecondaryTree().getChildContent(CHILD_KEY)));
        this.setValueMap(this.getSettings().getEntries());
        this.setAltValueMap(this.getAltSettings().getEntries());
        TableBuilder builder = new TableBuilder(this.getContext().getDocumentInfo());
        FourSlotHolder layers = builder.buildLayers(this.getValueMap());
        this.getContext().attach(layers);
        this.getContext().attach(TypeCodes2.widthCode.code(), Integer.valueOf(12));
    }

    /**
     * Builds one session per key of the left source's primary map, using the first layout-data
     * value for the table. Kind 4 documents go through the rule-based builder. The cursor is
     * closed in the finally block even if a builder throws. The sessions are sorted before they
     * are wrapped and attached, and saveState runs on each one, in sorted order, only after the
     * attach.
     */
    @Override
    protected void loadSessions(CacheMap<Integer, ComparisonElement> properties) {
        IndexedEntryReader optionTable = new IndexedEntryReader(this.getLeftSource(), true);
        IndexedTable borders = new IndexedTable(this.getLeftSource(), this.getContext().getLayoutData().getFirst(), 0);
        CloseableCursor<MapEntry<Integer, ByteSlice>> tableScan = borders.getPrimaryMap().iterator();
        ItemCollection<ComparisonSession> fieldBindings;
        try {
            if (this.getContext().getDocumentInfo().getKind() == 4) {
                fieldBindings = this.buildChangesByRule(properties, tableScan, borders, optionTable);
            } else {
                fieldBindings = this.buildChanges(properties, tableScan, borders, optionTable);
            }
        } finally {
            if (tableScan != null) {
                tableScan.close();
            }
        }
        fieldBindings.sort(new ItemOrderComparator2());
        this.getContext().attach(new SessionCollection(fieldBindings, this.getContext()));

        Iterator iter = fieldBindings.createIterator();
        try {
            while (iter.hasNext()) {
                ComparisonSession formField = (ComparisonSession) iter.next();
                formField.saveState();
            }
        } finally {
            if (iter != null) {
                ((CloseableIterator) iter).close();
            }
        }
    }

    /**
     * Decodes each cursor entry into a ComparisonSession through a single RecordHandler,
     * pre-sizing the collection to the primary map's size. The cursor is consumed but left open,
     * because the caller closes it.
     */
    private ItemCollection<ComparisonSession> buildChanges(CacheMap<Integer, ComparisonElement> properties,
                                                         CloseableCursor<MapEntry<Integer, ByteSlice>> entries,
                                                         IndexedTable borders, IndexedEntryReader optionTable) {
        RecordHandler dropdownWriter = new RecordHandler(this.getContext());
        ItemCollection<ComparisonSession> fieldBindings = new ItemCollection<>(borders.getPrimaryMap().size());
        int markerSequence = 0;
        while (entries.hasNext()) {
            // The counter is incremented before the test, so flushRenderer runs just before the
            // 20th, 40th and later entries are decoded; 45 entries give two flushes.
            markerSequence++;
            if ((markerSequence % 20) == 0) {
                this.flushRenderer();
            }
            int objectId = entries.next().key();
            QuadPoints baseAttr = borders.getEntry(objectId);
            baseAttr.setOptions(optionTable.findTable(objectId));
            ComparisonSession formField = new ComparisonSession(this.getContext());
            dropdownWriter.writeEntry(formField, baseAttr, properties);
            fieldBindings.addItem(formField);
        }
        return fieldBindings;
    }
	
    /**
     * Rule-based variant of buildChanges. Variant 5 wraps the shared EntityHandler in a
     * SequenceWrapper and any other variant wraps it in a StyleRecordWriter, both over the primary
     * settings entries, and the wrapper is attached to the context before the loop. isMatched is
     * checked for every entry and picks either the wrapper's keyed writeEntry or the plain handler
     * for that entry.
     */
    private ItemCollection<ComparisonSession> buildChangesByRule(CacheMap<Integer, ComparisonElement> propertyMap, CloseableCursor<MapEntry<Integer, ByteSlice>> entries, IndexedTable inner, IndexedEntryReader optionValues) {
        ItemCollection<ComparisonSession> fieldContainers = new ItemCollection<ComparisonSession>(inner.getPrimaryMap().size());
        EntityHandler handler = new EntityHandler(OpcodeMap.class, this.getContext());
        FlagsHandler2 wrapper = (this.getContext().getDocumentInfo().getVariant() == 5 ? new SequenceWrapper(this.getSettings().getEntries(), handler) : new StyleRecordWriter(this.getSettings().getEntries(), handler));
        this.getContext().attach(wrapper);
        int fieldCount = 0;
        while (entries.hasNext()) {
            ++fieldCount;
            if (fieldCount % 20 == 0) {
                this.flushRenderer();
            }
            int objectId = entries.next().key();
            ComparisonSession formField = new ComparisonSession(this.getContext());
            QuadPoints extAttr = inner.getEntry(objectId);
            extAttr.setOptions(optionValues.findTable(objectId));
            if (wrapper.isMatched()) {
                wrapper.writeEntry((int)objectId, formField, extAttr, this.getContext(), propertyMap);
            } else {
                handler.writeEntry(formField, extAttr, propertyMap);
            }
            fieldContainers.addItem(formField);
        }
        return fieldContainers;
    }

    /**
     * Stage 6 passes the entries of the left source's CHILD_KEY child to writeTable with the
     * argument 4 and a new ItemTableParser, then advances progress by one step. prepareSections
     * and processFootnotes repeat this with other sources and arguments.
     */
    @Override
    protected void prepareDocument() {
        this.getProgress().setStage(6);
        IndexTableReader annotationTree = new IndexTableReader(this.getLeftSource().getChildContent(CHILD_KEY));
        this.writeTable(annotationTree.getEntries(), 4, new ItemTableParser());
        this.getProgress().step();
    }

    /**
     * Decodes one CalendarRule per non-negative key of the right source, pairing copies of that
     * key's secondary and primary slices with its option table. Items that report caching are
     * decoded and logged but left out of the collection. The kept items are sorted with
     * HandleComparator before the ItemTree is attached.
     */
    @Override
    protected void loadResources() {
        IndexedEntryReader optionTable = new IndexedEntryReader(this.getRightSource());
        CmapTable valueTable = new CmapTable(this.getRightSource(), 10);
        LookupCodec reader = new LookupCodec();
        ItemCollection<CalendarRule> items = new ItemCollection<>();
        CloseableCursor<MapEntry<Integer, ByteSlice>> valueScan = valueTable.getPrimaryMap().iterator();
        try {
            while (valueScan.hasNext()) {
                int objectId = valueScan.next().key();
                // Negative keys are skipped before any decoding, so they also produce no progress
                // record.
                if (objectId < 0) {
                    continue;
                }
                CalendarRule item = new CalendarRule();
                item.setCalcSettings(this.getContext());
                IndexedCache extAttr = optionTable.findTable(objectId);
                QuadPoints baseAttr = new QuadPoints(valueTable.getSecondaryMap().get(objectId).copy(),
                        valueTable.getPrimaryMap().get(objectId).copy(), extAttr);
                reader.decode(item, baseAttr);
                // A parent that carries the item's own id is renumbered to 1. For example, item 7
                // with parent 7 gets parent id 1, while a parent id of 3 is left alone. The null
                // check covers items with no parent.
                if ((item.getParent() != null) && item.getParent().getId() == item.getId()) {
                    item.getParent().setId(1);
                }
                if (!item.isCaching()) {
                    items.addItem((CalendarRule) item);
                }
                this.getProgress().record(
                        EmptyValues.format(Labels.labelF, new Object[]{Integer.valueOf(item.getId())}));
            }
        } finally {
            if (valueScan != null) {
                valueScan.close();
            }
        }
        items.sort(new HandleComparator());
        this.getContext().attach(new ItemTree(items, this.getContext()));
    }

    /**
     * Routes each decoded frame of the merge source by priority. Exactly 1 goes to the context's
     * priority queue, and any other value, such as 0 or 2, goes to the inactive set. readFrameInfo
     * gets fresh copies of the secondary (geometry) and primary (metadata) slices, which were
     * themselves copied out of the maps.
     */
    @Override
    protected void processMarks() {
        CmapTable highlights = new CmapTable(this.getMergeSource(), 10);
        IndexedEntryReader optionTable = new IndexedEntryReader(this.getMergeSource());
        FrameRecordParser reader = new DefaultSolver();
        CloseableCursor<MapEntry<Integer, ByteSlice>> entries = highlights.getPrimaryMap().iterator();
        try {
            while (entries.hasNext()) {
                int objectId = entries.next().key();
                ByteSlice geometry = highlights.getSecondaryMap().get((Integer)objectId).copy();
                ByteSlice metadata = highlights.getPrimaryMap().get((Integer)objectId).copy();
                IndexedCache extAttr = optionTable.findTable(objectId);
                SortedItem exclusion = reader.readFrameInfo(geometry.copy(), metadata.copy(), extAttr);
                if (exclusion.getPriority() == 1) {
                    this.getContext().getPriorityQueue().add(exclusion);
                } else {
                    this.getContext().getInactiveSet().add(exclusion);
                }
            }
        } finally {
            if (entries != null) {
                entries.close();
            }
        }
    }

    /**
     * Stage 15 throws a LicenseException before anything is read when there is no default layer.
     * The fonts map read from the layer feeds both buildDocuments and applyPageBreaks, so it is
     * built first. resetState runs after the document list is attached and before each context
     * block is applied. The two optional value-map entries are read last, the first with false and
     * the second with true, each only if its key is present.
     */
    @Override
    protected void prepareNodes() {
        this.getProgress().setStage(15);
        if (this.getDefaultLayer() == null) {
            throw new LicenseException(
                    StringDecoder2.decode(new byte[]{}));
        }
        IndexedEntryReader optionTable = new IndexedEntryReader(this.getDefaultLayer());
        IndexedTable borders = new IndexedTable(this.getDefaultLayer(), 10, 10);
        RecordParser7 fontParser = new RecordParser7(this.getContext());
        IntegerMap fonts = fontParser.readItems(optionTable.getValues(), borders.getPrimaryMap(), borders.getIndex());
        this.getContext().attach(new SourceDocumentList(fontParser.buildDocuments(this.getSettings().getEntries().get(37753740).copy(), optionTable.getValues(), fonts)));
        this.getProgress().step();
        this.resetState();
        Iterator iterator = this.getContext().getBlocks().iterator();
        try {
            while (iterator.hasNext()) {
                Element2 node = (Element2) iterator.next();
                SourceDocument.applyTo(this.getContext(), node);
            }
        } finally {
            // Unlike the cursor loops, this iterator is closed only when it is a
            // CloseableIterator.
            if (TypeOps.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
        this.applyPageBreaks(fonts);
        EntryTableReader textContent = new EntryTableReader(this.getContext());
        if (this.getValueMap().containsKey(Integer.valueOf(37753744))) {
            textContent.readEntries(this.getValueMap().get(37753744).copy(), false);
        }
        if (this.getValueMap().containsKey(Integer.valueOf(37753768))) {
            textContent.readEntries(this.getValueMap().get(37753768).copy(), true);
        }
    }

    /**
     * Writes one ParagraphEntry per key of the writer source, using the third layout-data value
     * for the table. Kind 5 selects the legacy writer. The renderer is flushed on the same
     * every-20th-entry rule as the other loops, and each paragraph's name value is logged before
     * the collection is attached.
     */
    @Override
    protected void processSections(IntegerMap<Integer, CalendarRule> values) {
        IndexedEntryReader optionTable = new IndexedEntryReader(this.getWriterSource(), true);
        IndexedTable geometryValues = new IndexedTable(this.getWriterSource(), this.getContext().getLayoutData().getThird());
        RecordWriter writer = this.getContext().getDocumentInfo().getKind() == 5 ? new LegacyRecordWriter(this.getContext()) : new RecordWriter(this.getContext());
        ItemAccess<ParagraphEntry> paragraphs = new ItemCollection<>(geometryValues.getPrimaryMap().size());
        CloseableCursor<MapEntry<Integer, ByteSlice>> valueScan = geometryValues.getPrimaryMap().iterator();
        try {
            int count = 0;
            while (valueScan.hasNext()) {
                ++count;
                if ((count % 20) == 0) {
                    this.flushRenderer();
                }
                int objectId = valueScan.next().key();
                // Only the entry whose key is 0 is created with true.
                ParagraphEntry paragraph = this.getWriterContext().createEntry(objectId == 0);
                QuadPoints geometry = geometryValues.getEntry(objectId);
                geometry.setOptions(optionTable.findTable(objectId));
                writer.writeRecord(paragraph, geometry, values);
                paragraphs.addItem(paragraph);
                this.getProgress().record(
                        EmptyValues.format(Labels.labelG, new Object[]{paragraph.getValue(NameKeys.nameKey.code())}));
            }
        } finally {
            if (valueScan != null) {
                valueScan.close();
            }
        }
        this.getContext().attach(new NodeCollection2(paragraphs, this.getContext()));
    }

    @Override
    protected void prepareSections() {
        this.getProgress().setStage(18);
        IndexTableReader entries = new IndexTableReader((this.getWriterSource().getChildContent(CHILD_KEY)));
        this.writeTable(entries.getEntries(), 2, new ItemTableParser());
        this.getProgress().step();
    }

    /**
     * Adds one RenderParams per key of the output source's option values, with its mode set to
     * that key. An empty key set returns before anything is created. The keys are copied into a
     * new collection and sorted first, so the items are added in that sorted order rather than in
     * map order.
     */
    @Override
    protected void finalizeOutput() {
        IndexedEntryReader optionTable = new IndexedEntryReader(this.getOutputSource(), true);
        if (optionTable.getValues().getKeys().size() == 0) {
            return;
        }
        ItemCollection<Integer> keys = new ItemCollection<Integer>(optionTable.getValues().getKeys());
        keys.sort();
        AttributeReader2 reader = new AttributeMapProvider(this.getContext());
        Iterator iterator = keys.createIterator();
        try {
            while (iterator.hasNext()) {
                int slot = TypeOps.castTo(iterator.next(), int.class).intValue();
                RenderParams props = reader.readAttributes((IndexedCache) optionTable.getValues().get(Integer.valueOf(slot)), slot);
                props.setMode(slot);
                this.getContext().getItems().addItem(props);
            }
        } finally {
            if (TypeOps.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Builds a TableSectionReader row for each key of the entry root that has a non-null option
     * table, and appends it to the context's entries. rowIndex grows only when a row is built, so
     * numbering has no gaps: keys with, without and with options become rows 1 and 2. buildRow
     * takes the secondary slice first and the primary one second.
     */
    @Override
    protected void clearCaches() {
        CmapTable entries = new CmapTable(this.getEntryRoot(), 10);
        IndexedEntryReader entryTable = new IndexedEntryReader(this.getEntryRoot());
        RowBuilder decoder = new DefaultRowBuilder();
        CloseableCursor<MapEntry<Integer, ByteSlice>> entryScan = entries.getPrimaryMap().iterator();
        try {
            int rowIndex = 0;
            while (entryScan.hasNext()) {
                int objectId = entryScan.next().key();
                ByteSlice baseAttr = entries.getPrimaryMap().get(objectId).copy();
                ByteSlice extAttr = entries.getSecondaryMap().get(objectId).copy();
                final IndexedCache[] attrOptions = new IndexedCache[1];
                boolean attrOptionsExist = entryTable.getValues().tryGetValue(objectId, attrOptions);
                // A key mapped to null counts as missing, so it is skipped just like an absent
                // key.
                if (attrOptionsExist) {
                    attrOptionsExist = attrOptions[0] != null;
                }
                IndexedCache optionValue = attrOptions[0];
                if (attrOptionsExist) {
                    TableSectionReader row = decoder.buildRow(extAttr.copy(), baseAttr.copy(), optionValue, ++rowIndex);
                    this.getContext().getEntries().append(row);
                }
            }
        } finally {
            if (entryScan != null) {
                entryScan.close();
            }
        }
    }

    @Override
    protected void processFootnotes() {
        this.getProgress().setStage(21);
        IndexTableReader xrefs = new IndexTableReader(this.getLayoutSource().getChildContent(CHILD_KEY));
        this.writeTable(xrefs.getEntries(), 1, new ItemTableParser());
        this.getProgress().step();
    }

    /**
     * Collects rule links from the size source. Primary slices shorter than 18 bytes are skipped
     * without decoding, so a 17-byte entry is ignored and an 18-byte one is read. A decoded
     * NodeLink is kept only if its first part exists and its integerTag0 value is above 0; a value
     * of 0 drops it.
     */
    @Override
    protected void collectRules(CacheMap<Integer, ComparisonElement> spans) {
        CmapTable mappings = new CmapTable(this.getSizeSource(), 10);
        HyperlinkHandler entryDecoder = new HyperlinkHandler();
        CloseableCursor<MapEntry<Integer, ByteSlice>> entries = mappings.getPrimaryMap().iterator();
        try {
            while (entries.hasNext()) {
                int partitionIndex = entries.next().key();
                ByteSlice oldEntry = mappings.getPrimaryMap().get(partitionIndex).copy();
                if (oldEntry.size() >= 18) {
                    NodeLink entryDict = new NodeLink(null, null, 2);
                    entryDecoder.readFrame(entryDict, oldEntry.copy(), spans);
                    if ((entryDict.getFirst() != null)
                            && (entryDict.getFirst().get(TypeTags.integerTag0.code()).intValue() > 0)) {
                        this.getContext().getRuleList().add(entryDict);
                    }
                }
            }
        } finally {
            if (entries != null) {
                entries.close();
            }
        }
    }

    /**
     * Builds the page map from the layout source. The properties handler is created before the
     * KeyOrderComparator table because its extra state is passed into that table. Kind 4 gets a
     * CellFormatReader and the bridge path, and any other kind gets the base handler and
     * applyRows. The returned map is filled in place by whichever row method runs.
     */
    @Override
    protected CacheMap<Integer, ComparisonElement> createPageMap(IntegerMap<Integer, CalendarRule> options) {
        this.getProgress().setStage(26);
        IndexedEntryReader optionTable = new IndexedEntryReader(this.getLayoutSource(), true);
        this.getProgress().mark(23);
        ObjectPropertiesHandler fontWriter;
        if (this.getContext().getDocumentInfo().getKind() == 4) {
            fontWriter = new CellFormatReader(this.getContext());
        } else {
            fontWriter = new ObjectPropertiesHandler(this.getContext());
        }
        IndexedTable appearanceData = new KeyOrderComparator(this.getLayoutSource(), this.getContext().getLayoutData().getFourth(), fontWriter.getExtraState(), false);
        CacheMap<Integer, ComparisonElement> properties = new CacheMap<Integer, ComparisonElement>(appearanceData.getPrimaryMap().size());
        this.getProgress().step();
        if (this.getContext().getDocumentInfo().getKind() == 4) {
            this.applyRowsWithBridge(options, optionTable, appearanceData, fontWriter, properties);
        } else {
            this.applyRows(options, optionTable, fontWriter, appearanceData, properties);
        }
        return properties;
    }

    /**
     * Adds one ComparisonElement per key, marking progress stage 27 with the key before decoding
     * and stepping after it. Because of the pre-increment, the flush happens before the 20th, 40th
     * and later rows. Options come from findTable, and writeOptional also receives the pipeline's
     * current state and the rule map.
     */
    private void applyRows(IntegerMap<Integer, CalendarRule> options, IndexedEntryReader optionTable, ObjectPropertiesHandler fontWriter, IndexedTable attrValues, CacheMap<Integer, ComparisonElement> properties) {
        int updateCounter = 0;
        Iterator iterator = attrValues.getPrimaryMap().iterator();
        try {
            while (iterator.hasNext()) {
                MapEntry entry = (MapEntry) iterator.next();
                if ((++updateCounter % 20) == 0) {
                    this.flushRenderer();
                }
                int objectId = (Integer) entry.key();
                this.getProgress().markAt(27, objectId);
                ComparisonElement textProps = new ComparisonElement(this.getContext());
                QuadPoints baseAttr = attrValues.getEntry(objectId);
                baseAttr.setOptions(optionTable.findTable(objectId));
                fontWriter.writeOptional(textProps, baseAttr, this.getState(), options);
                properties.addItem(objectId, textProps);
                this.getProgress().step();
            }
        } finally {
            if (TypeOps.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Kind 4 variant of applyRows. An ElementRenderer over the primary settings entries is
     * attached to the context, and for each key isMatched chooses between it and the properties
     * handler.
     */
    private void applyRowsWithBridge(IntegerMap<Integer, CalendarRule> options, IndexedEntryReader optionTable, IndexedTable attrValues, ObjectPropertiesHandler fontWriter, CacheMap<Integer, ComparisonElement> properties) {
        AbstractRecordWriter bridgeWriter = new ElementRenderer(this.getSettings().getEntries());
        this.getContext().attach(bridgeWriter);
        int updateCounter = 0;
        Iterator iterator = attrValues.getPrimaryMap().iterator();
        try {
            while (iterator.hasNext()) {
                MapEntry entry = (MapEntry) iterator.next();
                if ((++updateCounter % 20) == 0) {
                    this.flushRenderer();
                }
                int objectId = (Integer) entry.key();
                this.getProgress().markAt(27, objectId);
                ComparisonElement textProps = new ComparisonElement(this.getContext());
                final IndexedCache[] extAttrBuffer = new IndexedCache[] { null };
                // When the key is absent, a new IndexedCache is made instead, so an absent key
                // still gets an options object. A key that is present but mapped to null keeps
                // null.
                boolean extAttrsExist = optionTable.getValues().tryGetValue(objectId, extAttrBuffer);
                IndexedCache extAttr = extAttrBuffer[0];
                if (!extAttrsExist) {
                    extAttr = new IndexedCache(ByteSlice.class, 188743680, true, true);
                }
                QuadPoints baseAttr = attrValues.getEntry(objectId);
                baseAttr.setOptions(extAttr);
                if (bridgeWriter.isMatched()) {
                    bridgeWriter.writeEntry(objectId, textProps, baseAttr, this.getContext(), options, this.getState());
                } else {
                    fontWriter.writeOptional(textProps, baseAttr, this.getState(), options);
                }
                properties.addItem(Integer.valueOf(objectId), textProps);
                this.getProgress().step();
            }
        } finally {
            if (TypeOps.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    /**
     * Builds one Element4 shape per key of the border source and adds it to the context's shapes.
     * Each use takes its own copy of the secondary and primary slices, so buildElement and the
     * QuadPoints stored as the shape's options receive separate copies. The shape source and key
     * are passed to buildElement as well.
     */
    @Override
    protected void processSectionsFinal() {
        CmapTable borders = new CmapTable(this.getBorderSource(), 10);
        IndexedEntryReader optionTable = new IndexedEntryReader(this.getBorderSource(), true);
        AbstractStage shapeParser = new DocumentLoader(this.getContext());
        CloseableCursor<MapEntry<Integer, ByteSlice>> borderScan = borders.getPrimaryMap().iterator();
        try {
            while (borderScan.hasNext()) {
                int objectId = borderScan.next().key();
                ByteSlice gmetadata = borders.getSecondaryMap().get(objectId).copy();
                ByteSlice gbounds = borders.getPrimaryMap().get(objectId).copy();
                IndexedCache extAttr = optionTable.findTable(objectId);
                Element4 shape = shapeParser.buildElement(gmetadata.copy(), gbounds.copy(), extAttr, this.getShapeSource(), objectId);
                shape.setOptions(new QuadPoints(gmetadata.copy(), gbounds.copy(), extAttr));
                this.getContext().getShapes().add(shape);
            }
        } finally {
            if (borderScan != null) {
                borderScan.close();
            }
        }
    }
}
