/*
 * A container whose only content is the nested enum-style InterlaceMode, which registers Integer
 * constants Default 0 and Interlaced8 1 with EnumBase at class initialization.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public class ImageEncodingOptions {

    public static final class InterlaceMode extends EnumBase {
        private InterlaceMode() {
        }

        static {
            register(new EnumBase.EnumDefinition(InterlaceMode.class, Integer.class) {{
                    addConstant("Default", 0L);
                    addConstant("Interlaced8", 1L);
                }
            });
        }
    }

    public ImageEncodingOptions() {
    }

}
