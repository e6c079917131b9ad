package com.belvovio.comparison.internal.pdf.annotation2;

import java.io.InputStream;

/**
 * Holds the XSL stream of a formatter.
 */
public class XslFormatter extends Element2 {
    int index = 0;
    private boolean closed = false;
    private com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec xslStream;

    com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec getStream() {
        return xslStream;
    }

    /**
     * Returns a stream for XSL formatter
     *
     * @return the XSL stream, or null if none is set
     */
    public InputStream getXslStream() {
        // Returns null while no stream is held; otherwise the held stream is asked for its input
        // stream on each call.
        return getStream() == null ? null : getStream().toInputStream();
    }

    /**
     * Initialize a new instance of {@link XslFormatter}
     */
    public XslFormatter() {
        type = 3;
        xslStream = null;
    }
}
