/*
 * Drives one full load of a parsed document. start checks the target and builds a root section
 * from the source, then runPipeline runs a fixed chain of stages that report through the shared
 * tracker and advance progress. Order matters because later stages read fields that earlier ones
 * fill: collectMatches fills sortedMatches, buildMetadata fills metadata, buildResults uses both
 * to fill changes, and initWorkItems fills items, which feed attachHandler, finishStage and
 * processChildren. The shared context cache is filled twice, first from the root and then from the
 * chosen section.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.io.DtdResource;
import com.belvovio.comparison.internal.layout5.base.runtime.TypeChecks;
import com.belvovio.comparison.internal.layout5.base.system.Disposable;
import com.belvovio.comparison.internal.layout5.base.system.EqualityComparer;
import com.belvovio.comparison.internal.layout5.base.system.IdResolver;
import com.belvovio.comparison.internal.layout5.base.system.ItemList;
import com.belvovio.comparison.internal.layout5.base.xml.ElementParent;
import com.belvovio.comparison.internal.layout5.base.xml.ElementStreamBuilder;
import com.belvovio.comparison.internal.layout5.base.xml.Stream2;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

import java.util.Iterator;

final class ComparisonPipeline2 {
    private ItemCollection<CalendarRule> sortedMatches;
    private ProgressTracker progress;
    private WorkbookWriter tracker;
    /**
     * One cache shared by all stages and sub-documents. The page, section and layout stages write
     * into its entries, pending and records, and the cache processors read it.
     */
    private final ResultCaches context = new ResultCaches();
    private ViewState options;
    private DocumentContext document;
    private ItemCollection<TextRun> changes;
    private ItemCollection<ChangeRecord> items;
    private Stream2 rootSection;
    private ItemCollection<IndexedName> metadata;

	/**
	 * Links entries before validating them. Runs after each round of page and section stages, so
	 * it sees entries from both the root pass and the chosen-section pass.
	 */
	private void runCacheProcessors() {
		new EntryLinker(this.document, this.context, new CacheMap<>(0)).link(false);
		new EntryValidator(this.document, this.context).validate();
	}

	private void attachHandler() {
		// Reads changes, so this must run after buildResults.
		this.document.attachRunTree(new TextRunTree(this.changes, this.document));
		this.runLinking();
	}

	private Stream2 findUnnamedSection() {
		// Returns the first child whose attribute differs from the decoded constant. If no child
		// differs, it falls back to findChild, which may return null.
		for (final Stream2 section : ParseHelper.selectChildren(this.rootSection,
				StringDecoder.decode(new byte[] {}))) {
			final String name = section.getAttribute(StringDecoder.decode(new byte[] {}));
			if (!EqualityComparer.getDefault()
					.areEqual((Object) name, (Object) StringDecoder.decode(new byte[] {}))) {
				return section;
			}
		}
		return ParseHelper.findChild(this.rootSection, StringDecoder.decode(new byte[] {}));
	}

	public final void start(final DocumentContext document, final DtdResource source,
			final ViewState options, final ProgressTracker progress) {
		// Only a document in state 0 is accepted. Any other state throws before any field is
		// changed.
		if (document.getState() != 0) {
			throw new LicenseException(StringDecoder.decode(new byte[] {}));
		}
		final ViewState opts = options;
		// A null options argument is replaced with a default ViewState, so later stages read it
		// without null checks.
		this.options = ((opts == null) ? new ViewState() : opts);
		(this.document = document).setReadOnly(false);
		this.tracker = new WorkbookWriter(null);
		this.progress = progress;
		final ElementStreamBuilder builder = new ElementStreamBuilder();
		builder.setParent((ElementParent) null);
		source.open(0L, 0);
		builder.setSource(source);
		// First of 13 progress steps on the normal path. runPipeline takes the other 12.
		progress.step();
		this.rootSection = ParseHelper.buildRoot(builder,
				StringDecoder.decode(new byte[] {}));
		this.runPipeline();
	}

	private void runPipeline() {
		// Picks the child at the start page index. If that gives null, findUnnamedSection chooses
		// the section, and finishStage reuses the same one.
		Stream2 found = LayoutUtils.findByIndex(ParseHelper.selectChildren(this.rootSection,
				StringDecoder.decode(new byte[] {})), this.options.getStartPage());
		if (found == null) {
			found = this.findUnnamedSection();
		}
		final Stream2 section = found;
		this.progress.step();
		this.collectMatches(section);
		this.progress.step();
		// The first pass of the page and section stages reads the whole root. finishStage repeats
		// them on the chosen section into the same caches.
		this.runPageStage(this.rootSection);
		this.progress.step();
		this.runSectionStage(this.rootSection);
		this.progress.step();
		this.runLayoutStage();
		// Runs after the layout stage so that records, entries and pending are all filled.
		this.runCacheProcessors();
		this.progress.step();
		// Metadata must exist before buildResults, which passes it to PropertyRecordBuilder.
		this.buildMetadata();
		this.progress.step();
		this.buildResults();
		this.progress.step();
		this.initWorkItems();
		this.progress.step();
		this.runNextStage();
		this.progress.step();
		this.attachHandler();
		this.progress.step();
		this.finishStage(section);
		this.progress.step();
		this.processChildren();
		this.progress.step();
		this.runFinal();
	}

	private void runPageStage(final Stream2 section) {
		this.runStage(
				StringDecoder.decode(new byte[] {}),
				new StageSupplier() {
					@Override
					public Object get() {
						return this.create();
					}

					public RecordSerializer<LabeledOffset> create() {
						return new StyleSerializer(
								ComparisonPipeline2.this.document,
								ComparisonPipeline2.this.tracker);
					}
				}, this.context.getEntries(), section);
	}

	private void runSectionStage(final Stream2 section) {
		this.runStage(
				StringDecoder.decode(new byte[] {}),
				new StageSupplier() {
					@Override
					public Object get() {
						return this.create();
					}

					public RecordSerializer<EntryData> create() {
						return new ShapeSerializer(
								ComparisonPipeline2.this.document,
								ComparisonPipeline2.this.tracker);
					}
				}, this.context.getPending(), section);
	}

	private void processChildren() {
		// Sub-documents are built only when the options are visible and at least one child exists.
		if (!this.options.isVisible()) {
			return;
		}
		final ItemCollection<Stream2> sections = CollectionHelper.collect(
				ParseHelper.selectChildren(this.rootSection,
						StringDecoder.decode(new byte[] {})));
		if (sections.size() == 0) {
			return;
		}
		// A child is loaded only when its element value is present and equals this id. For
		// example, with id 3 a child valued 3 is loaded and a child with no value is skipped.
		final int id = IdResolver.resolve(this.document.getDefaultId());
		ItemCollection<DocumentContext> subDocs = new ItemCollection<>();
		final Iterator iterator = sections.itemIterator();
		try {
			while (iterator.hasNext()) {
				final Stream2 section = (Stream2) iterator.next();
				final ItemList<Integer> value = ParseHelper
						.getElementValue(section,
								StringDecoder.decode(new byte[] {}))
						.getItems();
				if (value.hasValue() && (int) value.getValue() == id) {
					// Each match gets its own context that moves from phase 0 to phase 1 around
					// the load. It shares the parent's caches, matches, changes and items.
					final DocumentContext doc = new DocumentContext();
					doc.setPhase(0);
					this.tracker.setPair(
							StringDecoder.decode(new byte[] {}),
							StringDecoder.decode(new byte[] {}));
					new WorkbookLoader(doc, this.sortedMatches, this.changes,
							this.items, this.context,
							this.tracker, this.options,
							this.progress).execute(section, doc);
					subDocs.addItem(doc);
					doc.setPhase(1);
					this.tracker.clearItems();
					this.tracker.clearItems();
				}
			}
		} finally {
			// Release the iterator when it holds resources
			if (TypeChecks.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).close();
			}
		}
		// Sub-documents are added only after the loop, so an exception while loading leaves the
		// parent's children unchanged.
		this.document.getChildren().addAll(
				(DocumentContext[]) subDocs.toArray(new DocumentContext[0]));
	}

	private void collectMatches(final Stream2 section) {
		this.tracker.setPair(
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		final ShapeTreeBuilder treeBuilder = new ShapeTreeBuilder(this.document,
				this.tracker);
		// Matches from the root and from the chosen section go into one collection and are sorted
		// together.
		this.sortedMatches = new ItemCollection<>();
		treeBuilder.collectInto(this.rootSection,
				StringDecoder.decode(new byte[] {}),
				new MatchCollector(),
				this.sortedMatches);
		this.tracker.setTriple(
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		treeBuilder.collectInto(section, StringDecoder.decode(new byte[] {}),
				new MatchCollector(),
				this.sortedMatches);
		this.sortedMatches.sort(new HandleComparator());
		// An empty result gets a default rule, so the collection is never empty afterwards.
		if (this.sortedMatches.size() == 0) {
			this.sortedMatches.addItem(CalendarRule.createDefaultRule());
		}
		this.document.attach(new ItemTree(this.sortedMatches, this.document));
		// Must follow attach, because resolveEntry looks parents up through the document's item
		// tree.
		this.resolveAllEntries();
		this.tracker.clearItems();
		this.tracker.clearItems();
		this.tracker.clearItems();
	}

	private <T> void runStage(final String stageName,
			final StageSupplier<RecordSerializer<T>> factory, final ItemAccess<T> output) {
		this.runStage(stageName, factory, output, null);
	}

	private <T> void runStage(final String stageName,
			final StageSupplier<RecordSerializer<T>> factory, final ItemAccess<T> output,
			Stream2 section) {
		// A null section means the root, and the three-argument overload relies on this.
		if (section == null) {
			section = this.rootSection;
		}
		final ChainedIterator stages = ParseHelper.selectChildren(section, stageName);
		// With no child of this name, the method returns before the factory runs, so no serializer
		// is created and the tracker is untouched.
		if (!stages.isFound()) {
			return;
		}
		this.tracker.setPair(
				StringDecoder.decode(new byte[] {}),
				stageName);
		// Each run builds a fresh serializer through the supplier, which writes into the given
		// output.
		factory.get().serialize(stages, stageName, output);
		// The two clearItems calls match the two values given to setPair.
		this.tracker.clearItems();
		this.tracker.clearItems();
	}

	private void finishStage(final Stream2 section) {
		// Built before the stages below, capturing the current sortedMatches, changes and items
		// references.
		final WorkbookLoader proc = new WorkbookLoader(this.document,
				this.sortedMatches, this.changes, this.items, this.context,
				this.tracker, this.options,
				this.progress);
		this.runPageStage(section);
		this.runSectionStage(section);
		this.runCacheProcessors();
		this.tracker.setPair(
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		proc.execute(section, this.document);
		this.tracker.appendItem(StringDecoder.decode(new byte[] {}));
		final Stream2 customXmlPartRoot = ParseHelper.findChild(this.rootSection,
				StringDecoder.decode(new byte[] {}));
		// The metadata writer runs only when the root has this child.
		if (customXmlPartRoot != null) {
			new MetadataWriter2(this.document, this.tracker)
					.execute(customXmlPartRoot, this.document);
		}
		this.tracker.clearItems();
		this.tracker.clearItems();
	}

	private void runFinal() {
		this.tracker.setPair(
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		final ChainedIterator stages = ParseHelper.selectChildren(this.rootSection,
				StringDecoder.decode(new byte[] {}));
		// Unlike runLinking and runNextStage, this does not check isFound, so the collector runs
		// even when nothing matched.
		new ItemCollector(this.document, this.tracker, stages)
				.execute(null, null);
		this.tracker.clearItems();
		this.tracker.clearItems();
	}

	private void runLinking() {
		final ChainedIterator sections = ParseHelper.selectChildren(this.rootSection,
				StringDecoder.decode(new byte[] {}));
		// Without matching sections, the tracker and collector are skipped entirely.
		if (!sections.isFound()) {
			return;
		}
		this.tracker.setPair(
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		new FlagCollector(this.document, sections,
				this.tracker).execute(null, null);
		this.tracker.clearItems();
		this.tracker.clearItems();
	}

	private void buildResults() {
		this.tracker.setPair(
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		// Replaces changes, using sortedMatches and metadata from the earlier stages.
		this.changes = new PropertyRecordBuilder(this.document, this.sortedMatches,
				this.context, this.metadata, this.tracker)
				.build(this.rootSection, StringDecoder.decode(new byte[] {}),
						new FormulaRendererFactory(this.document));
		this.tracker.clearItems();
		this.tracker.clearItems();
	}

	private void initWorkItems() {
		// A new empty collection each time. The reader fills it only if matching children exist,
		// so it may stay empty.
		this.items = new ItemCollection<>();
		this.runStage(
				StringDecoder.decode(new byte[] {}),
				new StageSupplier() {
					@Override
					public Object get() {
						return this.create();
					}

					public RecordSerializer<ChangeRecord> create() {
						return new CellEntryReader(
								ComparisonPipeline2.this.document,
								ComparisonPipeline2.this.tracker);
					}
				}, this.items);
	}

	private void runNextStage() {
		final ChainedIterator sections = ParseHelper.selectChildren(this.rootSection,
				StringDecoder.decode(new byte[] {}));
		if (!sections.isFound()) {
			return;
		}
		this.tracker.setPair(
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		// Consumes the items gathered by initWorkItems.
		new EntryCollector(this.document, this.items, sections, this.tracker)
				.execute(null, null);
		this.tracker.clearItems();
		this.tracker.clearItems();
	}

	private void buildMetadata() {
		this.tracker.setPair(
				StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {}));
		this.metadata = new IndexedNameReader(this.document, this.tracker)
				.read(this.rootSection, StringDecoder.decode(new byte[] {}));
		this.tracker.clearItems();
		this.tracker.clearItems();
	}

	private void runLayoutStage() {
		this.runStage(
				StringDecoder.decode(new byte[] {}),
				new StageSupplier() {
					@Override
					public Object get() {
						return this.create();
					}

					public StyleReader create() {
						return new StyleReader(
								ComparisonPipeline2.this.document,
								ComparisonPipeline2.this.tracker);
					}
				}, this.context.getRecords());
	}

	private void resolveEntry(final CalendarRule rule) {
		// A rule without a parent is a root. Only the first such rule seen becomes the document's
		// PARENT value.
		if (rule.getParent() == null) {
			if (this.document.getValue(TypeCodes.PARENT.code()) == null) {
				this.document.setValue(TypeCodes.PARENT.code(), rule);
			}
			return;
		}
		final int id = rule.getParent().getId();
		// The current parent serves only for its id and is replaced by the tree node with that id,
		// or by null.
		rule.setParent(this.document.getItemTree().findById(id));
		// If the lookup fails and no PARENT exists yet, a new rule built from the same id is added
		// to the tree and made PARENT. For example, a missing id 7 gives a new rule for 7. If
		// PARENT is already set, the parent stays null.
		if (rule.getParent() == null
				&& this.document.getValue(TypeCodes.PARENT.code()) == null) {
			rule.setParent(CalendarRule.createWeekRules(new CalendarRule(id)));
			this.document.getItemTree().attachItem(rule.getParent());
			this.document.setValue(TypeCodes.PARENT.code(), rule.getParent());
		}
	}

	private void resolveAllEntries() {
		final Iterator iterator = this.document.getItemTree().iterator();
		try {
			while (iterator.hasNext()) {
				this.resolveEntry((CalendarRule) iterator.next());
			}
		} finally {
			// Closes the iterator only when it is Disposable, even if resolving an entry throws.
			if (TypeChecks.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).close();
			}
		}
	}
}
