/*
 * Loads a document from a Stream2 in a fixed sequence of stages, with progress advanced after each
 * of the first six. execute reads settings and dates, then page setup, layout elements, cell
 * elements, charts, counter records and formulas, and finishes the sheet and styles. elementMap,
 * keyed by each element's type id, is shared across stages: loadLayout and loadCells fill it, and
 * later stages and finish read it. loadCells creates the sheet when the document has none. That
 * result decides whether finish builds merged attributes or only refreshes the existing children.
 * The stage methods read the stream field, so they rely on execute having set it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.streams.Stream2;
import com.belvovio.comparison.internal.layout5.runtime.types.Iterables;

import java.util.Iterator;

final class WorkbookLoader extends AbstractValueReader<Object> {
    private final ItemCollection<CalendarRule> rules;
    private final ResultCaches caches;
    private final ItemCollection<ChangeRecord> records;
    private final ItemCollection<TextRun> textRuns;
    private final ProgressReporter progress;
    /**
     * Filled first by loadLayout, then by loadCells, which passes the map and its size plus two to
     * the cell reader.
     */
    private final CacheMap<Integer, ComparisonElement> elementMap = new CacheMap<Integer, ComparisonElement>();
    private final ComparisonRunner runner;
    /**
     * Null until execute stores its input; every stage reads this field instead of taking a
     * parameter.
     */
    private Stream2 stream;

    public WorkbookLoader(DocumentContext document, ItemCollection<CalendarRule> rules, ItemCollection<TextRun> textRuns, ItemCollection<ChangeRecord> records, ResultCaches caches, ChainBuilder dataChain, ViewState viewState, ProgressReporter progress) {
        super(document, dataChain, 0x8000L);
        // progress is checked up front because execute calls advance() between stages.
        if (progress == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        this.rules = rules;
        this.textRuns = textRuns;
        this.records = records;
        this.caches = caches;
        this.progress = progress;
        // The runner is built now but used only at the end of finish, through applyStyles.
        this.runner = new ComparisonRunner(document, viewState);
    }

    /**
     * Used only for a sheet created in this load. It stores mergeLefts of all children under
     * dateTag12 and mergeTops under dateTag13, then updates the children.
     */
    private void isCapped() {
        applyNumberFormat();
        applyDateFormat();
        finishSheet();
    }

    private void finishSheet() {
        LayoutUtils.updateChildren(getDocument().getSheet(), getDocument());
    }

    private void applyDateFormat() {
        getDocument().getSheet().setAttribute(TypeTags.dateTag13.getId(), LayoutUtils.mergeTops(getDocument().getSheet().getChildren4().getAll()).duplicate());
    }

    private void applyNumberFormat() {
        getDocument().getSheet().setAttribute(TypeTags.dateTag12.getId(), LayoutUtils.mergeLefts(getDocument().getSheet().getChildren4().getAll()).duplicate());
    }

    /**
     * A new sheet gets its merged attributes before the children update, while an existing sheet
     * is refreshed first. Both paths then run scoring, layout, cache clearing, the two loading
     * calls and styling in that order.
     */
    private void finish(boolean newlyCreated) {
        if (newlyCreated) {
            isCapped();
        } else {
            LayoutUtils.refreshChildren(getDocument().getSheet());
            LayoutUtils.updateChildren(getDocument().getSheet(), getDocument());
        }
        new ScoreCalculator2(getDocument()).processPageMap(elementMap);
        new LayoutProcessor(getDocument()).process();
        getDocument().cache.clear();
        getDocument().completeLoading();
        getDocument().finalizeLoading();
        runner.applyStyles();
    }

    @Override
    public Object execute(Stream2 input, Object dataRecord) {
        // Must come first, since every stage below reads the field.
        stream = input;
        // Each run starts with fresh options before any settings are read.
        getDocument().setOptions(new OptionsState());
        readBookSettings();
        progress.advance();
        applyPageSetup();
        progress.advance();
        loadLayout();
        progress.advance();
        // The flag is held past the chart, record and formula stages and only used in finish.
        boolean newlyCreated = loadCells();
        progress.advance();
        buildCharts();
        progress.advance();
        postProcess();
        progress.advance();
        resolveFormulas();
        finish(newlyCreated);
        // dataRecord is not used, and the result is the same input stream.
        return stream;
    }

    private boolean loadCells() {
        // The size is taken after loadLayout has added its elements.
        Iterator iter = new ShapeAttributeWriter(getDocument(), context,
                elementMap, rules, caches, elementMap.size() + 2
        ).read(stream, StringDecoder.decode(new byte[]{}), new SequenceResult()).toIterator();
        try {
            while (iter.hasNext()) {
                ComparisonElement item = (ComparisonElement) iter.next();
                elementMap.addItem(Integer.valueOf(item.getTypeId()), item);
            }
        } finally {
            // The iterator is disposed when it supports it, even if reading throws.
            if (Iterables.isInstance(iter, CloseableIterator.class)) {
                ((CloseableIterator) iter).dispose();
            }
        }
        // Binds every element in the map, including those from loadLayout, to the document.
        disposeItems(elementMap);
        // A document without a sheet gets a new node holding every element in the map.
        boolean newlyCreated = getDocument().getSheet() == null;
        if (newlyCreated) {
            getDocument().setSheet(LayoutUtils.createNode(getDocument()));
            copyItemsToSheet();
        }
        // Set to 0 on both new and existing sheets.
        getDocument().getSheet().setAttribute(TypeTags.integerTag0.getId(), Integer.valueOf(0));
        return newlyCreated;
    }

    private void resolveFormulas() {
        new ElementLoader(getDocument(), elementMap, context).read(stream, (Object) null, StringDecoder.decode(new byte[]{}));
    }

    private void buildCharts() {
        // The collection returned by the chart reader becomes the document's loaded items.
        ItemCollection charts = new ResultBuilder2(getDocument(), context, elementMap, textRuns, rules, records, caches).read(stream, StringDecoder.decode(new byte[]{}), new CollectionResult());
        getDocument().setLoadedItems(new LoadedItemSet(charts, getDocument()));
    }

    /**
     * Stores the resolved date as alternateDate, but leaves the property untouched when all three
     * keys give MIN_VALUE.
     */
    private void checkDocumentDate()

    {
        DateTime dateTime = resolveDate(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})).duplicate();
        if (DateTime.areEqual(dateTime, DateTime.MIN_VALUE)) {
            return;
        }
        getDocument().setDateProperty(TypeCodes.alternateDate.getId(), dateTime.duplicate());
    }

    // tries each key in turn while the date is still unset
    private DateTime resolveDate(String primaryKey, String secondaryKey,
                                 String fallbackKey
    ) {
        {
            // For example, if the primary key gives MIN_VALUE and the secondary gives a real date,
            // the second check sees a set date and the fallback is never read.
            DateTime dateTime = this.getSizeValue(stream, primaryKey).duplicate();
            if (DateTime.areEqual(dateTime, DateTime.MIN_VALUE)) {
                this.getSizeValue(stream, secondaryKey).copyTo(dateTime);
            }
            if (DateTime.areEqual(dateTime, DateTime.MIN_VALUE)) {
                this.getSizeValue(stream, fallbackKey).copyTo(dateTime);
            }
            return dateTime;
        }
    }

    /**
     * applyDocumentDate must run first, because the boundary date below is derived from
     * documentDate.
     */
    private void readBookSettings() {
        applyDocumentDate();
        if (!EmptyValues.isNullOrEmpty(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})))) {
            // The same text is read twice, once to test for emptiness and once to parse. The rule
            // found may be null and is stored either way.
            CalendarRule rule = LayoutUtils.findByType(rules, ElementUtils.parseIntSafe(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{}))));
            getDocument().setProperty(TypeCodes.calendarRule.getId(), rule);
            if (rule != null) {
                // The boundary is MIN_VALUE plus the span of the rule's next boundary after
                // documentDate; it is skipped when no rule matched.
                getDocument().setDateProperty(TypeCodes.boundaryDate.getId(), DateTime.MIN_VALUE.add(rule.findNextBoundary(getDocument().getDateProperty(TypeCodes.documentDate).duplicate()).toSpan().cloneSpan()).duplicate());
            }
        }
        getDocument().getSettings().setStartOffset(this.getInt(stream, StringDecoder.decode(new byte[]{})));
        LayoutUtils.applyStyle(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})), getDocument());
        LayoutUtils.applyMatch(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})), getDocument());
        getDocument().setProperty(TypeCodes.numericValue.getId(), ValueConverter2.parseDoubleSafely(getDocument(), StringDecoder.decode(new byte[]{}), ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})), getErrorPolicy()));
        LayoutUtils.applyFlag(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})), getDocument());
        getDocument().setDateProperty(TypeCodes.settingsDate.getId(), getSizeValue(stream, StringDecoder.decode(new byte[]{})).duplicate());
        getDocument().setProperty(TypeCodes.settingsText.getId(), ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})));
        // The parsed integer is scaled by 600, so a text of 2 stores 1200.
        getDocument().setProperty(TypeCodes.scaledValue.getId(), 600 * ElementUtils.parseIntSafe(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{}))));
        getDocument().setProperty(TypeCodes.labelText.getId(), ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})));
        getDocument().setDateProperty(TypeCodes.updateDate.getId(), getSizeValue(stream, StringDecoder.decode(new byte[]{})).duplicate());
        getDocument().setProperty(TypeCodes.descriptionText.getId(), ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})));
        getDocument().setProperty(TypeCodes.noteText.getId(), ElementUtils.getText(stream, StringDecoder.decode(new byte[]{})));
        checkDocumentDate();
        getDocument().setDateProperty(TypeCodes.endDate.getId(), getSizeValue(stream, StringDecoder.decode(new byte[]{})).duplicate());
    }

    private void postProcess() {
        new CounterRecordWriter(getDocument(), elementMap, context).read(stream, null, StringDecoder.decode(new byte[]{}));
    }

    private void applyPageSetup() {
        Stream2 pageSetupStream = ElementUtils.getNode(stream, StringDecoder.decode(new byte[]{}));
        // A missing page-setup node skips this stage without error.
        if (pageSetupStream == null) {
            return;
        }
        new TextRunReader(getDocument(), context).parse(pageSetupStream, getDocument());
    }

    private void applyDocumentDate() {
        DateTime documentDate = resolveDate(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})).duplicate();
        if (DateTime.areEqual(documentDate, DateTime.MIN_VALUE)) {
            return;
        }
        getDocument().setDateProperty(TypeCodes.documentDate.getId(), documentDate.duplicate());
    }

    private void loadLayout() {
        Iterator iter = new ItemFactory(getDocument(), caches, context).read(stream, StringDecoder.decode(new byte[]{}), new SequenceResult()).toIterator();
        try {
            while (iter.hasNext()) {
                ComparisonElement item = (ComparisonElement) iter.next();
                elementMap.addItem(Integer.valueOf(item.getTypeId()), item);
            }
        } finally {
            if (Iterables.isInstance(iter, CloseableIterator.class)) {
                ((CloseableIterator) iter).dispose();
            }
        }
        // The layout nodes are grouped against elementMap, and buildGroups can report a current
        // element through the one-slot array.
        LayoutNodeList layouts = ElementUtils.newNode(stream, StringDecoder.decode(new byte[]{}));
        ComparisonElement[] elemand = new ComparisonElement[]{null};
        CacheMap<Integer, ComparisonElement> links = LayoutUtils.buildGroups(getDocument(), elementMap, layouts, elemand);
        ComparisonElement currentPage = elemand[0];
        // Falls back to elementMap.get_Item(0) when grouping gives none and the map is not empty.
        if (currentPage == null && elementMap.size() > 0) {
            currentPage = elementMap.get_Item(0);
        }
        // This may set null when both sources are empty. A chosen element without geometry gets a
        // new GeometryState.
        getDocument().setCurrentElement(currentPage);
        if (currentPage != null) {
            if (currentPage.getGeometry() == null) {
                currentPage.setGeometry(new GeometryState());
            }
        }
        LayoutUtils.flushLinks(links);
    }

    /**
     * Adds every map value to the sheet's children; it is called only right after loadCells
     * creates the sheet.
     */
    private void copyItemsToSheet() {
        Iterator enumerator = elementMap.entryIterator();
        try {
            while (enumerator.hasNext()) {
                MapEntry item = (MapEntry) enumerator.next();
                getDocument().getSheet().getChildren4().add((ComparisonElement) item.getValue());
            }
        } finally {
            if (Iterables.isInstance(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).dispose();
            }
        }
    }

    /**
     * Binds each value in items to the document, then disposes the iterator when it supports it.
     */
    private void disposeItems(CacheMap<Integer, ComparisonElement> items) {
        Iterator valueEnumerator = items.getValues().getIterator();
        try {
            while (valueEnumerator.hasNext()) {
                ((ComparisonElement) valueEnumerator.next()).bind(getDocument());
            }
        } finally {
            if (Iterables.isInstance(valueEnumerator, CloseableIterator.class)) {
                ((CloseableIterator) valueEnumerator).dispose();
            }
        }
    }
}
