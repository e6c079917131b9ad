/*
 * Registers HtmlFormatOptions as a flag enum over Integer in a static initializer, with ten named
 * constants: zero plus the single-bit values 1 through 256. Each nonzero constant owns one bit, so
 * options combine with bitwise OR into one int, and the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class HtmlFormatOptions extends com.belvovio.comparison.internal.c.a.e.system.Enum {

    private HtmlFormatOptions() {
    }

    static {
        com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.FlaggedEnum(HtmlFormatOptions.class, Integer.class) {
            {
                // Zero has no bits set, so it is the value of an empty combination.
                this.addConstant(StringDecoder.decode(new byte[]{}), 0L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 2L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 4L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 8L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 16L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 32L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 64L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 128L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 256L);
            }
        });
    }
}
