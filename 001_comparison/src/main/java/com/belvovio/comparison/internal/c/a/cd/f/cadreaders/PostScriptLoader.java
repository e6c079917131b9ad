package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.postscript.PostScriptImage;

/**
 * The PostScript loader.
 */
public class PostScriptLoader implements ObjectReader {

    static {
        FileSignatureRegistry.addEntry(19, 339, 93, 358072317);
    }

    /**
     * Determines whether this image is loadable from specified stream.
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     * @return <c>True</c> if this instance can read image the specified stream; otherwise, <c>false</c>
     */
    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        PdfObjectParser parser = new PdfObjectParser(stream);
        // Detection relies entirely on tryParse, and the stream position is not reset here first.
        return parser.tryParse();
    }

    /**
     * Reads the image from a stream.
     *
     * @param stream  The stream to read from.
     * @param options The loading options.
     */
    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        // Uses the same key 19 that was registered when the class loaded.
        FileSignatureRegistry.applyIfMatched(PostScriptImage.class, stream, 19);
        PdfObjectParser parser = new PdfObjectParser(stream);
        parser.parseContent();
        // The image always has exactly one page, the page box taken from the parser.
        return PostScriptImage.create(new Page2[]{parser.getPageBox()});
    }
}
