/*
 * Registers, when the class loads, an enum description backed by Integer that maps 21 decoded
 * names to the values 0 through 19 and to 31. The private constructor means the type is used only
 * through that registered description.
 */
package com.belvovio.comparison.internal.mail;

final class IntegerTypeRegistry3 extends com.belvovio.comparison.internal.enumsupport.EnumBase
{

    private IntegerTypeRegistry3()
    {
    } // Private

    static
    {
        // The anonymous StandardEnumInfo subclass adds its values in an instance initializer, so
        // they are in place before register receives it.
        register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(
                IntegerTypeRegistry3.class, Integer.class)
                {
                    {
                        addValue(StringDecoder.decode(new byte[] {  }), 0L);

                        addValue(StringDecoder.decode(new byte[] {  }), 1L);

                        addValue(StringDecoder.decode(new byte[] {  }), 2L);

                        addValue(StringDecoder.decode(new byte[] {  }), 3L);

                        addValue(StringDecoder.decode(new byte[] {  }), 4L);

                        addValue(StringDecoder.decode(new byte[] {  }), 5L);

                        addValue(StringDecoder.decode(new byte[] {  }), 6L);

                        addValue(StringDecoder.decode(new byte[] {  }), 7L);

                        addValue(StringDecoder.decode(new byte[] {  }), 8L);

                        addValue(StringDecoder.decode(new byte[] {  }), 9L);

                        addValue(StringDecoder.decode(new byte[] {  }), 10L);

                        addValue(StringDecoder.decode(new byte[] {  }), 11L);

                        addValue(StringDecoder.decode(new byte[] {  }), 12L);

                        addValue(StringDecoder.decode(new byte[] {  }), 13L);

                        addValue(StringDecoder.decode(new byte[] {  }), 14L);

                        addValue(StringDecoder.decode(new byte[] {  }), 15L);

                        addValue(StringDecoder.decode(new byte[] {  }), 16L);

                        addValue(StringDecoder.decode(new byte[] {  }), 17L);

                        addValue(StringDecoder.decode(new byte[] {  }), 18L);

                        addValue(StringDecoder.decode(new byte[] {  }), 19L);

                        // 31 follows 19 directly, so the values 20 through 30 have no name, and a
                        // lookup of any of them finds no entry here.
                        addValue(StringDecoder.decode(new byte[] {  }), 31L);
                    }
                });
    }
}
