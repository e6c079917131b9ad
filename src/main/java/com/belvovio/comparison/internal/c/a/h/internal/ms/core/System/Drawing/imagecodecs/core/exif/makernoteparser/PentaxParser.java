/*
 * Makernote parser implementing IMakerNoteParser; its only member is a private static
 * StringSwitchMap made from two signature strings.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;

/// <summary>
/// Handles Pentax MakerNotes
/// </summary>
class PentaxParser implements IMakerNoteParser
{
    private static final StringSwitchMap signatures = new StringSwitchMap("AOC\0", "PENT");
}
