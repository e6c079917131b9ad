/*
 * Registers the font encoding codes 0 to 8 with EnumBase when the class loads. FontValueMaps
 * passes each code to EncodingValues.getCodePage, whose table has nine entries, so a new constant
 * here needs a matching code page there.
 */
package com.belvovio.comparison.internal.font.metrics;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/// <summary>
/// Specifies the font encoding type. 
/// </summary>
public final class FontEncoding extends EnumBase 
{
    private FontEncoding()
    {
    }

    static
    {
        register(new EncodingConstants());
    }

    private final static class EncodingConstants extends EnumBase.Definition
    {
        EncodingConstants() {
            super(FontEncoding.class, Integer.class);
            addConstant("ROMAN8", 0L);
            addConstant("LATIN1", 1L);
            addConstant("LATIN2", 2L);
            addConstant("LATIN5", 3L);
            addConstant("PC8_CODE_PAGE", 4L);
            addConstant("ISO69", 5L);
            addConstant("ISO6", 6L);
            addConstant("LEGAL", 7L);
            addConstant("WINDOWS31_LATIN1", 8L);
        }
    }
}
