/*
 * Enum-like type whose static initializer registers twelve values through StandardEnumInfo, not
 * FlagsEnumInfo, although many are bit-shaped. Several are composites of lower bits, while 1024,
 * 2048 and 1073741824 are the single bits 2^10, 2^11 and 2^30.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ShapeFlags extends EnumBase {
    private ShapeFlags()
    {
    }
    
    static
    {
        register(new StandardEnumInfo(ShapeFlags.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                // 983 equals 215 + 256 + 512, 215 equals 87 + 128, and 175 equals 47 + 128, so
                // each of these contains every bit of the smaller one; 15 is bits 1 through 8
                // together.
                this.addValue(StringDecoder.decode(new byte[]{}), 983L);
                this.addValue(StringDecoder.decode(new byte[]{}), 215L);
                this.addValue(StringDecoder.decode(new byte[]{}), 87L);
                this.addValue(StringDecoder.decode(new byte[]{}), 175L);
                this.addValue(StringDecoder.decode(new byte[]{}), 47L);
                this.addValue(StringDecoder.decode(new byte[]{}), 15L);
                this.addValue(StringDecoder.decode(new byte[]{}), 3L);
                this.addValue(StringDecoder.decode(new byte[]{}), 5L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1024L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2048L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1073741824L);
                
            }
        }
        );
    }
    
}
