/*
 * Declares one accessor per element kind, each returning a reader typed by its result and its
 * request. The readers in this package reach one another only through these accessors, as in
 * getFactory().readHashScheme().parseRoot(EmptyRequest.EMPTY). Subclasses supply the concrete
 * readers, and the ParserContext is stored once at construction for them to use.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementreaders;

import com.belvovio.comparison.internal.c.a.n.b.chunks.BinaryChunkNode;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkContainer;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkGroup;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkSequence;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkSignature;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ContentTree;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EncodedRef;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ExtendedChunkLocation;
import com.belvovio.comparison.internal.c.a.n.b.chunks.KeyedGroup;
import com.belvovio.comparison.internal.c.a.n.b.chunks.KindedItem;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Label;
import com.belvovio.comparison.internal.c.a.n.b.chunks.LinkedRef;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Link;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Pair;
import com.belvovio.comparison.internal.c.a.n.b.chunks.RangeSpan;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Section;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Segment;
import com.belvovio.comparison.internal.c.a.n.b.chunks.SizedChunkLocation;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Span;

public abstract class ElementReaderRegistry {
    /**
     * Final and assigned only in the constructor, so a subclass works with the same context for
     * its whole life.
     */
    protected final ParserContext context;
    
    public ElementReaderRegistry(ParserContext context)
    {
    	this.context = context;
    }
    
    public abstract BaseReader<KindedItem, EmptyRequest> readElementPackage();

    public abstract BaseReader<ContentTree, EmptyRequest> readDataElementSet();

    /**
     * An ObjectReference request marks a reader that gets the serial and object id the package
     * loop read; the EmptyRequest readers need no input.
     */
    public abstract BaseReader<Section, ObjectReference> readStorageIndex();

    public abstract BaseReader<KeyedGroup, ObjectReference> readStorageManifest();

    public abstract BaseReader<LinkedRef, ObjectReference> readStorageItem();

    public abstract BaseReader<RangeSpan, ObjectReference> readDataElement();

    public abstract BaseReader<ChunkContainer, ObjectReference> readObjectGroup();

    public abstract BaseReader<BinaryChunkNode, ObjectReference> readGenericElement();

    public abstract BaseReader<EncodedRef, ObjectReference> readDataElementBlob();

    public abstract BaseReader<ChunkSignature, EmptyRequest> readHashScheme();

    /**
     * The only reader that takes a BoolFlag, which ObjectReferenceReader uses to choose between
     * its two key layouts.
     */
    public abstract BaseReader<ChunkSequence, BoolFlag> readObjectReference();

    public abstract BaseReader<ChunkGroup, EmptyRequest> readNamedValue();

    public abstract BaseReader<SizedChunkLocation, EmptyRequest> readFieldSpec();

    public abstract BaseReader<ExtendedChunkLocation, EmptyRequest> readRangeValue();

    public abstract BaseReader<Pair, EmptyRequest> readPairAttribute();

    public abstract BaseReader<Segment, EmptyRequest> readSegmentAttribute();

    public abstract BaseReader<Label, EmptyRequest> readLabelAttribute();

    public abstract BaseReader<Span, EmptyRequest> readSpanAttribute();

    public abstract BaseReader<Link, EmptyRequest> readLinkAttribute();
}
