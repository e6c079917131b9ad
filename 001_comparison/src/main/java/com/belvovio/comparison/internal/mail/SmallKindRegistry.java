/*
 * Registers three plain named values, 0, 1 and 2, with EnumBase when the class is initialized;
 * TextValueRecord names its non-zero kinds through it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class SmallKindRegistry extends EnumBase
{
    //#region regist_enum_values
    static
    {
        register(new StandardEnumInfo(SmallKindRegistry.class, Integer.class)
        {{
            addValue(StringDecoder.decode(new byte[]{}), 0L);
            addValue(StringDecoder.decode(new byte[]{}), 1L);
            addValue(StringDecoder.decode(new byte[]{}), 2L);
        }});
    }
    //#endregion
}
