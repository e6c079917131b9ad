/*
 * Registers RulePredicateFlags as a flagged Integer enum of 32 constants: 0, plus one constant for
 * each power of two from 1 (2^0) up to 1073741824 (2^30). Each nonzero constant is therefore a
 * single distinct bit. A combined value can be split back into its parts; for example, 265 = 256 |
 * 8 | 1 holds exactly three constants.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Class RulePredicateFlags.
 
*/
public final class RulePredicateFlags extends com.belvovio.comparison.internal.converters.messaging.email.system.Enum {
    static {
        // Runs once, from the static initializer, when the class is first initialized.
        register(new FlaggedEnum(RulePredicateFlags.class, Integer.class) {
                {
                    // 0 has no bits set, so it stands for a combination that contains none of the
                    // other constants.
                    addConstant(StringDecoder.a(new byte[] {}), 0L);
                    addConstant(StringDecoder.a(new byte[] {}), 1L);
                    addConstant(StringDecoder.a(new byte[] {}), 2L);
                    addConstant(StringDecoder.a(new byte[] {}), 4L);
                    addConstant(StringDecoder.a(new byte[] {}), 8L);
                    addConstant(StringDecoder.a(new byte[] {}), 16L);
                    addConstant(StringDecoder.a(new byte[] {}), 32L);
                    addConstant(StringDecoder.a(new byte[] {}), 64L);
                    addConstant(StringDecoder.a(new byte[] {}), 128L);
                    addConstant(StringDecoder.a(new byte[] {}), 256L);
                    addConstant(StringDecoder.a(new byte[] {}), 512L);
                    addConstant(StringDecoder.a(new byte[] {}), 1024L);
                    addConstant(StringDecoder.a(new byte[] {}), 2048L);
                    addConstant(StringDecoder.a(new byte[] {}), 4096L);
                    addConstant(StringDecoder.a(new byte[] {}), 8192L);
                    addConstant(StringDecoder.a(new byte[] {}), 16384L);
                    addConstant(StringDecoder.a(new byte[] {}), 32768L);
                    addConstant(StringDecoder.a(new byte[] {}), 65536L);
                    addConstant(StringDecoder.a(new byte[] {}), 131072L);
                    addConstant(StringDecoder.a(new byte[] {}), 262144L);
                    addConstant(StringDecoder.a(new byte[] {}), 524288L);
                    addConstant(StringDecoder.a(new byte[] {}), 1048576L);
                    addConstant(StringDecoder.a(new byte[] {}), 2097152L);
                    addConstant(StringDecoder.a(new byte[] {}), 4194304L);
                    addConstant(StringDecoder.a(new byte[] {}), 8388608L);
                    addConstant(StringDecoder.a(new byte[] {}), 16777216L);
                    addConstant(StringDecoder.a(new byte[] {}), 33554432L);
                    addConstant(StringDecoder.a(new byte[] {}), 67108864L);
                    addConstant(StringDecoder.a(new byte[] {}), 134217728L);
                    addConstant(StringDecoder.a(new byte[] {}), 268435456L);
                    addConstant(StringDecoder.a(new byte[] {}), 536870912L);
                    // 2^30 is the highest bit used. 2^31 would exceed Integer.MAX_VALUE
                    // (2147483647), the limit of the Integer backing type.
                    addConstant(StringDecoder.a(new byte[] {}), 1073741824L);
                }
            });
    }

    /**
     * The private constructor leaves the registered constants as the only source of values.
     */
    private RulePredicateFlags() {
    }
}
