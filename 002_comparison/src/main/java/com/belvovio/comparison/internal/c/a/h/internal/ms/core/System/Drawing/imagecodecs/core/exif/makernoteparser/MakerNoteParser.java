/*
 * Builds a private static list when the class loads, holding one instance of each of the seven
 * makernote parser types in a fixed order from IFDParser to SonyParser.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/// <summary>
/// Gets parser for makernote block
/// </summary>
public class MakerNoteParser
{
    /// <summary>
    /// Parsers list
    /// </summary>
    private static List<IMakerNoteParser> parsers;

    static {
            // Filled in a static block, so the list is complete before any static member of the
            // class is used.
            parsers = new List<IMakerNoteParser>();
            parsers.addItem(new IFDParser());
            parsers.addItem(new FujifilmParser());
            parsers.addItem(new NikonParser());
            parsers.addItem(new OlympusParser());
            parsers.addItem(new PanasonicParser());
            parsers.addItem(new PentaxParser());
            parsers.addItem(new SonyParser());
        }
}
