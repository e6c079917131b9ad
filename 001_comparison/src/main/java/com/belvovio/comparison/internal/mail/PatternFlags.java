package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class PatternFlags extends EnumBase
{
    static {
        EnumBase.register(new EnumBase.FlagsEnumInfo(PatternFlags.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[] {}), 0L);
                this.addValue(StringDecoder.decode(new byte[] {}), 1L);
                this.addValue(StringDecoder.decode(new byte[] {}), 2L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4L);
                this.addValue(StringDecoder.decode(new byte[] {}), 8L);
                this.addValue(StringDecoder.decode(new byte[] {}), 16L);
                this.addValue(StringDecoder.decode(new byte[] {}), 32L);
                this.addValue(StringDecoder.decode(new byte[] {}), 64L);
            }
        });
    }
    
    private PatternFlags() {
    }
}
