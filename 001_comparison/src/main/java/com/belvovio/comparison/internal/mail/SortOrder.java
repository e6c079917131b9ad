package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class SortOrder extends EnumBase {
    private SortOrder()
    {
    }
    
    static
    {
        register(new FlagsEnumInfo(SortOrder.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                
            }
        }
        );
    }
    
}
