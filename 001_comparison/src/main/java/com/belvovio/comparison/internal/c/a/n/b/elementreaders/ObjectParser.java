/*
 * Base for parsers that build a node of type T from a request of type A, keeping the ParserContext
 * they read from and the registry handed in. Each read helper takes one header from the context,
 * then checkHeader compares it with the expected type and throws with a message from
 * describeMismatch on a mismatch; passing null skips the check entirely. Subclasses supply
 * parseRoot.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementreaders;

import com.belvovio.comparison.internal.core.shared.runtime.lib.text.MessageBuilder;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.EnumHelper;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.Equality;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.StringHelper;
import com.belvovio.comparison.internal.core.shared.runtime.lib.utils.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EndHeader16;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EndHeader8;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Metric;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectType;
import com.belvovio.comparison.internal.c.a.n.b.chunks.SizedHeader;
import com.belvovio.comparison.internal.c.a.n.b.chunks.StartHeader32;
import com.belvovio.comparison.internal.c.a.n.b.chunks.StreamObjectHeader;

public abstract class ObjectParser<T extends ObjectNode, A extends EmptyRequest> {
    /**
     * Every read helper below consumes its next header from this context.
     */
    private final ParserContext context;
    private final ElementReaderRegistry factory;
    public ObjectParser(final ParserContext context, final ElementReaderRegistry factory) {
        super();
        this.context = context;
        this.factory = factory;
    }

    public final ParserContext getContext() {
        return context;
    }
    public final ElementReaderRegistry getFactory() {
        return factory;
    }
    /**
     * RootAccessor calls this on the registry's element-package parser with EmptyRequest.EMPTY.
     */
    public abstract T parseRoot(final A a);

    // Builds the message from the header's class name: the part after the base class name
    // gives the optional Start/End kind followed by the bit width.
    private <T extends Metric> String describeMismatch(final Metric chunk, final int expectedType) {
        // Keeps only the part of the header's type name after as many characters as Metric's name
        // has; e.g. a remainder Start32 gives port Start and width 32, producing 32-bit Stream
        // Object Header Start with Type '...' is expected.
        String bitWidth = StringHelper.substring(Equality.getType(chunk).getName(), MathUtil.typeOf(Metric.class).getName().length());
        String port = StringHelper.EMPTY;
        if (StringHelper.startsWith(bitWidth, "Start")) {
            port = "Start";
        }
        else if (StringHelper.startsWith(bitWidth, "End")) {
            port = "End";
        }
        // Drops the kind prefix; an empty width then leaves out the bit-width phrase.
        bitWidth = StringHelper.substring(bitWidth, port.length());
        final MessageBuilder message = new MessageBuilder();
        if (!StringHelper.isNullOrEmpty(bitWidth)) {
            message.appendFormat("{0}-bit ", bitWidth);
        }
        message.append("Stream Object Header ");
        if (!StringHelper.isNullOrEmpty(port)) {
            message.append(port);
            message.appendChar(' ');
        }
        message.appendFormat("with Type '{0}' is expected", EnumHelper.getName(ObjectType.class, expectedType));
        return message.toString();
    }
    /**
     * With a non-null expectedType the header's getLength() must equal it and the header must be
     * an instance of type, else ExceptionFactory builds the thrown exception; with null neither
     * test runs.
     */
    public final <T extends Metric> void checkHeader(final Class<T> type, final Metric chunk, final Integer expectedType) {
        // The null test comes first so the unboxing casts never see null.
        if (expectedType != null && (chunk.getLength() != ((int)expectedType) || !MathUtil.isInstanceOf(chunk, type))) {
            throw ExceptionFactory.create(this.describeMismatch(chunk, ((int)expectedType)));
        }
    }
    public final <T extends Metric> void checkHeader(final Class<T> type, final Metric chunk) {
        this.checkHeader(type, chunk, null);
    }
    /**
     * Each helper reads first and checks afterwards, so on a mismatch the header's bytes are
     * already consumed.
     */
    protected final StreamObjectHeader readStart16(final Integer expectedType) {
        final StreamObjectHeader entry = this.getContext().readStart16();
        this.checkHeader(StreamObjectHeader.class, entry, expectedType);
        return entry;
    }
    protected final StreamObjectHeader readStart16Any() {
        return this.readStart16(null);
    }
    protected final StartHeader32 readStart32(final Integer expectedType) {
        final StartHeader32 header = this.getContext().readStart32();
        this.checkHeader(StartHeader32.class, header, expectedType);
        return header;
    }
    /**
     * StreamObjectHeader and StartHeader32 both pass as SizedHeader, so either start form
     * satisfies the instance test here.
     */
    protected final SizedHeader readStart(final Integer expectedType) {
        final SizedHeader header = this.getContext().readStart();
        this.checkHeader(SizedHeader.class, header, expectedType);
        return header;
    }
    protected final EndHeader8 readEnd8(final Integer expectedType) {
        final EndHeader8 header = this.getContext().readEnd8();
        this.checkHeader(EndHeader8.class, header, expectedType);
        return header;
    }
    protected final EndHeader16 readEnd16(final Integer expectedType) {
        final EndHeader16 header = this.getContext().readEnd16();
        this.checkHeader(EndHeader16.class, header, expectedType);
        return header;
    }
    /**
     * Metric as the class lets any header kind pass the instance test, leaving only the getLength
     * comparison.
     */
    protected final Metric readHeader(final Integer expectedType) {
        final Metric header = this.getContext().readHeader();
        this.checkHeader(Metric.class, header, expectedType);
        return header;
    }
    protected final Metric readHeaderUnchecked() {
        return this.readHeader(null);
    }
}
