package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

import com.belvovio.comparison.internal.mail.Descriptor;

final class IntegerTypeBinding extends com.belvovio.comparison.internal.enumsupport.EnumBase {
    private IntegerTypeBinding() {
    }

    static {
        register(new Descriptor(IntegerTypeBinding.class, Integer.class) {
            {
                addMember(StringDecoder.decode(new byte[]{}), 0L);
            }
        });
    }
}
