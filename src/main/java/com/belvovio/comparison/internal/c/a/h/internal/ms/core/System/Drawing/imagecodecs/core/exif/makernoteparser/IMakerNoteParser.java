package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

/// <summary>
/// Interface of combined makernotes parsers, empty only for internal use
/// </summary>
 interface IMakerNoteParser
{
	
}
