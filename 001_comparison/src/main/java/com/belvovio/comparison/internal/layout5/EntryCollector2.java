package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;

/// <summary>
/// The argument visitor, which collects elements from document.
/// </summary>
final class EntryCollector2 extends ArgVisitor {
	private final ItemCollection<ComparisonElement> entries;
	private final CacheMap<Integer, ComparisonElement> entriesById;

	/// <summary>Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.layout5.EntryCollector2" /> class.</summary>
	public EntryCollector2() {
		this.entries = new ItemCollection<ComparisonElement>();
		this.entriesById = new CacheMap<Integer, ComparisonElement>();

	}

	/// <summary>Adds the entry.</summary>
	/// <param name="node">The node.</param>
	/// <param name="level">The level.</param>
	public void addEntry(ComparisonElement node, int level) {
		if ((node.getParent() != null) && (!this.entriesById.containsKey(node.getParent().getAttribute(Integer.class, TypeTags.integerTag0.getTag())) || isPendingReplacement(node.getParent()))) {
			return;
		}

		int id = node.getAttribute(Integer.class, TypeTags.integerTag0.getTag());
		this.entries.addItem(node);
		this.entriesById.set_Item(id, node);

	}

	private static boolean isPendingReplacement(ComparisonElement node) {
		BooleanPair currentStatus = (node.getAttribute(BooleanPair.class, TypeTags.objectTag99.getTag())).copy();
		return currentStatus.getRight() && !currentStatus.getLeft();
	}

	/// <summary>Visits the specified item.</summary>
	/// <param name="i">The item.</param>
	/// <param name="level">The level.</param>
	@Override
	public void visit(Object i, int level) {
		this.addEntry((ComparisonElement) i, level);

	}


}
