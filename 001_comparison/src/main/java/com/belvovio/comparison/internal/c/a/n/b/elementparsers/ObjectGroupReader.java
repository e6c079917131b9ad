/*
 * Reads an object group as nested header-delimited blocks. The outer loop takes a hash scheme
 * directly or enters a links block or a part block, and each of those runs its own loop until an
 * end header carrying its own number. Every loop reads a header, switches on its length, lets a
 * registry reader parse only the body, and stops at the first unflagged header. All results go
 * into one ChunkContainer built from the caller's serial and object id, and any unexpected value
 * in any loop throws.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkContainer;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EndHeader8;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Metric;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.BoolFlag;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.EmptyRequest;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ObjectReference;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

public class ObjectGroupReader extends BaseReader {
    public ObjectGroupReader(ParserContext context, ElementReaderRegistry factory) {
        super(context, factory);
    }
    
    public ChunkContainer readObjectGroup(ObjectReference request) {
        ChunkContainer node = new ChunkContainer(request.getSerial(), request.getObjectId());
        Metric header = readHeaderUnchecked();
        while (header.isFlagged()) {
            // The chosen reader parses only the body, because this loop has already consumed the
            // subelement's header.
            switch (header.getLength()) {
                case 6: {
                	node.updateSignature(getFactory().readHashScheme()
                                                                   .parseRoot(EmptyRequest.EMPTY));
                    break;
                }
                case 29: {
                    // The 29 header is already read, so the links method starts at its first child
                    // header; a stream of 29, 5, 24, end 29 yields one segment and one node.
                    readObjectGroupLinks(node);
                    break;
                }
                case 30: {
                    readObjectGroupPart(node);
                    break;
                }
                default: {
                    // unknownSubelement always throws, so the missing break never falls through.
                    unknownSubelement();
                }
            }
            header = readHeaderUnchecked();
        }
        // The outer block closes with end number 1, unlike the sub-blocks, which close with 29 and
        // 30.
        checkHeader(EndHeader8.class, header, Integer.valueOf(1));

        return node;
    }

    /**
     * Expects the caller to have read its 30 header already; it keeps reading keys and markers
     * until the end header 30.
     */
    public final void readObjectGroupPart(ChunkContainer node) {
        Metric header = readHeaderUnchecked();
        while (header.isFlagged()) {
            switch (header.getLength()) {
                case 3: {
                    // true selects the key layout that ends in a count; case 22 below passes false
                    // for the layout that ends in blob bytes.
                    node.addKey(getFactory().readObjectReference().parseRoot(new BoolFlag(true)));
                    break;
                }
                case 22: {
                    node.addKey(getFactory().readObjectReference().parseRoot(new BoolFlag(false)));
                    break;
                }
                case 28: {
                    node.addMarker(getFactory().readNamedValue().parseRoot(EmptyRequest.EMPTY));
                    break;
                }
                default: {
                    unknownSubelement();
                }
            }
            header = readHeaderUnchecked();
        }
        checkHeader(EndHeader8.class, header, Integer.valueOf(30));
    }

    /**
     * Expects the caller to have read its 29 header already; 5 adds a range as a segment and 24
     * adds a field spec as a node, until the end header 29.
     */
    public final void readObjectGroupLinks(ChunkContainer node) {
        Metric header = readHeaderUnchecked();
        while (header.isFlagged()) {
            switch (header.getLength()) {
                case 5: {
                    node.addSegment(getFactory().readRangeValue().parseRoot(EmptyRequest.EMPTY));
                    break;
                }
                case 24: {
                    node.addNode(getFactory().readFieldSpec().parseRoot(EmptyRequest.EMPTY));
                    break;
                }
                default: {
                	unknownSubelement();
                }
            }
            header = readHeaderUnchecked();
        }
        checkHeader(EndHeader8.class, header, Integer.valueOf(29));
    }

    private static void unknownSubelement() {
        throw ExceptionFactory.create("Object Group subelement of unknown type");
    }
    
    @Override
    public ObjectNode parseRoot(EmptyRequest request)
    {
        return readObjectGroup((ObjectReference)request);
    }
}
