package com.belvovio.comparison.internal.shared.markup.html.impl.saving;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

/**
 * Basic interface for destinations where documents must be saved.
 *
 */
public interface SaveTarget {
    /**
     * Creates a stream to save.
     *
     * @param resources
     *            the resources to create in this {@link SaveTarget}
     * @return the stream to save to
     */
    BinaryWriter createStream(ResourceKey[] resources);


    /**
     * Called after a resource stream is no longer needed.
     *
     * @param stream
     *            the stream to close.
     */
    void closeStream(BinaryWriter stream);
}
