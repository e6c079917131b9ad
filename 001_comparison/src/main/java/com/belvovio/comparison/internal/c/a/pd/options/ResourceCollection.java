/*
 * Owns entries, streams and input streams and releases them together. close() closes each element,
 * then nulls the references and names. dispose() just calls close().
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

final class ResourceCollection implements CadFormat, Closeable {
    private final static Logger logger = Log.getLogger(ResourceCollection.class.getName());
    private boolean closed = false;
    private ResourceEntry[] entries = null;
    private OutputStream output = null;
    private Stream[] streams = null;
    private InputStream[] inputs = null;
    private Stream stream = null;
    private String nameFirst = null;
    private String nameSecond = null;
    private String nameThird = null;
    private String nameFourth = null;
    private Dictionary2<String, Integer> counts = null;
    boolean autoClose = false;

    @Override
    public void close() {
        // Set before any element is closed, so it stays true even if an entry or stream close
        // throws partway.
        closed = true;

        // Each array is null-checked, so close may run before the arrays are set, or run again
        // after they were nulled.
        if (entries != null) {
            for (ResourceEntry entry : entries) {
                entry.close();
            }

        }
        entries = null;

        // The output is dropped here but not closed.
        output = null;

        if (streams != null) {
            for (Stream s : streams) {
                s.close();
            }

        }
        streams = null;

        if (inputs != null) {
            for (InputStream input : inputs) {
                // Each IOException is caught and logged, so one failing input does not stop the
                // rest from closing.
                try {
                    input.close();
                } catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur.", e);

                }
            }

        }
        inputs = null;
        stream = null;

        nameFirst = null;
        nameSecond = null;
        nameThird = null;
        nameFourth = null;

        counts = null;
    }

    /**
     * @deprecated Use <code>close</code> instead.
     */
    @Override
    @Deprecated
    public void dispose() {
        close();
    }
}
