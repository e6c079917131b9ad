/*
 * Flags enum in the library's Enum style: the static block registers None = 0, Read = 1 and Write
 * = 2 over Integer values, so Read and Write combine to 3.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class XmlMappingAccess
        extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(XmlMappingAccess.class, Integer.class) {{
            addConstant("None", 0L);
            addConstant("Read", 1L);
            addConstant("Write", 2L);
        }});
    }

    private XmlMappingAccess() {
    }
}
