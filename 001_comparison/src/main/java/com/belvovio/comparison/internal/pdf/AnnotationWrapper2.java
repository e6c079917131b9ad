package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.ArtifactFactory;

/**
 * Rendition built on an engine dictionary.
 */
public final class AnnotationWrapper2 extends Rendition {
    /**
     * Initializes this instance with the specified object.
     *
     * @param object object
     */
    AnnotationWrapper2(ArtifactFactory object) {
        // All state is held by the Rendition base built from the given dictionary.
        super(object);
    }
}
