/*
 * Registers four plain named values, 0 through 3, with EnumBase when the class is first
 * initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class FourKindRegistry extends EnumBase
{
    //#region regist_enum_values
    static
    {
        // StandardEnumInfo treats each value as a single choice, not a bit to combine.
        register(new StandardEnumInfo(FourKindRegistry.class, Integer.class)
        {{
            addValue(StringDecoder.decode(new byte[]{}), 0L);
            addValue(StringDecoder.decode(new byte[]{}), 1L);
            addValue(StringDecoder.decode(new byte[]{}), 2L);
            addValue(StringDecoder.decode(new byte[]{}), 3L);
        }});
    }
    //#endregion
}
