/*
 * Memberless makernote parser that only implements the empty IMakerNoteParser interface.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

class SonyParser implements IMakerNoteParser
{
}
