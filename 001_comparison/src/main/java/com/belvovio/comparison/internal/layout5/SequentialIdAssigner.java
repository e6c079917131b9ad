package com.belvovio.comparison.internal.layout5;

import java.util.HashSet;
import java.util.Iterator;

import com.belvovio.comparison.internal.layout5.base.collections.CacheBucket;
import com.belvovio.comparison.internal.layout5.base.runtime.Operators;
import com.belvovio.comparison.internal.layout5.base.system.Disposable;

/// <summary>
/// Assigns sequential ids to the visited <see cref="T:com.belvovio.comparison.internal.layout5.ComparisonElement" /> entries.
/// </summary>
final class SequentialIdAssigner extends ArgVisitor {
	private final CacheBucket<Integer, ComparisonElement> entriesById;
	private final HashSet<Integer> seenIds;
	private int nextId;

	/// <summary>Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.layout5.SequentialIdAssigner" /> class.</summary>
	/// <param name="docContext">The document context.</param>
	public SequentialIdAssigner(DocumentContext docContext) {
		this.entriesById = new CacheBucket<Integer, ComparisonElement>();
		this.seenIds = new HashSet<Integer>();
		Iterator iterator = docContext.getRoot().getElements().iterateAll();
		try {
			while (iterator.hasNext()) {
				ComparisonElement entry = (ComparisonElement) iterator.next();
				if (!BooleanPair.isBoth(entry.getAttribute(BooleanPair.class, TypeTags.objectTag4.getTag()))) {
					continue;
				}

				this.entriesById.addItem(entry.getAttribute(Integer.class, TypeTags.integerTag1.getTag()), entry);
			}
		} finally {
			if (Operators.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).close();
			}
		}

		this.setNextId(0);

	}

	/// <summary>Assigns the ids.</summary>
	/// <param name="node">The node.</param>
	/// <param name="level">The level.</param>
	public void assignIds(ComparisonElement node, int level) {
		if ((node.getAttribute(BooleanPair.class, TypeTags.objectTag4.getTag())).getLeft() && this.seenIds.contains(node.getAttribute(Integer.class, TypeTags.integerTag0.getTag()))) {
			return;
		}

		int id = node.getAttribute(Integer.class, TypeTags.integerTag1.getTag());
		int assignedId = this.getNextId();
		node.setAttribute(Integer.class, TypeTags.integerTag1.getTag(), Integer.valueOf(assignedId));
		this.setNextId(this.getNextId() + 1);
		node.setAttribute(Integer.class, TypeTags.integerTag10.getTag(), Integer.valueOf(level));
		ComparisonElement[] value = {null};
		// Renumbers the entries whose ids directly follow the node's original id.
		for (; this.entriesById.tryGetValue(id + 1, value); id++) {
			int followingId = this.getNextId();
			this.setNextId(followingId + 1);
			value[0].setAttribute(Integer.class, TypeTags.integerTag1.getTag(), Integer.valueOf(followingId));
			this.seenIds.add(value[0].getAttribute(Integer.class, TypeTags.integerTag0.getTag()));
		}

	}

	/// <summary>Gets the next identifier.</summary>
	/// <value>The next identifier.</value>
	public final int getNextId() {
		return this.nextId;
	}

	private void setNextId(int value) {
		this.nextId = value;
	}

	/// <summary>Visits the specified item.</summary>
	/// <param name="i">The item.</param>
	/// <param name="level">The level.</param>
	@Override
	public void visit(Object i, int level) {
		this.assignIds((ComparisonElement) i, level);

	}


}
