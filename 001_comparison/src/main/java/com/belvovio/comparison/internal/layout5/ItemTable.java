/*
 * Builds string rows from pairs gathered out of a document context. collectRows walks the filtered
 * composite layout nodes with an ItemCollector, then adds the context's own records that are not
 * skip-flagged. prepare turns each collected pair into one row. Both collecting loops dispose
 * CloseableIterator iterators in finally blocks.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.system.collections.ItemCollection;
import com.belvovio.comparison.internal.c.a.t.system.core.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.system.core.DoubleParser;
import com.belvovio.comparison.internal.c.a.t.system.core.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.system.core.IntFormatter;
import com.belvovio.comparison.internal.c.a.t.system.core.Predicate;
import com.belvovio.comparison.internal.c.a.t.system.globalization.Locales;
import java.util.Iterator;

class ItemTable extends BaseRecord {
	private static void collectItems(final Iterable<LayoutNode> changes, ItemCollection<OdfXmlException> result) {
		// Recursion detection is switched on for the walk.
		final ItemCollector collector = new ItemCollector(result, true);

		Iterator<LayoutNode> iterator = changes.iterator();
		try {
			while (iterator.hasNext()) {
				collector.process(iterator.next());
			}
		} finally {
			// The iterator is disposed even when process throws.
			if (iterator instanceof CloseableIterator) {
				((CloseableIterator) iterator).dispose();
			}
		}
	}

	private static void collectFiltered(DocumentContext dt, ItemCollection<OdfXmlException> allOperations) {
		Iterator<OdfXmlException> iterator = dt.getRecords().iterator();
		try {
			while (iterator.hasNext()) {
				OdfXmlException r = iterator.next();
				// A record is kept only when neither its first nor its second side has the skip
				// flag set.
				if (!((Boolean) r.getFirst().readAs(Boolean.class, TypeTags.skipFlag.getKey())) && !((Boolean) r.getSecond().readAs(Boolean.class, TypeTags.skipFlag.getKey()))) {
					allOperations.addItem(r);
				}
			}
		} finally {
			if (iterator instanceof CloseableIterator) {
				((CloseableIterator) iterator).dispose();
			}
		}
	}

	@Override
	protected void prepare() {
		ItemCollection<OdfXmlException> r = ItemTable.collectRows(this.getFormat());

		// With no pairs the rows are left as they were.
		if (r.size() == 0) {
			return;
		}

		// Each row is sized to the column count, and indices 0 to 6 are written, so there must be
		// at least seven columns.
		this.setRows(new String[r.size()][]);
		for (int i = 0; i < r.size(); i++) {
			OdfXmlException c = r.get(i);
			this.getRows()[i] = new String[this.getColumns().length];
			// Column 0 is the one-based position. Columns 1 and 2 hold the numbers of the second
			// and first sides. Columns 3 and 4 hold their texts, and column 4 is empty for flagged
			// pairs. Column 5 is the status label for the mode. Column 6 is the ratio formatted
			// with the invariant locale, so the decimal separator does not follow the user's
			// locale.
			this.getRows()[i][0] = IntFormatter.format(i + 1);
			this.getRows()[i][1] = IntFormatter.format(c.getSecond().getValue(TypeTags.number.getKey()));
			this.getRows()[i][2] = IntFormatter.format(c.getFirst().getValue(TypeTags.number.getKey()));
			this.getRows()[i][3] = c.getSecond().getContext().getValue(TypeCodes.TEXT.getKey());
			this.getRows()[i][4] = !c.isFlagged() ? c.getFirst().getContext().getValue(TypeCodes.TEXT.getKey()) : EmptyValues.EMPTY;
			this.getRows()[i][5] = (String) LabelTables.getStatusLabels().get_Item(c.getMode());
			this.getRows()[i][6] = DoubleParser.formatDouble(c.getRatio().value(), Locales.invariant());
		}
	}

	static ItemCollection<OdfXmlException> collectRows(DocumentContext dt) {
		final Iterable<LayoutNode> autoRecordGeneratingChanges = IterableUtils.filter(CollectionHelper.collect(LayoutNode.flatten(dt.getRootNodes())), new Predicate() {
			@Override
			public String getDelegateId() {
				return StringDecoder.decodeString(new byte[] {});
			}

			public boolean matches(LayoutNode l) {
				// Keeps composite nodes whose flagB is not reported as both by BooleanPair.isBoth.
				return l.isComposite() && !BooleanPair.isBoth(l.getFlagB());
			}

			@Override
			public boolean test(Object tempVar) {
				return matches((LayoutNode) tempVar);
			}
		});

		ItemCollection<OdfXmlException> allOperations = new ItemCollection<OdfXmlException>();
		// Walked pairs come first, followed by the records from the context.
		ItemTable.collectItems(autoRecordGeneratingChanges, allOperations);
		ItemTable.collectFiltered(dt, allOperations);

		return allOperations;
	}

	/**
	 * A walker that only appends each visited pair to the shared result list.
	 */
	private static final class ItemCollector extends NodePairWalker {
		public ItemCollector(ItemCollection<OdfXmlException> result, boolean recursionDetectionEnabled) {
			super(recursionDetectionEnabled);

			collector = result;
		}

		@Override
		protected void visitPair(OdfXmlException r) {
			collector.addItem(r);
		}

		private ItemCollection<OdfXmlException> collector;
	}
}
