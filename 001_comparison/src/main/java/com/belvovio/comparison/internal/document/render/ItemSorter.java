/*
 * Orders the PageEntry rows registered for one node key and turns each into a page with the
 * PageContext's builder. collectOrderedItems numbers the entries of every distinct child node
 * named by the key's entries, then the key's own non-visible entries, in that order. It holds back
 * the last visible entry, or, if none is visible, the last numbered entry, as the final item. The
 * remaining entries are sorted and the held entry is appended. buildLayouts passes each entry with
 * a flag telling whether more than lookAhead entries remain.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.base.agileencryption.IndexedPair;
import com.belvovio.comparison.internal.document.render.base.agileencryption.PageEntry;
import com.belvovio.comparison.internal.document.render.base.agileencryption.PageRegistry;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.base.lang.ComparisonDelegate;
import com.belvovio.comparison.internal.document.render.base.lang.IntegerHelper;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

class ItemSorter
	implements PageContextProvider {

	protected final PageContext context;

	private final int lookAhead;
	protected final ObjectId key;
	protected final Context source;
	protected final PageRegistry pageList;

	public ItemSorter(PageContext context, Context source, PageRegistry pageList, ObjectId key, int lookAhead) {
		this.context = context;
		this.source = source;
		this.pageList = pageList;
		this.key = key;
		this.lookAhead = lookAhead;
	}

	public final IGenericEnumerable<PageSetup> buildLayouts() {
		List res = new List<>();
		List<PageEntry> lines = collectOrderedItems();
		for (int i = 0; i < lines.size(); i++) {
			PageEntry line = lines.get_Item(i);
			// The flag counts the current entry. With 5 entries and lookAhead 2, indices 0 to 2
			// have 5, 4 and 3 remaining and get true; indices 3 and 4 get false.
			res.addItem(context.createBuilder(source, line.getLine(), line.getFormatting(), line.getFill(), (lines.size() - i) > lookAhead).create());
		}

		return res;
	}

	protected final List<PageEntry> collectOrderedItems() {
		// The key is expected to be registered in getRowsByNode; unlike the child lookups below,
		// this lookup has no containsKey check.
		IGenericList<PageEntry> source = (IGenericList<PageEntry>) pageList.getRowsByNode().get(key);
		PageEntry page = null;

		int lineIndex = 0;
		List<IndexedPair<Integer, PageEntry>> prefered = new List<IndexedPair<Integer, PageEntry>>();
		// entries registered for the child nodes come before the node's own entries
		Iterator childEntries = ArrayUtil.extractAll(new HashSet(ArrayUtil.extractAll(source, new ArrayUtil.Selector<PageEntry, Iterable<ObjectId>>() {
			@Override
			public Iterable<ObjectId> select(PageEntry x) {
				return x.getChildren();
			}
		})), new ArrayUtil.Selector() {
			public Iterable<PageEntry> findEntries(ObjectId child) {
				if (ItemSorter.this.pageList.getRowsByNode().containsKey(child)) {
					return (Iterable) ItemSorter.this.pageList.getRowsByNode().get(child);
				}

				// A child id with no registered rows contributes an empty sequence rather than
				// failing.
				return new ArrayList<>(0);
			}

			@Override
			public Object select(Object x) {
				return findEntries((ObjectId) x);
			}
		}).iterator();
		while (childEntries.hasNext()) {
			PageEntry p = (PageEntry) childEntries.next();
			prefered.addItem(new IndexedPair<Integer, PageEntry>(lineIndex++, p));
		}

		// Visible entries are never numbered. If several are visible, only the last one seen is
		// kept as the final page, and the earlier ones appear nowhere in the result.
		for (PageEntry item : source) {
			if (item.isVisible()) {
				page = item;
				continue;
			}

			prefered.addItem(new IndexedPair<Integer, PageEntry>(lineIndex++, item));
		}

		if (prefered.size() > 0 || page != null) {
			// With no visible entry, the highest-numbered pair is removed before sorting and used
			// as the final item. That is the last own non-visible entry, or the last child entry
			// when the node has none of its own.
			if (page == null) {
				page = ((IndexedPair<Integer, PageEntry>) ArrayUtil.last(prefered)).getValue();
				prefered.removeAt(prefered.size() - 1);
			}

			prefered.sort(new ComparisonDelegate<IndexedPair<Integer, PageEntry>>() {

				@Override
				public int compare(IndexedPair<Integer, PageEntry> x, IndexedPair<Integer, PageEntry> y) {
					return ItemSorter.compareEntries(x, y);
				}
			});

			// The capacity lineIndex + 1 covers all numbered entries plus the appended final page.
			List<PageEntry> results = new List<PageEntry>(lineIndex + 1);
			for (IndexedPair<Integer, PageEntry> item : prefered) {
				results.addItem(item.getValue());
			}

			results.addItem(page);
			return results;
		}

		// Returned only when there are neither child entries nor own entries.
		return new List<PageEntry>();

	}

	/**
	 * Orders by fill timestamp, then puts entries whose formatting visible flag is set first, then
	 * falls back to the insertion number. Example: with equal timestamps and both flags false,
	 * numbers 3 and 1 sort as 1 then 3.
	 */
	protected static int compareEntries(IndexedPair<Integer, PageEntry> x, IndexedPair<Integer, PageEntry> y) {
		PageEntry xLeft = x.getValue();
		PageEntry yLeft = y.getValue();
		int xyDiff = xLeft.getFill().getTimestamp().compareWith(yLeft.getFill().getTimestamp().getValue());
		if (xyDiff != 0) {
			return xyDiff;
		}

		if (xLeft.getFormatting().isVisibleFlag() != yLeft.getFormatting().isVisibleFlag()) {
			return xLeft.getFormatting().isVisibleFlag() ? -1 : 1;
		}

		return IntegerHelper.compare(x.getKey().intValue(), y.getKey().intValue());
	}

	@Override
	public Object create() {
		return buildLayouts();
	}

}
