/*
 * Holds the state that annotation readers share: a fixed en-US culture, a ResourceStore owned by
 * this context, and a reader list built on first use from one static ReaderFactory. findReader
 * walks that list in factory order and returns the first reader that matches the name, or null if
 * none does.
 */
package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.layout.globalization.Lcid;
import com.belvovio.comparison.internal.core.engine.document.system.collections.Generic.IGenericList;

/**
 * Class with context, which is used in annotation readers.
 */
class ReaderContext {
    private static final ReaderFactory readerFactory = ReaderFactory.create();
    private IGenericList<AnnotationReader> readers;

    public final Lcid culture;
    private ResourceStore resources;


    protected ReaderContext() {
        this.culture = new Lcid("en-US");
        // The store gets this context as its owner.
        this.resources = new ResourceStore(ReaderContext.this);
    }

    private IGenericList<AnnotationReader> getReaders() {
        // The list is built on the first lookup and then reused for later calls on this context.
        if (this.readers == null) {
            this.readers = readerFactory.buildReaders();
        }

        return this.readers;
    }

    public ResourceStore getResources() {
        return this.resources;
    }

    public AnnotationReader findReader(String annotationName) {
        for (AnnotationReader reader : getReaders()) {
            // The first match wins, so the order set in ReaderFactory decides which reader handles
            // a name.
            if (reader.matchesName(annotationName)) {
                return reader;
            }
        }

        return null;
    }
}
