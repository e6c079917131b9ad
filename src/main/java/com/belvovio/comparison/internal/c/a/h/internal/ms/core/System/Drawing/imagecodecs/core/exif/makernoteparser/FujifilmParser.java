package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

/// <summary>
/// Represents fujifilm exif makernote parser.
/// </summary>
class FujifilmParser implements IMakerNoteParser
{
}
