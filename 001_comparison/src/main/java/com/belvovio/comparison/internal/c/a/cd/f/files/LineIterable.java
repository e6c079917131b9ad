/*
 * Presents the lines of a text file as a CadCollection. Each iterator call opens its own
 * TextFileReader on path with the stored decoder, so several enumerations can run independently.
 * hasNext asks the reader whether input remains, next returns the following line, and disposing
 * the enumerator releases its reader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.files;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.imaging.runtime.collections.generic.CadEnumerator;
import com.belvovio.comparison.internal.imaging.runtime.streams.TextFileReader;
import com.belvovio.comparison.internal.imaging.system.text.AsciiDecoder;

final class LineIterable implements CadCollection<String> {
    String path;
    AsciiDecoder decoder;

    @Override
    public CadEnumerator<String> iterator() {
        return new CadEnumerator() {

            TextFileReader reader;

            {
                // The file is opened as soon as the enumerator is created, not on the first call
                // to hasNext or next.
                reader = openReader();
            }

            private TextFileReader openReader() {
                return new TextFileReader(path,decoder);
            }

            @Override
            public void dispose() {
                reader.dispose();
            }

            @Override
            public boolean hasNext() {
                return !reader.isEndOfStream();
            }

            public String readNextLine() {
                return reader.readLine();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("remove");
            }

            // Restarts enumeration by reopening the file from the beginning.
            @Override
            public void reset() {
                reader = openReader();
            }

            @Override
            public Object next() {
                return readNextLine();
            }
        };
    }

}
