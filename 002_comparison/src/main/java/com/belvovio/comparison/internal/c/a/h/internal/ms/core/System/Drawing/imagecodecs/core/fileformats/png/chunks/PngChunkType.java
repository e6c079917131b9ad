/*
 * Registers a named integer constant for each PNG chunk type. Each value is the chunk's four
 * characters packed big-endian, the same codes the chunk writers put at the front of their bodies.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

public final class PngChunkType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    static {
        register(new SimpleEnum(PngChunkType.class, Integer.class) {
            {
                addConstant("IHDR", 0x49484452);
                addConstant("PLTE", 0x504C5445);
                addConstant("IDAT", 0x49444154);
                addConstant("IEND", 0x49454E44);
                addConstant("hIST", 0x68495354);
                addConstant("bKGD", 0x624B4744);
                addConstant("tRNS", 0x74524E53);
                addConstant("gAMA", 0x67414D41);
                addConstant("cHRM", 0x6348524D);
                addConstant("sBIT", 0x73424954);
                addConstant("tEXt", 0x74455874);
                addConstant("zTXt", 0x7A545874);
                addConstant("tIME", 0x74494d45);
                addConstant("pHYs", 0x70485973);
                // Unknown maps to 0, a value no listed chunk type uses.
                addConstant("Unknown", 0);
            }
        });
    }

    /**
     * The private constructor means the type is used only through its registered constants.
     */
    private PngChunkType() {
    }
}
