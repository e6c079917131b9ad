/*
 * Supplies HTTP content from either a library Stream or a java.io.InputStream, depending on which
 * constructor was used, and copies it into a target stream when serialized. For a seekable Stream,
 * the position at construction is recorded, and each serialization first seeks back to it so the
 * same bytes are copied every time. The InputStream source is copied from wherever it currently
 * stands. Disposing closes or disposes whichever source is held.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.html.Tier;
import com.belvovio.comparison.internal.c.a.pd.internal.common.StreamCopier;
import com.belvovio.comparison.internal.c.a.pd.internal.validation.Arguments;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;

/**
 Represents HTTP content from a stream.

 Use a StreamContent object to represent HTTP content when the stream is used as the source of the contentContent data.
*/
@com.belvovio.comparison.internal.c.a.pd.internal.export.Exported

@Tier(value = 3)
@ApiMarker
@DocReferenceAttribute(mapped = true, params = "origin", alias = "", overloads = "", noParams = "", truncatedParams = "", id = "T:Aspose.Html.Net.StreamContent")
public class StreamContent extends Content {
    /**
     Private readonly fields for work with content.
     */
    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.StreamContent.content")
    private Stream msStreamContent;

    // for java interface support
    private InputStream javaInputStreamContext;

    /**
     Private readonly fields for work with cached position.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.StreamContent.position")
    private long position;

    /**

     Initializes a new instance of the StreamContent class.

     @param content The content used to initialize the StreamContent.
    */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloads = "M:Aspose.Html.Net.StreamContent.#ctor(#1)", noParams = "M:Aspose.Html.Net.StreamContent.#ctor", truncatedParams = "M:Aspose.Html.Net.StreamContent.#ctor(Stream)", id = "M:Aspose.Html.Net.StreamContent.#ctor(Stream)")
    public StreamContent(Stream content) {
        // A null stream is rejected here, before any field is set.
        Arguments.requireNonNull(content, "content");

        msStreamContent = content;
        if (content.canSeek()) {
            // Example: a stream handed over at position 10 is later rewound to 10, not 0, so bytes
            // before it are never copied. For a non-seekable stream, position stays 0 and is never
            // used.
            position = content.getPosition();
        }
    }

    /**
     * Takes a plain Java stream; msStreamContent stays null, so only the InputStream branches of
     * dispose and serializeToStream act on it.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    public StreamContent(InputStream content) {
        Arguments.requireNonNull(content, "content");

        javaInputStreamContext = content;
    }

    /**
     * Closing the InputStream can fail; the IOException is rethrown wrapped in an unchecked
     * RuntimeException.
     */
    @NodeProperty
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @Protected
        @Override
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloads = "M:Aspose.Html.Net.StreamContent.Dispose(#1)", noParams = "M:Aspose.Html.Net.StreamContent.Dispose", truncatedParams = "", id = "M:Aspose.Html.Net.StreamContent.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // Only an explicit dispose closes the InputStream; with disposing false it is left open.
        if (javaInputStreamContext != null && disposing) {
            try {
                javaInputStreamContext.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        if (msStreamContent != null) {
            if (disposing) {
                // The library stream is disposed only on the explicit path, mirroring the
                // InputStream branch above.
                msStreamContent.dispose();
            }

            super.dispose(disposing);
        }
    }

    /**
     Serialize the HTTP content to a stream.
     @param stream The target stream.
     */
    @NodeProperty
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @Protected
        @Override
    @DocReferenceAttribute(mapped = true, params = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloads = "M:Aspose.Html.Net.StreamContent.SerializeToStream(#1)", noParams = "M:Aspose.Html.Net.StreamContent.SerializeToStream", truncatedParams = "M:Aspose.Html.Net.StreamContent.SerializeToStream(Stream)", id = "M:Aspose.Html.Net.StreamContent.SerializeToStream(Stream)")
    protected void serializeToStream(Stream stream) {
        // Checked first; each constructor sets only one of the two sources.
        if (javaInputStreamContext != null) {
            MemoryStream memoryStream = new MemoryStream();
            // The InputStream is adapted and copied straight into the target; no saved position is
            // restored for this source, unlike the Stream branch below.
            StreamCopier.copy(Stream.fromJava(javaInputStreamContext), stream);

            memoryStream.flush();
            memoryStream.seek(0L, 0);
        }

        if (msStreamContent != null) {
            if (msStreamContent.canSeek()) {
                // Seeking back to the saved position makes repeated serialization copy identical
                // bytes; a non-seekable stream is copied from wherever earlier reads left it.
                msStreamContent.setPosition(position);
            }

            // The copy runs from the current position to the end of the source into the caller's
            // target.
            StreamCopier.copy(msStreamContent, stream);
        }
    }
}
