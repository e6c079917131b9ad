package com.belvovio.comparison.internal.c.a.n.b.stream;

import com.belvovio.comparison.internal.core.shared.runtime.lib.io.ByteSource;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.ObjectReader;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData;
import com.belvovio.comparison.internal.c.a.n.b.model.SizeValue;
import com.belvovio.comparison.internal.c.a.n.b.model.SpanValue;

/**
 * Reader for typed values. Each method consumes its value's bytes at the current position, so
 * calls must follow the order the values were written in.
 */
public interface TypedReader extends ObjectReader {
    /**
     * Creates a reader of the same kind over another source. DefaultReader returns a new instance,
     * which leaves this reader untouched.
     */
    TypedReader withStream(ByteSource stream);

    /**
     * Reads a {@link HeaderData} value from the current stream.
     *
     * @return Header value.
     */
    HeaderData readHeader();

    /**
     * Reads a {@link Box}{@code <}{@link CompactValue}{@code ,}{@link ByteRatio}{@code >} value from the current stream.
     *
     * @param header1 The first header byte.
     * @param header2 The second header byte.
     * @return The value of specified type.
     */
    Box readRatio(byte header1, byte header2);

    /**
     * Reads an extent value from the current stream.
     *
     * @return The extent value.
     */
    ExtentValue readExtent();

    /**
     * Reads a span value from the current stream.
     *
     * @return The span value.
     */
    SpanValue readSpan();

    /**
     * Reads a size value from the current stream.
     *
     * @return The size value.
     */
    SizeValue readSize();

    /**
     * Reads a {@link ObjectLinkData} from the current stream.
     *
     * @return The string object.
     */
    ObjectLinkData readString();
}
