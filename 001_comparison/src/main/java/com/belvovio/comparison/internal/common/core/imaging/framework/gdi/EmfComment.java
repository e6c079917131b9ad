/*
 * Registers six comment-record identifiers with EnumBase as a Long-backed enumeration, once at
 * class initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class EmfComment extends EnumBase
{
    static
    {
        // Long rather than Integer: 0x80000001 is 2147483649, which is above Integer.MAX_VALUE and
        // so would not fit a signed int.
        EnumBase.register(new EnumDefinition(EmfComment.class, Long.class)
        {
            {
                addConstant("EMR_COMMENT_WINDOWS_METAFILE", 0x80000001L);
                addConstant("EMR_COMMENT_BEGINGROUP", 2L);
                addConstant("EMR_COMMENT_ENDGROUP", 3L);
                addConstant("EMR_COMMENT_MULTIFORMATS", 0x40000004L);
                addConstant("EMR_COMMENT_UNICODE_STRING", 0x00000040L);
                addConstant("EMR_COMMENT_UNICODE_END", 0x00000080L);
            }
        });
    }

    private EmfComment()
    {
    }
}
