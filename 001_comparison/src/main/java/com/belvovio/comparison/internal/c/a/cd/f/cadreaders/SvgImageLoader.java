/*
 * Detects and loads SVG drawings. canRead lets SvgDetector inspect the stream, and readObject
 * parses it into an SvgDocument that SvgImage wraps. Both steps take the load options converted by
 * PlaceholderFactory.createPlaceholder.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.LoadOptions2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.PlaceholderFactory;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.loaders.SvgDetector;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.svg.SvgDocument;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;

public class SvgImageLoader implements ObjectReader {

    static {
        // Registered under key 0, the same key readObject passes to applyIfMatched.
        FileSignatureRegistry.addEntry(0, 33, 3, 358071677);
    }

    //region Public Methods

    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(SvgImage.class, stream, 0);
        // Loads from the raw stream returned by getStream and casts the loaded document to
        // SvgDocument before wrapping it.
        return SvgImage.fromDocument((SvgDocument) SvgDocument.load(stream.getStream(), PlaceholderFactory.createPlaceholder(options)));
    }

    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        SvgDetector detector = new SvgDetector();
        return detector.detect(stream, PlaceholderFactory.createPlaceholder(options));
    }

    //endregion
}
