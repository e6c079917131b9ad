package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

/// <summary>
/// Implements IFD makernote parser.
/// </summary>
class IFDParser implements IMakerNoteParser
{
}
