/*
 * Registers with EnumBase, when the class loads, a two-entry enumeration mapping decoded names to
 * 0 and 1 with Integer as the underlying type.
 */
package com.belvovio.comparison.internal.mail;

public final class IntegerCodeSetTwo extends com.belvovio.comparison.internal.enumsupport.EnumBase
{
    static
    {
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(IntegerCodeSetTwo.class, Integer.class) {{                
            addValue(StringDecoder.decode(new byte[] {}), 0L);
            addValue(StringDecoder.decode(new byte[] {}), 1L);
        }});
    }
}
