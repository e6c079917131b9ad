/*
 * Parses a byte array as text lines of key=value pairs and returns them as a collection of pairs.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.common.layout.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.engine.common.layout.runtime.io.TextLineReader;
import com.belvovio.comparison.internal.engine.common.layout.runtime.system.StringHelper;
import com.belvovio.comparison.internal.engine.common.layout.runtime.text.encoding.codecs.Descriptor;

final class KeyValueParser {
    private byte[] data;

    KeyValueParser(byte[] value) {
        this.data = value;
    }

    /**
     * Decodes the bytes with the default descriptor and splits each line at '=' with a limit of
     * two parts. When a line yields a single part its value is null, so a line reading flag gives
     * the pair (flag, null).
     */
    final ItemCollection<Pair<String, String>> parsePairs() {
        ItemCollection<Pair<String, String>> result = new ItemCollection<>();
        String content = Descriptor.getDefault().decode(this.data);
        TextLineReader reader = new TextLineReader(content);
        char[] delimiters = new char[]{'='};

        String line;
        String[] splitLine;
        while ((line = reader.next()) != null) {
            splitLine = StringHelper.split(line, delimiters, 2);
            if (splitLine.length == 1) {
                result.addItem(new Pair<>(splitLine[0], null));
            } else {
                result.addItem(new Pair<>(splitLine[0], splitLine[1]));
            }
        }

        return result;
    }
}
