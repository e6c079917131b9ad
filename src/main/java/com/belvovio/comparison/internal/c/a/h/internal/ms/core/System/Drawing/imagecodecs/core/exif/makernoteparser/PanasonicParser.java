/*
 * Memberless makernote parser type; it implements the empty IMakerNoteParser interface.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

class PanasonicParser implements IMakerNoteParser
{
}
