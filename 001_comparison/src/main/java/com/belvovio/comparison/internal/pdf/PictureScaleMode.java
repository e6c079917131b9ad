package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Determines what kind of scaling is applied when content exceeds the boundaries of a picture void area.
 */
public final class PictureScaleMode extends EnumBase
{
    static {
        // Registered once when the class loads. The integers 0 and 1 are the values stored for
        // each mode.
        EnumBase.register(new EnumBase.Definition(PictureScaleMode.class, Integer.class) {
            {
                // possible cropping of picture content with preserving of the picture aspect ratio
                addValue("Proportional", 0L);
                // picture content is always scaled without preserving of the picture aspect ratio
                addValue("Anamorphic", 1L);
            }
        });
    }

    /**
     * Private, so modes exist only as the registered values.
     */
    private PictureScaleMode() {
    }
}
