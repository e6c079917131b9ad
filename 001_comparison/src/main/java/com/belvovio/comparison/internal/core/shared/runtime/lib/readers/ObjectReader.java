package com.belvovio.comparison.internal.core.shared.runtime.lib.readers;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;

/**
 * Adds object identifiers, file headers and raw 16-byte GUIDs to the basic reads of BaseReader.
 */
public interface ObjectReader extends BaseReader {
    /**
     * Reads a {@link ExtendedGuid} object from the current stream and advances the current position
     * of the stream by sixteen bytes.
     *
     * @return A <c>ExtendedGuid</c> object that is initialized from sixteen bytes from the current stream.
     */
    ExtendedGuid readGuid();

    /**
     * Reads an {@link ObjectId} object from the current stream.
     *
     * @return An <c>ObjectId</c> object read from the current stream.
     */
    ObjectId readObjectId();

    /**
     * Reads a {@link BodyReferenceData} object from the current stream.
     *
     * @return A <c>BodyReferenceData</c> object read from the current stream.
     */
    BodyReferenceData readFileHeader();

    /**
     * Returns the sixteen bytes as read, without wrapping them in an ExtendedGuid.
     */
    byte[] readBytes16();
}
