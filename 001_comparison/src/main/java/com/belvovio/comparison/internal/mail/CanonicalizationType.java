/*
 * Defines two integer codes choosing a canonicalization algorithm, Simple as 0 and Relaxed as 1.
 * Both are registered with names in EnumBase when the class initializes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class CanonicalizationType extends EnumBase {
    /**
    Use the simple canonicalization algorithm.
    */
    public static final int Simple = 0;

    /**
    Use the relaxed canonicalization algorithm.
    */
    public static final int Relaxed = 1;

    static {
        // Registration uses StandardEnumInfo, so each code stands as a single, separate value.
        EnumBase.register(new StandardEnumInfo(CanonicalizationType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), Simple);
                addValue(StringDecoder.decode(new byte[]{}), Relaxed);
            }
        });
    }

    private CanonicalizationType() {
    }
}
