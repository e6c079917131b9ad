/*
 * Opens an STL file from a path and supplies the parts that AbstractConversionSource uses to load
 * it: a file stream reader, a byte-to-text decoder, a header parser built from those two, a source
 * factory, and a facet index list over the loaded writer. The read* methods report through
 * one-element result arrays. They return true with slot 0 filled, or false with null or a fallback
 * value. isLoaded checks the path before it defers to the base class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.files.FilePathInfo;
import com.belvovio.comparison.internal.c.a.cd.core.stlindex.FacetIndexSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.FacetSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.SourceFactory;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.SourceOpener;
import com.belvovio.comparison.internal.c.a.cd.core.stlfacetlist.FacetListSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlioimpl.BytesToTextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlioimpl.FileStreamOpener;
import com.belvovio.comparison.internal.c.a.cd.core.stlioimpl.FileStreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl.SolidHeaderStage;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl.StlTextReader;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.sourcesimpl.SourceFactoryImpl;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.sourcesimpl.SourceOpenerImpl;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.containers.PsObjectDeque;
import com.belvovio.comparison.internal.c.a.cd.f.sourceBase.AbstractConversionSource;

public class StlDocumentHandler extends AbstractConversionSource {

    /**
     * Path of the STL file, read through getFilePath by the stream reader factory and by the file
     * checks.
     */
    private String filePath;

    @Override
    protected FacetIndexSource createPageCounter() {
        return new FacetListSource(getWriter());
    }

    @Override
    protected StreamReader createWriterFactory() {
        return new FileStreamReader(getFilePath(), new FileStreamOpener());
    }

    @Override
    protected TextDecoder createWriterOptions() {
        return new BytesToTextDecoder();
    }

    /**
     * Each call builds a new file stream reader and decoder through the two factory methods, so
     * this parser reads the file through its own stream.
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

    protected String getExtension() {
        return ".stl";
    }

    protected String getFilePath() {
        return this.filePath;
    }

    /**
     * A rejected path short-circuits to false before the base class tries to load anything.
     */
    @Override
    public final boolean isLoaded() {
        if (!this.isValidFile()) {
            return false;
        }

        return super.isLoaded();
    }

    /**
     * A null source and an empty index list both give false with a null result, so a caller never
     * receives an empty deque.
     */
    @Override
    protected boolean readPageCount(FacetIndexSource indexSource, PsObjectDeque<Integer>[] result) {
        if (indexSource == null) {
            result[0] = null;
            return false;
        } else {
            PsObjectDeque indices = indexSource.getIndices();
            if (indices.size() == 0) {
                result[0] = null;
                return false;
            } else {
                result[0] = indices;
                return true;
            }
        }
    }

    @Override
    protected boolean readWriter(String name, SourceFactory factory, FacetSource[] result) {
        if (factory == null) {
            result[0] = null;
            return false;
        } else {
            // Whatever openSource returns is stored, even null, so slot 0 is always written before
            // the method returns.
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
            // parse fills parsed[0]. On failure that value is dropped and StringUtils.title is
            // returned instead, the same fallback used for a null parser.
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

    /**
     * Three checks in order. A path for which StringUtils.getTypeName reports true is rejected,
     * then a path with no existing file. Otherwise the result is whatever StringUtils.author gives
     * for the file name, passed through StringUtils.keywords, against getExtension.
     */
    private boolean isValidFile() {
        if (StringUtils.getTypeName(this.getFilePath())) {
            return false;
        }

        if (!FileOperations.fileExists(this.getFilePath())) {
            return false;
        }
        return StringUtils.author(StringUtils.keywords(new FilePathInfo(this.getFilePath()).getFileName()), this.getExtension());
    }

}
