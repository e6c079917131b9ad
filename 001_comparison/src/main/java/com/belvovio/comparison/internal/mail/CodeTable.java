/*
 * Holds a static name-to-code map that is filled once, on class initialization, with codes 19
 * through 26. It also nests IntegerCodes, an Integer-backed enum type registered with four values,
 * 0 to 3.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

class CodeTable
{
    /**
     * Filled by the static block below, which runs before any access to this field completes; it
     * stays mutable through set_Item for anyone in the package.
     */
    static final Dictionary2<String, Integer> codesByName = new Dictionary2<String, Integer>();

    static
    {
        codesByName.set_Item("", 19);
        codesByName.set_Item(StringDecoder.decode(new byte[] {}), 20);
        codesByName.set_Item("", 21);
        codesByName.set_Item(StringDecoder.decode(new byte[] {}), 22);
        codesByName.set_Item("", 23);
        codesByName.set_Item("", 24);
        codesByName.set_Item(StringDecoder.decode(new byte[] {}), 25);
        codesByName.set_Item(StringDecoder.decode(new byte[] {}), 26);
    }

    public final static class IntegerCodes
            extends com.belvovio.comparison.internal.enumsupport.EnumBase
    {

        static
        {
            com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(IntegerCodes.class, Integer.class)
                                                                          {{

                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 3L);
            }});
        }

        /**
         * Private so the nested type is used only through its registered values.
         */
        private IntegerCodes()
        {
        }
    }
}
