/*
 * Collects four ordered lists of chunk records (sized locations, extended locations, sequences and
 * groups) and an optional signature under one positioned, owned object. Callers grow the lists
 * only through the add methods and read them through read-only wrappers that the constructor
 * builds once over the same lists. Equality checks the base fields and the signature, then walks
 * each list element by element. The hash reads only the base fields and the signature.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Equality;
import com.belvovio.comparison.internal.document.render.engine.base.common.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.render.engine.system.collections.ObjectModel.ReadOnlyCollection;

public class ChunkContainer extends IdentifiedRef {
	private final IGenericList<SizedChunkLocation> nodes;
	private final ReadOnlyCollection<SizedChunkLocation> readOnlyNodes;
	private final IGenericList<ExtendedChunkLocation> segments;
	private final ReadOnlyCollection<ExtendedChunkLocation> readOnlySegments;

	private final IGenericList<ChunkSequence> keys;

	private final ReadOnlyCollection<ChunkSequence> readOnlyKeys;

	private final IGenericList<ChunkGroup> markers;

	private final ReadOnlyCollection<ChunkGroup> readOnlyMarkers;

	private ChunkSignature signature;

	public ChunkContainer(Position position, ObjectId classId) {
		// Starts with no signature and four fresh empty lists, so the add methods have lists to
		// append to from the first call.
		this(position.getPosition(), classId, null, new List<SizedChunkLocation>(), new List<ExtendedChunkLocation>(), new List<ChunkSequence>(), new List<ChunkGroup>());
	}

	/**
	 * The passed lists are stored by reference, and each read-only wrapper is built over the
	 * stored list, so the wrappers and the add methods work on the same lists.
	 */
	public ChunkContainer(Position position, ObjectId classId, ChunkSignature signature, IGenericList<SizedChunkLocation> nodes, IGenericList<ExtendedChunkLocation> segments, IGenericList<ChunkSequence> keys, IGenericList<ChunkGroup> markers) {
		super(5L, position, classId);
		// Goes through updateSignature, the same path later updates use; a null signature is
		// accepted, as the short constructor shows.
		this.updateSignature(signature);
		this.nodes = nodes;
		this.readOnlyNodes = new ReadOnlyCollection<SizedChunkLocation>(this.nodes);
		this.segments = segments;
		this.readOnlySegments = new ReadOnlyCollection<ExtendedChunkLocation>(this.segments);
		this.keys = keys;
		this.readOnlyKeys = new ReadOnlyCollection<ChunkSequence>(this.keys);
		this.markers = markers;
		this.readOnlyMarkers = new ReadOnlyCollection<ChunkGroup>(this.markers);
	}

	public final ChunkSignature getSignature() {
		return this.signature;
	}

	private void setSignature(ChunkSignature value) {
		this.signature = value;
	}

	public final ReadOnlyCollection<SizedChunkLocation> getReadOnlyNodes() {
		return this.readOnlyNodes;
	}

	public final ReadOnlyCollection<ExtendedChunkLocation> getReadOnlySegments() {
		return this.readOnlySegments;
	}

	public final ReadOnlyCollection<ChunkSequence> getReadOnlyKeys() {
		return this.readOnlyKeys;
	}

	public final ReadOnlyCollection<ChunkGroup> getReadOnlyMarkers() {
		return this.readOnlyMarkers;
	}

	/**
	 * Appends to the list behind getReadOnlyNodes; the order of these calls is the order equals
	 * later compares in.
	 */
	public final void addNode(SizedChunkLocation value) {
		this.nodes.addItem(value);
	}

	public final void addSegment(ExtendedChunkLocation value) {
		this.segments.addItem(value);
	}

	public final void addKey(ChunkSequence value) {
		this.keys.addItem(value);
	}

	public final void addMarker(ChunkGroup value) {
		this.markers.addItem(value);
	}

	/**
	 * Replaces the signature after construction; equals and hashCode both read it, so changing it
	 * while the container is a key in a hashed collection leaves it under its old hash.
	 */
	public final void updateSignature(ChunkSignature value) {
		this.setSignature(value);
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}

		ChunkContainer other = MathUtil.castAs(obj, ChunkContainer.class);

		// Lists compare position by position, so two containers with the same items added in a
		// different order are unequal.
		return Equality.areEqual(this.getSignature(), other.getSignature())
			&& ArrayUtil.sequenceEqual(this.getReadOnlyNodes(), other.getReadOnlyNodes())
			&& ArrayUtil.sequenceEqual(this.getReadOnlyKeys(), other.getReadOnlyKeys())
			&& ArrayUtil.sequenceEqual(this.getReadOnlyMarkers(), other.getReadOnlyMarkers())
			&& ArrayUtil.sequenceEqual(this.getReadOnlySegments(), other.getReadOnlySegments());
	}

	@Override
	public int hashCode() {
		// The four lists are left out of the hash, so containers that differ only in list contents
		// share a hash; a null signature contributes 0.
		return (super.hashCode() * 397) ^ ((getSignature() != null) ? getSignature().hashCode() : 0);
	}
}
