package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

/// <summary>
/// Implements nikon makernotes parser.
/// </summary>
class NikonParser implements IMakerNoteParser
{
}
