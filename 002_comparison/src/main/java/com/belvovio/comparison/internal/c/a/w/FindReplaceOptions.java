/*
 * Holds find-and-replace settings: the constructor wraps fresh font and paragraph data in Font and
 * ParagraphFormat objects, and flags start at 0.
 */
package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents find and replace options for the processed object.
 */
public class FindReplaceOptions {
    private FontData fontData = new FontData();
    private ParagraphData paragraphData = new ParagraphData();
    private Font font;
    private ParagraphFormat paragraphFormat;
    private int flags = 0;

    public FindReplaceOptions() {
        font = new Font(fontData, null);
        paragraphFormat = new ParagraphFormat(paragraphData, null);
    }
}
