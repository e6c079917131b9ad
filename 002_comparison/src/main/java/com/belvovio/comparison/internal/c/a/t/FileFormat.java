/*
 * Defines a closed set of thirteen named integer codes, 0 through 12, registered with the EnumBase
 * registry when the class loads; the class holds no instance state of its own.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

public final class FileFormat extends EnumBase {

    static {
        // Each decoded name is paired with a long code in ascending order, and SimpleValues ties
        // the whole set to this class with Integer as its value type.
        register(new SimpleValues(FileFormat.class, Integer.class) {{
            addValue(StringDecoder.decode(new byte[]{}), 0L);
            addValue(StringDecoder.decode(new byte[]{}), 1L);
            addValue(StringDecoder.decode(new byte[]{}), 2L);
            addValue(StringDecoder.decode(new byte[]{}), 3L);
            addValue(StringDecoder.decode(new byte[]{}), 4L);
            addValue(StringDecoder.decode(new byte[]{}), 5L);
            addValue(StringDecoder.decode(new byte[]{}), 6L);
            addValue(StringDecoder.decode(new byte[]{}), 7L);
            addValue(StringDecoder.decode(new byte[]{}), 8L);
            addValue(StringDecoder.decode(new byte[]{}), 9L);
            addValue(StringDecoder.decode(new byte[]{}), 10L);
            addValue(StringDecoder.decode(new byte[]{}), 11L);
            addValue(StringDecoder.decode(new byte[]{}), 12L);
        }});
    }

    /**
     * The private constructor keeps the type from being instantiated, so it is used only through
     * its registered codes.
     */
    private FileFormat() {
    }

}
