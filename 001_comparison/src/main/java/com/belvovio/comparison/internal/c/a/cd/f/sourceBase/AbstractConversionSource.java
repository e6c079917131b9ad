/*
 * Loads a conversion source through steps that subclasses supply. The steps are: read a name
 * through a header parser, obtain a writer for that name, initialize the writer, then read the
 * page counts. Each step reports success as a boolean and hands its result back through a
 * one-element array, and loadSource stops at the first failure. The name and page counts are
 * stored only after every step succeeds. The writer is stored and initialized before the
 * page-count step, so it stays set even if that step fails.
 */
package com.belvovio.comparison.internal.c.a.cd.f.sourceBase;

import com.belvovio.comparison.internal.c.a.cd.core.containers.PsObjectDeque;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.FacetSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.SourceFactory;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.SourceOpener;
import com.belvovio.comparison.internal.c.a.cd.core.stlindex.FacetIndexSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.c.a.cd.f.source.ConversionSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;

public abstract class AbstractConversionSource implements ConversionSource {
    private FacetSource writer;
    private String name;
    private PsObjectDeque<Integer> pageCount;

    protected abstract TextDecoder createWriterOptions();

    protected abstract StlParser createHeaderSource();

    protected abstract SourceFactory createReaderOptions();

    protected abstract FacetIndexSource createPageCounter();

    protected abstract StreamReader createWriterFactory();

    protected abstract SourceOpener createPageSize();

    protected abstract boolean readName(StlParser parser, String[] name);

    protected abstract boolean readWriter(String name, SourceFactory factory, FacetSource[] writer);

    protected abstract boolean readPageCount(FacetIndexSource pageCounter, PsObjectDeque<Integer>[] pageCount);

    @Override
    public final FacetSource getWriter() {
        return this.writer;
    }

    /**
     * A null writer is stored without being initialized, and loadSource then reports failure.
     */
    protected final void attachWriter(FacetSource writer) {
        this.writer = writer;
        if (this.writer == null) {
            return;
        }
        // The writer is initialized with new objects from the two factory methods on every attach.
        this.writer.initialize(createWriterFactory(), createWriterOptions());
    }

    @Override
    public String getName() {
        return this.name;
    }

    private void setName(String value) {
        this.name = value;
    }

    @Override
    public PsObjectDeque<Integer> getPageCount() {
        return this.pageCount;
    }

    private void setPageCount(PsObjectDeque<Integer> value) {
        this.pageCount = value;
    }

    @Override
    public final boolean loadSource() {
        // These one-element arrays act as out parameters for the subclass steps.
        String[] names = new String[1];
        if (!readName(createHeaderSource(), names)) {
            return false;
        }
        String sourceName = names[0];
        FacetSource[] writers = new FacetSource[1];
        if (!readWriter(sourceName, createReaderOptions(), writers)) {
            return false;
        }
        attachWriter(writers[0]);
        if (getWriter() == null) {
            return false;
        }
        PsObjectDeque<Integer>[] pageCounts = new PsObjectDeque[1];
        if (!readPageCount(createPageCounter(), pageCounts)) {
            return false;
        }
        setPageCount(pageCounts[0]);
        setName(sourceName);
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Each call runs the whole load again, including creating and attaching a new writer. The
        // call also requires a non-null page count, since a subclass may report success while
        // setting none.
        if (!loadSource()) {
            return false;
        }
        if (getPageCount() == null) {
            return false;
        }
        return true;
    }
}
