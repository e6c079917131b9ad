/*
 * Loads STL data from an in-memory input source for AbstractConversionSource; StlImageLoader uses
 * it both to test a stream and to read it. It builds one MemoryStreamReader at construction and
 * returns that same instance as the stream reader. The decoder, header parser, source factory and
 * index list are created afresh on each call. Results flow back through one-element arrays: true
 * with slot 0 filled, or false with null or the StringUtils.title fallback.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.stlindex.FacetIndexSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.FacetSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.SourceFactory;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.SourceOpener;
import com.belvovio.comparison.internal.c.a.cd.core.stlfacetlist.FacetListSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlioimpl.BytesToTextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlioimpl.MemoryStreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl.SolidHeaderStage;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl.StlTextReader;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.sourcesimpl.SourceFactoryImpl;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.sourcesimpl.SourceOpenerImpl;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.containers.PsObjectDeque;
import com.belvovio.comparison.internal.c.a.cd.f.sourceBase.AbstractConversionSource;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class StlStreamHandler extends AbstractConversionSource {

    /**
     * Built once from the constructor argument; every createWriterFactory call and every header
     * parser share this one instance.
     */
    private MemoryStreamReader streamReader;

    /**
     * Protected, and so reachable from StlImageLoader in the same package. A null stream is
     * refused with ArgumentNullException2 before any reader is built.
     */
    protected StlStreamHandler(InputSource2 dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException2("dataStream");
        }
        this.streamReader = new MemoryStreamReader(dataStream);
    }

    @Override
    protected FacetIndexSource createPageCounter() {
        return new FacetListSource(getWriter());
    }

    @Override
    protected StreamReader createWriterFactory() {
        return this.streamReader;
    }

    @Override
    protected TextDecoder createWriterOptions() {
        return new BytesToTextDecoder();
    }

    /**
     * The parser wraps the shared stream reader and a new decoder, whereas the file-based handler
     * opens a new reader on each call.
     */
    @Override
    protected StlParser createHeaderSource() {
        return new StlTextReader(new SolidHeaderStage(this.createWriterFactory(), this.createWriterOptions()));
    }

    @Override
    protected SourceOpener createPageSize() {
        return new SourceOpenerImpl();
    }

    @Override
    protected SourceFactory createReaderOptions() {
        return new SourceFactoryImpl(this.createPageSize());
    }

    @Override
    protected boolean readPageCount(FacetIndexSource indexSource, PsObjectDeque<Integer>[] result) {
        if (indexSource == null) {
            result[0] = null;
            return false;
        } else {
            PsObjectDeque indices = indexSource.getIndices();
            // The file-based handler accepts any non-empty list, but here the indices are kept
            // only when the current writer's isSupported accepts them. Otherwise the result is
            // null and false.
            if (getWriter().isSupported(indices)) {
                result[0] = indices;
                return true;
            } else {
                result[0] = null;
                return false;
            }
        }
    }

    @Override
    protected boolean readWriter(String name, SourceFactory factory, FacetSource[] result) {
        if (factory == null) {
            result[0] = null;
            return false;
        } else {
            // The openSource result is stored as is; a null from it means false, with slot 0 left
            // null.
            result[0] = factory.openSource(name);
            if (result[0] == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    protected boolean readName(StlParser parser, String[] result) {
        if (parser == null) {
            result[0] = StringUtils.title;
            return false;
        } else {
            String[] parsed = new String[]{null};
            // A parse failure discards whatever was written to parsed[0] and substitutes
            // StringUtils.title.
            boolean failed = !parser.parse(parsed);
            String name = parsed[0];
            if (failed) {
                result[0] = StringUtils.title;
                return false;
            } else {
                result[0] = name;
                return true;
            }
        }
    }
}
