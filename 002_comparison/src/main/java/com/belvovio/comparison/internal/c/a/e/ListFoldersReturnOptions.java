/*
 * Registers ListFoldersReturnOptions as a flag enum with Integer values.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Specifies the type of folder to return per request.
 */

public final class ListFoldersReturnOptions extends com.belvovio.comparison.internal.c.a.e.system.Enum {
    static {
        // The values 1 and 2 are separate bits, so together they give 3, while 0 stands for
        // neither.
        register(new FlaggedEnum(ListFoldersReturnOptions.class, Integer.class) {{
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 1L);
            addConstant(StringDecoder.decode(new byte[]{}), 2L);
        }});
    }

    private ListFoldersReturnOptions() {
    }
}
