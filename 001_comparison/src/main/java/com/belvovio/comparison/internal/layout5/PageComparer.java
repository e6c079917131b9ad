/*
 * Runs one comparison pass by overriding the layout pipeline's hooks: each hook reads one data
 * container into a keyed grid or map, builds one object per entry (sessions, rules, text runs,
 * pages, row formats, shapes, render parameters) and attaches the results to the shared document
 * context. initialize reads the two settings tables and calls initStages, which creates the grids
 * and helpers that later hooks fetch through getters, so those hooks need initialize to have run
 * first. Most loops walk a grid's primary map by key, bind that key's cache to its QuadPoints with
 * setCallback, then hand the points to a helper. The longer loops call flushRenderer on every 20th
 * entry.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.Entry;
import com.belvovio.comparison.internal.layout5.system.collections.EntryIterator;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.core.Ints;
import com.belvovio.comparison.internal.layout5.system.core.ItemList;
import com.belvovio.comparison.internal.layout5.system.core.Strings;
import com.belvovio.comparison.internal.layout5.system.ops.Operators;
import java.util.Iterator;

class PageComparer extends LayoutPipeline {
	/**
	 * All nine fields below are assigned together in initStages and nowhere else in this class, so
	 * each getter returns null until initialize has run.
	 */
	private ParagraphReader sourceDocument;
	private IndexedTable leftGrid;
	private ChangeFlagsProperty diffs;
	private CodeTable4 options2;
	private GraphicsPropertyApplier textComparer;
	private IndexedTable rightGrid;
	private Aligner aligner;
	private IndexedTable overlayGrid;
	private ShapeComparer shapeComparer;

	protected final ParagraphReader getSourceDocument() {
		return sourceDocument;
	}

	protected final void setSourceDocument(ParagraphReader value) {
		sourceDocument = value;
	}

	protected final IndexedTable getLeftGrid() {
		return leftGrid;
	}

	protected final void setLeftGrid(IndexedTable value) {
		leftGrid = value;
	}

	protected final ChangeFlagsProperty getDiffs() {
		return diffs;
	}

	protected final void setDiffs(ChangeFlagsProperty value) {
		diffs = value;
	}

	final CodeTable4 getOptions() {
		return options2;
	}

	final void setOptions(CodeTable4 value) {
		options2 = value;
	}

	@Override
	protected RecordParser4 createLayoutEngine() {
		return new LayoutEngine(getDocumentContext());
	}

	@Override
	protected LayoutPipeline.Bundle createBundle() {
		return new LayoutPipeline.Bundle(new CmapTable(getCmapData(), 10),
		new IndexedEntryReader(getCmapData(), true),
		new RecordReader());
	}

	protected final GraphicsPropertyApplier getTextComparer() {
		return textComparer;
	}

	protected final void setTextComparer(GraphicsPropertyApplier value) {
		textComparer = value;
	}

	protected final IndexedTable getRightGrid() {
		return rightGrid;
	}

	protected final void setRightGrid(IndexedTable value) {
		rightGrid = value;
	}

	protected final Aligner getAligner() {
		return aligner;
	}

	protected final void setAligner(Aligner value) {
		aligner = value;
	}

	protected final IndexedTable getOverlayGrid() {
		return overlayGrid;
	}

	protected final void setOverlayGrid(IndexedTable value) {
		overlayGrid = value;
	}

	protected final ShapeComparer getShapeComparer() {
		return shapeComparer;
	}

	protected final void setShapeComparer(ShapeComparer value) {
		shapeComparer = value;
	}

	@Override
	protected PageProcessor createRunner(IntegerMap<Integer, ComparisonElement> pairs) {
		return new PageMapProcessor(getDocumentContext(), pairs);
	}

	@Override
	protected void setupOptions() {
		ByteSlice slice;
		byte[] bytes = getRootContainer().getChildContent(TokenKeys.Label33);
		// Without a Label33 settings block, nothing is configured: the method returns before
		// setEnabled, so the enabled flag and decryptor keep their previous values.
		if (bytes == null) {
			return;
		}

		IndexTableReader settings = new IndexTableReader(bytes);
		slice = new ByteSlice();
		// A one-element array serves as an out parameter: tryGetValue leaves the looked-up slice
		// in slots[0], and that slice is then copied into slice.
		ByteSlice[] slots = {slice};
		boolean ok = !settings.getEntries().tryGetValue(Integer.valueOf(893386752), slots);
		slots[0].copyInto(slice);
		// ok holds the negation of tryGetValue, so it is true when the key is absent, and in that
		// case setup stops here.
		if (ok) {
			return;
		}

		// Decryption is set up only for legacy-format builds; for other builds the flag is
		// recorded as disabled and the rest is skipped.
		setEnabled(getDocumentContext().getBuildContext().isLegacyFormat());
		if (isEnabled()) {
			// Entry type defaults to 1 when the stored slice is empty
			slice = DictionaryUtils.getValueOrDefault(settings.getEntries(), Integer.valueOf(893386759), ByteSlice.EMPTY.copy()).copy();
			byte type = slice.isNonEmpty() ? slice.byteAt(0) : 1;
			// The salt bytes and the type byte from the settings are the inputs to the
			// DecryptingStream built over the source stream below.
			byte[] salt = ((ByteSlice)settings.getEntries().get_Item(893386756)).toBytes();
			// The decryptor wraps the source stream, so a null stream aborts setup with
			// MissingEntryException before any decryptor is set.
			if (getDocumentContext().getSourceStream() == null) {
				throw new MissingEntryException(StringDecoder.decode(new byte[]{}));
			}

			setDecryptor(new DecryptingStream(getDocumentContext().getSourceStream(), type, salt));
			// Readiness is checked only after the decryptor is set; a mapper that is not ready
			// throws before the header style is applied.
			if (!getMapper().isReady()) {
				throw new InvalidStateException(StringDecoder.decode(new byte[]{}));
			}

			setHeaderStyle(getRootContainer());
		}
	}

	@Override
	protected void initialize() {
		// Header and footer containers are assigned before the base initialization, and the
		// settings readers after it; keep this order when adding steps.
		setHeaderContainer((EntryContainer)getRootContainer().findChild(TokenKeys.Label03));
		setFooterContainer((EntryContainer)getRootContainer().findChild(TokenKeys.Label05));
		super.initialize();
		// Both readers use the same SETTINGS_KEY child, one in the accent data and one in the tick
		// data; their entry maps become the value maps that buildLayers and prepareNodes read.
		setSettings(new IndexTableReader(getAccentData().getChildContent(SETTINGS_KEY)));
		setAltSettings(new IndexTableReader(getTickData().getChildContent(SETTINGS_KEY)));
		setValueMap(getSettings().getEntries());
		setAltValueMap(getAltSettings().getEntries());
		FourSlotHolder layers = new TableBuilder(getDocumentContext().getBuildContext()).buildLayers(getValueMap());
		getDocumentContext().attach(layers);
		getDocumentContext().put(TypeCodes.PROPERTY_CODE.getCode(), Integer.valueOf(14));
		initStages(layers);
	}

	/**
	 * Creates every helper and grid the later hooks use; the overlay and right grids take the
	 * fourth and third stages from the context, while the left grid is built from fixed sizes and
	 * flags.
	 */
	protected void initStages(FourSlotHolder stages) {
		setTextComparer(new GraphicsPropertyApplier());
		setAligner(new Aligner(getDocumentContext()));
		setSourceDocument(new ParagraphReader(getDocumentContext()));
		setShapeComparer(new ShapeComparer(getDocumentContext()));
		setDiffs(new ChangeFlagsProperty());
		setOverlayGrid(new IndexedTable(getGridData(), getDocumentContext().getStages().getFourth()));
		setLeftGrid(new IndexedTable(getHeaderData(),
		10,
		9,
		12,
		0,
		new BoolFlags(true, false, false, false, true)));
		setRightGrid(new IndexedTable(getShadowData(), getDocumentContext().getStages().getThird()));
		setOptions(new CodeTable4());
	}

	/**
	 * Always true here, so applyHeaderFooter depends only on isEnabled; a subclass can override
	 * this to return false and force the base behaviour.
	 */
	protected boolean distributeBlocks() {
		return true;
	}

	@Override
	protected void finishPages(CacheMap<Integer, ComparisonElement> pages) {
		// Main sessions come from the table data with an empty index list; applyCellFormats
		// instead passes a one-element list holding the section's page number.
		ItemCollection<ComparisonSession> sessions = this.buildSessions(getTableData(), pages, new ItemList<Integer>());
		// Sorting happens before attaching and saving, so saveState runs in ItemOrderComparator2
		// order.
		sessions.sort(new ItemOrderComparator2());
		getDocumentContext().attach(new SessionCollection(sessions, getDocumentContext()));
        Iterator iterator = sessions.iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonSession next = (ComparisonSession)iterator.next();
                next.saveState();
            }
        }
        finally {
            // The iterator is closed even if saveState throws; the cast requires the collection's
            // iterator to implement CloseableIterator.
            if (iterator != null) {
                ((CloseableIterator)iterator).close();
            }
        }
		// Per-section sessions are built only after the main sessions have been attached and
		// saved.
		this.applyCellFormats();
	}

	/**
	 * Turns each entry of a container's first-stage grid into a ComparisonSession, keeping only
	 * those that end up with a document or still need a refresh.
	 */
	private ItemCollection<ComparisonSession> buildSessions(
		EntryContainer container,
		CacheMap<Integer, ComparisonElement> pages,
		ItemList<Integer> pageIndex) {
		IndexedEntryReader entryReader = new IndexedEntryReader(container, true);
		IndexedTable grid = new IndexedTable(container, getDocumentContext().getStages().getFirst(), 0);
		// An oversized grid throws here, before any session is created.
		checkGridSize(grid);
		// Capacity is the grid's entry count; this is an upper bound, because entries can be
		// skipped below.
		ItemCollection<ComparisonSession> sessions = new ItemCollection<ComparisonSession>(grid.getPrimaryMap().size());
		int processedCount = 0;
        EntryIterator entries = grid.getPrimaryMap().entryIterator();
        try {
            while (entries.hasNext()) {
                processedCount = processedCount + 1;
                // The count increases before any skip, so skipped entries still count: the
                // renderer is flushed at the 20th, 40th and every later 20th entry.
                if ((processedCount % 20) == 0) {
                    flushRenderer();
                }

                Entry node = (Entry)entries.next();
                int nodeId = (Integer)node.getKey();
                IndexedCache[] slots = {null};
                // Negative ids fail without a lookup because of the short-circuit, and ids missing
                // from the reader's map fail too; both are skipped.
                boolean ok = (nodeId >= 0) && entryReader.getMap().tryGetValue(Integer.valueOf(nodeId), slots);
                IndexedCache cache = slots[0];
                if (!ok) {
                    continue;
                }

                QuadPoints points = grid.getEntry(nodeId);
                IndexedCache cache2 = cache;
                // Entries without a stored cache get an empty one
                if (cache2 == null) {
                    cache2 = new IndexedCache<ByteSlice>(ByteSlice.class,
                    255852544,
                    true,
                    true);
                }

                points.setCallback(cache2);

                ComparisonSession sess = new ComparisonSession(getDocumentContext());
                // The refresh flag comes from the caller's index list and is set before
                // applyEntry, which may change it.
                sess.setNeedsRefresh(pageIndex.getValue());
                this.getSourceDocument().applyEntry(sess, points, pages);
                // A session is kept only if applyEntry gave it a document or left it needing a
                // refresh; otherwise it is dropped silently.
                if ((sess.getDocument() == null) && !sess.isNeedsRefresh()) {
                    continue;
                }

                sessions.addItem(sess);
            }
        }
        finally {
            if (entries != null) {
                entries.close();
            }
        }

		return sessions;
	}

	@Override
	protected void prepareDocument() {
		getProgress().setStage(6);
		// The Label30 child is required; if it is absent, MissingEntryException is thrown after
		// stage 6 is set but before it completes.
		if (getTableData().getChildContent(TokenKeys.Label30) == null) {
			throw new MissingEntryException(StringDecoder.decode(new byte[]{}));
		}

		// prepareDocument, initTables and clearCaches share this shape and differ only in source
		// container, stage number and the integer argument 4, 2 or 1 passed to loadItems.
		this.loadItems(new IndexTableReader(getTableData().getChildContent(TokenKeys.Label30)).getEntries(), 4, new ItemEntryParser());
		getProgress().completeStage();
	}

	@Override
	protected void loadResources() {
		IndexedEntryReader mapping = new IndexedEntryReader(getHeaderData());
		ItemCollection props = new ItemCollection();
        // Walks the left grid created in initStages and builds one CalendarRule for each
        // non-negative id.
        EntryIterator entries = getLeftGrid().getPrimaryMap().entryIterator();
        try {
            while (entries.hasNext()) {
                Entry node = (Entry)entries.next();
                int nodeId = (Integer)node.getKey();
                if (nodeId < 0) {
                    continue;
                }

                CalendarRule attr = new CalendarRule();
                attr.setSettings(getDocumentContext());

                QuadPoints points = getLeftGrid().getEntry(nodeId);
                // An id with no mapping entry gets a null callback instead of being skipped.
                points.setCallback(DictionaryUtils.getValueOrDefault(mapping.getMap(), Integer.valueOf(nodeId), null));

                // The id is assigned after apply, so the rule ends up keyed by its grid id
                // whatever apply wrote.
                this.getDiffs().apply(attr, points);
                attr.setId(nodeId);
                // A parent carrying the rule's own id is renumbered to 1; for example, rule 7 with
                // parent id 7 leaves the parent with id 1.
                if ((attr.getParent() != null) && (attr.getParent().getId() == attr.getId())) {
                    attr.getParent().setId(1);
                }

                // Caching rules are left out of the tree but are still reported in progress.
                if (!attr.isCaching()) {
                    props.addItem(attr);
                }

                getProgress().reportMessage(Strings.format(Labels.labelF, new Object[]{Integer.valueOf(attr.getId())}));
            }
        }
        finally {
            if (entries != null) {
                entries.close();
            }
        }

		props.sort(new HandleComparator());
		getDocumentContext().attach(new ItemTree(props, getDocumentContext()));
	}

	@Override
	protected void processMarks() {
		CmapTable map = new CmapTable(getStyleData(), 10);
		IndexedEntryReader entryReader = new IndexedEntryReader(getStyleData());
		FrameRecordParser factory = new DefaultFactory();
        // Each style record's two slices and its cache go to DefaultFactory; records with priority
        // 1 go to the priority list and all others to the secondary list.
        EntryIterator entries = map.getPrimaryMap().entryIterator();
        try {
            while (entries.hasNext()) {
                Entry node = (Entry)entries.next();
                int nodeId = (Integer)node.getKey();
                ByteSlice secondary = ((ByteSlice)map.getSecondaryMap().get_Item(nodeId)).copy();
                ByteSlice primary = ((ByteSlice)map.getPrimaryMap().get_Item(nodeId)).copy();
                IndexedCache cache = entryReader.findTable(nodeId);
                SortedItem rec = factory.create(secondary.copy(), primary.copy(), cache);
                if (rec.getPriority() == 1) {
                    getDocumentContext().getPriorityList().add(rec);
                }
                else {
                    getDocumentContext().getSecondaryList().add(rec);
                }
            }
        }
        finally {
            if (entries != null) {
                entries.close();
            }
        }
	}

	@Override
	protected void prepareNodes() {
		getProgress().setStage(15);
		IndexedEntryReader entryReader = new IndexedEntryReader(getPageData());
		IndexedTable grid = new IndexedTable(getPageData(), 10, 10);
		ChartDataParser parser = new ChartDataParser(getDocumentContext(), getOptions());
		// The record map built here is used again by loadSeries and later by applyInlineStyles.
		IntegerMap<Integer, ByteSlice> records = parser.buildIndex(entryReader.getMap(), grid.getPrimaryMap(), grid.getIndex(), grid.getSecondaryMap());

		// Series data comes from settings entry 37753740, read with get_Item, and the result is
		// attached as the SourceDocumentList.
		getDocumentContext().attach(new SourceDocumentList(parser.loadSeries(((ByteSlice)getSettings().getEntries().get_Item(Integer.valueOf(37753740))).copy(), entryReader.getMap(), records)));
		getProgress().completeStage();
		// State is reset after the source list is attached and before each element is initialized.
		this.resetState();
        Iterator iterator = getDocumentContext().getElements().iterator();
        try {
            while (iterator.hasNext()) {
                Element2 next = (Element2)iterator.next();
                ElementInitializer.apply(getDocumentContext(), next);
            }
        }
        finally {
            // The iterator is closed only when it is closeable, unlike finishPages, which casts it
            // unconditionally.
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }

		applyInlineStyles(records);
		EntryTableReader parse = new EntryTableReader(getDocumentContext());
		ByteSlice slice = new ByteSlice();
		ByteSlice[] slots = {slice};
		// Two optional value-map entries go through the same reader, the first with false and the
		// second with true; each is skipped when absent.
		boolean found = getValueMap().tryGetValue(37753744, slots);
		slots[0].copyInto(slice);
		if (found) {
			parse.readEntries(slice.copy(), false);
		}

		// The out slot is reset to slice so that the second lookup does not start from the object
		// left by the first.
		slots[0] = slice;
		boolean foundAlt = getValueMap().tryGetValue(37753768, slots);
		slots[0].copyInto(slice);
		if (foundAlt) {
			parse.readEntries(slice.copy(), true);
		}
	}

	@Override
	protected void applyHeaderFooter() {
		// When setupOptions enabled decryption, binary data from the root container replaces the
		// base header and footer handling.
		if (distributeBlocks() && isEnabled()) {
			this.applyBinaryData(getRootContainer().getChildContent(""), getRootContainer().getChildContent(""));
		}
		else {
			super.applyHeaderFooter();
		}
	}

	@Override
	protected void initNodes(IntegerMap<Integer, CalendarRule> categories) {
		IndexedEntryReader entryReader = new IndexedEntryReader(getShadowData(), true);
		// Capacity is the right grid's entry count, and every entry becomes one run.
		ItemAccess<TextRun> nodes = new ItemCollection<TextRun>(getRightGrid().getPrimaryMap().size());
		int count = 0;
        EntryIterator entries = getRightGrid().getPrimaryMap().entryIterator();
        try {
            while (entries.hasNext()) {
                count = count + 1;
                // Every 20th entry flushes the renderer, as in buildSessions.
                if ((count % 20) == 0) {
                    flushRenderer();
                }

                Entry node = (Entry)entries.next();
                int nodeId = (Integer)node.getKey();
                // Key 0 is created with the flag true, and every other key with false.
                TextRun tr = getContext4().create(nodeId == 0);
                QuadPoints points = getRightGrid().getEntry(nodeId);
                points.setCallback(entryReader.findTable(nodeId));
                // The aligner fills the run from its points and the categories before the run is
                // added and reported by its KEY value.
                getAligner().align(tr, points, categories);
                nodes.addItem(tr);
                getProgress().reportMessage(Strings.format(Labels.labelG, new Object[]{tr.getValue(PropertyNames.KEY.getCode())}));
            }
        }
        finally {
            if (entries != null) {
                entries.close();
            }
        }

		getDocumentContext().attach(new NodeCollection2(nodes, getDocumentContext()));
	}

	@Override
	protected void initTables() {
		getProgress().setStage(18);
		this.loadItems(new IndexTableReader(getShadowData().getChildContent(TokenKeys.Label30)).getEntries(), 2, new ItemEntryParser());
		getProgress().completeStage();
	}

	@Override
	protected void finalizeOutput() {
		IndexedEntryReader entryReader = new IndexedEntryReader(getEntryData(), false);
		// An empty entry map means no render parameters are added.
		if (entryReader.getMap().keys().size() == 0) {
			return;
		}

		ItemCollection<Integer> indices = new ItemCollection<Integer>(entryReader.getMap().keys());
		// Keys are sorted first, so parameters are added in sorted key order rather than map
		// order.
		indices.sort();
		AttributeReader2 provider = new RenderParamsProvider(getDocumentContext());
        Iterator iterator = indices.iterator();
        try {
            while (iterator.hasNext()) {
                int index = Operators.castTo(iterator.next(), int.class).intValue();
                RenderParams param = provider.createParams((IndexedCache)entryReader.getMap().get_Item(Integer.valueOf(index)), index);
                // Each parameter's mode is set to its entry index after creation.
                param.setMode(index);
                getDocumentContext().getParameterList().addItem(param);
            }
        }
        finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }
	}

	/**
	 * Builds one session list for each accent-data child whose name starts with the page prefix
	 * and does not end with it, keyed by the page number parsed from the name.
	 */
	private void applyCellFormats() {
		CacheMap<Integer, ItemCollection<ComparisonSession>> sectionMap = null;
		ItemCollection defs = getAccentData().getChildren();
        Iterator iterator = defs.iterator();
        try {
            while (iterator.hasNext()) {
                ContainerEntry child = (ContainerEntry)iterator.next();
                String key = child.getName();
                // Only children named with the page prefix followed by a page number
                if (!Strings.startsWith(key, PAGE_PREFIX, (short)4) 
                       || Strings.endsWith(key, PAGE_PREFIX, (short)4)) {
				    continue;
				}

				// The map is created lazily, so when no child matches, nothing is attached.
				if (sectionMap == null) {
					sectionMap = new CacheMap<Integer, ItemCollection<ComparisonSession>>();
				}

				int pageIndex = Ints.parse(Strings.substring(key, PAGE_PREFIX.length(), key.length() - PAGE_PREFIX.length()));
				// Each section gets a fresh empty page map and a one-element index list holding
				// its page number, which buildSessions passes to setNeedsRefresh.
				ItemCollection<ComparisonSession> sessions = this.buildSessions((EntryContainer)child, 
				new CacheMap<Integer, ComparisonElement>(), 
				new ItemList<Integer>(Integer.valueOf(pageIndex)));
				sectionMap.set_Item(pageIndex, sessions);
            }
        }
        finally {
            if (Operators.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }

		if (sectionMap != null) {
			getDocumentContext().attach(new GroupIndex(sectionMap));
		}
	}

	@Override
	protected void processFootnotes() {
		CmapTable map = new CmapTable(getBorderData(), 10);
		IndexedEntryReader entryReader = new IndexedEntryReader(getBorderData());
		TableSectionReader factory = new EntryTableReader2();
		int index = 0;
        EntryIterator entries = map.getPrimaryMap().entryIterator();
        try {
            while (entries.hasNext()) {
                Entry node = (Entry)entries.next();
                int rowId = (Integer)node.getKey();
                ByteSlice key = ((ByteSlice)map.getPrimaryMap().get_Item(rowId)).copy();
                ByteSlice layout = ((ByteSlice)map.getSecondaryMap().get_Item(rowId)).copy();
                IndexedCache[] slots = {null};
                // Rows with no map entry, or with a null entry, are skipped and do not advance the
                // row number.
                boolean ok = entryReader.getMap().tryGetValue(Integer.valueOf(rowId), slots) 
					&& (slots[0] != null);
                IndexedCache cache = slots[0];
                if (!ok) {
                    continue;
                }

                // The pre-increment numbers kept rows from 1; for example, if the second of three
                // rows is skipped, the other two get 1 and 2.
                RowFormat rf = factory.parse(layout.copy(), key.copy(), cache, ++index);
                getDocumentContext().getRowFormats().add(rf);
            }
        }
        finally {
            if (entries != null) {
                entries.close();
            }
        }
	}

	@Override
	protected void clearCaches() {
		getProgress().setStage(21);
		this.loadItems(new IndexTableReader(getGridData().getChildContent(TokenKeys.Label30)).getEntries(), 1, new ItemEntryParser());
		getProgress().completeStage();
	}

	@Override
	protected void applyPageBreaks(CacheMap<Integer, ComparisonElement> pages) {
		CmapTable map = new CmapTable(getTextData(), 10);
        EntryIterator entries = map.getPrimaryMap().entryIterator();
        try {
            while (entries.hasNext()) {
                Entry node = (Entry)entries.next();
                int recordId = (Integer)node.getKey();
                ByteSlice slice = ((ByteSlice)map.getPrimaryMap().get_Item(recordId)).copy();
                // Slices shorter than 18 bytes are ignored.
                if (slice.size() >= 18) {
                    NodeLink children = new NodeLink(null, null, 2);
                    this.getTextComparer().applyProperties(children, slice.copy(), pages);
                    // The link is kept only when applyProperties set a first node whose integer
                    // tag is greater than zero.
                    if ((children.getFirst() != null) 
                              && (children.getFirst().getValue(TypeTags.integerTag0.getCode()).intValue() > 0)) {
                        getDocumentContext().getRevisionList().add(children);
                    }
                }
            }
        }
        finally {
            if (entries != null) {
                entries.close();
            }
        }
	}

	@Override
	protected CacheMap<Integer, ComparisonElement> createPageMap(IntegerMap<Integer, CalendarRule> categories) {
		getProgress().setStage(26);
		IndexedEntryReader entryReader = new IndexedEntryReader(getGridData(), true);
		// Capacity is the overlay grid's index size, and pages are keyed by grid id.
		CacheMap<Integer, ComparisonElement> pages = new CacheMap<Integer, ComparisonElement>(getOverlayGrid().getIndex().size());
		// One id source serves the whole loop, so each page takes the next id from it.
		DateTime ids = DateTime.getDefault().nextId();
		int index = 0;
        EntryIterator entries = getOverlayGrid().getPrimaryMap().entryIterator();
        try {
            while (entries.hasNext()) {
                index = index + 1;
                if ((index % 20) == 0) {
                    flushRenderer();
                }

                Entry node = (Entry)entries.next();
                int nodeId = (Integer)node.getKey();
                // Step 27 is reported for each node, and a stage is completed after each page,
                // inside the stage 26 set above.
                getProgress().reportStep(27, nodeId);
                ComparisonElement page = new ComparisonElement(getDocumentContext(), ids.nextId());
                QuadPoints points = getOverlayGrid().getEntry(nodeId);
                points.setCallback(entryReader.findTable(nodeId));
                // The shape comparer fills the page from its points, the pipeline state and the
                // categories before the page is stored.
                this.getShapeComparer().compare(page, points, getState(), categories);
                pages.addItem(Integer.valueOf(nodeId), page);
                getProgress().completeStage();
            }
        }
        finally {
            if (entries != null) {
                entries.close();
            }
        }

		return pages;
	}

	@Override
	protected void processSections() {
		CmapTable map = new CmapTable(getAxisData(), 10);
		IndexedEntryReader entryReader = new IndexedEntryReader(getAxisData(), true);
		AbstractStage inter = new DocumentContext2(getDocumentContext());
        EntryIterator entries = map.getPrimaryMap().entryIterator();
        try {
            while (entries.hasNext()) {
                Entry node = (Entry)entries.next();
                int recordId = (Integer)node.getKey();
                ByteSlice slice = ((ByteSlice)map.getSecondaryMap().get_Item(recordId)).copy();
                ByteSlice props = ((ByteSlice)map.getPrimaryMap().get_Item(recordId)).copy();
                IndexedCache cache = entryReader.findTable(recordId);
                // Each element also gets its own QuadPoints parent, built from fresh copies of the
                // same slices and cache.
                Element4 obj = inter.createElement(slice.copy(), props.copy(), cache, getLayoutSettings(), recordId);
                obj.setParent(new QuadPoints(slice.copy(), props.copy(), cache));
                getDocumentContext().getShapes().add(obj);
                // The element, cast to ShapeOptions, is attached only while the context has no
                // annotations; once getAnnotations is non-null, later shapes are only added to the
                // shape list.
                if (getDocumentContext().getAnnotations() == null) {
                    getDocumentContext().attach(Operators.cast(obj, ShapeOptions.class));
                }
            }
        }
        finally {
            if (entries != null) {
                entries.close();
            }
        }
	}

	// Rejects grids larger than the supported stride and entry size
	protected final void checkGridSize(IndexedTable grid) {
		// Both limits are inclusive: stride 34 with entry size 53 passes, while stride 35 or entry
		// size 54 throws.
		if ((grid.getStride() <= 34) && (grid.getEntrySize() <= 53)) {
			return;
		}

		throw new PipelineException(StringDecoder.decode(new byte[]{}));
	}
}
