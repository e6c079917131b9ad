/*
 * Detects and reads 3DS files through ThreeDSFileReader. canRead can turn a file-backed stream
 * away by its name before checking the header. readObject applies the registry entry keyed 14 and
 * loads the drawing with a second reader.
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
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.threeds.ThreeDSFileReader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;

public class ThreeDSImageLoader implements ObjectReader {

    //region Fields
    private final String extension = ".3ds";
    //endregion

    static {
        // Key 14 matches the key readObject passes to applyIfMatched.
        FileSignatureRegistry.addEntry(14, 4, 999444, -39);
    }

    //region Public Methods

    @Override
    public final boolean canRead(SeekableStream seekableStream, LoadOptions2 options) {
        FileBackedStream stream = TypeUtils.asType(seekableStream, FileBackedStream.class);
        // Runs only for a file-backed stream whose path StringUtils.getTypeName reports false for.
        // Such a stream is rejected unless StringUtils.author accepts the file name against
        // ".3ds"; other streams go straight to the header test.
        if (stream != null && !StringUtils.getTypeName(stream.getFilePath()) && !StringUtils.author(StringUtils.keywords(new FilePathInfo(stream.getFilePath()).getFileName()), this.extension)) {
            return false;
        }
        ThreeDSFileReader reader = new ThreeDSFileReader(seekableStream.getInputSource(), options);
        return reader.isHeaderValid();
    }

    @Override
    public final Drawing readObject(SeekableStream seekableStream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(ThreeDSImage.class, seekableStream, 14);
        // A new reader is built here because each call receives only the stream, not the reader
        // used in canRead.
        ThreeDSFileReader imageLoader = new ThreeDSFileReader(seekableStream.getInputSource(), options);
        return imageLoader.load();
    }
    //endregion
}
