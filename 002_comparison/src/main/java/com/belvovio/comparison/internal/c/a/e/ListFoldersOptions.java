/*
 * Registers ListFoldersOptions as a flag enum with Integer values.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Provides options for folder listing requests.
 */

public final class ListFoldersOptions extends com.belvovio.comparison.internal.c.a.e.system.Enum {
    static {
        // The values 1, 2 and 4 each use a separate bit, so they can be combined; for example, 1 |
        // 4 gives 5, while 0 means no flag is set.
        register(new FlaggedEnum(ListFoldersOptions.class, Integer.class) {{
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 1L);
            addConstant(StringDecoder.decode(new byte[]{}), 2L);
            addConstant(StringDecoder.decode(new byte[]{}), 4L);
        }});
    }

    private ListFoldersOptions() {
    }
}
