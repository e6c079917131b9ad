package com.belvovio.comparison.internal.ext.lib.imaging.operations;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.Stream;

/**
 * Getters only: an operation's name, payload stream and result status.
 */
public interface Operation {

    /**
     * Gets the operation name.
     * <p/>
     * The operation name.
     */

    String getName();

    /**
     * Gets operation data.
     * <p/>
     * Specific operation data.
     */

    Stream getData();

    /**
     * Gets the operation status.
     * <p/>
     * The operation result status.
     */

    OperationStatus getStatus();
}
