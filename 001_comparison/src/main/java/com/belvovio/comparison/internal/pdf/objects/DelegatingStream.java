/*
 * Forwards dictionary lookups and the decode-parameter query to a wrapped FilteredStream, while
 * encode builds its output from the streams in its own array: each is resolved, encoded and
 * followed by a newline, and the pieces are joined into one stream.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.composite.ConcatenatedStream;
import com.belvovio.comparison.internal.generic.collections.ItemList;
import com.belvovio.comparison.internal.io.ByteStream;
import com.belvovio.comparison.internal.io.ImageResource;
import com.belvovio.comparison.internal.text.Encoding;

public class DelegatingStream extends FilteredStream
{
    private PdfArray filters2;
    private FilteredStream stream;

    @Override
    public PdfObject tryGetObject(FilterName key)
    {
        return stream.tryGetObject(key);
    }

    @Override
    public PdfObject getObject(FilterName key)
    {
        return stream.getObject(key);
    }

    @Override
    public ImageResource encode()
    {
        ItemList<ImageResource> parts = new ItemList<ImageResource>();
        // With two listed streams yielding A and B, the result is A, newline, B, newline; an empty
        // array gives an empty concatenation.
        byte[] newLine = Encoding.getEncoding("ISO-8859-1").toBytes("\n");
        for (int i = 0; i < filters2.size(); i++)
        {
            parts.addItem(((FilteredStream) filters2.getResolved(i)).encode());
            parts.addItem(new ByteStream(newLine));
        }
        return new ConcatenatedStream(parts);
    }

    @Override
    public PdfObject getDecodeParams()
    {
        return stream.getDecodeParams();
    }

}
