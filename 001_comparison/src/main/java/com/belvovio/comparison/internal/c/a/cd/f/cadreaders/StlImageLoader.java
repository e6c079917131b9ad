/*
 * Recognises and reads STL data. canRead can turn a file-backed stream away by its name before
 * looking at the content, then lets StlStreamHandler try to load the stream. readObject runs the
 * same handler and, on success, copies its writer, facet indices and name into a new StlImage.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.FileBackedStream;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.LoadOptions2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.SeekableStream;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.files.FilePathInfo;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.source.ConversionSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.stl.StlImage;
import com.belvovio.comparison.internal.collections3.ItemList;

public class StlImageLoader implements ObjectReader {

    //region Fields
    private String extension = ".stl";
    //endregion

    static {
        FileSignatureRegistry.addEntry(6, 4, 999444, -39);
    }

    //region Public Methods

    @Override
    public final boolean canRead(SeekableStream seekableStream, LoadOptions2 options) {
        // When asType gives null, the stream is not file-backed, the name check is skipped, and
        // the content test decides alone.
        FileBackedStream stream = TypeUtils.asType(seekableStream, FileBackedStream.class);
        // The name test runs only when StringUtils.getTypeName reports false for the path. The
        // stream is then rejected unless StringUtils.author accepts the file name, passed through
        // StringUtils.keywords, against ".stl".
        if (stream != null && !StringUtils.getTypeName(stream.getFilePath()) && !StringUtils.author(StringUtils.keywords(new FilePathInfo(stream.getFilePath()).getFileName()), this.extension)) {
            return false;
        }
        StlStreamHandler stlStreamHandler = new StlStreamHandler(seekableStream.getInputSource());
        return stlStreamHandler.isLoaded();
    }

    @Override
    public final Drawing readObject(SeekableStream seekableStream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(StlImage.class, seekableStream, 6);
        ConversionSource source = new StlStreamHandler(seekableStream.getInputSource());
        StlImage image = null;
        // If loadSource fails, image stays null and null is what the caller receives.
        if (source.loadSource()) {
            image = StlImage.fromSource(source.getWriter());
            // The index deque is copied into an Integer array to build the ItemList the image
            // keeps.
            image.setIndices(new ItemList<Integer>(source.getPageCount().toArray(new Integer[0])));
            image.setName(source.getName());
        }
        return image;
    }

    //endregion
}
