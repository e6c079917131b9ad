/*
 * Holds the text writer that output goes to, built either over a binary stream with a chosen
 * character encoding or over a string of content. setStream and setContent each replace the
 * writer, and setEncoding rebuilds it, so the encoding can be given before or after the stream.
 * When both a stream and content were set, the stream wins.
 */
package com.belvovio.comparison.internal.core.engine.html.support.writers;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.io.DrawContext;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.io.StreamWriter;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.io.TextWriter;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.text.EncodingHelper;

public class EncodingWriter implements TextStreamWriter {
    private BinaryWriter stream;
    private TextWriter writer;
    /**
     * Encoding name; null or empty means CssConstants.DEFAULT_ENCODING is used instead.
     */
    private String encoding;
    private String content;

    @Override
    public TextWriter getWriter() {
        return writer;
    }

    @Override
    public BinaryWriter getStream() {
        return stream;
    }

    @Override
    public void setStream(BinaryWriter outStream) {
        this.stream = outStream;
        // The encoding field is read at this moment, so the stream writer reflects whatever
        // setEncoding stored before this call.
        EncodingHelper enc = StringUtils.isNullOrEmpty(encoding) ? CssConstants.DEFAULT_ENCODING : EncodingHelper.getEncoding(encoding);
        this.writer = new StreamWriter(outStream, enc);
    }

    @Override
    public void setContent(String outContent) {
        this.content = outContent;
        this.writer = new DrawContext(outContent);
    }

    @Override
    public void setEncoding(String outEncoding) {
        this.encoding = outEncoding;

        if (stream != null) {
            EncodingHelper enc = StringUtils.isNullOrEmpty(encoding) ? CssConstants.DEFAULT_ENCODING : EncodingHelper.getEncoding(encoding);
            this.writer = new StreamWriter(stream, enc);
        } else if (content != null)
            this.writer = new DrawContext(this.content);
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Drops the stream reference and disposes only the current writer; a second call finds the
     * writer null and disposes nothing more.
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            this.stream = null;

            if (this.writer != null)
                this.writer.dispose();
            this.writer = null;
        }

    }
}
