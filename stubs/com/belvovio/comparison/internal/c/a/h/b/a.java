// Stand-in for the SVG engine's renderer (internal.c.a.h.b.a), which stands nowhere in the tree:
// a(document, options, path) renders an SVG document to a PNG file through Apache Batik's
// PNGTranscoder, at the size the SVG declares; an HTML document with PDF options goes to the HTML
// renderer stand-in (html.converters.HtmlConverter).
package com.belvovio.comparison.internal.c.a.h.b;

import com.belvovio.comparison.internal.c.a.h.k.c;
import com.belvovio.comparison.internal.engine.core.html.options.h;
import com.belvovio.comparison.internal.html.converters.HtmlConverter;
import com.belvovio.comparison.internal.html.p;
import com.belvovio.comparison.internal.svg.elements.s;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class a {

    private a() {
    }

    public static void a(s document, c options, String outputPath) throws IOException, TranscoderException {
        TranscoderInput input = new TranscoderInput(new ByteArrayInputStream(document.getContent()));
        input.setURI(document.getUri());
        try (OutputStream output = Files.newOutputStream(Paths.get(outputPath))) {
            new PNGTranscoder().transcode(input, new TranscoderOutput(output));
        }
    }

    public static void a(p document, h options, String outputPath) {
        HtmlConverter.convert(document, options, outputPath);
    }
}
