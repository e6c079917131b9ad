/*
 * Matches bitmap streams with FileHeader.isBitmap over a 2-byte signature and creates a
 * PaletteLoader to decode them.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.bitmaps.FileHeader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LoaderDescriptor;

public class PaletteDetector implements LoaderDescriptor {

    @Override
    public long getSignatureLength() {
        return 2;
    }

    @Override
    public boolean matches(BinaryStream stream, DocumentNode options) {
        // The decision rests entirely on FileHeader.isBitmap, and the options are not consulted.
        return FileHeader.isBitmap(stream);
    }

    @Override
    public LineProps createLoader() {
        return new PaletteLoader();
    }
}
