/*
 * Makernote parser type implementing IMakerNoteParser; it holds a private static StringSwitchMap
 * built from two signature strings.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;

class OlympusParser implements IMakerNoteParser
{
    /// <summary>
    /// The signatures
    /// </summary>
    private static final StringSwitchMap signatures = new StringSwitchMap("OLYMP\0", "PENT");
}
