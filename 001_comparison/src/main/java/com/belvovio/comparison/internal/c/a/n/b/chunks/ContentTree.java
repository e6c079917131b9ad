/*
 * Gathers the parts of one content structure: an optional header and footer, ordered lists of
 * entries and references, and three dictionaries that index ranges, containers and binary chunks
 * by object id. The add methods take each dictionary key from the value itself, so callers hand
 * over only the object. The dictionaries are returned directly and callers can change them, while
 * entries are exposed only through a read-only view.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.render.engine.system.collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class ContentTree extends ObjectNode {
	private final IGenericList<LinkedRef> entries;
	private final IGenericList<EncodedRef> references;
	private final ReadOnlyCollection<LinkedRef> readOnlyEntries;
	private final ReadOnlyCollection<EncodedRef> readOnlyReferences;
	private final IGenericDictionary<ObjectId, RangeSpan> classesByKey;
	private final IGenericDictionary<ObjectId, ChunkContainer> itemsByKey;
	private final IGenericDictionary<ObjectId, BinaryChunkNode> groupsByKey;

	public ContentTree() {
		// Starts with no header or footer and with empty collections, ready for the add methods to
		// fill.
		this(null, null, new List<LinkedRef>(), new List<EncodedRef>(), new Dictionary<ObjectId, RangeSpan>(), new Dictionary<ObjectId, ChunkContainer>(), new Dictionary<ObjectId, BinaryChunkNode>());
	}

	/**
	 * Header and footer are set through their setters, which assign fields declared further down
	 * the class.
	 */
	public ContentTree(Section header, KeyedGroup footer, IGenericList<LinkedRef> entries, IGenericList<EncodedRef> references, IGenericDictionary<ObjectId, RangeSpan> classesByKey, IGenericDictionary<ObjectId, ChunkContainer> itemsByKey, IGenericDictionary<ObjectId, BinaryChunkNode> groupsByKey) {
		this.setHeader(header);
		this.setFooter(footer);
		this.entries = entries;
		this.readOnlyEntries = new ReadOnlyCollection<LinkedRef>(this.entries);
		this.references = references;
		this.readOnlyReferences = new ReadOnlyCollection<EncodedRef>(this.references);
		this.classesByKey = classesByKey;
		this.itemsByKey = itemsByKey;
		this.groupsByKey = groupsByKey;
	}

	public final Section getHeader() {
		return header;
	}

	/**
	 * Header and footer can be replaced after construction, unlike the collections, whose fields
	 * are final.
	 */
	public final void setHeader(Section value) {
		header = value;
	}

	public final KeyedGroup getFooter() {
		return footer;
	}

	public final void setFooter(KeyedGroup value) {
		footer = value;
	}

	private Section header;

	private KeyedGroup footer;

	public final ReadOnlyCollection<LinkedRef> getReadOnlyEntries() {
		return readOnlyEntries;
	}

	public final IGenericDictionary<ObjectId, RangeSpan> getClassesByKey() {
		return this.classesByKey;
	}

	public final IGenericDictionary<ObjectId, ChunkContainer> getItemsByKey() {
		return this.itemsByKey;
	}

	public final IGenericDictionary<ObjectId, BinaryChunkNode> getGroupsByKey() {
		return this.groupsByKey;
	}

	public final void addEntry(LinkedRef entry) {
		this.entries.addItem(entry);
	}

	public final void addClass(RangeSpan value) {
		// Keys the range by its start id, so two ranges that start at the same id map to one key;
		// how a duplicate is handled depends on the dictionary's addItem.
		this.getClassesByKey().addItem(value.getStart(), value);
	}

	public final void addContainer(ChunkContainer value) {
		// Keys the container by the owner id that its base class reports.
		this.getItemsByKey().addItem(value.getOwner(), value);
	}

	public final void addReference(EncodedRef value) {
		this.references.addItem(value);
	}

	public final void addGroup(BinaryChunkNode value) {
		// Keys by owner, like containers, but in the separate groups dictionary, so a container
		// and a binary chunk may share an owner id without conflict.
		this.getGroupsByKey().addItem(value.getOwner(), value);
	}
}
