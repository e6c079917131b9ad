package com.belvovio.comparison.internal.core.api.imaging.formats.cdr;

import com.belvovio.comparison.internal.core.api.imaging.formats.cdr.nodes.RootNode;

/**
 * Document which has document header.
 */
public interface CdrDocumentSource {

    /**
     * Gets the header.
     *
     * @return property value
     */
    RootNode getHeader();
}
